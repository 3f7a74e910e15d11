/*
 * Opens a ring of buttons around an NPC that spins out from its centre and, once it settles, lets
 * the player pick an interaction that is handed back to the map. The constructor fixes the ring's
 * centre, and createRes picks the button set from the NPC's last fairy and its ID. run drives
 * rotate each frame, and paint places every button from the shared angle and radius. Touch input
 * is ignored until rotate sets keyWish; the last button closes the menu, and any other completed
 * press closes it and calls map_2.activedialog with that button's position.
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.sprite.Sprite_Base;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.Map;

import melviRa.Triangle;

import telderen.JLZH.main.GameView;

import tool.GameConfig;
import tool.Picture;

import tools.Objectload;

import ui.GifButton;

public class DialogMenu extends engineModule.Module {

    /**
     * The centre is the NPC's screen position (world position minus the map view origin, plus
     * trax/tray) plus half its sprite size, less 4. If a 50 px margin around it crosses any screen
     * edge, the player's screen position offset by 8 and 24 is used instead.
     */
    public DialogMenu(Map map, Role r) {
        map_2 = map;
        npc = r;
        int i = npc.getX() - Map.dm.getX();
        initX = ((Sprite_Base) Objectload.getObj(String.valueOf(npc.getID()))).getHalfWidth() + i + Map.dm.trax - 4;
        int ii = npc.getY() - Map.dm.getY();
        initY = ((Sprite_Base) Objectload.getObj(String.valueOf(npc.getID()))).getHalfHeight() + ii + Map.dm.tray - 4;
       
        if (initX - 50 < 0 || initX + 50 > GameCanvas.width || initY - 50 < 0 || initY + 50 > GameCanvas.height) {
            initX = map.player.getX() - Map.dm.getX() + Map.dm.trax + 8;
            initY = map.player.getY() - Map.dm.getY() + Map.dm.tray + 24;
        }
    }

    @Override
    public void createRes() {
        npcID = npc.getID();
        on = Picture.getImage("/res/dialogmenu/dialog_on_", 8);
        off = Picture.getImage("/res/dialogmenu/dialog_off_", 8);
        // The element type of the NPC's last fairy picks the set, which starts with images 0 and 1
        // and ends with image 7; types other than 1 to 4 assign no menu.
        int index = npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).getElfType();
        switch (index) {
            case 1:
                btnmenu = new GifButton[]{
                            new GifButton(on[0], off[0], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                            new GifButton(on[1], off[1], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                            new GifButton(on[7], off[7], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER)
                        };
                break;
            case 2:
                if (npcID == 16 || npcID == 20 || npcID == 21 || npcID == 22) {
                    btnmenu = new GifButton[]{
                                new GifButton(on[0], off[0], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[1], off[1], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[3], off[3], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[7], off[7], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER)
                            };
                } else if (npcID == 17) {
                    btnmenu = new GifButton[]{
                                new GifButton(on[0], off[0], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[1], off[1], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[4], off[4], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[7], off[7], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER)
                            };
                } else if (npcID == 18) {
                    btnmenu = new GifButton[]{
                                new GifButton(on[0], off[0], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[1], off[1], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[5], off[5], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[7], off[7], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER)
                            };
                } else if (npcID == 19) {
                    btnmenu = new GifButton[]{
                                new GifButton(on[0], off[0], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[1], off[1], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[6], off[6], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[7], off[7], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER)
                            };
                } else {
                    btnmenu = new GifButton[]{
                                new GifButton(on[0], off[0], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[1], off[1], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                                new GifButton(on[7], off[7], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER)
                            };
                }
                break;
            case 3:
            case 4:
                btnmenu = new GifButton[]{
                            new GifButton(on[0], off[0], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                            new GifButton(on[1], off[1], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                            new GifButton(on[2], off[2], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER),
                            new GifButton(on[7], off[7], initX, initY, 50, 32, Graphics.VCENTER | Graphics.HCENTER)
                        };
                break;

        }

        // Spacing between buttons in degrees: 3 buttons give 120 and 4 give 90.
        runAngle = 360 / btnmenu.length;
        GameConfig.showKeyBoard = false;
    }

    @Override
    public void paint(Graphics g) {



        for (int i = 0; i < btnmenu.length; i++) {
            // Button i sits runAngle*i degrees past the shared angle plus 90; the sine term is
            // subtracted because screen y grows downward.
            btnmenu[i].setX(initX + Triangle.cos(angle + runAngle * i + 90, r));
            btnmenu[i].setY(initY - Triangle.sin(angle + runAngle * i + 90, r));
            btnmenu[i].paint(g);
        }

    }

    @Override
    public void run() {
        rotate();
    }

    @Override
    public void pointerPressed(int _x, int _y) {
        int x = (int) (_x / GameView.coefficientCol);
        int y = (int) (_y / GameView.coefficientRow);
        // Only the first button under the touch is marked as pressed.
        if (keyWish) {
            for (int i = 0; i < btnmenu.length; i++) {
                if (btnmenu[i].collideWish(x, y)) {
                    btnmenu[i].onKey(true);
                    break;
                }
            }
        }
    }

    @Override
    public void pointerReleased(int _x, int _y) {
        int x = (int) (_x / GameView.coefficientCol);
        int y = (int) (_y / GameView.coefficientRow);
        if (keyWish) {
            // The last button exits on release even without an earlier press on it.
            if (btnmenu[btnmenu.length - 1].collideWish(x, y)) {
                exit();
            } else {

                for (int i = 0; i < btnmenu.length; i++) {

                    // A choice needs the press and the release on the same button. i is the
                    // button's position in btnmenu, not its image index, so for NPC 17 position 2
                    // shows image 4. Buttons checked before the match are reset to unpressed.
                    if (btnmenu[i].collideWish(x, y) && btnmenu[i].keyWish()) {
                        exit();

                        map_2.activedialog(npc, i);
                        break;
                    }
                    btnmenu[i].onKey(false);
                }
            }


        }
    }

    @Override
    public void end() {
        btnmenu = null;
        on = null;
        off = null;
        Picture.remove("/res/dialogmenu/dialog_on_", 8);
        Picture.remove("/res/dialogmenu/dialog_off_", 8);

    }

    //退出菜单
    private void exit() {
        // Brings back the on-screen keyboard hidden by createRes and unloads the menu module.
        GameConfig.showKeyBoard = true;
        GameManage.loadModule(null);
    }

    //旋转函数
    private void rotate() {
        // Opening phase: the radius grows by 4 per frame and reaches 40 after 10 frames, while the
        // ring turns a third of the spacing per frame (40 degrees for 3 buttons, 30 for 4) and
        // wraps at 360.
        if (r < 40) {
            r += 4;
            angle += 360 / btnmenu.length / 3;
            if (angle >= 360) {
                angle = 0;
            }
        } else if (r >= 40 && !keyWish) {
            // Settling phase: the ring keeps turning until angle is a multiple of runAngle and at
            // least 360, so the buttons rest on their start slots, and then input is enabled. With
            // 4 buttons the angle is 300 after opening and reaches 360 two frames later, and the
            // third call sets keyWish.
            if (!(angle % runAngle == 0 && angle >= 360)) {
                angle += 360 / btnmenu.length / 3;
            } else {
                keyWish = true;
            }

        }
    }
    private GifButton[] btnmenu;
    private int angle, r;
    private Image off[];
    private Image on[];
    /**
     * Becomes true once the opening spin settles and gates all touch input.
     */
    private boolean keyWish;
    private Map map_2;
    private int runAngle;
    private Role npc;
    private int npcID;
    private int initX, initY;
}
