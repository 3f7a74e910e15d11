/*
 * Runs one mission conversation as a game module, with the mission's twenty text slots shown one
 * at a time in an animated box. createRes builds the box and the marker animation. paint draws the
 * line at talklist, picking the portrait, name tag or choice menu from the low byte of that slot's
 * miss.getManNO() entry. keyPressed moves through the slots, handles yes/no and difficulty
 * choices, hands out rewards and at the end starts battles, map changes or a story scene. run
 * waits until the box is closed, then records mission state and leaves, or starts a random battle
 * when GameConfig.battle is 1.
 */
package dialog;

import ixvadex.DrawBattle;

import cover.Story;

import engineModule.GameCanvas;

import game.An;
import game.data.Data_Fairy;
import game.sprite.Player;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;
import main.Tryout;

import map.Map;
import map.Mapclass;

import menu.help.Part;

import telderen.JLZH.main.GameView;

import tool.GameConfig;

import tools.DrawRect;
import tools.Imageload;
import tools.Objectload;
import tools.ShowText;
import tools.ToolMaths;

public class Dialog extends engineModule.Module {

    /**
     * Animated frame shared by paint, keyPressed and run; portraits and text are drawn only on
     * frames where changerect returns false, and run acts only once isexpand is false and rh is at
     * most 0.
     */
    private DrawRect dr;
    /**
     * Weapon per row of role.getelf() for the highest tier (distinction 3) in startRandomBattle;
     * like xia and shang it has six rows, so getelf() must return 0 to 5.
     */
    private byte[] wang = {1, 2, 3, 4, 6, 5};
    private Role npc;
    private Player player;
    private Player elf;

    private Biao biao;
    private Part part;
    private boolean ismission;
    private byte framex = 4;
    /**
     * Box width leaves three margins of framex; on a 240-pixel screen that is 240 - 12 = 228.
     */
    private int framew = GameCanvas.width - framex * 3; //屏幕边框
    /**
     * Box height: 0 until createRes sets it to 80; text areas use recth - 16 so the text clears
     * the top edge.
     */
    private int recth = 0;
    private int wordH = GameCanvas.fontHeight;
    /**
     * run reads it to pick the exit calls: 0 loads a null module, 1 loads and then folds one.
     */
    private byte Gate;
    /**
     * Set to 10 when a fairy reward is handled in keyPressed; run then raises
     * GameConfig.isinithead.
     */
    private byte head;
    private Image imgBox;
    private Image imgYf;

    private Image imgrole;
    private Image imgmao;

    /**
     * Imageload keys for the two button captions; the choice menus register them on first paint
     * and run removes them on exit.
     */
    private String[] yesno = {"/res/rfont/24", "/res/rfont/7"};
    private int comparex = 0;
    private int comparey = 0;
    /**
     * Highlighted choice: 0 or 1 in the two-button menus (codes 95, 97, 198), 0 to 2 in the
     * code-96 difficulty menu; keyPressed reads it on confirm.
     */
    private byte selectindex = 0;
    private byte imgBtnW = 55;
    /**
     * Starts at 1 because Missresult[0] holds the result kind that the code-95 branch compares
     * with 3 and 4; each code-99 line uses the next entry.
     */
    private byte rewardIndex = 1;
    private byte radelfNO;
    /**
     * Row labels of the code-96 menu, indexed by selectindex.
     */
    private String[] battle = {"普通的挑战", "全力的挑战", "弑神的挑战"};
    /**
     * Three weapon choices per getelf() row for distinction 1; startRandomBattle picks one column
     * at random.
     */
    private byte[][] xia = {{20, 22, 24,},
    {21, 23, 25,},
    {26, 29, 30},
    {33, 34, 37,},
    {32, 35, 36,},
    {27, 28, 31,},};
    /**
     * Two weapon choices per getelf() row for distinction 2.
     */
    private byte[][] shang = {{10, 16,},
    {11, 17,},
    {9, 18,},
    {13, 14},
    {12, 15,},
    {8, 19,},};
    /**
     * 0 anchors the box near the bottom of the screen in createRes; createRes switches to 1 in the
     * task-264 case; 3 turns ShowText.b_fanzi off.
     */
    private byte mode;
    /**
     * Becomes true when the dialog closes; from then on keyPressed ignores every key.
     */
    boolean iskey;
    /**
     * One-shot guard so the code-0 empty-slot case in paint copies the closing line only on the
     * first pass.
     */
    private byte damao;
    /**
     * Current slot, 0 to 19, in miss.strtalk and miss.getManNO(); slot 19 holds the closing text.
     * The low byte of the entry picks the speaker or interaction, and bits 8 to 15 go to
     * biao.paint.
     */
    private byte talklist;
    private Image headlilis;
    private Image headshala;
    private Image headyaleisi;
    private Image headmengnalisi;
    private Image headmaluoni;
    private Image headother;
    private Mission miss;
    private Role role;

    /**
     * 1 makes the last confirm start a battle, 100 (stones paid) makes run set player.self, and 55
     * is stored by the first button on code 198.
     */
    private byte isteacher;

    /**
     * role is dereferenced at once, so it must not be null; when the current task number is 265,
     * item 73 is removed on entry.
     */
    public Dialog(Mission _miss, Role _role, Role _npc, Player _player, Player _elf) {
        miss = _miss;
        role = _role;
        npc = _npc;
        if (npc != null) {
            mode = 0;
        }
        ismission = true;
        player = _player;
        elf = _elf;
        if (role.getSP().taskNO[GameConfig.taskindex] == 265) {
            role.getSP().deleteItem(73);
        }

    }

