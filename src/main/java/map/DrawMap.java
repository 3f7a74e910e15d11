/*
 * Draws a 16-pixel tile map onto a MIDP Graphics, scrolled by a view origin and centred when the
 * map is smaller than the canvas. The constructors size the map and the viewport in cells. The
 * image constructor also reads how many tiles fit across the sheet and, for map indices above 28,
 * queues the room images. Each frame, setViewWindow moves the origin, drawmap(g) clears and
 * translates, the per-cell drawmap paints one clipped cell, and runwater/runPwater advance the
 * water frames that cell drawing reads. Per-cell drawing divides by map_basenum, which only
 * createres sets.
 */
package map;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.GameConfig;

import tools.Imageload;

public class DrawMap {
    private Graphics gbuffer;

    int screenX, screenY;
    public int screenH;
    public int screenW;
    public int mapCol, mapRow, mapW, mapH;
    public int mapCellW, mapCellH;
    /**
     * Tiles per row of the sheet image, used to turn a 1-based tile number into a sheet column and
     * row.
     */
    byte map_basenum;//帖图基值
    public int screenCol, screenRow;
    /**
     * How far the whole-cell window overshoots the screen in pixels. For a 180-pixel width: 12
     * columns × 16 = 192, so the value is 12.
     */
    byte screenHDepart, screenVDepart;
    public int trax, tray;
    /**
     * Countdown and frame-index pairs for the water and waterfall animations, advanced by runwater
     * and runPwater.
     */
    byte waterspeed;
    byte pubuspeed;
    byte waterindex;
    byte pubuindex;

    public DrawMap(int[][] map) {
        mapInit(map);
        ScreenInit();
    }

    public DrawMap(Image img_map, int[][] map) {
        mapInit(map);
        ScreenInit();
        // map_basenum is derived only for these map indices, and it stays zero for all others.
        if (Mapclass.mapindex <= 10 || (Mapclass.mapindex >= 13 && Mapclass.mapindex <= 15)
                || (Mapclass.mapindex >= 18 && Mapclass.mapindex <= 20) || (Mapclass.mapindex >= 22 && Mapclass.mapindex <= 23))
            createres(img_map);
        if (Mapclass.mapindex > 28) {
            Imageload.addImage(wallImagePaths);
            Imageload.addImage(trunkImagePaths);
            Imageload.addImage(canopyImagePaths);
            // One top-wall segment per 32 pixels after the first 32. For mapW 160: (160 − 32) / 32
            // + 1 = 5. The minimum of 4 covers drawRoom's four side-wall rows.
            treenum = (byte) ((mapW - 32) / 32 + 1);
            if (treenum < 4) {
                treenum = 4;
            }
        }
    }

    void initbuffer(Image img_map) {
    }

    private void mapInit(int[][] map) {
        //取得横，纵格子数
        mapCol = map[0].length;
        mapRow = map.length;

        //取得格子宽／高 
        mapCellW = 16;
        mapCellH = 16;

        //取得地图像素宽／高 
        mapH = mapCellH * mapRow;
        mapW = mapCellW * mapCol;


        // Centres a narrow map horizontally. For a width of 176 and 8 columns (128 px), trax =
        // (176 − 128) / 2 = 24. A wider map leaves trax at its prior value.
        if (map[0].length * 16 < GameCanvas.width) {
            trax = (GameCanvas.width - map[0].length * 16) >> 1;
        }
        if (map.length * 16 < GameCanvas.height) {
            tray = ((GameCanvas.height - map.length * 16) >> 1);
        }
        if (trax < 0) {
            trax = 0;
        }
        if (tray < 0) {
            tray = 0;
        }


    }

    private void ScreenInit() {
        // 步骤1：视窗大小为手机屏大小
        screenW = GameCanvas.width;
        screenH = GameCanvas.height;

        // When restart is 5, the viewport height is fixed at 115 instead of the canvas height.
        if (GameConfig.restart == 5) {
            screenH = 115;
        }

        //步骤2：计算可以放下的格子数（在小数上进一）
        //横向格子数：
        screenCol = screenW / mapCellW;
        // Rounds up so a partly visible cell still counts. 180 / 16 gives 11, remainder 4, so the
        // result is 12.
        if (screenW % mapCellW != 0) {
            screenCol++;
        }
        // 如果视窗格子数大于总格子数取较小者
        if (screenCol > mapCol) {
            screenCol = mapCol;// 调整格子数
        }

        //纵向格子数：
        screenRow = screenH / mapCellH;
        if (screenH % mapCellH != 0) {
            screenRow++;
        }
        //如果视窗格子数大于总格子数取较小者
        if (screenRow > mapRow) {
            screenRow = mapRow;//调整格子数
        }

        //步骤4：计算地图移动偏离值
        //横向
        screenHDepart = (byte) (mapCellW * screenCol - screenW);
        //纵向
        screenVDepart = (byte) (mapCellH * screenRow - screenH);
    }

