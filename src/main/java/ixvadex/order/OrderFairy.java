/*
 * Shows the player's fairies as a list that scrolls and shows at most three rows at a time, and
 * turns a tap on one of them into a switch-fairy battle action. The constructor builds one
 * FairyOption per fairy in the role's fairy set and marks the one now fighting. paint clamps
 * moreSelect and lays out the visible rows. pointerDown records where a drag starts and highlights
 * the row pressed, pointerMove scrolls by drag distance, and pointerUp accepts a row only if it
 * was pressed and released on the same row, then writes the choice into the shared DrawAtkDefMenu
 * arrays. After released the panel must not be used again.
 */
package ixvadex.order;

import ixvadex.BattleStatic;
import ixvadex.DrawAtkDefMenu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.sprite.Role;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import menu.MessageBox;

import tool.Picture;

import tools.Slip;

/**
 * 精灵栏
 */
public class OrderFairy implements Order {
    protected int       nextPointerY;          // 指针移动时的y坐标
    protected int       startPointerY;         // 指针按下时的y坐标
    protected int       moreSelect;             // 首条显示选项的下标
    protected int       pointerSelect;         // 指针按下时,对应的select数值
    protected boolean   moveWish;              // 指针移动许可
    // 精灵界面标题坐标
    private final int[] TITLE_SIT         = {
        GameCanvas.width / 4, GameCanvas.width / 2, GameCanvas.width * 3 / 4
    };
    // 精灵界面标题图片地址
    private final String[]    TITLE_PATH  = {
        "/res/bfont/0",
        "/res/bfont/6",
        "/res/bfont/9"
    };
    private Image[]               title;      // 标题
    private Vector                fairyoptions;      // 精灵列表
    private final int             VIEW_OPTION_LIMIT = 3; // 视附上可以显示的最大可显示精灵数量
    private final int             OPTION_DELAY      = 24; // 选项的Y轴间隔高度
    private Slip                  slip;
    private DrawAtkDefMenu        dad;
    private Role                  role;

    /**
     * 精灵栏
     * <p>
     * 构造函数
     */
    public OrderFairy(DrawAtkDefMenu dad) {
        this.dad = dad;
        // The first combatant's player is cast to Role because its getSP() supplies the fairy
        // count and the fairies themselves.
        role = (Role) (dad.dbc[0].getPlayer());
        title = new Image[TITLE_SIT.length];
        for (int i = 0; i < title.length; i++) {
            title[i] = Picture.getImage(TITLE_PATH[i]);
        }
        fairyoptions = new Vector();

        //添加精灵
        int length = role.getSP().getFairyNum();
        for (int i = 0; i < length; ++i) {
            FairyOption fo = new FairyOption(role.getSP().getFairyset(i));
            // This compares references, so a fairy is marked as fighting only when it is the same
            // object as elf()[0].
            if (fo.getFairy() == dad.dbc[0].player.elf()[0]) {
                fo.fightFairyWish(true);
            }
            fairyoptions.addElement(fo);
        }
        slip = new Slip(64);
    }

    @Override
    public void paint(Graphics g) {
        for (int i = 0; i < title.length; i++) { // 画标题
            // Anchor 17 is Graphics.TOP | Graphics.HCENTER, so each title is centred on its
            // quarter point of the screen width.
            g.drawImage(title[i], TITLE_SIT[i], BattleStatic.BOTTOM_RECT_Y
                    + 26 + BattleStatic.i_mapmovey, 17);
        }
        // moreSelect is clamped before any indexing, so moreSelect + i stays inside the vector.
        moreSelect = initSelect(moreSelect, 0, fairyoptions.size()
                - getLineLimit()); // 获取moreSelect
        for (int i = 0; i < getLineLimit(); i++) {
            FairyOption option = (FairyOption) fairyoptions.elementAt(moreSelect
                    + i);
            // Rows are 24 pixels apart, so row 2 is drawn at BOTTOM_RECT_Y + 56 + 48, shifted by
            // the map offset.
            option.setPoint(72, BattleStatic.BOTTOM_RECT_Y + 56 + i
                    * OPTION_DELAY + BattleStatic.i_mapmovey);
            option.paint(g);
        }
        if (slipWish()) {
            slip.setPosition(GameCanvas.width - 16, GameCanvas.height - 95
                    + BattleStatic.i_mapmovey);
            slip.paint(g);
        }
    }

    /**
     * 获取滑块数目许可
     */
    private boolean slipWish() {
        return (fairyoptions.size() - VIEW_OPTION_LIMIT > 0) ? true : false;
    }