    @Override
    public void createRes() {
        // dr is null only on the first call, so images, box size and position are set up once per
        // dialog.
        if (dr == null) {
            String[] img = {"/res/part/9G", "/res/part/9GT"};
            Imageload.addImage(img);
            recth = 80;
            //新建dr;
            if (dr == null) {
                dr = new DrawRect(framex, framew);
            }
            // The confirm code 16 is fed through keyPressed's normal rules. taskNO[0] is then
            // stepped past 264 so the shortcut cannot repeat.
            if (role != null && role.getSP().taskNO[0] == 264 && role.getSP().getFairyNum() >= 2) {
                keyPressed(16);
                mode = 1;
                role.getSP().taskNO[0]++;
            }
            // Only mode 0 places the box: on a 320-pixel screen the middle is 320 - 40 - 4 = 276,
            // so the 80-pixel box ends 4 pixels above the bottom.
            switch (mode) {

                case 0://位于人物下方
                    dr.setmidy(GameCanvas.height - (recth >> 1) - 4);
                    break;
            }

        }
        if (ismission) {
            if (biao == null) {
                biao = new Biao();
            }
            // A first slot with no high byte needs no marker animation, so biao starts finished
            // and paint goes straight to the box.
            if ((miss.getManNO()[0] & 0xff00) == 0) {
                biao.setfinish(true);
            }
        }
        // ShowText keeps its paging state in static fields, so they are reset here or the new text
        // would open on a page left from earlier text.
        ShowText.i_currentpagenum = 0;
        ShowText.pagenum = 0;
        ShowText.b_fanzi =
                true;
        // Reverse text mode is dropped for mode 3 and for the random-battle prompt.
        if (mode == 3 || GameConfig.battle == 1) {
            ShowText.b_fanzi = false;
        }
        // The on-screen keyboard stays hidden while the dialog shows; every exit path in run and
        // keyPressed turns it back on.
        GameConfig.showKeyBoard =
                false;

    }

