/*
 * Map tree sprite centered on its tile, with a 16-pixel-square collision box at its base.
 */
package game.sprite;

import tools.Imageload;

// 树
public class Tree extends Sprite_Base {
	int[][] pos;
	int posnum;

	public Tree(int num) {
		ImageBase = Imageload.loadImage("/res/map/" + num); // 地图上的
		setWH(ImageBase);
	}

	@Override
	public void setpos(int row, int col) {
		// Centers on the tile: row 2 and width 40 give 32+8-20 = 20.
		posx = row * 16 + 8 - getHalfWidth();
		posy = (col + 1) * 16 - getHeight();
	}

	@Override
	public int getyy() {
		return (getMaxY() - 3);
	}

	@Override
	public int[] getcrect() {
		int[] rect = new int[] { getX() + getHalfWidth() - 8,
				getY() + getHeight() - 16, getX() + getHalfWidth() + 8,
				getY() + getHeight() };
		return rect;
	}
}
