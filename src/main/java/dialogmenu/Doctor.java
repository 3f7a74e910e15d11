/*
 * Healer menu that lists the role and each of its fairies as scrollable PlayerStatus rows. Tapping
 * a row opens a CureDefine for that character, and the all button opens one for the whole party.
 * CureDefine totals the missing life, plus the missing power for fairies, and charges max(1,
 * total/10) stones. If the role has enough stones it heals and closes; if not, it closes and then
 * shows a MessageBox. The inner class reads the outer role and clears the outer drag flag. The
 * keyboard flag is off from construction until close.
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.data.PlayerStatus;
import game.inter.CharcterConnect;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import menu.BaseMenu;
import menu.MessageBox;

import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;
import tools.Slip;

import ui.BackButton;

public class Doctor extends BaseMenu {
    private BackButton btnAll;
    /**
     * moreSelect is the array index of the first visible row. pointerSelect and startPointerY hold
     * that index and the pointer y at the start of a drag.
     */
    private int moreSelect;
    private boolean moveWish;
    private int nextPointerY;
    private PlayerStatus[] playerStatus;
    private int pointerSelect;
    private Slip slip;
    private int startPointerY;
    private final int DELAY = 24;
    private Role role;

    /**
     * Confirmation box for a heal. With no argument it prices the whole party; given a character
     * it prices only that one, and ps is then non-null. pointerUp uses this to choose the healing
     * path.
     */
    private class CureDefine extends BaseMenu {
        private BackButton btnDefine;
        private boolean report;
        private boolean cureWish;
        private int needMoney;
        private DrawString ds;
        private PlayerStatus ps;

        public CureDefine() {
            super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 256, 64, 3), null);
            // The role contributes only missing life, while each fairy adds missing life and
            // missing power. For example, role 30 plus a fairy with 40 life and 15 power gives 85,
            // which costs 8 stones.
            int temp = Doctor.this.role.getLifeMax() - Doctor.this.role.getLife();
            for (int i = 0; i < Doctor.this.role.getSP().getFairyNum(); i++) {
                Data_Fairy f = Doctor.this.role.getSP().getFairyset(i);
                temp += f.getLifeMax() - f.getLife();
                temp += f.getPowerMax() - f.getPower();
            }
            this.cureWish = temp != 0;
            // The floor of 1 keeps small deficits from being free. A total of 7 divides to 0 but
            // costs 1.
            this.needMoney = Math.max(1, temp / 10);
            String s = !this.cureWish ? "全员状态很好，无需恢复！" : "全员状态回复需 ^9530fd" + this.needMoney + "# 颗宝石";
            this.ds = new DrawString(GameCanvas.font, s, this.dr.getLeftX() + 16, this.dr.getMiddleY() - (GameCanvas.fontHeight >> 1), this.dr.getWidth() - 32, this.dr.getHeight());
        }

        public CureDefine(CharcterConnect charcter) {
            super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 256, 96, 3), null);
            int temp;

            // A character whose name equals the role's name is treated as the role: only its life
            // counts, and it is addressed with the second-person text.
            if (charcter.getName().equals(Doctor.this.role.getName())) {
                temp = charcter.getLifeMax() - charcter.getLife();
            } else {
                temp = charcter.getLifeMax() - charcter.getLife() + charcter.getPowerMax() - charcter.getPower();
            }

            this.cureWish = temp != 0;
            this.needMoney = Math.max(1, temp / 10);
            String name;
            if (charcter.getName().equals(Doctor.this.role.getName())) {
                name = "你";
            } else {
                name = charcter.getName();
            }

            String s = !this.cureWish ? name + "的状态很好，无需恢复！" : "状态完全回复需 ^9530fd" + this.needMoney + "# 颗宝石";

            this.ds = new DrawString(GameCanvas.font, s, this.dr.getLeftX() + 16, this.dr.getMiddleY() + 4, this.dr.getWidth() - 32, this.dr.getHeight());
            // The chosen character's status row is drawn near the top of the box, with the price
            // text below the middle.
            this.ps = new PlayerStatus(charcter, 192, 24);
            this.ps.setPoint(this.dr.getLeftX() + 32, this.dr.getTopY() + 16);
        }

        protected void create() throws Exception {
            this.btnDefine = new BackButton(Picture.getImage("/res/rfont/24"), Picture.getImage("/res/part/yf"), Picture.getImage("/res/part/bf"), (this.dr.getLeftX() + this.dr.getWidth()) - 72, this.dr.getTopY() + this.dr.getHeight(), 3);
        }

        protected void render(Graphics g) {
            if (this.ps != null) {
                this.ps.paint(g);
            }
            this.ds.paint(g, 8464399, 1);
            if (this.cureWish) {
                this.btnDefine.paint(g);
            }
        }

        protected void close() {
            GameManage.loadModule(null);
        }

        /**
         * report is set only when stones are short. The message is shown after this box has
         * handled its close.
         */
        protected void runFinally() {
            if (this.report) {
                GameManage.loadModule(new MessageBox("宝石不够哦", 192, 80));
            }
        }

        protected void pointerDown(int x, int y) {
            if (this.btnReturn.collideWish(x, y)) {
                this.btnReturn.onKey(true);
            } else if (this.cureWish && this.btnDefine.collideWish(x, y)) {
                this.btnDefine.onKey(true);
            }
        }

        protected void pointerUp(int x, int y) {
            // Clearing the outer drag flag stops the list behind from scrolling on a release that
            // ends in this dialog.
            Doctor.this.moveWish = false;
            if (this.btnReturn.collideWish(x, y) && this.btnReturn.keyWish()) {
                this.dr.close();
            } else if (this.cureWish && this.btnDefine.collideWish(x, y) && this.btnDefine.keyWish()) {
                // A balance exactly equal to the price is enough and leaves 0 stones.
                if (Doctor.this.role.getStone() - this.needMoney < 0) {
                    this.report = true;
                    this.dr.close();
                } else {
                    Doctor.this.role.setStone(Doctor.this.role.getStone() - this.needMoney);
                    if (this.ps == null) {
                        Doctor.this.role.setLife(Doctor.this.role.getLifeMax());
                        for (int i = 0; i < Doctor.this.role.getSP().getFairyNum(); i++) {
                            Data_Fairy f = Doctor.this.role.getSP().getFairyset(i);
                            f.setLife(f.getLifeMax());
                            f.setPower(f.getPowerMax());
                        }
                    } else {
                        // The single-target heal goes through addLife/addPower with 10000, while
                        // the party heal sets each value directly to its maximum.
                        this.ps.getCharcter().addLife(10000);
                        if (!this.ps.getCharcter().getName().equals(Doctor.this.role.getName())) {
                            this.ps.getCharcter().addPower(10000);
                        }
                    }
                    this.dr.close();
                }
            }
            // Both buttons are released on every pointer-up, whatever the outcome, so neither
            // stays pressed.
            this.btnReturn.onKey(false);
            this.btnDefine.onKey(false);
        }

        protected void clear() {
            this.ds = null;
            if (this.ps != null) {
                this.ps.released();
                this.ps = null;
            }
            this.btnDefine = null;
            Picture.remove("/res/rfont/24");
            Picture.remove("/res/part/yf");
            Picture.remove("/res/part/bf");
        }
    }

    public Doctor(Role role) {
        super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 308, 152, 3), Picture.getImage("/res/rfont/48"));
        this.role = role;
        GameConfig.showKeyBoard = false;
    }

    protected void create() throws Exception {
        // Index 0 holds the role, and index i holds fairy i-1, so the array has one more entry
        // than the fairy count.
        this.playerStatus = new PlayerStatus[(this.role.getSP().getFairyNum() + 1)];
        this.playerStatus[0] = new PlayerStatus(this.role, 200, 24);
        for (int i = 1; i < this.playerStatus.length; i++) {
            this.playerStatus[i] = new PlayerStatus(this.role.getSP().getFairyset(i - 1), 200, 24);
        }
        this.slip = new Slip((this.dr.getLeftX() + this.dr.getWidth()) - 16, this.dr.getTopY() + 24, this.dr.getHeight() - 48);
        this.btnAll = new BackButton(Picture.getImage("/res/rfont/49"), Picture.getImage("/res/part/yf"), Picture.getImage("/res/part/bf"), (this.dr.getLeftX() + this.dr.getWidth()) - 72, this.dr.getTopY() + this.dr.getHeight(), 3);
    }

    protected void render(Graphics g) {
        for (int i = 0; i < getLineLimit(); i++) {
            // Rows are positioned every frame from moreSelect at a 24 pitch, so changing
            // moreSelect scrolls the list.
            PlayerStatus ps = this.playerStatus[this.moreSelect + i];
            ps.setPoint(this.dr.getLeftX() + 52, (this.dr.getTopY() + 16) + (i * 24));
            ps.paint(g);
        }
        if (slipWish()) {
            this.slip.paint(g);
        }
        this.btnAll.paint(g);
    }

    protected void close() {
        GameConfig.showKeyBoard = true;
        GameManage.loadModule(null);
    }

    protected void clear() {
        this.role = null;
        for (int i = 0; i < this.playerStatus.length; i++) {
            this.playerStatus[i].released();
        }
        this.playerStatus = null;
        this.btnAll = null;
        this.slip = null;
        Picture.remove("/res/rfont/49");
        Picture.remove("/res/part/yf");
        Picture.remove("/res/part/bf");
    }

    protected void pointerDown(int x, int y) {
        if (this.btnReturn.collideWish(x, y)) {
            this.btnReturn.onKey(true);
        } else if (this.btnAll.collideWish(x, y)) {
            this.btnAll.onKey(true);
        } else {
            // A press outside both buttons starts a drag and records its origin. Only the first
            // row hit is pressed.
            this.moveWish = true;
            this.startPointerY = y;
            this.pointerSelect = this.moreSelect;
            for (int i = 0; i < getLineLimit(); i++) {
                if (this.playerStatus[this.moreSelect + i].collideWish(x, y)) {
                    this.playerStatus[this.moreSelect + i].onKey(true);
                    return;
                }
            }
        }
    }

    protected void pointerUp(int x, int y) {
        this.moveWish = false;
        if (this.btnReturn.collideWish(x, y) && this.btnReturn.keyWish()) {
            this.dr.close();
        } else if (this.btnAll.collideWish(x, y) && this.btnAll.keyWish()) {
            GameManage.loadModule(new CureDefine());
        } else {
            for (int i = 0; i < getLineLimit(); i++) {
                // A row opens its dialog only if it was pressed (keyWish) and the release falls on
                // it. Every visible row is released either way.
                if (this.playerStatus[this.moreSelect + i].collideWish(x, y) && this.playerStatus[this.moreSelect + i].keyWish()) {
                    GameManage.loadModule(new CureDefine(this.playerStatus[this.moreSelect + i].getCharcter()));
                }
                this.playerStatus[this.moreSelect + i].onKey(false);
            }
        }
        this.btnReturn.onKey(false);
        this.btnAll.onKey(false);
    }

    protected void pointerMove(int x, int y) {
        // Scrolling happens only when there are more entries than the visible row count.
        if (this.moveWish && this.playerStatus.length - getLineLimit() > 0) {
            this.nextPointerY = y;
            // Each 10 of upward drag advances one row. Starting at index 0 and moving from y 200
            // to 170 gives 3, clamped to the range from 0 to length minus visible rows.
            this.moreSelect = this.pointerSelect + ((this.startPointerY - this.nextPointerY) / 10);
            if (this.moreSelect <= 0) {
                this.moreSelect = 0;
            } else if (this.moreSelect > this.playerStatus.length - getLineLimit()) {
                this.moreSelect = this.playerStatus.length - getLineLimit();
            }
            this.slip.movement(this.playerStatus.length - getLineLimit(), this.moreSelect);
        }
    }

    private int getLineLimit() {
        // The box fits (height-32)/24 rows, which is 5 for height 152. Fewer entries show them
        // all.
        return Math.min(this.playerStatus.length, (this.dr.getHeight() - 32) / 24);
    }

    private boolean slipWish() {
        // The scrollbar is needed only when the entries exceed the rows that fit.
        return this.playerStatus.length - ((this.dr.getHeight() - 32) / 24) > 0;
    }
}