    /**
     * 将select限定在可显示的范围内
     */
    private int initSelect(int select, int min, int max) {
        // The result lies in 0..size minus line limit. For example, with 5 fairies and select 4,
        // the bound is 5 - 3 = 2, so 2 is returned. A negative select gives 0.
        return (select < min) ? 0 : (select > fairyoptions.size()
                - getLineLimit()) ? fairyoptions.size() - getLineLimit()
                : select;
    }

    /**
     * 获得列表容量
     */
    private int getLineLimit() {
        // With fewer than three fairies this equals the size, so size minus line limit is 0 and
        // the list cannot scroll.
        return Math.min(fairyoptions.size(), VIEW_OPTION_LIMIT);
    }

    @Override
    public void pointerDown(int x, int y) {

        if (BattleStatic.menuCollideWish(x, y)) {
            moveWish = true;
            startPointerY = y;
            // This snapshot lets pointerMove measure the scroll from where the drag began instead
            // of adding to it on every move.
            pointerSelect = moreSelect;
            for (int i = 0; i < getLineLimit(); i++) {
                FairyOption option = (FairyOption) fairyoptions.elementAt(moreSelect
                        + i);
                // onKey(true) arms the row. pointerUp acts only if keyWish() is still true, so the
                // press and the release must both land on the same row.
                if (option.collideWish(x, y)) {
                    option.onKey(true);
                }
            }
        }
    }

    @Override
    public void pointerUp(int x, int y) {
        Data_Fairy f;
        moveWish = false;
        for (int i = 0; i < getLineLimit(); i++) {
            FairyOption option = (FairyOption) fairyoptions.elementAt(moreSelect
                    + i);
            if (option.collideWish(x, y)) {
                if (option.keyWish()) {
                    f = option.getFairy();
                    // A fainted fairy (life 0 or less) or one in state 1 cannot be summoned. When
                    // both apply, the life message is the one shown.
                    if ((f.getLife() <= 0) || (f.getState() == 1)) {
                        if (f.getLife() <= 0) {
                            GameManage.loadModule(new MessageBox("气绝状态无法召唤", 192, 72));
                        }
                        else {
                            GameManage.loadModule(new MessageBox("封印状态无法召唤", 192, 72));
                        }
                    }
                    else  if(f != dad.dbc[0].player.elf()[0]){
                        // Action code 2 and the fairy's list index are written into row 0 of
                        // dad.array before dad.ai runs. For example, with moreSelect 1 and row i =
                        // 2, the index is 3. Options were added in getFairyset order, so this
                        // index matches the role's fairy set.
                        dad.array[0][1] = 2;
                        dad.array[0][3] = moreSelect + i;
                        dad.ai(dad.array);
                        BattleStatic.B_battleState = 3;
                        //更新正在出战的精灵
                        for(int j = 0;j < fairyoptions.size(); ++j){
                            ((FairyOption)fairyoptions.elementAt(j)).fightFairyWish(false);
                        }
                        // All flags are cleared first, so exactly one option stays marked as
                        // fighting.
                        option.fightFairyWish(true);
                    }else{
                        GameManage.loadModule(new MessageBox("精灵已为出战状态", 192, 72));
                    }
                    // The list scrolls back to the top after any accepted press, including a
                    // refused summon.
                    reset();
                    break;
                }
            }
        }
        for (int i = 0; i < fairyoptions.size(); i++) {
            ((FairyOption) fairyoptions.elementAt(i)).onKey(false);
        }
    }

    @Override
    public void pointerMove(int x, int y) {
        if (moveWish) {
            if (fairyoptions.size() - getLineLimit() > 0) { // 若大于最大列表量
                nextPointerY = y;
                // Each 10 pixels of drag moves one row, and dragging upward scrolls forward. For
                // example, a start y of 200 and a current y of 170 add 3 rows. The integer
                // division truncates toward zero.
                moreSelect = pointerSelect
                        + (startPointerY - nextPointerY) / 10;
                moreSelect = initSelect(moreSelect, 0, fairyoptions.size()
                        - getLineLimit());
                // This keeps the scroll slider in step with moreSelect.
                slip.movement(fairyoptions.size() - getLineLimit(), moreSelect);
            }
        }
    }

    /**
     * 重置为初始化状态
     */
    public void reset() {
        moreSelect = 0;
        slip.movement(fairyoptions.size() - getLineLimit(), moreSelect);
    }

    @Override
    public void released() {
        // 清除所有元素
        dad = null;
        // Once fairyoptions, title and slip are null, paint and the pointer handlers would fail,
        // so released must be the last call.
        fairyoptions.removeAllElements();
        fairyoptions = null;
        title = null;
        slip = null;
    }
}
