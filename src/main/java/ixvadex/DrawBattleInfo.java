/*
 * Shows a battle message box that adds strings from an array one at a time to a scrolling list and
 * drops the oldest entry when the wrapped rows overflow the box. It moves on when a key is
 * pressed, when the menu area is tapped, or when the auto timer driven by paint runs out. In plain
 * mode each array entry is one message, and the first advance may instead switch BattleStatic into
 * battle mode 1. In talk mode the array is read as code/value pairs: codes 1000, 2000 and 3000
 * grant experience, an item or stones, and other codes show the paired text. Reaching the end
 * clears BattleStatic.B_talk and hands null to GameManage.loadModule.
 */
package ixvadex;

import engineModule.GameCanvas;

import game.inter.itemConnect;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawBattleInfo extends engineModule.Module {
    String[] str;
    Vector lines;
    String img_arrow = "/res/part/m";
    Image img_flag;
    int i_x, i_y, i_width, i_height, i_c;
    boolean b_autoword = true;
    int i_num = 0;
    int i_numlimit = 0;
    int i_limit = 4;
    int i_time;
    /**
     * Number of paint calls between automatic advances; auto() fires once the counter exceeds
     * this, so 25 gives an advance every 27 frames, and talk mode lowers it to 20 after its first
     * advance.
     */
    byte autotime = 25;
    int i_type, i_move, i_autotime;
    /**
     * b_candel is recomputed on every paint; b_battle stays true until the first plain-mode
     * advance hands control to battle mode.
     */
    boolean b_candel, b_battle = true;
    DrawBattleChar battleChar;
    public boolean b_talk;
    public DrawBattleInfo(String[] _str, int _x, int _y, int width, int height, int c,
            int type) {
        init(_str, _x, _y, width, height, c, type);
    }

    /**
     * Talk-mode constructor: the character supplies the player and the summerelf flags that
     * dealtalk reads when giving rewards.
     */
    public DrawBattleInfo(String[] _str, DrawBattleChar _dbc, int _x, int _y, short _w, int _h,
            int _c) {
        this.battleChar = _dbc;
        b_talk = true;
        init(_str, _x, _y, _w, _h, _c, 0);
    }

    public void setauto(boolean _autoword) {
        b_autoword = _autoword;
    }

    /**
     * type picks the flag icon from a two-entry table, so only 0 and 1 are valid. Setting
     * BattleStatic.B_talk to 1 marks a message box as open until close() resets it. The first
     * string is added right away, from index 0 in plain mode or index 1 in talk mode.
     */
    private void init(String[] _str, int _x, int _y, int width, int height, int c,
            int type) {
        str = _str;
        i_x = _x;
        i_y = _y;
        i_width = width;
        i_height = height;
        i_c = c;
        BattleStatic.B_talk = 1;
        initimg();
        i_numlimit = str.length;
        i_type = type;

        lines = new Vector();
        addstr();
        String flag[] = { "/res/battle/dl0", "/res/battle/dl1" };
        ImageloadN.addpicture(flag[i_type]);
        img_flag = ImageloadN.getImage(flag[i_type]);
    }

    public void initimg() {
        ImageloadN.addpicture(img_arrow);
    }

    @Override
    public void paint(Graphics g) {
        // Text is offset by the shared map scroll so the box moves with the scene shake; the clip
        // leaves 10 pixels at the bottom free.
        g.setClip(i_x, i_y + BattleStatic.i_mapmovey, i_width, i_height - 10);
        Enumeration e = lines.elements();
        int line = 0;
        while (e.hasMoreElements()) {
            String str = (String) e.nextElement();
            g.drawImage(img_flag, i_x, i_y + line * 20 + BattleStatic.i_mapmovey,
                    Graphics.TOP | Graphics.LEFT);
            DrawFrame.drawTString(g, i_x + 20, i_y + line * 20 + BattleStatic.i_mapmovey, i_width - 20, i_height,
                    str, i_c);
            // Each entry advances the row count by its number of wrapped rows, not by one, so a
            // long message takes several 20-pixel rows.
            line += DrawFrame.splitStr(GameCanvas.font, str, i_width - 40)
                    .size();
        }
        // Overflow means rows times 20 exceeds height minus 10; with a height of 70, three rows
        // (60) fit and a fourth (80) removes the oldest entry. Only one entry is dropped per
        // frame, so a larger overflow shrinks over several paints.
        if ((i_y + line * 20) > i_y + i_height - 10) {
            b_candel = true;
        } else {
            b_candel = false;
        }
        if (b_candel) {
            delstr();
        }
        g.drawImage(
                ImageloadN.getImage(img_arrow),
                i_x + i_width
                        - ImageloadN.getImage(img_arrow).getWidth() / 2,
                i_y - 20 + BattleStatic.i_mapmovey + i_move + i_height,
                Graphics.BOTTOM | Graphics.RIGHT);
        // The arrow bobs through offsets 0, 1, 2, moving one step every fourth paint.
        if (i_time > 2) {
            i_move++;
            if (i_move > 2) {
                i_move = 0;
            }
            i_time = 0;
        } else {
            i_time++;
        }
        if (b_autoword) {
            auto();
        }
    }

    private void auto() {
        if (i_autotime > autotime) {
            lastresult();
            i_autotime = 0;
        } else
            i_autotime++;
    }

    @Override
    public synchronized void keyPressed(int keycode) {
        if (!b_talk) {
                lastresult();
            }
        }

    @Override
    public void pointerPressed(int _x, int _y) {
        // Screen coordinates are scaled back to logical coordinates before the hit test, and a hit
        // is treated as key code 32768.
        int x = (int) (_x / GameView.coefficientCol);
        int y = (int) (_y / GameView.coefficientRow);
        if (BattleStatic.menuCollideWish(x, y)) {
            keyPressed(32768);
        }
    }

    void lastresult() {
        if (!b_talk) {
            // Plain-mode advances are ignored while another battle mode is active.
            if (BattleStatic.B_battlemode == 0) {
                i_autotime = 0;
                // With more than one message, the first advance switches to battle mode instead of
                // showing the next message; a single message goes straight to the counting branch
                // and closes.
                if (b_battle && i_numlimit != 1) {
                    BattleStatic.B_battlemode = 1;
                    BattleStatic.B_headproblem = 1;
                    b_battle = false;
                } else {
                    i_num++;
                    if (i_num > i_numlimit - 1) {
                        i_num = i_numlimit - 1;
                        close();
                    } else {
                        addstr();
                    }
                }
            }
        } else {
            // Talk mode steps over one code/value pair; a "-1" code shows its text before dealtalk
            // runs, and the bounds check keeps str[i_num + 1] inside the array.
            i_num += 2;
            autotime = 20;
            if (i_num < str.length - 1 && str[i_num].equals("-1")) {
                addstr();
            }
            dealtalk();
        }
    }

    private void close() {
        BattleStatic.B_talk = 0;
        if (BattleStatic.B_battleState == 5) {
            BattleStatic.B_battleState = 6;
            // After closing in battle state 5, i_num is left on the second-to-last entry.
            i_num = i_numlimit - 2;
        }
        GameManage.loadModule(null);
    }

    private void addstr() {
        int temp = i_num;
        // In talk mode the text sits in the slot right after its code.
        if (b_talk) temp = i_num + 1;
        lines.addElement(new String(str[temp]));
    }

    /**
     * Removes the first list element, the oldest message shown; the return value reports whether
     * the list was already empty.
     */
    private boolean delstr() {
        Enumeration e = lines.elements();
        boolean z;
        if (e.hasMoreElements()) {
            lines.removeElementAt(lines.indexOf(e.nextElement()));
            z = false;
        } else z = true;
        return z;
    }

    private boolean dealtalk() {
        boolean b_break = true;
        if (i_num > i_numlimit - 1) {
            i_num = i_numlimit - 2;
            close();
        } else {
            // The code at i_num selects a reward, and the value at i_num + 1 is its amount or item
            // index; both must parse as integers.
            switch (Integer.parseInt(str[i_num])) {
                case 1000:
                    // Experience is shared between the player and each elf flagged 1 in summerelf;
                    // a value of 300 with two flagged elves gives 300 / 3 = 100 each, never less
                    // than 1.
                    int num = 1;
                    int i;
                    for (i = 0; i < battleChar.summerelf.length; i++) {
                        if (battleChar.summerelf[i] == 1) {
                            num++;
                        }
                    }
                    int tempexp = Integer.parseInt(str[i_num + 1]) / num;
                    if (tempexp < 1) tempexp = 1;
                    battleChar.player.setExp(tempexp);
                    // Only flagged elves that are still alive get experience and favor.
                    for (i = 0; i < battleChar.summerelf.length; i++) {
                        if (battleChar.summerelf[i] == 1
                                && battleChar.player.elf()[i].getLife() > 0) {
                            battleChar.player.elf()[i].setExp(tempexp);
                            // Integer steps run left to right: with meili 50, amalgamation 30 and
                            // character 60, 80 / 40 = 2, then 2 * 60 / 100 = 1 favor gained.
                            int tempfavor = battleChar.player.elf()[i].getFavor() +
                                    (battleChar.player.getMeili() + battleChar.player.elf()[i].getAmalgamation()) / 40
                                            * battleChar.player.elf()[i].getCharacter() / 100;
                            battleChar.player.elf()[i].setFavor(tempfavor);
                        }
                    }
                    break;
                case 2000:
                    // Grants a single item whose index is the paired value.
                    item _temp = new item(Integer.parseInt(str[i_num + 1]));
                    battleChar.player.addItem(_temp);

                    break;
                case 3000:
                    battleChar.player.setStone(battleChar.player.getStone()
                            + Integer.parseInt(str[i_num + 1]));
                    break;
                default:
                    b_break = false;
                    break;
            }
            // After a handled reward the next pair is examined: a positive code is handled
            // recursively, running past the end closes the box, and a zero or negative code shows
            // its text.
            if (b_break) {
                i_num += 2;
                if (i_num < str.length
                        && Integer.parseInt(str[i_num]) > 0) {
                    dealtalk();
                } else if (i_num > str.length - 1) {
                    i_num = i_numlimit - 2;
                    close();
                } else {
                    addstr();
                }
            }
        }
        return b_break;
    }

    /**
     * Minimal itemConnect used for rewards, with a fixed count of 1 and type 0.
     */
    class item implements itemConnect {
        int index;
        int number = 1;

        public item(int i) {
            index = i;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public int getNumber() {
            return number;
        }

        @Override
        public int getType() {
            return 0;
        }

    }
}
