/*
 * Lists the battle-usable items in the player's bag as a list that scrolls three rows at a time.
 * The description of the selected item scrolls along the bottom edge, and an explanatory text
 * replaces the list when it is empty. The constructor looks up item ids 1 to 22 in the bag and
 * builds options in id order. paint draws the list, advances the description ticker and drops
 * options whose amount has reached zero. pointerDown, pointerMove and pointerUp handle selecting
 * and dragging as in the fairy list. A confirmed item writes action 4 and its id into
 * DrawAtkDefMenu, then either fills the target itself or opens DrawItemFrame.
 */
package ixvadex.order;

import ixvadex.BattleStatic;
import ixvadex.DrawAtkDefMenu;
import ixvadex.DrawItemFrame;

import engineModule.GameCanvas;

import game.data.Item;
import game.sprite.Role;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.Picture;

import tools.DrawString;
import tools.Slip;

/**
 * 包袱栏功能界面
 */
public class OrderItem implements Order {
    /**
     * REPORT_TEXT is drawn through ds only when no usable item is left.
     */
    private final String REPORT_TEXT = "你现在没有在战斗中^ff0000可以使用的物品#，你可以在村庄的^ff0000商人#处购买到各种^ff0000消耗品#，它们可以^ff0000恢复你的生命或者状态#等。";
    protected int        nextPointerY;          // 指针移动时的y坐标
    protected int        startPointerY;         // 指针按下时的y坐标
    protected int        moreSelect;             // 首条显示选项的下标
    protected int        pointerSelect;         // 指针按下时,对应的select数值
    protected boolean   moveWish;              // 指针移动许可
    /**
     * strTimeLimit counts frames before the description starts to scroll, strx is the
     * description's horizontal offset, and select is the absolute list index of the item whose
     * description is shown.
     */
    protected int       strTimeLimit;
    protected int       strx;
    protected int       select;
    // 物品界面标题坐标
    private final int[] TITLE_SIT         = {
        GameCanvas.width / 3,GameCanvas.width * 2 / 3
    };
    // 物品界面标题图片地址
    private final String[]    TITLE_PATH  = {
        "/res/bfont/0",
        "/res/bfont/27"
    };
    private Image[]               title;      // 标题
    private Vector                itemoptions;      // 物品列表
    private final int             VIEW_OPTION_LIMIT = 3; // 视附上可以显示的最大可显示物品数量
    private final int             OPTION_DELAY      = 24; // 选项的Y轴间隔高度
    private Slip                  slip;
    private DrawString ds;
    private DrawAtkDefMenu dad;
    private Role                  role;

    public OrderItem(DrawAtkDefMenu dad) {

        this.dad = dad;
        role = (Role) (dad.dbc[0].getPlayer());
        title = new Image[TITLE_SIT.length];
        for (int i = 0; i < title.length; i++) {
            title[i] = Picture.getImage(TITLE_PATH[i]);
        }
        // Only ids 1 to 22 are considered, so bag entries under other keys never appear. The list
        // order follows this id order, not the bag order.
        byte[] itemID = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 18, 19, 20, 21, 22 };
        itemoptions = new Vector();
        for (int i = 0; i < itemID.length; i++) {
            // The bag is keyed by the decimal string of the id, so id 7 is looked up as "7".
            if (role.getSP().getItemBag().containsKey(String.valueOf(itemID[i]))) {
                itemoptions.addElement(new ItemOption((Item) role.getSP().getItemBag().get(String.valueOf(itemID[i]))));
            }
        }
        