    @Override
    public void paint(Graphics g) {
        g.setColor(0x81280F);
        // Speaker code 0 with real text is the player's own line; the literal string "null" marks
        // an empty slot and falls to the switch below.
        if ((miss.getManNO()[talklist] & 0xff) == 0 && !miss.strtalk[talklist].equals("null")) {
            // Code 0 in the closing slot is plain narration centred on the box, with no portrait
            // or name.
            if (talklist == 19 && !miss.strtalk[talklist].equals("null")) {
                if (!dr.changerect(g, recth, 8)) {
                    ShowText.drawText(g, 20, dr.getmidy() - (recth >> 1) + 16, GameCanvas.width - 20, recth - 16, miss.strtalk[talklist], 0x81280F);

                }
            } else {
                if (imgrole == null) {
                    imgrole = Imageload.loadImage("/res/body/0");
                }
                // Marker over the player: map coordinates minus the camera position give screen
                // coordinates, drawn inside a translate that is undone at once.
                if (biao != null && !biao.getfinish()) {
                    g.translate(Map.dm.gettrax(), Map.dm.gettray());
                    biao.paint(g, (miss.getManNO()[talklist] >> 8 & 0xff), player.getX() - Map.dm.getX(), player.getY() - Map.dm.getY());
                    g.translate(-Map.dm.gettrax(), -Map.dm.gettray());
                }
                // Assumes biao was made in createRes, which happens whenever ismission is set, and
                // the constructor always sets it.
                if (biao.getfinish()) {
                    if (!dr.changerect(g, recth, 8)) {
                        // Anchor 36 is LEFT|BOTTOM, so the portrait stands on the box's top edge
                        // at the left of the screen.
                        g.drawImage(imgrole, 0, dr.framey, 36);
                        if (part == null) {
                            {
                                part = new Part();
                                if (imgYf == null) {
                                    imgYf = Imageload.loadImage("/res/part/yf");
                                }
                            }
                        }
                        g.setColor(0x81280F);
                        // The name tag is left out during the random-battle prompt.
                        if (GameConfig.battle != 1) {
                            part.Botton2(g, imgYf, role.getName(), dr.framex + 6, dr.framey - 12);
                        }
                        ShowText.drawText(g, 20, dr.framey + 16, GameCanvas.width - 20, recth - 16, miss.strtalk[talklist], 0x81280F);
                    }
                }
            }
        } else {
            switch (miss.getManNO()[talklist] & 0xff) {
                // Code 0 with an empty slot redirects to closing slot 19. On the first pass during
                // task 264 that closing text is also stored in the role's xuzhang field.
                case 0:
                    dr.changerect(g, recth, 8);
                    talklist = 19;
                    if (damao < 1) {
                        damao = 1;
                        if (role != null && role.getSP().taskNO[0] == 264) {
                            role.getSP().xuzhang = miss.strtalk[talklist];
                        }
                    }
                    break;
                // Codes 1 and 9 draw their portrait on the left (type 1 in both); the other named
                // speakers use the right.
                case 1://莉莉丝
                    if (headlilis == null) {
                        headlilis = Imageload.loadImage("/res/body/" + (1));
                    }
                    both(g, headlilis, "莉莉丝", 1);
                    break;
                case 9://沙拉
                    if (headshala == null) {
                        headshala = Imageload.loadImage("/res/body/" + (9));
                    }
                    both(g, headshala, "沙拉", 1);
                    break;
                case 10:
                case 11:
                    if (role.getSP().taskNO[3] == 1026) {
                        switch (talklist) {
                            case 7:
                            case 10:
                                if (headmengnalisi == null) {
                                    headmengnalisi = Imageload.loadImage("/res/body/" + (11));
                                }
                                both(g, headmengnalisi, "梦娜莉丝", 0);
                                break;
                            default:
                                if (headyaleisi == null) {
                                    headyaleisi = Imageload.loadImage("/res/body/" + (10));
                                }
                                both(g, headyaleisi, "亚雷丝", 0);
                                break;
                        }
                    } else if (role.getSP().taskNO[3] == 1027) {
                        switch (talklist) {
                            case 9:
                                if (headmengnalisi == null) {
                                    headmengnalisi = Imageload.loadImage("/res/body/" + (11));
                                }
                                both(g, headmengnalisi, "梦娜莉丝", 0);
                                break;
                            default:
                                if (headyaleisi == null) {
                                    headyaleisi = Imageload.loadImage("/res/body/" + (10));
                                }
                                both(g, headyaleisi, "亚雷丝", 0);
                                break;
                        }
                    } else if (role.getSP().taskNO[3] == 1029) {
                        switch (talklist) {
                            case 3:
                            case 5:
                                if (headyaleisi == null) {
                                    headyaleisi = Imageload.loadImage("/res/body/" + (10));
                                }
                                both(g, headyaleisi, "亚雷丝", 0);

                                break;
                            case 6:
                                if (headmengnalisi == null) {
                                    headyaleisi = null;
                                    headmengnalisi = Imageload.loadImage("/res/body/" + (11));
                                }
                                both(g, headmengnalisi, "梦娜莉丝", 0);

                                break;
                        }
                    }
                    break;
                // Codes 13 and 14 follow the same pattern on taskNO[5], holding body images 14 and
                // 13 in the headmengnalisi and headyaleisi fields.
                case 13://瑟蕾莉亚
                case 14:
                    if (role.getSP().taskNO[5] == 1539) {
                        switch (talklist) {
                            case 2:
                                if (headmengnalisi == null) {
                                    headmengnalisi = Imageload.loadImage("/res/body/" + (14));
                                }
                                both(g, headmengnalisi, "阿瑟米拉", 0);
                                break;
                            default:
                                if (headyaleisi == null) {
                                    headyaleisi = Imageload.loadImage("/res/body/" + (13));
                                }
                                both(g, headyaleisi, "瑟蕾莉亚", 0);
                                break;
                        }
                    } else if (role.getSP().taskNO[5] == 1540) {
                        switch (talklist) {
                            case 0:
                                if (headmengnalisi == null) {
                                    headmengnalisi = Imageload.loadImage("/res/body/" + (14));
                                }
                                both(g, headmengnalisi, "阿瑟米拉", 0);
                                break;
                            default:
                                if (headyaleisi == null) {
                                    headyaleisi = Imageload.loadImage("/res/body/" + (13));
                                }
                                both(g, headyaleisi, "瑟蕾莉亚", 0);
                                break;
                        }
                    } else {
                        if (headmengnalisi == null) {
                            headmengnalisi = Imageload.loadImage("/res/body/" + (14));
                        }
                        both(g, headmengnalisi, "阿瑟米拉", 0);
                    }
                    break;
                // Codes 15 and 64 share one portrait on the right.
                case 15://马罗妮
                case 64:
                    if (headmaluoni == null) {
                        headmaluoni = Imageload.loadImage("/res/body/" + (15));
                    }
                    both(g, headmaluoni, "马罗妮", 0);
                    break;

                // Codes 95 (stone payment) and 97 (battle yes/no) show the line with two buttons;
                // resources load on the first paint, keyed on imgBox.
                case 95://任务单选
                case 97:
                    if (imgBox == null) {
                        Imageload.addImage(yesno[0]);
                        Imageload.addImage(yesno[1]);
                        imgBox = Imageload.loadImage("/res/part/bf");

                        if (imgYf == null) {
                            imgYf = Imageload.loadImage("/res/part/yf");
                        }
                        imgmao = Imageload.loadImage("/res/part/m");
                        part = new Part();
                    }
                    // The opening frame draws first; while Frame or changerect still return true,
                    // no buttons or text are drawn.
                    if (part != null && part.Frame(g, dr, recth, 16)) {
                    } else if (dr.changerect(g, recth, 8)) {
                    } else {
                        // Buttons are 3 * (imgBtnW + 2) apart: with framex 4, button 0 sits at x 8
                        // and button 1 at 8 + 57 * 3 = 179. The selected button gets the imgBox
                        // backdrop.
                        for (int i = 0; i < 2; i++) {
                            if (selectindex == i) {
                                comparex = (short) (dr.framex + 4 + (imgBtnW >> 1) + (imgBtnW + 2) * i * 3);
                                comparey = (short) (dr.framey + recth + 8);
                                part.Botton(g, imgBox, Imageload.getImage(yesno[i]), dr.framex + 4 + (imgBtnW + 2) * 3 * i, dr.framey + recth - 5);
                            } else {
                                part.Botton(g, imgYf, Imageload.getImage(yesno[i]), dr.framex + 4 + (imgBtnW + 2) * 3 * i, dr.framey + recth - 5);
                            }

                        }

                        // The text area is three lines high, so it ends above the buttons at the
                        // box's lower edge.
                        ShowText.drawText(g, framex + 10, dr.framey + 16, dr.framew - 20, (GameCanvas.fontHeight + 1) * 3, miss.strtalk[talklist], 0x81280F);

                    }
                    break;

                // Code 96 shows the three difficulty rows with fixed confirm and cancel captions.
                case 96://战斗单选
                    if (imgmao == null) {
                        imgmao = Imageload.loadImage("/res/part/m");
                        Imageload.addImage(yesno[0]);
                        Imageload.addImage(yesno[1]);
                        imgYf = Imageload.loadImage("/res/part/yf");
                    }
                    if (part == null) {
                        part = new Part();
                    }
                    if (part.Frame(g, dr, recth, 16)) {
                    } else {
                        // Row i starts at framey + (wordH + 2) * (i + 1); with wordH 12 the rows
                        // sit 14, 28 and 42 pixels down. The selected row gets an orange bar half
                        // the screen wide, starting at a quarter of the width.
                        for (int i = 0; i < 3; i++) {
                            if (selectindex == i) {
                                comparex = (short) (GameCanvas.width - 50);

                                comparey = (short) (dr.framey + (wordH + 2) + (wordH + 2) * i);
                                g.setColor(235, 153, 68);
                                g.fillRect(GameCanvas.width >> 2,
                                        comparey, GameCanvas.width >> 1, 10);
                            }
                            g.setColor(0x81280F);
                            g.drawString(battle[i], GameCanvas.width >> 1, dr.framey + (wordH + 2) + (wordH + 2) * i, Graphics.HCENTER | Graphics.TOP);

                        }

                        // Both captions use the plain backdrop; the left and right buttons ignore
                        // selectindex in this menu.
                        part.Botton(g, imgYf, Imageload.getImage(yesno[0]), dr.framex + 4, dr.framey + recth - 5);
                        part.Botton(g, imgYf, Imageload.getImage(yesno[1]), dr.framex + dr.framew - 55, dr.framey + recth - 5);

                    }
                    break;
                // Code 99 lines announce a reward; keyPressed has already moved the box to the
                // screen centre when it applied the reward.
                case 99: //日常叙述
                    if (!dr.changerect(g, recth, 8)) {
                        ShowText.drawText(g, 20, dr.getmidy() - (recth >> 1) + 16, GameCanvas.width - 20, recth - 16, miss.strtalk[talklist], 0x81280F);

                    }
                    break;
                // Any other code is an NPC line, so npc must not be null here; the portrait number
                // comes from npc.getTalkImgNO() and loads once.
                default:
                    if (npc != null && headother == null) {
                        headother = Imageload.loadImage("/res/body/" + (npc.getTalkImgNO()));
                    }
                    if (biao != null && !biao.getfinish()) {
                        g.translate(Map.dm.gettrax(), Map.dm.gettray());
                        biao.paint(g, (miss.getManNO()[talklist] >> 8 & 0xff), npc.getX() - Map.dm.getX(), npc.getY() - Map.dm.getY());
                        g.translate(-Map.dm.gettrax(), -Map.dm.gettray());
                    }
                    if (biao.getfinish()) {
                        if (!dr.changerect(g, recth, 8)) {
                            if (headother != null) {
                                // Talk images 3, 6, 14 and 18 face right and are drawn at the left
                                // edge; all others use anchor 40 (RIGHT|BOTTOM) at width - 4.
                                switch (npc.getTalkImgNO()) {
                                    case 3:
                                    case 6:
                                    case 14:
                                    case 18:
                                        g.drawImage(headother, 0, dr.framey, 36);
                                        break;
                                    default:
                                        g.drawImage(headother, GameCanvas.width - 4, dr.framey, 40);
                                        break;
                                }
                            }
                            if (part == null) {
                                {
                                    part = new Part();
                                    if (imgYf == null) {
                                        imgYf = Imageload.loadImage("/res/part/yf");
                                    }
                                }
                            }
                            g.setColor(0x81280F);
                            part.Botton2(g, imgYf, npc.getName(), dr.framex + 6, dr.framey - 12);
                            ShowText.drawText(g, 20, dr.framey + 16, GameCanvas.width - 20, recth - 16, miss.strtalk[talklist], 0x81280F);

                        }
                    }

                    break;
            }
        }

    }

