/*
 * Asks the player to confirm an escape from battle, with a warning text and a single confirm
 * button. A press and release on the button either writes the escape action into DrawAtkDefMenu
 * and moves the battle to state 3, or shows a refusal message.
 */
package ixvadex.order;

import ixvadex.BattleStatic;
import ixvadex.DrawAtkDefMenu;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import menu.MessageBox;

import tool.Picture;

import tools.DrawString;

import ui.BackButton;

/**
 * 逃跑功能界面
 */
public class OrderFled implements Order {
    
    private DrawAtkDefMenu dad;
    private  BackButton btnDefine;
    private DrawString ds;
    public OrderFled(DrawAtkDefMenu dad) {
        this.dad = dad;
        ds = new DrawString(GameCanvas.font, "真的要逃跑吗？|逃跑会降低^ff0000所有精灵#的^ff0000好感度#哦~",
                40, (BattleStatic.BOTTOM_RECT_Y + 32), GameCanvas.width - 80, 240);
        // The button is centred horizontally, 44 pixels above the bottom of the screen.
        btnDefine = new BackButton(Picture.getImage("/res/rfont/24"), Picture.getImage("/res/part/yf"), Picture.getImage("/res/part/bf"), GameCanvas.width >> 1, GameCanvas.height - 44, 3);
    }

    @Override
    public void paint(Graphics g) {
       ds.paint(g, 0x81280f, 1);
       btnDefine.paint(g);
    }

    @Override
    public void pointerDown(int x, int y) {
        // A press outside the menu area is ignored, so a release there cannot confirm the escape.
        if (BattleStatic.menuCollideWish(x, y)) {
            if(btnDefine.collideWish(x, y)){
                btnDefine.onKey(true);
            }
        } 
    }

    @Override
    public void pointerUp(int x, int y) {
        if(btnDefine.collideWish(x, y)){
            if (btnDefine.keyWish()) {
                // The escape action is written into dad.array and the turn starts only when
                // gettask() returns 0. Otherwise a message box is shown and the turn waits.
                if(dad.dbc[0].bp.db.gettask() == 0)
                    {
                        dad.array[0][1] = 5;
                        // The escape action uses code 5 in column 1 and -1 in column 2 of row 0.
                        dad.array[0][2] = -1;
                        dad.ai(dad.array);
                        BattleStatic.B_battleState = 3;      
                    }
                else  
                    {
                    GameManage.loadModule(new MessageBox("无法逃跑", 160, 72));
                    }
            }
        }
        // The pressed state is always cleared, so a press dragged off the button does not stay
        // armed for a later release.
        btnDefine.onKey(false);
    }

    @Override
    public void pointerMove(int x, int y) {
    	
    }

    @Override
    public void released() {
        //清除所有元素
        dad = null;
        btnDefine = null;
        ds = null;
    }
}
