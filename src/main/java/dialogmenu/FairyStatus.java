/*
 * Information box for a Role that shows its name, plus the distinctions, weapon name and
 * description of the last fairy in its fairy vector. It has only a return button. create builds
 * three image-labelled StringStatus entries and a wrapped description, and render paints them.
 * close restores the keyboard flag and loads no module, and clear drops references and removes the
 * three label images.
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import menu.BaseMenu;

import status.Status;
import status.StringStatus;

import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

public class FairyStatus extends BaseMenu {
    private DrawString ds;
    private Status[] status;
    private Role fairy;

    protected void create() throws Exception {
        // Every fairy lookup uses size()-1, so the vector must hold at least one fairy. Labels sit
        // in two columns at top+32 with the weapon at top+56, and the description starts at
        // top+80.
        this.status = new Status[]{new StringStatus(Picture.getImage("/res/bfont/0"), this.fairy.getName(), this.dr.getLeftX() + 24, this.dr.getTopY() + 32), new StringStatus(Picture.getImage("/res/bfont/32"), this.fairy.getSP().getFairyset(this.fairy.getSP().getFairyvec().size() - 1).getDistinctions(), this.dr.getMiddleX() + 24, this.dr.getTopY() + 32), new StringStatus(Picture.getImage("/res/bfont/26"), this.fairy.getSP().getFairyset(this.fairy.getSP().getFairyvec().size() - 1).getWeaponName(), this.dr.getLeftX() + 24, this.dr.getTopY() + 56)};
        this.ds = new DrawString(GameCanvas.font, this.fairy.getSP().getFairyset(this.fairy.getSP().getFairyvec().size() - 1).getDes(), this.dr.getLeftX() + 24, this.dr.getTopY() + 80, this.dr.getWidth() - 48, this.dr.getHeight());
    }

    public FairyStatus(Role fairy) {
        super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 320, 144, 3), Picture.getImage("/res/rfont/0"));
        this.fairy = fairy;
        GameConfig.showKeyBoard = false;
    }

    protected void render(Graphics g) {
        for (int i = 0; i < this.status.length; i++) {
            this.status[i].paint(g);
        }
        this.ds.paint(g, 8464399, 0);
    }

    protected void close() {
        GameConfig.showKeyBoard = true;
        GameManage.loadModule(null);
    }

    protected void clear() {
        this.fairy = null;
        this.ds = null;
        this.status = null;
        Picture.remove("/res/bfont/0");
        Picture.remove("/res/bfont/32");
        Picture.remove("/res/bfont/26");
    }

    protected void pointerDown(int x, int y) {
        if (this.btnReturn.collideWish(x, y)) {
            this.btnReturn.onKey(true);
        }
    }

    protected void pointerUp(int x, int y) {
        // The box closes only when both the press and the release land on the return button.
        if (this.btnReturn.collideWish(x, y) && this.btnReturn.keyWish()) {
            this.dr.close();
        }
        this.btnReturn.onKey(false);
    }
}