    @Override
    public void run() {
        // The body runs only after keyPressed has cleared isexpand and the box height rh has
        // reached 0, so the exit happens after the closing animation.
        if (!dr.isexpand && dr.rh <= 0) {
            if (miss != null) {
                // Task number 208 is rewritten to 528 when this dialog ends; every mission dialog
                // also copies its type into tasktype.
                if (role.getSP().taskNO[GameConfig.taskindex] == 208) {
                    role.getSP().taskNO[GameConfig.taskindex] = 528;
                }
                role.getSP().tasktype[GameConfig.taskindex] = miss.getMisstype();
                An.iskey = false;
                // A positive third entry in getbak() sets the role's walkmap.
                if (miss.getbak()[2] > 0) {
                    role.getSP().walkmap = (byte)miss.getbak()[2];
                }
                // Task 268, or stones paid in a code-95 choice (isteacher 100), sets player.self.
                if (role.getSP().taskNO[0] == 268 || isteacher == 100) {
                    player.self = true;
                }

            }
            // Random-battle prompts go into a battle instead of back to the map; startRandomBattle
            // clears the caches itself.
            if (GameConfig.battle == 1) {
                startRandomBattle();
            } else {
                // Task 258 sets GameConfig.battle to 4 as the dialog closes.
                if (role != null && role.getSP().taskNO[0] == 258) {
                    GameConfig.battle = 4;
                }
                if (Gate == 0) {
                    GameConfig.showKeyBoard = true;
                    GameManage.loadModule(null);
                } else if (Gate == 1) {
                    GameConfig.showKeyBoard = true;
                    GameManage.loadModule(null);
                    GameManage.foldModule(null);
                }
                // Drops the frame and caption images that createRes and the choice menus
                // registered.
                Imageload.removeimg("/res/rfont/24");
                Imageload.removeimg("/res/part/9G");
                Imageload.removeimg("/res/part/9GT");
                Imageload.removeimg("/res/rfont/7");
                // head is 10 only after a fairy reward, and it asks for the head images to be
                // built again.
                if (head == 10) {
                    GameConfig.isinithead = true;
                }
            }

        }
    }

