/*
 * Shows a speech box at the bottom of the screen with a speaker portrait, a title tab and wrapped
 * text, and closes it when the box is touched. Construction loads the portrait and hides the
 * on-screen keyboard. createRes builds the box, text and tab, and paint draws them only once the
 * box has opened. run restores the keyboard and folds the module away after the closing animation
 * ends, and end releases both cached images by path.
 */
package dialogmenu;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

import ui.Button;

public class DialogCommon extends engineModule.Module {

    public DialogCommon(String str, String title, int headID, int gate) {
        this.str = str;
        this.title = title;
        this.gate = gate;
        this.headID = headID;
        head = Picture.getImage("/res/body/" + headID);
        GameConfig.showKeyBoard = false;
    }

    /**
     * str must be non-empty, and one leading full-width or ASCII colon is dropped. gate keeps its
     * default 0, which puts the portrait on the right and the tab on the left.
     */
    public DialogCommon(String str, int headID, String title) {
        if (str.charAt(0) == '：' || str.charAt(0) == ':') {
            this.str = str.substring(1, str.length());
        } else {
            this.str = str;
        }
        this.headID = headID;
        this.title = title;
        head = Picture.getImage("/res/body/" + headID);
        GameConfig.showKeyBoard = false;
    }

    @Override
    public void createRes() {
        dr = new MenuRect(0, GameCanvas.height, GameCanvas.width, 18 << 2, 18 << 1);
        dr.drawShadow(false);
        ds = new DrawString(GameCanvas.font, str, dr.getLeftX() + 16, dr.getTopY() + 16, dr.getWidth() - 32, dr.getHeight() - 32);
        // The tab sits 48 px in from the side opposite the portrait: the left for gate 0 and the
        // right otherwise. Anchor 3 is HCENTER|VCENTER.
        titleFrame = new Button(Picture.getImage("/res/part/yf"), gate == 0 ? dr.getLeftX() + 12 * 4 : dr.getLeftX() + dr.getWidth() - 12 * 4, dr.getTopY(), 3);
    }

    @Override
    public void paint(Graphics g) {
        dr.paint(g);
        if (dr.opened()) {
            titleFrame.paint(g);
            DrawFrame.drawDoubleString(g, title, titleFrame.getMiddleX(), titleFrame.getMiddleY() - (GameCanvas.fontHeight >> 1), Graphics.TOP | Graphics.HCENTER, 0x81280F, 0xffffff);
            // These portraits always go at the box's left whatever gate is; other portraits follow
            // gate, and a gate other than 0 or 1 draws no portrait.
            switch (headID) {
                case 3:
                case 6:
                case 9:
                case 14:
                case 18:
                    g.drawImage(head, dr.getLeftX(), dr.getTopY(), Graphics.LEFT | Graphics.BOTTOM);
                    break;
                default:
                    if (gate == 0) {
                        g.drawImage(head, dr.getLeftX() + dr.getWidth() - 4, dr.getTopY(), Graphics.RIGHT | Graphics.BOTTOM);
                    } else if (gate == 1) {
                        g.drawImage(head, dr.getLeftX(), dr.getTopY(), Graphics.LEFT | Graphics.BOTTOM);
                    }
                    break;
            }

            ds.paint(g, 0x81280F, 0);
        }
    }

    @Override
    public void run() {
        dr.run();
        if (dr.closed()) {
            GameConfig.showKeyBoard = true;
            GameManage.foldModule(null);
        }
    }

    @Override
    public void pointerPressed(int _x, int _y) {
        // Device pixels are scaled to the game's logical coordinates before the hit test.
        int x = (int) (_x / GameView.coefficientCol);
        int y = (int) (_y / GameView.coefficientRow);
        if (dr.collideWish(x, y)) {
            dr.close();
        }
    }

    @Override
    public void end() {       
        Picture.remove("/res/body/"+ headID);
        Picture.remove("/res/part/yf");
        dr = null;
        ds = null;
        head = null;
        titleFrame = null;
    }
    private MenuRect dr;
    private DrawString ds;
    private Button titleFrame;
    private String str;
    private String title;
    private int headID;
    private Image head;
    private int gate;
}
