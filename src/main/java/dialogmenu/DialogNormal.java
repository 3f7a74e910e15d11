/*
 * Shows a talk box at the bottom of the canvas with one randomly chosen dialog line of a fairy,
 * its name in a title frame and its portrait. The constructor turns the on-screen keyboard flag
 * off. createRes builds the box and loads the images. paint draws the contents only after the
 * MenuRect reports it is open. run advances the box and, once it has closed, turns the keyboard
 * flag back on and loads no module. end removes the same two image keys that createRes loaded.
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;
import tools.ToolMaths;

import ui.Button;

public class DialogNormal extends engineModule.Module {
    private MenuRect dr;
    private DrawString ds;
    private Image fairyIcon;
    private Button titleFrame;
    private Data_Fairy fairy;

    public DialogNormal(Data_Fairy fairy) {
        this.fairy = fairy;
        GameConfig.showKeyBoard = false;
    }

    public void createRes() {
        // The box is placed at x 0 and y equal to the canvas height, spans the full canvas width
        // and is 72 high. The text area below is inset 16 on each side, so it is 32 narrower and
        // 32 shorter than the box.
        dr = new MenuRect(0, GameCanvas.height, GameCanvas.width, 72, 36);
        dr.drawShadow(false);
        String dialog = this.fairy.getsingleDialog(ToolMaths.getRandom(3));
        // Strip a leading full-width or ASCII colon
        if (dialog.charAt(0) == 65306 || dialog.charAt(0) == 58) {
            dialog = dialog.substring(1, dialog.length());
        }
        this.ds = new DrawString(GameCanvas.font, dialog, dr.getLeftX() + 16, dr.getTopY() + 16, dr.getWidth() - 32, dr.getHeight() - 32);
        this.titleFrame = new Button(Picture.getImage("/res/part/yf"), dr.getLeftX() + 16, dr.getTopY(), 6);
        this.fairyIcon = Picture.getImage("/res/body/" + this.fairy.getTalkNO());
    }

    public void paint(Graphics g) {
        dr.paint(g);
        if (dr.opened()) {
            if (this.fairyIcon != null) {
                // Anchor 40 is RIGHT|BOTTOM in MIDP Graphics. The portrait's bottom-right corner
                // therefore sits on the box's top edge, 16 in from its right edge, so the image
                // rises above the box.
                g.drawImage(this.fairyIcon, (dr.getLeftX() + dr.getWidth()) - 16, dr.getTopY(), 40);
            }
            this.ds.paint(g, 8464399, 0);
            this.titleFrame.paint(g);
            // Anchor 17 is HCENTER|TOP. Lifting y by half the font height centres the name on the
            // title frame.
            DrawFrame.drawDoubleString(g, this.fairy.getName(), this.titleFrame.getMiddleX(), this.titleFrame.getMiddleY() - (GameCanvas.fontHeight >> 1), 17, 8464399, 16777215);
        }
    }

    public void run() {
        dr.run();
        if (dr.closed()) {
            GameConfig.showKeyBoard = true;
            GameManage.loadModule(null);
        }
    }

    public void pointerPressed(int pointerX, int pointerY) {
        // The raw pointer position is divided by the view's scale coefficients to get canvas
        // coordinates before the hit test. Only a touch inside the box starts the close.
        int x = (int) (pointerX / GameView.coefficientCol);
        int y = (int) (pointerY / GameView.coefficientRow);
        if (dr.collideWish(x, y)) {
            dr.close();
        }
    }

    public void end() {
        Picture.remove("/res/body/" + this.fairy.getTalkNO());
        Picture.remove("/res/part/yf");
        this.dr = null;
        this.fairy = null;
        this.ds = null;
        this.fairyIcon = null;
        this.titleFrame = null;
    }
}