    //开始随机战斗
    void startRandomBattle() {
        // Saves the return spot 30 pixels below the player, facing the same way, for when the
        // battle ends.
        role.getSP().s_mapx = player.getX();
        role.getSP().s_mapy = player.getY() + 30;
        role.getSP().s_dir = player.getDir();
        // The tier comes from bands of elflev: up to 9 is distinction 1, 10 to 81 is 2, above 81
        // is 3.
        int elflev = randomElfLevel();
        int distinction = 0;
        if (elflev <= 9) {
            distinction = 1;
        } else if (elflev > 9 && elflev <= 81) {
            distinction = 2;
        } else {
            distinction = 3;
        }
        int lev = 0, i;
        switch (distinction) {
            case 1:
                lev = elflev;
                break;
            // Tier 2 divides by 9 and tier 3 by 81: elflev 45 gives level 5 at tier 2, and elflev
            // 100 gives level 1 at tier 3.
            case 2: {
                lev = elflev / 9;
                i = elflev % 9;
            }
            break;
            case 3:
                lev = (elflev / 81);
                i = elflev % 81;
                break;
        }
        int index;
        // radelfNO forces the fairy species; at 0 the index is ToolMaths.getRandom(44) + 20.
        if (radelfNO == 0) {
            index = ToolMaths.getRandom(44) + 20;
        } else {
            index = radelfNO;
        }
        // getelf() picks the row in xia, shang or wang, so the weapon follows the player's fairy
        // as well as the tier.
        int elfpro = role.getelf();
        int weapon = 0;
        switch (distinction) {
            case 1:
                weapon = xia[elfpro][ToolMaths.getRandom(3)];
                break;
            case 2:
                weapon = shang[elfpro][ToolMaths.getRandom(2)];
                break;
            case 3:
                weapon = wang[elfpro];
                break;
        }
        Data_Fairy df = new Data_Fairy(index, weapon, lev, distinction);
        // Max life and power each grow by (getRandom(4) + 2) * lev; at level 5 a draw of 1 adds
        // 15. Life is set after max life so the fairy starts full.
        df.setLifeMax(df.getLifeMax() + (ToolMaths.getRandom(4) + 2) * lev);
        df.setLife(df.getLifeMax());
        df.setPowerMax(df.getPowerMax() + (ToolMaths.getRandom(4) + 2) * lev);
        df.setexp(20);

        // A throwaway enemy Role holds the generated fairy at slot 0, so getFairyset(0) is that
        // fairy.
        Role npc = new Role(1);
        npc.getSP().getFairyvec().addElement(df);
        npc.getSP().getFairyset(0).setRate(100);
        role.modify(npc.getSP().getFairyset(0));
        npc.value1(0);
        df.setLevel((byte) lev);
        df.setDistinction((byte) distinction);
        npc.setLevel((byte) lev);
        // Adds up to three companions named in the fairy's face data (Face_npc1 onward) and stops
        // at the first zero. Each new one sits at slot k + 1 and gets exp 10.
        for (int k = 0; k < 3 && npc.getSP().getFairyset(0).getFaceData(Data_Fairy.Face_npc1 + k) != 0; k++) {
            npc.getSP().addFairy(npc.getSP().getFairyset(0).getFaceData(Data_Fairy.Face_npc1 + k));
            ((Data_Fairy) (npc.getSP().getFairyset(k + 1))).setexp(10);
        }
        // With companions present, the generated fairy moves from slot 0 to the end, so the
        // companions come first.
        if (npc.getSP().getFairyvec().size() > 1) {
            npc.getSP().getFairyvec().addElement(npc.getSP().getFairyset(0));
            npc.getSP().getFairyvec().removeElementAt(0);
        }
        // battle() clears the caches before DrawBattle is built, and realsedm must come last
        // because it nulls role and npc.
        GameConfig.showKeyBoard = true;
        GameManage.loadModule(null);
        role.setEventIndex((short) 0);
        battle();

        GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
        realsedm();

    }

