/*
 * Shows an opponent's pre-battle line in a bottom speech box titled with the NPC's name, then
 * starts the battle once the box has closed. The box, text and title tab are all built in the
 * constructor.
 */
package dialogmenu;

import ixvadex.DrawBattle;

import engineModule.GameCanvas;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

import ui.Button;

public class DialogFight extends engineModule.Module {

    public DialogFight(String str, Role r1, Role r2) {
        role = r1;
        npc = r2;
        dr = new MenuRect(0, GameCanvas.height, GameCanvas.width, 18 << 2, 18 << 1);
        dr.drawShadow(false);
        // str must be non-empty; only a leading full-width colon is stripped.
        if (str.charAt(0) == '：') {
            str = str.substring(1, str.length());
        }
        ds = new DrawString(GameCanvas.font, str, dr.getLeftX() + 16, dr.getTopY() + 16, dr.getWidth() - 32, dr.getHeight() - 32);
        titleFrame = new Button(Picture.getImage("/res/part/yf"), dr.getLeftX() + 16, dr.getTopY(), Graphics.VCENTER | Graphics.LEFT);
        GameConfig.showKeyBoard = false;
    }

    @Override
    public void paint(Graphics g) {
        dr.paint(g);
        if (dr.opened()) {
            ds.paint(g, 0x81280F, 0);
            titleFrame.paint(g);
            DrawFrame.drawDoubleString(g, npc.getName(), titleFrame.getMiddleX(), titleFrame.getMiddleY() - (GameCanvas.fontHeight >> 1), Graphics.TOP | Graphics.HCENTER, 0x81280F, 0xffffff);
        }
    }

    @Override
    public void run() {
        dr.run();
        if (dr.closed()) {
            GameConfig.showKeyBoard = true;
            // Task values 529 to 531 keep the role's event index, and any other value resets it to
            // 0 before the battle screen replaces the current desk.
            if (role.gettask() < 529 || role.gettask() > 531) {
                role.setEventIndex(0);
            }
            GameManage.loadModule(null);
            GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
        }

    }

    @Override
    public void pointerPressed(int _x, int _y) {
        // Device pixels are scaled to logical coordinates, and a touch inside the box starts its
        // closing animation.
        int x = (int) (_x / GameView.coefficientCol);
        int y = (int) (_y / GameView.coefficientRow);
        if (dr.collideWish(x, y)) {
            dr.close();
        }
    }
    private MenuRect dr;
    private Role role, npc;
    private DrawString ds;
    private Button titleFrame;
}
