package cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import map.Mapclass;

/**
 * Draws a tile map of 16-pixel cells in a viewport as wide as the canvas and 180 pixels high. Each
 * cell value gives two layers through Mapclass.getmaplayer, and each tile is taken from one atlas
 * image. Each tile is drawn by clipping to its cell and offsetting the whole atlas so that only
 * the wanted tile shows. setViewWindow centres the viewport on a point and clamps it inside the
 * map.
 */
public class Draw {

	/// /坐标
	int screenX, screenY;

	/// /地图大小
	public int mapW, mapH;

	// 一个格子个多少纯素
	public int mapCellW, mapCellH;

	/// /屏幕格子数量
	public int screenCol, screenRow;

	public int screenW, screenH;

	public int mapCol, mapRow;

	public int trax;
	public int tray;

	byte map_basenum;

	public Draw(int[][] map, Image img) {
		// mapInit must come first because ScreenInit divides by the cell size and clamps against
		// mapCol and mapRow.
		mapInit(map);
		ScreenInit();
		createres(img);
	}

	private void mapInit(int[][] map) {
		mapCol = map[0].length;
		mapRow = map.length;
		mapCellW = 16;
		mapCellH = 16;
		mapH = mapCellH * mapRow;
		mapW = mapCellW * mapCol;

	}

	private void ScreenInit() {
		screenW = GameCanvas.width;// /屏幕宽度
		screenH = 180;// /屏幕高度
		// 根据屏幕和图素大小屏幕所需的格子
		screenCol = screenW /mapCellW;
		// Rounds up so a partial cell is still covered, e.g. width 250 gives 15 cells with 10
		// pixels left over, so 16.
		if (screenW % mapCellW != 0)// 加一格
			screenCol++;

		if (screenCol > mapCol)// 判断和地图的总格子数据（基本不可能）
			screenCol = mapCol;

		// 同上
		screenRow = screenH / mapCellH;
		if (screenH % mapCellH != 0)
			screenRow++;
		if (screenRow > mapRow)
			screenRow = mapRow;
	}

	private void createres(Image img) {
		// 创建宽图片所以格子数量
		map_basenum = (byte) (img.getWidth() >> 4);
	}

	public void drawmap(Graphics g, int[][] map1, Image img_map) {
		// 地图开始格子
		int startCol = screenX >> 4;
		if (startCol < 0)
			startCol = 0;
		// One extra column covers the partial cell when screenX is not a multiple of 16.
		int endCol = screenCol + startCol + 1;
		if (endCol > mapCol)
			endCol = mapCol;

		// 同上。
		int startRow = screenY >> 4;
		if (startRow < 0)
			startRow = 0;
		int endRow = screenRow + startRow + 1;
		if (endRow > mapRow)
			endRow = mapRow;

		int tp, tpf, sx, sy, cmx, cmy, cmxf, cmyf;
		for (int i = startCol; i < endCol; i++) {
			for (int j = startRow; j < endRow; j++) {

				// 第一层图素
				tp = Mapclass.getmaplayer(0, map1[j][i]);
				// 计算坐标
				sx = ((i << 4) - screenX);
				sy = ((j << 4) - screenY);
				
				/** 裁剪图素 **/
				// 当前地图坐标
				cmx = sx - ((tp - 1) % map_basenum << 4);
				cmy = sy - ((tp - 1) / map_basenum << 4);

				g.setClip(sx, sy, mapCellW, mapCellH);
				drawcaodi(g, cmx, cmy, img_map);
				

				tpf = Mapclass.getmaplayer(1, map1[j][i]);
				// A layer-1 value of 0 means no overlay; the overlay reuses the clip set for layer
				// 0.
				if (tpf != 0) {
					cmxf = sx - ((tpf - 1) % map_basenum << 4);
					cmyf = sy - ((tpf - 1) / map_basenum << 4);
					drawcaodi(g, cmxf, cmyf, img_map);
				}

			}
		}
		// Restores the full-canvas clip so later drawing is not confined to the last cell.
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
	}

	public void drawcaodi(Graphics g, int x, int y, Image img_map) {
		g.drawImage(img_map, x, y, Graphics.TOP | Graphics.LEFT);
	}

	// 地图窗口移动。
	public void setViewWindow(int xx, int yy) {
		// Following happens only on an axis where the map is larger than the viewport. For
		// example, with mapW 480, screenW 240 and xx 400, 400-120 = 280 is clamped to 240.
		if (mapW - screenW > 0) {
			setX(xx - (screenW >> 1));
		}
		if (mapH - screenH > 0) {
			setY(yy - (screenH >> 1));
		}
		if (getX() < 0)
			setX(0);

		if (getY() < 0)
			setY(0);

		if ((mapW - screenW) > 0 && getX() > mapW - screenW)
			setX(mapW - screenW);

		if ((mapH - screenH) > 0 && getY() > mapH - screenH)
			setY(mapH - screenH);

	}

	public void setX(int x) {
		this.screenX = x;
	}

	public void setY(int y) {
		this.screenY = y;
	}

	public int getX() {
		return screenX;
	}

	public int getY() {
		return screenY;
	}
}