    @Override
    public void keyPressed(int keyState) {

        // Input is dropped while the box animates, after the dialog has closed (iskey), and while
        // the marker animation is running.
        if (dr != null && dr.getExpand()) {
        } else if (iskey == true) {
        } else if (biao != null && !biao.getfinish()) {
        } else {
            switch (keyState) {
                case 2:
                // Moves up the difficulty list, only in the code-96 menu.
                case 65536: {
                    if (miss != null && (miss.getManNO()[talklist] & 0xff) == 96 && selectindex > 0) {

                        selectindex--;

                    }
                }
                break;
                case 8:
                // Selects the first button of a two-button menu; the code-96 menu ignores it.
                case 262144: {
                    if (miss != null && (miss.getManNO()[talklist] & 0xff) == 96) {

                    } else if (selectindex > 0) {
                        selectindex = 0;
                    }
                }
                break;
                case 32:
                // Selects the second button of a two-button menu; the code-96 menu ignores it.
                case 524288: {
                    if (miss != null && (miss.getManNO()[talklist] & 0xff) == 96) {

                    } else if (selectindex < 1) {

                        selectindex = 1;
                    }
                }
                break;
                case 128:
                // Moves down the difficulty list, at most to index 2.
                case 131072: {
                    if (miss != null && (miss.getManNO()[talklist] & 0xff) == 96 && selectindex < 2) {
                        selectindex++;
                    }
                }
                break;

                // Confirm codes; pointerPressed sends 32768 and createRes sends 16, so taps and
                // the task-264 shortcut take this path too.
                case 16:
                case 4096:
                case 32768:
                    // Confirm acts only when the text is fully shown and on its last page;
                    // otherwise the final else first finishes the page, then turns pages.
                    if (ShowText.b_pageover && ShowText.pagenum == ShowText.pagenumlimit - 1) {
                        if (miss != null) {
                            // Codes 198, 97 and 95 are two-button choices, all handled by
                            // selectindex.
                            if ((miss.getManNO()[talklist] & 0xff) == 198
                                    || (miss.getManNO()[talklist] & 0xff) == 97
                                    || (miss.getManNO()[talklist] & 0xff) == 95
                                    ) {
                                An.iskey = false;
                                role.getSP().s_dir = 0;
                                // Return spot for a later scene: codes 95 and 97 place it 8 pixels
                                // left of the player, code 198 places it 26 to the right, and 30
                                // below in both cases.
                                if ((miss.getManNO()[talklist] & 0xff) < 98) {
                                    role.getSP().s_mapx = player.getX() - 8;
                                } else {
                                    role.getSP().s_mapx = player.getX() + 26;
                                }
                                role.getSP().s_mapy = player.getY() + 30;
                                switch (selectindex) {
                                    case 0:
                                        if ((miss.getManNO()[talklist] & 0xff) == 198) {
                                            isteacher = (byte) 55;

                                        } else if ((miss.getManNO()[talklist] & 0xff) == 97) {
                                            // Yes on code 97 fights the NPC at once: caches
                                            // cleared, box closed, event index set from the
                                            // current task number, desk switched.
                                            Imageload.clearimg();
                                            part = null;
                                            dr.isexpand = false;
                                            iskey = true;
                                            role.setEventIndex((short) 0);
                                            role.setEventIndex(role.getSP().taskNO[GameConfig.taskindex]);
                                            battle();
                                            GameConfig.showKeyBoard = true;
                                            GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
                                            realsedm();
                                        } else if ((miss.getManNO()[talklist] & 0xff) == 95) {//给石头
                                            // Result kind 3 charges Missresult[1] stones: with 150
                                            // and a cost of 100, 50 remain, the next line shows
                                            // and isteacher becomes 100. Short of stones, it jumps
                                            // three slots ahead, steps the task number back by one
                                            // and sets mission type 1.
                                            if (miss.Missresult[0] == 3) {
                                                if (role.getStone() >= miss.Missresult[1]) {
                                                    role.setStone(role.getStone() - miss.Missresult[1]);
                                                    talklist++;
                                                    isteacher = (byte) 100;

                                                }//你没有足够的的魔石
                                                else {
                                                    talklist += 3;
                                                    dr.setmidy(GameCanvas.height - (recth >> 1) - 4);
                                                    role.getSP().taskNO[GameConfig.taskindex]--;
                                                    miss.setMisstype((byte)1);

                                                }
                                            } else if (miss.Missresult[0] == 4) {
                                                talklist = 13;
                                            } else {
                                                talklist++;
                                                dr.setmidy(GameCanvas.height - (recth >> 1) - 4);
                                            }
                                        }

                                        break;
                                    case 1:
                                        // The second button restores reverse text and moves the
                                        // box back to the bottom before branching on the code.
                                        ShowText.b_fanzi = true;
                                        dr.setmidy(GameCanvas.height - (recth >> 1) - 4);
                                        if ((miss.getManNO()[talklist] & 0xff) == 198) {
                                            isteacher = 1;
                                        } else if ((miss.getManNO()[talklist] & 0xff) == 97) {
                                            miss.setMisstype((byte)1);
                                            role.getSP().taskNO[GameConfig.taskindex]--;
                                        } else if ((miss.getManNO()[talklist] & 0xff) == 95) {
                                            if (miss.Missresult[0] == 3) {
                                                dr.setmidy(GameCanvas.height >> 1);
                                                miss.setMisstype((byte)1);
                                                part = null;
                                                dr.isexpand = false;
                                                iskey = true;

                                            } else if (miss.Missresult[0] == 4) {
                                                talklist++;
                                            } else {
                                                part = null;
                                                dr.isexpand = false;
                                                iskey = true;
                                            }
                                            // This break leaves the selectindex switch, so code 95
                                            // skips the shared talklist++ below; only result kind
                                            // 4 moves to the next line.
                                            break;
                                        }
                                        talklist++;
                                        break;
                                }
                            } else if ((miss.getManNO()[talklist] & 0xff) == 96) {
                                switch (selectindex) {
                                    case 0:
                                        npc.getSP().getFairyset(3).setRate(200);
                                        npc.setelfvalue(3);
                                        role.getSP().taskNO[2] = (short) 771;

                                        role.setEventIndex((short) 771);
                                        npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor((byte) -1);
                                        battle();
                                        GameConfig.showKeyBoard = true;

                                        GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
                                        realsedm();
                                        break;//普通
                                    case 1:
                                        npc.getSP().getFairyset(3).setRate(300);
                                        npc.setelfvalue(3);
                                        role.getSP().taskNO[2] = (short) 772;
                                        role.setEventIndex((short) 772);
                                        npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor((byte) -1);
                                        battle();
                                        GameConfig.showKeyBoard = true;
                                        GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
                                        realsedm();
                                        break;//全力
                                    case 2:
                                        npc.getSP().getFairyset(3).setRate(500);
                                        npc.setelfvalue(3);
                                        role.getSP().taskNO[2] = (short) 773;
                                        role.setEventIndex((short) 773);
                                        battle();
                                        npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor((byte) -1);
                                        GameConfig.showKeyBoard = true;
                                        GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
                                        realsedm();
                                        break;
                                }
                            } else {
                                // Ordinary line: move to the next slot.
                                talklist++;
                                // A code-98 slot is skipped, not shown, and sets isteacher to 1 so
                                // the last confirm starts a battle.
                                if (talklist < 19 && (miss.getManNO()[talklist] & 0xff) == 98) {
                                    talklist++;
                                    isteacher = (byte) 1;
                                }
                                // Past slot 19 the dialog closes; with an NPC present the task
                                // number moves on by one.
                                if (talklist > 19) {
                                    talklist = 19;
                                    dr.isexpand = false;
                                    iskey = true;
                                    if (npc != null) {
                                        role.getSP().taskNO[GameConfig.taskindex]++;
                                    }

                                } else if ((miss.getManNO()[talklist] & 0xff) == 99) {
                                    dr.setmidy(GameCanvas.height >> 1);
                                    byte i = rewardIndex;
                                    switch (getType(i)) {
                                        case 1:
                                            role.getSP().addItem(getNO(i), getNumber(i));

                                            break;
                                        case 2:
                                            // Mission types 6 and 8 take fairy getNO(i) away and
                                            // clear player.miss111; other types add a new fairy
                                            // with that number.
                                            if (miss.MissType == 6 || miss.MissType == 8) {
                                                player.miss111 = false;
                                                role.getSP().reduceFairy(getNO(i));

                                            } else {
                                                role.getSP().getFairyvec().addElement(new Data_Fairy(getNO(i), 0));
                                            }
                                            head = 10;

                                            break;
                                        case 3:
                                            role.setStone(role.getStone() + this.getstone(i));
                                            break;
                                        // Type 4 uses one number for both max life and life, and
                                        // adds 2 to each of the six element stats.
                                        case 4:
                                            role.addlifemax(this.getNO(i));
                                            role.addLife(this.getNO(i));
                                            role.addFire((short) (2));
                                            role.addIce((short) (2));
                                            role.addLight((short) (2));
                                            role.addDark((short) (2));
                                            role.addWater((short) (2));
                                            role.addThunder((short) (2));
                                            break;
                                    }

                                    // The next code-99 line reads the next Missresult entry.
                                    rewardIndex++;

                                } else if ((miss.getManNO()[talklist] & 0xff) == 198 || (miss.getManNO()[talklist] & 0xff) == 95) {
                                    ShowText.b_fanzi = false;
                                    dr.setmidy(GameCanvas.height >> 1);
                                } else if ((miss.getManNO()[talklist] & 0xff) == 97 || (miss.getManNO()[talklist] & 0xff) == 96) {
                                    dr.setmidy(GameCanvas.height >> 1);
                                } else {
                                    // A line with a high byte restarts the marker animation, which
                                    // blocks keys until biao reports finished.
                                    if (talklist < 19 && (miss.getManNO()[talklist] & 0xff00) > 0) {
                                        biao.setfinish(false);
                                        biao.resetData();
                                    }
                                    // Text "null" ends the conversation. If slot 19 has closing
                                    // text, it jumps there and stores the text in the role field
                                    // picked by taskindex: 0 xuzhang, 1 and 2 benzhang, 3 to 5
                                    // waizhang1 to 3 with a newline added.
                                    if (talklist != 19 && miss.strtalk[talklist].equals("null")) {
                                        if (!miss.strtalk[19].equals("null")) {
                                            talklist = 19;
                                            dr.setmidy(GameCanvas.height >> 1);
                                            switch (GameConfig.taskindex) {
                                                case 0: {
                                                    role.getSP().xuzhang = null;
                                                    role.getSP().xuzhang = miss.strtalk[talklist];
                                                }
                                                break;
                                                case 1:
                                                case 2:
                                                    role.getSP().benzhang = null;
                                                    role.getSP().benzhang = miss.strtalk[talklist];
                                                    break;
                                                case 3:
                                                    role.getSP().waizhang1 = null;
                                                    role.getSP().waizhang1 = miss.strtalk[talklist] + "\n";
                                                    break;
                                                case 4:
                                                    role.getSP().waizhang2 = null;
                                                    role.getSP().waizhang2 = miss.strtalk[talklist] + "\n";
                                                    break;
                                                case 5:
                                                    role.getSP().waizhang3 = null;
                                                    role.getSP().waizhang3 = miss.strtalk[talklist] + "\n";
                                                    break;
                                            }

                                        } else if (miss.MissType == 2 || miss.MissType == 8) {
                                            role.setEventIndex((short)role.getSP().taskNO[GameConfig.taskindex]);
                                            npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor((byte) -1);
                                            battle();
                                            GameConfig.showKeyBoard = true;
                                            GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
                                            realsedm();
                                        } else if (miss.MissType == 4) {//切换地图
                                            if (npc != null) {
                                                role.getSP().taskNO[GameConfig.taskindex]++;
                                            }
                                            role.getSP().s_mapx = 112;
                                            role.getSP().s_mapy = 144;
                                            Mapclass.mapindex = (byte) miss.getMissresult()[1];
                                            Objectload.objclear();
                                            GameConfig.showKeyBoard = true;
                                            GameManage.changeDesk(new Map(role));
                                            realsedm();
                                        } else if (miss.MissType == 7) {
                                            role.getSP().taskNO[GameConfig.taskindex] = 271;
                                            GameConfig.taskindex = 1;
                                            role.getSP().tasktype[GameConfig.taskindex] = 2;
                                            GameConfig.showKeyBoard = true;
                                            GameManage.changeDesk(new Story(role, 2, 14));
                                            Imageload.clearimg();
                                            Objectload.objclear();
                                            GameConfig.taskindex = 1;
                                            Mapclass.mapindex = 29;
                                            role = null;
                                            npc = null;

                                        } else {
                                            dr.isexpand = false;
                                            iskey = true;

                                            if (isteacher == (byte) 1) {
                                                Imageload.clearimg();
                                                role.getSP().addFairy(2);
                                                part = null;

                                                role.setEventIndex((short)(role.getSP().taskNO[GameConfig.taskindex]));
                                                npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor((byte) -1);
                                                battle();
                                                npc.getSP().getFairyset(0).setLifeMax(200);
                                                npc.getSP().getFairyset(0).setLife(200);
                                                npc.setLifeMax(200);
                                                npc.setLife(200);
                                                GameConfig.showKeyBoard = true;
                                                GameManage.changeDesk(new DrawBattle(role, npc, role.getBattleBack()));
                                                realsedm();
                                            } else if (npc != null) {
                                                role.getSP().taskNO[GameConfig.taskindex]++;
                                            }

                                        }
                                    }
                                }

                            }
                        } else {
                            // With no mission, confirm just closes the box.
                            dr.isexpand = false;
                            iskey = true;
                        }
                    } else {
                        // The first press finishes revealing the page, later presses turn pages,
                        // and the page number is capped at the last page.
                        if (!ShowText.b_pageover) {
                            ShowText.b_pageover = true;
                        } else {
                            ShowText.pagenum++;
                            if (ShowText.pagenum > ShowText.pagenumlimit - 1) {
                                ShowText.pagenum = ShowText.pagenumlimit - 1;
                            }
                        }

                    }
                    break;
                // This code cancels the choice menus (95, 96, 97) by closing the box; run then
                // exits without applying a choice.
                case 8192: {

                    if (miss != null) {
                        switch (miss.getManNO()[talklist] & 0xff) {
                            case 95:
                            case 96:
                            case 97:
                                dr.isexpand = false;
                        }
                    }

                }
                break;
            }
        }
    }

