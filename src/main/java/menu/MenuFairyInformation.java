/*
 * Detail screen for one fairy row, built on FairyStatusScreen with a "queue" button that makes the
 * fairy the lead and an "abandon" button. Abandoning opens a confirm dialog (reportMenu) that sits
 * over the screen; while report is true, pointer input goes only to the dialog's confirm and
 * return buttons. Every button works press-then-release: pointerDown sets onKey(true) on the
 * button hit, and pointerUp acts only if the release is over that same pressed button, then resets
 * the pressed state. Confirming removes the row from MenuFairy's shared vector and the fairy from
 * the role's fairy vector, then closes the dialog and this screen.
 */
package menu;

import engineModule.GameCanvas;

import game.sprite.Role;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

import ui.BackButton;

/**
 *   精灵信息界面.
 *   <li>排序为上阵
 *   <li>遗弃
 */
public class MenuFairyInformation extends FairyStatusScreen{

    /**
     *   当前精灵的列表项
     */
    private MenuFairy.FairyStatus fairyStatus;

    private Role role;

    private Vector vecFairy;

    /**
     *   排序按钮
     */
    private BackButton btnQueue;

    /**
     *   遗弃按钮
     */
    private BackButton btnRemove;



    /**
     *   是否遗弃菜单窗口
     */
    private boolean report;

    private MenuRect reportMenu;

    /**
     *   遗弃报告
     */
    private DrawString reportString;

    /**
     *   确定按钮
     */
    private BackButton reportDefineBtn;

    /**
     *   返回按钮
     */
    private BackButton reportReturnBtn;
    
    public MenuFairyInformation(MenuFairy.FairyStatus fs, Role role, Vector vecFairy){
        // The superclass receives the fairy data, and the inherited fairy field is read further
        // down when removing it and building the prompt text.
        super(fs.getFairy());

        fairyStatus = fs;
        this.role = role;
        this.vecFairy = vecFairy;
    }
    