        int length = role.getSP().getItemBag().size();
        for (int i = 0; i < length; ++i) {
            
        }
        slip = new Slip(64);
        ds = new DrawString(GameCanvas.font, REPORT_TEXT, 32,
                (BattleStatic.BOTTOM_RECT_Y + 32), GameCanvas.width - 64, 240);
    }

    @Override
    public void paint(Graphics g) {
        // Titles, rows, slider and description are drawn only when at least one option exists.
        // Otherwise only the report text is shown.
        if (!itemoptions.isEmpty()) {
            for (int i = 0; i < title.length; i++) { // 画标题
                g.drawImage(title[i], TITLE_SIT[i], BattleStatic.BOTTOM_RECT_Y
                        + 26 + BattleStatic.i_mapmovey, 17);
            }
            moreSelect = initSelect(moreSelect, 0, itemoptions.size()
                    - getLineLimit()); // 获取moreSelect
            for (int i = 0; i < getLineLimit(); i++) {
                ItemOption option = (ItemOption) itemoptions.elementAt(moreSelect
                        + i);
                option.setPoint(120, BattleStatic.BOTTOM_RECT_Y + 56 + i
                        * OPTION_DELAY + BattleStatic.i_mapmovey);
                option.paint(g);
            }
            if (slipWish()) {
                slip.setPosition(GameCanvas.width - 16, GameCanvas.height - 95
                        + BattleStatic.i_mapmovey);
                slip.paint(g);
            }
            // select is an absolute index set in pointerDown and reset to 0, so it is independent
            // of the scroll position.
            Item nowItem = ((ItemOption) itemoptions.elementAt(select)).getItem();
            // The clip limits drawing to a 20-pixel strip at the bottom, inset by 20 on each side,
            // so the moving text is cut at the edges. The full-screen clip is restored right
            // after.
            g.setClip(20, GameCanvas.height - 20, GameCanvas.width - 40, 20);
            g.setColor(0x710707);
            // Anchor 20 is Graphics.TOP | Graphics.LEFT.
            g.drawString(nowItem.information(), strx + 30, GameCanvas.height - 20,
                    20);
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
            // 物品说明滚动显示
            if (strTimeLimit > 30) {
                strx = strx - 2;
                if (strx < -nowItem.information().length()
                        * GameCanvas.fontWidth - 20) {
                    strx = GameCanvas.width - 20;
                }
            }
            else {
                strTimeLimit++;
            }
            // 移除已用完的物品
            Enumeration e = itemoptions.elements();
            while(e.hasMoreElements()){
                ItemOption io = (ItemOption)e.nextElement();
                if(io.getItem().amount() <= 0)
                    itemoptions.removeElement(io);
            }
            
        }else
            ds.paint(g, 0x81280f, 0);
    }

    /**
     * 获取滑块数目许可
     */
    private boolean slipWish() {
        return (itemoptions.size() - VIEW_OPTION_LIMIT > 0) ? true : false;
    }

    /**
     * 将select限定在可显示的范围内
     */
    private int initSelect(int select, int min, int max) {
        // The result is clamped to 0..size minus line limit. For example, with 4 items, select 3
        // becomes 1.
        return (select < min) ? 0 : (select > itemoptions.size()
                - getLineLimit()) ? itemoptions.size() - getLineLimit() : select;
    }

    /**
     * 获得列表容量
     */
    private int getLineLimit() {
        return Math.min(itemoptions.size(), VIEW_OPTION_LIMIT);
    }

    @Override
    public void pointerDown(int x, int y) {
        if (BattleStatic.menuCollideWish(x, y)) {
            moveWish = true;
            startPointerY = y;
            pointerSelect = moreSelect;
            for (int i = 0; i < getLineLimit(); i++) {
                ItemOption option = (ItemOption) itemoptions.elementAt(moreSelect
                        + i);
                if (option.collideWish(x, y)) {
                    // select follows the last row pressed, so the description changes even if the
                    // press is never confirmed.
                    select = moreSelect + i;
                    option.onKey(true);
                }
            }
        }
    }

    @Override
    public void pointerUp(int x, int y) {
        moveWish = false;
        for (int i = 0; i < getLineLimit(); i++) {
            ItemOption option = (ItemOption) itemoptions.elementAt(moreSelect
                    + i);
            if (option.collideWish(x, y)) {
                if (option.keyWish()) {
                    // Action code 4 and the item id are recorded before the target is chosen.
                    dad.array[0][1] = 4;
                    dad.i_selectitem[2] = option.getItem().id();
                    // An item of type 4 whose other() is not 7 gets i_selectitem[0] = 2 and
                    // i_selectitem[1] = 0 set directly. Any other item opens DrawItemFrame, which
                    // receives the player and the same i_selectitem array. Neither branch calls
                    // dad.ai or changes B_battleState here.
                    if (option.getItem().type() == 4
                            && option.getItem().other() != 7) {
                        dad.i_selectitem[0] = 2;
                        dad.i_selectitem[1] = 0;
                    }
                    else {
                        GameManage.loadModule(new DrawItemFrame(
                                    dad.dbc[0].player, dad.i_selectitem));
                    }
                    // reset clears both select and the scroll, so the description returns to the
                    // first item.
                    reset();
                    break;
                }
            }
        }
        // Every option, including those scrolled out of view, has its pressed state cleared.
        for (int i = 0; i < itemoptions.size(); i++) {
            ((ItemOption) itemoptions.elementAt(i)).onKey(false);
        }
    }

    @Override
    public void pointerMove(int x, int y) {
        if (moveWish) {
            if (itemoptions.size() - getLineLimit() > 0) {
                nextPointerY = y;
                // Each 10 pixels of upward drag scrolls one row forward.
                moreSelect = pointerSelect
                        + (startPointerY - nextPointerY) / 10;
                moreSelect = initSelect(moreSelect, 0, itemoptions.size()
                        - getLineLimit());
                slip.movement(itemoptions.size() - getLineLimit(), moreSelect);
            }
        }
    }

    /**
     * 重置为初始化状态
     */
    public void reset() {
        select = 0;
        moreSelect = 0;
        // This keeps the slider in step after the scroll position is reset.
        slip.movement(itemoptions.size() - getLineLimit(), moreSelect);
    }

    @Override
    public void released() {
        // 清除所有元素
        dad = null;
        // After this, itemoptions, title and slip are null, so released must be the last call on
        // the panel.
        itemoptions.removeAllElements();
        itemoptions = null;
        title = null;
        slip = null;
    }
}