    /**
     * Result type from bits 12 to 15 of the Missresult entry: 1 item, 2 fairy, 3 stones, 4 stats.
     */
    int getType(int i) {
        return (miss.getMissresult()[i] >>> 12) & 0xf;
    }

    /**
     * Item count from bits 8 to 11, so 0 to 15 per entry.
     */
    int getNumber(int i) {
        return (miss.getMissresult()[i] >>> 8) & 0xf;
    }

    /**
     * Item, fairy or stat number from the low byte.
     */
    int getNO(int i) {
        return miss.getMissresult()[i] & 0xff;
    }

    /**
     * Stone amount from the low 12 bits, at most 4095; it overlaps getNumber's bits, which is fine
     * because type 3 entries are read only here.
     */
    int getstone(int i) {
        return miss.getMissresult()[i] & 0xfff;
    }

    /**
     * Spreads the enemy level around the player's: below 4 unchanged; 4 to 10 halved ±1; 11 to 30
     * ±5; 31 to 50 ±10; 51 to 80 doubled ±20; above 80 tripled ±50. Level 25 with c = +1 gives 30,
     * which is tier 2 at level 3.
     */
    int randomElfLevel() {
        int lev = role.getLevel();
        int addorreduce = ToolMaths.getRandom(2);
        int c = 1;
        // c is -1 when getRandom(2) returns 0, otherwise +1.
        if (addorreduce == 0) {
            c = -1;
        }
        return (lev <= 10 ? (lev < 4 ? lev : ((lev >> 1) + c))
                : lev <= 20 ? (c * 5 + lev)
                : lev <= 30 ? (c * 5 + lev)
                : lev <= 40 ? (c * 10 + lev)
                : lev <= 50 ? (c * 10 + lev)
                : lev <= 60 ? ((lev << 1) + c * 20)
                : lev <= 70 ? ((lev << 1) + c * 20)
                : lev <= 80 ? ((lev << 1) + c * 20)
                : lev <= 90 ? (lev * 3 + c * 50)
                : (lev * 3 + c * 50));
    }

