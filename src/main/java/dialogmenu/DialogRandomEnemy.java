/*
 * Announces a random encounter in a dialog box and, once the box has closed, starts a battle
 * against a generated enemy party. Both constructors pick enemyID as 20 plus getRandom(44). The
 * two-argument form builds a centred box whose text joins the enemy's name, description and a
 * dialog line. The special form builds a bottom box with a name frame and one dialog line. run
 * calls randomEnemy once the box is closed. randomEnemy derives the enemy level and tier from the
 * role's level, builds an NPC Role holding the enemy and its companions, and switches the desk to
 * DrawBattle. The keyboard flag is off while the box shows.
 */
package dialogmenu;

import ixvadex.DrawBattle;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.sprite.Player;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;
import tools.ToolMaths;

import ui.Button;

public class DialogRandomEnemy extends engineModule.Module {
    private Role role;
    private Player player;
    private MenuRect dr;
    private int enemyID;
    private DrawString ds;
    private byte strAnchor;
    private Button frame;
    private String name;

    public DialogRandomEnemy(Role role, Player player) {

        System.out.println("111111111111");
        this.role = role;
        this.player = player;
        this.dr = new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, GameCanvas.width - 64, 120, 3);
        this.enemyID = ToolMaths.getRandom(44) + 20;
        Data_Fairy df = new Data_Fairy(this.enemyID, false);
        // The dialog slot is 3 plus getRandom(2). If that entry is the literal text "null", slot 3
        // is used instead.
        int dg = ToolMaths.getRandom(2) + 3;
        if (df.getDialog()[dg].equals("null")) {
            dg = 3;
        }
        // The text has three segments joined by '|': the name heading, the description, and the
        // name followed by the chosen dialog line.
        String s = new StringBuilder(String.valueOf(new StringBuilder("【^f80606").append(df.getName()).append("#】出现|【^f80606简介#】").toString())).append(df.getDes()).append("|【^f80606").append(df.getName()).append("#】").append(df.getDialog()[dg]).toString();
        this.ds = new DrawString(GameCanvas.font, s, this.dr.getLeftX() + 16, this.dr.getTopY() + 16, this.dr.getWidth() - 32, this.dr.getHeight() - 32);
        // strAnchor is passed to ds.paint. This layout uses 1 and the special layout uses 0.
        this.strAnchor = (byte) 1;
        GameConfig.showKeyBoard = false;
    }

    public DialogRandomEnemy(Role role, Player player, boolean special) {
        this.role = role;
        this.player = player;
        this.dr = new MenuRect(GameCanvas.width >> 1, GameCanvas.height, GameCanvas.width, 80, 33);
        this.enemyID = (byte) (ToolMaths.getRandom(44) + 20);
        Data_Fairy df = new Data_Fairy(this.enemyID, special);
        this.frame = new Button(Picture.getImage("/res/part/yf"), dr.getLeftX() + 32, dr.getTopY(), 3);
        name = df.getName();
        // Any exception while picking or trimming a line falls back to the ellipsis text. This
        // covers a missing slot, a null entry, or an empty string that substring(1, 0) rejects.
        try {
            if (special) {
                byte dg = (byte) (ToolMaths.getRandom(2) + 3);
                if (df.getDialog()[dg].equals("null")) {
                    dg = 3;
                }
                // substring(1) drops the first character of the stored line before it is shown.
                String s = df.getDialog()[dg].substring(1, df.getDialog()[dg].length());
                this.ds = new DrawString(GameCanvas.font, s, this.dr.getLeftX() + 16, this.dr.getTopY() + 16, this.dr.getWidth() - 32, this.dr.getHeight() - 32);
            } else {
                // Non-special encounters take their line from the low slots given by getRandom(2).
                // Special ones use slot 3 or above.
                byte dg = (byte) ToolMaths.getRandom(2);
                String s = df.getDialog()[dg].substring(1, df.getDialog()[dg].length());
                this.ds = new DrawString(GameCanvas.font, s, this.dr.getLeftX() + 16, this.dr.getTopY() + 16, this.dr.getWidth() - 32, this.dr.getHeight() - 32);
            }
        } catch (Exception e) {
            this.ds = new DrawString(GameCanvas.font, "……", this.dr.getLeftX() + 16, this.dr.getTopY() + 16, this.dr.getWidth() - 32, this.dr.getHeight() - 32);
        }
        this.strAnchor = (byte) 0;
        GameConfig.showKeyBoard = false;
    }

    public void paint(Graphics g) {
        this.dr.paint(g);
        if (this.dr.opened()) {
            // frame is only created by the special constructor, so the centred layout paints
            // without a name frame.
            if (this.frame != null) {
                this.frame.paint(g);
                DrawFrame.drawDoubleString(g, this.name, this.frame.getMiddleX(), this.frame.getMiddleY() - (GameCanvas.fontHeight >> 1), 17, 8464399, 16777215);
            }
            this.ds.paint(g, 8464399, this.strAnchor);
        }
    }

    public void run() {
        this.dr.run();
        if (this.dr.closed()) {
            randomEnemy();
            GameConfig.showKeyBoard = true;
        }
    }

    public void end() {
        this.dr.released();
        this.dr = null;
        this.ds = null;
    }

    public void pointerPressed(int pointerX, int pointerY) {
        int x = (int) (pointerX / GameView.coefficientCol);
        int y = (int) (pointerY / GameView.coefficientRow);
        // Any touch closes the box, wherever it lands.
        this.dr.close();
    }

    /**
     * Returns the enemy's raw level from the role level plus or minus a random offset, using c =
     * +1 or -1. Levels below 4 are returned unchanged, and 4 to 10 give lev/2 ± 1. Levels 11 to 30
     * give lev ± 5, and 31 to 50 give lev ± 10. Levels 51 to 80 give 2·lev ± 20, and above 80 give
     * 3·lev ± 50. For example, level 60 gives 100 or 140.
     */
    private int randomFairy() {
        int lev = this.role.getLevel();
        int addorreduce = ToolMaths.getRandom(2);
        int c = 1;
        if (addorreduce == 0) {
            c = -1;
        }
        return lev <= 10 ? lev < 4 ? lev : (lev >> 1) + c : lev <= 20 ? (c * 5) + lev : lev <= 30 ? (c * 5) + lev : lev <= 40 ? (c * 10) + lev : lev <= 50 ? (c * 10) + lev : lev <= 60 ? (lev << 1) + (c * 20) : lev <= 70 ? (lev << 1) + (c * 20) : lev <= 80 ? (lev << 1) + (c * 20) : lev <= 90 ? (c * 50) + (lev * 3) : (c * 50) + (lev * 3);
    }

    private void randomEnemy() {
        // Before the battle, the role's stored map position is set 30 below the player, facing the
        // player's direction.
        this.role.getSP().s_mapx = this.player.getX();
        this.role.getSP().s_mapy = this.player.getY() + 30;
        this.role.getSP().s_dir = this.player.getDir();
        int elflev = randomFairy();
        int distinction;
        // Tier 1 covers raw levels up to 9, tier 3 covers levels above 81, and everything from 10
        // to 81 is tier 2. The level is then the raw value divided by 1, 9 or 81. For example, raw
        // 50 gives tier 2 level 5, and raw 140 gives tier 3 level 1.
        if (elflev <= 9) {
            distinction = 1;
        } else if (elflev <= 9 || elflev > 81) {
            distinction = 3;
        } else {
            distinction = 2;
        }
        int lev = 0;
        switch (distinction) {
            case 1:
                lev = elflev;
                break;
            case 2: {
                lev = elflev / 9;
                int rest = elflev % 9;
                break;
            }
            case 3: {
                lev = elflev / 81;
                int rest = elflev % 81;
                break;
            }
        }
        int elfpro = this.role.getelf();
        int weapon = 0;
        switch (distinction) {
            case 1:
                // The weapon comes from a GameConfig table row chosen by the role's getelf()
                // value. The LOWER row offers random columns, the SUPERIOR row two, and KING gives
                // a single entry.
                weapon = GameConfig.LOWER[elfpro][ToolMaths.getRandom(3)];
                break;
            case 2:
                weapon = GameConfig.SUPERIOR[elfpro][ToolMaths.getRandom(2)];
                break;
            case 3:
                weapon = GameConfig.KING[elfpro];
                break;
        }
        Data_Fairy df = new Data_Fairy(this.enemyID, weapon, lev, distinction);
        // Life and power maxima each grow by (getRandom(4)+2)·lev. Life is then set to the new
        // maximum so the enemy starts at full life.
        df.setLifeMax(df.getLifeMax() + ((ToolMaths.getRandom(4) + 2) * lev));
        df.setLife(df.getLifeMax());
        df.setPowerMax(df.getPowerMax() + ((ToolMaths.getRandom(4) + 2) * lev));
        df.setexp(20);
        Role npc = new Role(1);
        // The generated fairy becomes slot 0 of a fresh NPC and gets rate 100 before the role
        // applies modify to it.
        npc.getSP().getFairyvec().addElement(df);
        npc.getSP().getFairyset(0).setRate(100);
        this.role.modify(npc.getSP().getFairyset(0));
        npc.value1(0);
        df.setLevel(lev);
        df.setDistinction(distinction);
        npc.setLevel(lev);
        // Adds up to three companions from the lead fairy's Face_npc1..+2 face data, stopping at
        // the first zero. Each companion lands at slot k+1 and gets exp 10.
        for (int k = 0; k < 3; k++) {
            if (npc.getSP().getFairyset(0).getFaceData(Data_Fairy.Face_npc1 + k) == 0) {
                break;
            }
            npc.getSP().addFairy(npc.getSP().getFairyset(0).getFaceData(Data_Fairy.Face_npc1 + k));
            npc.getSP().getFairyset(k + 1).setexp(10);
        }
        // When companions exist, the lead fairy is appended and then removed from index 0. Adding
        // first keeps the same object, which ends up last in the vector.
        if (npc.getSP().getFairyvec().size() > 1) {
            npc.getSP().getFairyvec().addElement(npc.getSP().getFairyset(0));
            npc.getSP().getFairyvec().removeElementAt(0);
        }
        this.role.setEventIndex((short) 0);
        GameManage.changeDesk(new DrawBattle(this.role, npc, this.role.getBattleBack()));
    }
}