    private void createres(Image img) {
        // Shifting by 4 divides the sheet width by the 16-pixel cell width, so a 256-pixel sheet
        // gives 16 tiles per row.
        map_basenum = (byte) (img.getWidth() >> 4);
    }

    /**
     * Graphics.translate accumulates, so every later draw in the frame is shifted by trax/tray. A
     * second call without undoing it doubles the shift.
     */
    public void drawmap(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, screenW, screenH);
        g.translate(trax, tray);
    }

    /**
     * Only set when the map index is above 28; drawRoom loops over it.
     */
    byte treenum;//数量根据地图大小来定
    //木墙
    String[] wallImagePaths = new String[]{
            "/res/room/muce",
            "/res/room/muheng",
            "/res/room/mulian"
    };

    //树
    String[] trunkImagePaths = new String[]{
            "/res/room/tr1",
            "/res/room/tr2",
            "/res/room/tr3",
            "/res/room/tr4",
    };

    String[] canopyImagePaths = new String[]{
            "/res/room/t1",
            "/res/room/t2",
            "/res/room/t3",
    };


    /**
     * For map indices above 28, re-queues the room images when Imageload.getHash() returns true.
     * It then paints the side walls every 48 px starting 24 px above the top, the top walls every
     * 32 px from x = 16, and both top corners, all offset by the scroll origin.
     */
    public void drawRoom(Graphics g) {
        if (Mapclass.mapindex > 28) {
            if (Imageload.getHash()) {
                Imageload.addImage(wallImagePaths);
                Imageload.addImage(trunkImagePaths);
                Imageload.addImage(canopyImagePaths);
            }
            int i;
            for (i = 0; i < treenum; i++) {
                if (i < 4) {
                    Imageload.paint(g, Imageload.getImage(wallImagePaths[0]), 0 - getX(), i * 3 * 16 - 24 - getY(), 0, 1, 24, 0);
                    Imageload.paint(g, Imageload.getImage(wallImagePaths[0]), mapW - getX(), i * 3 * 16 - 24 - getY(), 0, 1, 20, 1);
                }
                Imageload.paint(g, Imageload.getImage(wallImagePaths[1]), i * 32 + 16 - getX(), -getY(), 0, 1, 36, 0);
            }
            Imageload.paint(g, Imageload.getImage(wallImagePaths[2]), -getX(), 0 - getY(), 0, 1, 36, 0);
            Imageload.paint(g, Imageload.getImage(wallImagePaths[2]), mapW - getX(), 0 - getY(), 0, 1, 40, 1);


            if (Mapclass.mapindex == 30) {
                short[] treeTrunkX = {68, 11, 141, -27, 173};
                short[] treeTrunkY = {-4, -25, -15, 47, 2};
                byte[] treeTrunkI = {0, 1, 1, 2, 3};
                short[] treeCanopyX = {-33, 10, 50, 70, 177, 65, 56};
                short[] treeCanopyY = {53, -18, -13, 1, 6, 8, -16};
                short[] treeCanopyI = {0, 0, 0, 0, 0, 1, 2};
                // Walks from the last entry down so that entry 0 is painted last and lands on top.
                // Trunks exist only for entries 0–4, while canopies cover all seven.
                for (i = 6; i >= 0; i--) {
                    if (i <= 4) {
                        Imageload.paint(g, Imageload.getImage(trunkImagePaths[treeTrunkI[i]]), treeTrunkX[i] - getX(), treeTrunkY[i] - getY(), 0, 1, 20, 0);
                    }

                    if (i == 3 || i == 4)
                        Imageload.paint(g, Imageload.getImage(canopyImagePaths[treeCanopyI[i]]), treeCanopyX[i] - getX(), treeCanopyY[i] - getY(), 0, 1, 20, 1);
                    else
                        Imageload.paint(g, Imageload.getImage(canopyImagePaths[treeCanopyI[i]]), treeCanopyX[i] - getX(), treeCanopyY[i] - getY(), 0, 1, 20, 0);
                }
            } else if (Mapclass.mapindex == 29) {
                short[] treeTrunkX = {111, 11, 158};
                short[] treeTrunkY = {4, -6, -1};
                byte[] treeTrunkI = {0, 1, 2};
                short[] treeCanopyX = {0, 9, 157, 114, 9};
                short[] treeCanopyY = {-9, -18, 11, 2, -10};
                short[] treeCanopyI = {0, 0, 0, 1, 2};
                // Trunks 0 and 1 share one set of paint arguments. Trunk 2 is drawn with different
                // ones, and only canopy 3 uses the alternate final argument.
                for (i = 4; i >= 0; i--) {
                    if (i < 2) {
                        Imageload.paint(g, Imageload.getImage(trunkImagePaths[treeTrunkI[i]]), treeTrunkX[i] - getX(), treeTrunkY[i] - getY(), 0, 1, 20, 0);
                    } else if (i == 2) {
                        Imageload.paint(g, Imageload.getImage(trunkImagePaths[treeTrunkI[i]]), treeTrunkX[i] - getX(), treeTrunkY[i] - getY(), 0, 0, 20, 1);
                    }
                    if (i == 3)
                        Imageload.paint(g, Imageload.getImage(canopyImagePaths[treeCanopyI[i]]), treeCanopyX[i] - getX(), treeCanopyY[i] - getY(), 0, 1, 20, 1);
                    else
                        Imageload.paint(g, Imageload.getImage(canopyImagePaths[treeCanopyI[i]]), treeCanopyX[i] - getX(), treeCanopyY[i] - getY(), 0, 1, 20, 0);
                }
            } else if (Mapclass.mapindex == 31) {
                short[] treeTrunkX = {137, -27, 23};
                short[] treeTrunkY = {-26, -46, -22};
                byte[] treeTrunkI = {1, 2, 3};
                short[] treeCanopyX = {41, 145, 35, 107, 112};
                short[] treeCanopyY = {-15, -19, -12, -20, -12};
                short[] treeCanopyI = {0, 0, 1, 1, 2};

                // Trunk 0 uses different paint arguments from trunk 1. Trunk 2 is never drawn
                // because the loop paints trunks only at indices 0 and 1.
                for (i = 4; i >= 0; i--) {
                    if (i == 0) {
                        Imageload.paint(g, Imageload.getImage(trunkImagePaths[treeTrunkI[i]]), treeTrunkX[i] - getX(), treeTrunkY[i] - getY(), 0, 0, 20, 1);
                    } else if (i < 2) {
                        Imageload.paint(g, Imageload.getImage(trunkImagePaths[treeTrunkI[i]]), treeTrunkX[i] - getX(), treeTrunkY[i] - getY(), 0, 1, 20, 0);
                    }
                    Imageload.paint(g, Imageload.getImage(canopyImagePaths[treeCanopyI[i]]), treeCanopyX[i] - getX(), treeCanopyY[i] - getY(), 0, 1, 20, 0);
                }
            } else if (Mapclass.mapindex == 32) {
                short[] treeTrunkX = {11, 57, 25, 141};
                short[] treeTrunkY = {-5, -25, -22, 93};
                byte[] treeTrunkI = {0, 2, 3, 3};
                short[] treeCanopyX = {52, 15, 71, 145, 65};
                short[] treeCanopyY = {-20, 4, -17, 99, -12};
                short[] treeCanopyI = {0, 1, 1, 1, 2};
                for (i = 4; i >= 0; i--) {
                    if (i < 4) {
                        Imageload.paint(g, Imageload.getImage(trunkImagePaths[treeTrunkI[i]]), treeTrunkX[i] - getX(), treeTrunkY[i] - getY(), 0, 1, 20, 0);
                    }

                    Imageload.paint(g, Imageload.getImage(canopyImagePaths[treeCanopyI[i]]), treeCanopyX[i] - getX(), treeCanopyY[i] - getY(), 0, 1, 20, 0);
                }

                // Room 32 adds one extra pair of side walls at y = 136, on the left and right map
                // edges.
                Imageload.paint(g, Imageload.getImage(wallImagePaths[0]), 0 - getX(), 120 - getY() + 16, 0, 1, 24, 0);
                Imageload.paint(g, Imageload.getImage(wallImagePaths[0]), mapW - getX(), 120 - getY() + 16, 0, 1, 20, 1);
            }

            // Restores the full-canvas clip for whatever draws next.
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        }
    }

    /**
     * Draws a single cell at (col, row). The visible range starts at the scroll origin divided by
     * 16 and runs one cell past the viewport count, so a partly shown edge cell is included; both
     * ends are clamped to the map.
     */
    public void drawmap(Graphics g, int[][] w_map, Image img_map, short[] water, short[][] pwater, int col, int row) {

        //显示行列
        int startCol = screenX >> 4; //从startCol列开始画
        if (startCol < 0) {
            startCol = 0;
        }
        int endCol = screenCol + startCol + 1; //到endCol列结束
        if (endCol > mapCol) {
            endCol = mapCol;
        }
        int startRow = screenY >> 4; //从startRow行开始画
        if (startRow < 0) {
            startRow = 0;
        }
        int endRow = screenRow + startRow + 1; //到endRow行结束
        if (endRow > mapRow) {
            endRow = mapRow;
        }
        if (!(col >= startCol || col < endCol || row >= startRow || row < endRow)) {
            return;
        }

// 取当前格背景值

        int tp = Mapclass.getmaplayer(0, w_map[row][col]);
        int tpf = Mapclass.getmaplayer(1, w_map[row][col]);

        if (Mapclass.mapindex <= 28) {//不画纯草地格,增加性能
            if ((tp == 2 || tp == 68) && tpf == 0) {
                return;
            }
        }
        //取出水值
        boolean waterbool = true;
        // Swaps water tile numbers for the current animation frame. Clearing waterbool stops a
        // substituted frame number from also matching a waterfall case below.
        if (water != null) {
            switch (tp) {
                case 4:
                case 134:
                case 135:
                case 149:
                case 150:
                    tp = water[waterindex];
                    waterbool = false;
                    break;
            }
        }
        //取出瀑布水值
        if (pwater != null && waterbool) {
            // Each waterfall tile number picks its own row of pwater, and all rows share
            // pubuindex.
            switch (tp) {
                case 102:
                    tp = pwater[0][pubuindex];
                    break;
                case 117:
                    tp = pwater[1][pubuindex];
                    break;
                case 132:
                    tp = pwater[2][pubuindex];
                    break;
                case 147:
                    tp = pwater[3][pubuindex];
                    break;
                case 162:
                    tp = pwater[4][pubuindex];
                    break;
                case 177:
                    tp = pwater[5][pubuindex];
                    break;
            }
        }

// 当前格背景帖图
        int sx = ((col) << 4) - screenX;
        int sy = ((row) << 4) - screenY;
// 当前格相应帖图窗口位移
        int cmx = sx - (((tp - 1) % map_basenum) << 4);
        int cmy = sy - (((tp - 1) / map_basenum) << 4);
        // The 16×16 clip keeps everything of the sheet except the one tile from showing.
        g.setClip(sx, sy, mapCellW, mapCellH);
        drawcaodi(g, cmx, cmy, img_map);
        if (tpf != 0) {
            int cmxf = sx - (((tpf - 1) % map_basenum) << 4);
            int cmyf = sy - (((tpf - 1) / map_basenum) << 4);
            drawcaodi(g, cmxf, cmyf, img_map);
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }


    public void drawcaodi(Graphics g, int x, int y, Image img_map) {

        // Anchor 20 is Graphics.TOP | LEFT (16 | 4).
        g.drawImage(img_map, x, y, 20);
    }

    /**
     * Decrements the countdown on each call. When it was already at or below zero, the frame
     * advances and wraps, and the countdown resets to 4. With the countdown starting at 0, the
     * frame changes on calls 1, 6, 11 and so on.
     */
    public void runwater(short[] water) {
        if (water != null) {
            if (waterspeed-- <= 0) {
                if (waterindex < water.length - 1) {
                    waterindex++;
                } else {
                    waterindex = 0;
                }
                waterspeed = 4;

            }
        }
    }

    /**
     * Advances every fourth call once the countdown resets to 3. The wrap uses the length of row
     * 0, so every row needs at least that many entries.
     */
    public void runPwater(short[][] pwater) {
        if (pwater != null) {
            if (pubuspeed-- <= 0) {
                pubuindex++;
                if (pubuindex >= pwater[0].length)
                    pubuindex = 0;
                pubuspeed = 3;
            }
        }
    }


    /**
     * Centres the view on (xx, yy) only along an axis where the map is larger than the screen,
     * then clamps to the range 0 to (map − screen). For mapW 320, screenW 176 and xx 300: 300 − 88
     * = 212, clamped to 144.
     */
    public void setViewWindow(int xx, int yy) {
        if (mapW - screenW > 0)
            setX(xx - (screenW >> 1));

        if (mapH - screenH > 0)
            setY(yy - (screenH >> 1));

        // On an axis where the map fits the screen, the origin keeps its previous value and is
        // only kept from going negative.
        if (getX() < 0)
            setX(0);

        if (getY() < 0)
            setY(0);


        if ((mapW - screenW > 0) && (getX() > mapW - screenW))
            setX(mapW - screenW);

        if ((mapH - screenH > 0) && (getY() > mapH - screenH))

            setY(mapH - screenH);
    }

    public void setX(int x) {
        screenX = x;
    }

    public void setY(int y) {
        screenY = y;
    }

    public int getX() {
        return screenX;
    }

    public int getY() {
        return screenY;
    }

    public boolean isstory;

    public int gettrax() {
        return trax;
    }

    public int gettray() {
        return tray;
    }


    /**
     * Clears the buffer references so the Graphics and Image can be garbage collected.
     */
    public void realse() {
        gbuffer = null;
        imgbuffer = null;
    }

    private Image imgbuffer;
}