    /**
     * Shared drawing for named speakers: marker animation first, then the portrait, name tag and
     * text once the box is ready. type 0 puts the portrait at the right, type 1 at the left.
     */
    void both(Graphics g, Image hand, String strname, int type) {
        if (biao != null && !biao.getfinish()) {
            g.translate(Map.dm.gettrax(), Map.dm.gettray());
            // With no NPC the marker hangs over the companion elf, shifted 5 pixels right;
            // otherwise it hangs over the NPC.
            if (npc == null) {
                biao.paint(g, (miss.getManNO()[talklist] >> 8 & 0xff), elf.getX() - Map.dm.getX() + 5, elf.getY() - Map.dm.getY());

            } else {
                biao.paint(g, (miss.getManNO()[talklist] >> 8 & 0xff), npc.getX() - Map.dm.getX(), npc.getY() - Map.dm.getY());

            }
            g.translate(-Map.dm.gettrax(), -Map.dm.gettray());
        }
        if (biao != null && biao.getfinish()) {
            if (!dr.changerect(g, recth, 8)) {

                switch (type) {
                    case 0:
                        g.drawImage(hand, GameCanvas.width - 4, dr.framey, 40);
                        break;
                    case 1:
                        g.drawImage(hand, 0, dr.framey, 36);
                        break;
                }
                if (part == null) {
                    {
                        part = new Part();
                        if (imgYf == null) {
                            imgYf = Imageload.loadImage("/res/part/yf");
                        }
                    }
                }
                g.setColor(0x81280F);
                part.Botton2(g, imgYf, strname, dr.framex + 6, dr.framey - 12);
                ShowText.drawText(g, 20, dr.framey + 16, GameCanvas.width - 20, recth - 16, miss.strtalk[talklist], 0x81280F);
            }
        }
    }

    /**
     * Frees the map's display object and drops role and npc; anything in this dialog that touches
     * them afterwards would throw, so every caller ends its branch right after.
     */
    void realsedm() {
        if (Map.dm != null) {
            Map.dm.realse();
            Map.dm = null;
        }
        role = null;
        npc = null;
    }

    /**
     * Empties both caches before a battle, then registers only the frame images again.
     */
    void battle() {
        Imageload.clearimg();
        Imageload.addImage("/res/part/9G");
        Imageload.addImage("/res/part/9GT");
        Objectload.objclear();
    }

    /**
     * Empties the image and object caches without re-adding the frame images.
     */
    void clear() {
        Imageload.clearimg();
        Objectload.objclear();
    }

    @Override
    public void pointerPressed(int _x, int _y) {
        // Every touch counts as confirm code 32768, wherever it lands.
        int col = (int) (_x / GameView.coefficientCol);// 列
        int row = (int) (_y / GameView.coefficientRow);// 行
        keyPressed(32768);
    }

    private void tryout() {
        if (GameConfig.taskindex == 1 && role.getSP().taskNO[GameConfig.taskindex] == 518) {
            GameManage.changeDesk(new Tryout());

        }
    }
}