    protected void create() throws Exception{
        super.create();

        Image yf = Picture.getImage("/res/part/yf");
        Image bf = Picture.getImage("/res/part/bf");
        
        // Both buttons are centred on the frame's bottom edge, 72 px and 128 px in from its right
        // side.
        btnRemove = new BackButton(Picture.getImage("/res/rfont/16"), 
                yf, bf, dr.getLeftX() + dr.getWidth() - 72, dr.getTopY() + dr.getHeight(), 
                Graphics.HCENTER | Graphics.VCENTER);
        btnQueue = new BackButton(Picture.getImage("/res/rfont/17"), 
                yf, bf, dr.getLeftX() + dr.getWidth() - 128, dr.getTopY() + dr.getHeight(), 
                Graphics.HCENTER | Graphics.VCENTER);

        // The dialog is 224x96 and centred on screen; its buttons sit at 1/3 and 2/3 of its width
        // and 3/4 of its height, which for these sizes is about 74 and 149 px across and 72 px
        // down.
        reportMenu = new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 
                224, 96, Graphics.HCENTER | Graphics.VCENTER);
        reportDefineBtn = new BackButton(Picture.getImage("/res/rfont/24"), yf, bf, 
                reportMenu.getLeftX() + reportMenu.getWidth() / 3, 
                reportMenu.getTopY() + reportMenu.getHeight() * 3 / 4, Graphics.HCENTER | Graphics.VCENTER);
        reportReturnBtn = new BackButton(Picture.getImage("/res/rfont/7"), yf, bf, 
                reportMenu.getLeftX() + reportMenu.getWidth() * 2 / 3, 
                reportMenu.getTopY() + reportMenu.getHeight() * 3 / 4, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected void render(Graphics g){
        super.render(g);

        btnQueue.paint(g);
        btnRemove.paint(g);

        if(report){
            reportMenu.paint(g);
            // The prompt and buttons are drawn only once opened() is true; before that, only the
            // frame is painted.
            if(reportMenu.opened()){
                reportString.paint(g, 0x81280f, Graphics.HCENTER);

                reportDefineBtn.paint(g);
                reportReturnBtn.paint(g);
            }
        }
    }

    protected void movement(){
        if(report){
            reportMenu.run();
            // When the dialog reports closed, report is cleared so input goes back to the main
            // buttons.
            if(reportMenu.closed()){
                report = false;
            }
        }
    }

    protected void close(){
        GameManage.loadModule(null);
    }

    protected void pointerDown(int x, int y){
        // While the dialog is up, the superclass and the main buttons get no presses, which makes
        // the dialog modal.
        if(report){
            if(reportDefineBtn.collideWish(x, y)){
                reportDefineBtn.onKey(true);
            }else if(reportReturnBtn.collideWish(x, y)){
                reportReturnBtn.onKey(true);
            }
        }else{
            super.pointerDown(x, y);
            
            if(btnQueue.collideWish(x, y)){
                btnQueue.onKey(true);
            }else if(btnRemove.collideWish(x, y)){
                btnRemove.onKey(true);
            }
        }
    }

    protected void pointerUp(int x, int y){
        if(report){
            if(reportDefineBtn.collideWish(x, y) && reportDefineBtn.keyWish()){
                // Removes the list row first and then the fairy data, and then calls
                // firstFariyset(true) on the shortened fairy vector.
                vecFairy.removeElement(fairyStatus);
                role.getSP().getFairyvec().removeElement(fairy);
                role.getSP().firstFariyset(true);

                reportMenu.close();
                dr.close();
            }else if(reportReturnBtn.collideWish(x, y) && reportReturnBtn.keyWish()){
                reportMenu.close();
            }
            reportDefineBtn.onKey(false);
            reportReturnBtn.onKey(false);
        }else{
            super.pointerUp(x, y);
            
            if(btnQueue.collideWish(x, y) && btnQueue.keyWish()){
                // Runs only when this fairy is not already the lead: every row's flag is cleared,
                // then the role's fairy order is updated, then only this row is flagged. Its index
                // in vecFairy matches the role's fairy index because MenuFairy appends rows in
                // that order.
                if(!fairyStatus.equipWish()){
                    for(int j = 0; j < vecFairy.size(); j++){
                        ((MenuFairy.FairyStatus)vecFairy.elementAt(j)).equip(false);
                    }

                    role.getSP().secondFairyset();
                    role.getSP().sortFirst(vecFairy.indexOf(fairyStatus));
                    role.getSP().firstFariyset(true);

                    fairyStatus.equip(true);
                }

                // The screen closes after a queue press whether or not anything changed.
                dr.close();
            }else if(btnRemove.collideWish(x, y) && btnRemove.keyWish()){
                // Abandoning is refused when the role has one fairy or fewer, and also when this
                // fairy is the lead; in both cases a message box is shown instead of the dialog.
                if(role.getSP().getFairyvec().size() > 1){
                    if(fairyStatus.equipWish()){
                        GameManage.loadModule(new MessageBox("首发精灵不可遗弃", 176, 72));
                    }else{
                        reportMenu.setHeight(reportMenu.getHeight());
                        // The text markup colours the fairy's name with its attribute colour; the
                        // box is inset 8 px on each side and 12 px from the top, and its height
                        // leaves 64 px below for the buttons, which is 32 px of text for a 96 px
                        // dialog.
                        reportString = new DrawString(
                                GameCanvas.font, "是否遗弃<^" + getFairyAttributeColor(fairy.getAttribute()) + fairy.getName() + "#>", 
                                reportMenu.getLeftX() + 8, reportMenu.getTopY() + 12, 
                                reportMenu.getWidth() - 16, reportMenu.getHeight() - 64);
                        
                        report = true;
                    }
                }else{
                    GameManage.loadModule(new MessageBox("至少带着一个精灵", 256, 96));
                }
            }
            
            // Any release outside the dialog resets both main buttons, so a press released
            // elsewhere never fires later.
            btnQueue.onKey(false);
            btnRemove.onKey(false);
        }
    }
    
    protected void clear(){
        super.clear();
        
        fairyStatus = null;
        vecFairy = null;
        btnQueue = null;
        btnRemove = null;
        
        reportMenu.released();
        reportMenu = null;
        reportDefineBtn = null;
        reportReturnBtn = null;
        reportString = null;
    }

    /**
     *   精灵属性对应的文字颜色(RGB十六进制)
     */
    private String getFairyAttributeColor(int attribute){
        String s;
        // Attributes 1 to 6 each get their own colour; any other value, including 0 or a negative
        // one, gets "c3dac2".
        switch(attribute){
        case 1:
            s = "fdb05a";
            break;
        case 2:
            s = "7a4aa4";
            break;
        case 3:
            s = "e9747b";
            break;
        case 4:
            s = "a1cc2e";
            break;
        case 5:
            s = "93c2e1";
            break;
        case 6:
            s = "7188ec";
            break;
        default:
            s = "c3dac2";
            break;
        }
        return s;
    }
}
