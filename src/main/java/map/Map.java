/*
 * Runs the overworld screen for the map chosen by Mapclass.mapindex. It builds the tile grid,
 * turns cell markers into NPC fighters, scenery, chests and wandering walkers, moves the player
 * with tile and sprite collision, and dispatches talk, shop, chest, exit and battle actions. Each
 * paint rebuilds a y-sorted draw list in runVector, and through Add it fills v_s with sprites
 * touching the player. The next run tick's movement code uses v_s in collideV, which records the
 * blocking sprite in ID and strkey for keyPressed and activedialog. The static EnyDong carries a
 * random encounter through its stages across paint calls. GameConfig.battle and the static
 * tempscorenpc carry a fight into the next Map, whose createRes1 hands it to WinorLost.
 */
package map;

import ixvadex.DrawBattle;

import cover.Cover;
import cover.GameHelp;
import cover.Loading;

import dialog.Conect;
import dialog.Dialog;
import dialog.Mission;

import dialogmenu.DialogCommon;
import dialogmenu.DialogFight;
import dialogmenu.DialogMenu;
import dialogmenu.DialogNormal;
import dialogmenu.DialogRandomEnemy;
import dialogmenu.Doctor;
import dialogmenu.FairyStatus;
import dialogmenu.Shop;

import engineModule.GameCanvas;
import engineModule.Module;

import game.An;
import game.Function;
import game.data.Data_Fairy;
import game.inter.dataConnect;
import game.sprite.Box;
import game.sprite.BoxS;
import game.sprite.DongElf;
import game.sprite.Door;
import game.sprite.Elf;
import game.sprite.Fountain;
import game.sprite.ObjectV;
import game.sprite.Player;
import game.sprite.RDD;
import game.sprite.Role;
import game.sprite.Sprite_Base;
import game.sprite.Tree;
import game.sprite.WalkMan;

import torleNia.Brush;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import melviRa.Triangle;

import menu.ChangeMap;
import menu.FairyLEVELUP;
import menu.MenuEvolution;
import menu.MenuFairy;
import menu.MenuFusion;
import menu.MenuItem;
import menu.MenuLeft;
import menu.MenuMission;
import menu.MenuStatus;
import menu.MenuSystem;
import menu.MessageBox;
import menu.OpenBox;
import menu.PlayerLEVELUP;
import menu.Request;

import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameView;

import pay.ShopCity;

import tool.GameConfig;
import tool.ImageloadN;
import tool.Picture;

import tools.Imageload;
import tools.Objectload;
import tools.ShowText;
import tools.ToolMaths;

import ui.BackButton;
import ui.GifButton;
import ui.HeadPortrait;
import ui.KeyBorad;

/**
 * Module subclass: createRes prepares the map and widgets, paint and run are driven per frame, the
 * key and pointer hooks feed movedirection and actions, and end drops every reference and clears
 * the image caches.
 */
public class Map extends Module {
	/**
	 * Encounter stage shared by all instances: 0 idle, 1 alarm sequence with enemy probing, 2 door
	 * drawn, 3 door enemy walks in, 6 battle dialog launched. keyPressed and the pointer handlers
	 * ignore input while it is above 0.
	 */
	public static byte EnyDong;
	public static DrawMap dm;
	private Role role;
	public Player player;
	/**
	 * Fighters built by initnpc from map markers; each one's fairy list is reordered so the leader
	 * fairy sits last, which is the slot Elfset and the getFairyNum() - 1 lookups read.
	 */
	private Role[] npc;
	/**
	 * Sprites the player touched while moving. Add fills it during paint; collideV empties it
	 * after one pass, and Add also empties it on any call made while moving is false.
	 */
	private Vector v_s;
	private Mapclass mapClass;
	/**
	 * Companion sprite created by createli or Dmiss; runVector draws it when lilishow matches the
	 * current task number, during certain task-0 stages, or when player.miss111 is set.
	 */
	private Player lis;
	/**
	 * Each walker's ID is 120 plus its index, so npca and keyPressed recover the array slot as ID
	 * - 120.
	 */
	private WalkMan[] walkman;/* npc */
	private Player Enemy;
	/**
	 * One int per 16-pixel tile: bits 0-7 base tile, bits 8-15 overlay tile, bits 16-23 the object
	 * id runVector reads. Masking a cell with 0xff00ffff erases its object id and so removes that
	 * object from the map.
	 */
	private int[][] maparray;
	/**
	 * Row/column key from ObjectV.getRC of the object that stopped the player; keyPressed prefixes
	 * it with the map index to look up whether that chest was opened.
	 */
	private String strkey;
	/**
	 * Index into npc of the fighter found by Andialog or Dmiss.
	 */
	private byte npcid = 0;
	/**
	 * Requested walk: 1 up, 2 down, 3 left, 4 right, 0 none. Set by keys and touch, cleared by
	 * keyReleased and playerstop.
	 */
	private byte movedirection;
	private byte listindex;
	int j;

	private String strimg[] = { "/res/game/player/nan", "/res/rfont/1" };

	/* 闯阵 */
	private Door door;
	private Image imggan;
	private An anim;
	/**
	 * Set by isshowmark to 0, 1 or 2: 1 slides the portrait up out of the way, 2 hides the menu
	 * button.
	 */
	private byte mark; /* 判断移动后头像出界显示问题 */
	/**
	 * Static so it survives into the Map built after a battle. Holds the ID of the NPC being
	 * fought; 10 is stored as 20 and mapped back by WinorLost.
	 */
	public static byte tempscorenpc;
	/**
	 * isdie 1 asks run to start defeat handling. run then moves it to 3 so the Request screen
	 * opens only once and Dmiss stays suppressed.
	 */
	private byte isdie, taskcount;/* 战败 任务引导 */
	private boolean touching;
	private Image imglable;
	private BackButton btnMenu;

	/**
	 * ID of the sprite the player last stopped against, set by collideV and cleared at its start.
	 * Values 2-64 are NPC markers, 71-186 scenery and chests, 120-124 walkers.
	 */
	private short ID;

	private byte emyattack;/* 闯阵时攻击动作 */

	private boolean moving; // 移动开始
	/**
	 * Last position where check found no exit; check restores it when an exit is refused.
	 */
	private int preX, preY;
	private short[][] pwater; // 瀑布
	private short[] water; // 水面

	private Image[] tilemap;
	private HeadPortrait headPortrait;
	private int heady;
	private int moveangle, listX, listY;// 菜单球位置

	/**
	 * Together with headGap this sets the parked portrait offset -(20 + 25 + 6) = -51 used by
	 * paintmap.
	 */
	private byte HpSp = 20;
	private KeyBorad keyBorad;
	private GifButton btn;
	private int lilishow;
	/**
	 * The menu button is anchored bottom-left, 60 px from the right edge and 3 px above the
	 * bottom.
	 */
	private int menux = GameCanvas.width - 60;
	private int menuy = GameCanvas.height - 3;
	private byte headGap = 6;
	/**
	 * Lets npca nudge a walker only once per contact; isGo resets it to 0 as soon as the player
	 * takes a step.
	 */
	private byte npcTurnDone;

	// 闯阵随机战斗
	private byte enemyDir;

	/**
	 * One slot per walker; paintmap fills a slot with a random fairy name for each walker not
	 * flagged as an enemy.
	 */
	private String[] elfname = { "", "", "", "", "" };
	/**
	 * Shifted left by 4 it gives the step count between encounter rolls in enemyrun: 1 << 4 = 16.
	 */
	private byte secondTicks = 1;// 检测秒数
	/**
	 * Lowered by 10 on each roll and set back to 1000 after an encounter fires or the hidden timer
	 * runs out.
	 */
	private short chance = 1000;// 此值越小遇敌率越高
	private boolean israddir;
	/**
	 * The probing enemy in createEny succeeds once it gets farDist (40) px from the player. A
	 * probe that gets blocked is accepted only if it is at least nearDist (25) px away. nearDist
	 * is also the stop distance for the door enemy in renderEnyDong.
	 */
	private byte farDist = 40;
	private byte nearDist = 25;
	/**
	 * createEny also writes 1, 2, 4 or 8 here as the bit of the direction being probed, and
	 * gotomap adds whatever value it holds to the saved y position.
	 */
	private byte exitOffset = 0;// 进入地图角色显示y轴偏差
	/**
	 * Set when a probe direction succeeds; renderEnyDong stops calling createEny and advances to
	 * stage 2 once its alarm frames finish.
	 */
	private boolean haveok;

	/**
	 * runVector and Add also use it to decide which walkers take part in drawing and collision.
	 */
	private byte judgement;// 判断NPC第一次地图是不是显示再地图里 0:第一次1以后都是

	/**
	 * One bit per probe direction already tried: 0x01 up, 0x02 down, 0x04 left, 0x08 right. All
	 * four set makes createEny choose direction 5.
	 */
	private byte dirinfo;

	private short enycount;
	/**
	 * Frame counter for the alarm sequence in renderEnyDong.
	 */
	private byte gandelay;
	private byte gunOffsetY = -10;
	private byte gunOffsetX = 5;

	/**
	 * Millisecond timestamp of the last one-second decrement of GameConfig.hiddenTime.
	 */
	private long hiddenTimeCount;

	/**
	 * Exit table from Mapclass; check documents the columns it reads.
	 */
	private byte[][] mapexport;

	/**
	 * True while stopUpDown or stopLeftRight slide the player around a corner. It caps the
	 * collidemap step at 2; colled clears it before each normal step.
	 */
	private boolean ishuabu;

	/**
	 * With GameConfig.restart == 5 only the role and a bare player are built: no map, walkers or
	 * boxes. createRes and paint then skip every map step.
	 */
	public Map() {
		super(new Loading());
		if (GameConfig.restart != 5) {
			role = new Role(0);
			init();
			BoxS.initBox();
		} else {
			role = new Role(0);
			player = new Player(Picture.getImage(strimg[0]), 0);

		}
	}

	/**
	 * Reuses the caller's Role. No player is made here; createRes builds it through createRes1,
	 * changeMap and init.
	 */
	public Map(dataConnect s) {
		super(new Loading());
		role = (Role) s;

		// The encounter stage is kept only while the current task is 512; otherwise it starts
		// idle.
		if (role.getSP().taskNO[GameConfig.taskindex] != 512) {
			EnyDong = 0;
		}
		role.resetsize();
		// Task 260 advances to 263 with tasktype 5, drops the last fairy in the list and refills
		// the role's life.
		if (role.getSP().taskNO[GameConfig.taskindex] == 260) {
			role.getSP().taskNO[GameConfig.taskindex] = 263;
			role.getSP().tasktype[GameConfig.taskindex] = 5;
			role.getSP().getFairyvec().removeElementAt(role.getSP().getFairyNum() - 1);
			role.setLife(role.getLifeMax());
		}

		// Counterpart of WinorLost: if any of the three 0x07 bits is missing while taskNO[1] is
		// 520, it goes back to 528. Example: dienum 0x05 masks to 0x05, not 0x07, so 520 becomes
		// 528.
		if ((role.getSP().dienum & 0x07) != 0x07 && role.getSP().taskNO[1] == 520) {
			role.getSP().taskNO[1] = 520 + 8;
		}
	}

	/**
	 * The object cache is cleared so every sprite is rebuilt for the map being loaded. The saved y
	 * has 30 subtracted because isGo and activedialog store the player's y plus 30.
	 */
	private void init() {
		Objectload.objclear();

		player = new Player(Picture.getImage(strimg[0]), 0);
		player.setX(role.getSP().s_mapx);
		player.setY(role.getSP().s_mapy - 30);
		player.setDir(role.getSP().s_dir);
		player.getrect();

	}


	/* 战斗结束后处理胜负 */
	private void WinorLost() {
		// Called from createRes1 after a fight. Life above 0 with expbak at least 1 counts as a
		// win; life above 0 without it is a draw-like branch; life at 0 is a loss. tempscorenpc
		// says which NPC was fought.
		if (role.getLife() > 0) {
			if (role.getexpbak() >= 1 ) {
				if (tempscorenpc != 0) {
					// NPCs 4, 5 and 6 each set one bit of dienum (0x01, 0x02, 0x04) the first time
					// they are beaten and put taskNO[1] at 528. Once all three bits are set it
					// becomes 520. Example: dienum 0x03, beating 6 gives 0x07, so 528 becomes 520.
					if (tempscorenpc == 4 && (role.getSP().dienum & 0x01) == 0) {
						role.getSP().dienum |= 0x01;
						role.getSP().taskNO[1] = 528;
						role.yingji++;
						if ((role.getSP().dienum & 0x07) == 0x07 && role.getSP().taskNO[1] == 528) {
							role.getSP().taskNO[1] = 520;
						}
					} else if (tempscorenpc == 5 && (role.getSP().dienum & 0x02) == 0) {
						role.getSP().dienum |= 0x02;
						role.getSP().taskNO[1] = 528;
						role.yingji++;
						if ((role.getSP().dienum & 0x07) == 0x07 && role.getSP().taskNO[1] == 528) {
							role.getSP().taskNO[1] = 520;
						}
					} else if (tempscorenpc == 6 && (role.getSP().dienum & 0x04) == 0) {
						role.getSP().dienum |= 0x04;
						role.getSP().taskNO[1] = 528;
						role.yingji++;
						if ((role.getSP().dienum & 0x07) == 0x07 && role.getSP().taskNO[1] == 528) {
							role.getSP().taskNO[1] = 520;
						}
					} else if(tempscorenpc == 64){
						role.getSP().tasktype[GameConfig.taskindex] = 5;
					}else{
						// activedialog stored NPC 10 as 20; this turns it back to 10 before expend
						// records it as defeated.
						if(tempscorenpc  == 20){
							tempscorenpc = 10;
						}
						expend();
					}
					

				}

				// tempscorenpc is cleared after processing, so a later createRes1 cannot apply the
				// same result twice.
				role.expbak();

				tempscorenpc = 0;
				role.cover(0);

			} else if (tempscorenpc == 3 && role.getSP().taskNO[GameConfig.taskindex] == 514) {
				role.cover1();
				role.cover(1);
			} else {
				// Counts fainted fairies. If every one fainted, defeat handling is queued through
				// isdie; otherwise cover(0) runs. With no fairies at all neither happens, but
				// tasktype is still set to 1.
				if (role.getSP().getFairyNum() != 0) {
					byte die = 0;
					for (int uu = 0; uu < role.getSP().getFairyNum(); uu++) {
						if (role.getSP().getFairyset(uu).getLife() <= 0) {
							die++;
						}
					}
					if (die == role.getSP().getFairyNum()) {
						isdie = 1;
					} else {
						role.cover(0);
					}
				}
				role.getSP().tasktype[GameConfig.taskindex] = 1;
			}
		} else {
			// On a loss, certain NPC and task pairs get scripted outcomes instead of the plain
			// defeat screen. NPC 10 during task 1026 also grants fairy 9.
			if (tempscorenpc == 3 && role.getSP().taskNO[GameConfig.taskindex] == 514) {
				role.cover(1);
				role.cover1();
			} else if (tempscorenpc == 3 && role.getSP().taskNO[GameConfig.taskindex] == 517) {
				isdie = 1;
				role.getSP().tasktype[GameConfig.taskindex] = 0;
			} else if (tempscorenpc == 10 && role.getSP().taskNO[GameConfig.taskindex] == 1026) {
				role.getSP().getFairyvec().addElement(new Data_Fairy(9, 0));
				isdie = 1;
			} else if (tempscorenpc == 64) {
				role.getSP().tasktype[GameConfig.taskindex] = 5;
				role.getSP().taskNO[GameConfig.taskindex] = 774;
				role.cover(1);
				role.cover1();
			} else {
				isdie = 1;
			}

		}

	}

	/* 精灵列表扩展 */
	private void expend() {

		// Appends tempscorenpc to dienpc, creating a one-element array the first time. initnpc
		// strips any marker whose value appears in this list.
		if (role.getSP().dienpc == null) {
			role.getSP().dienpc = new byte[1];
			role.getSP().dienpc[0] = tempscorenpc;

		} else {

			role.getSP().dienpc = ToolMaths.expandArray(role.getSP().dienpc, 1);

			role.getSP().dienpc[role.getSP().dienpc.length - 1] = tempscorenpc;
		}

	}


	/**
	 * True when lilishow equals the given task number; runVector then spawns and draws the
	 * companion.
	 */
	private boolean showli(int value) {
		return lilishow == value;
	}

	/**
	 * Map data is skipped when restart is 5. Any exception is printed and swallowed, which leaves
	 * later widgets such as btn or keyBorad null.
	 */
	@Override
	public void createRes() {
		try {

			if (GameConfig.restart != 5) {
				createRes1();
			}
			inithead();
			btnMenu = new BackButton(Picture.getImage("/res/rfont/1"), Picture.getImage("/res/part/yf"),
					Picture.getImage("/res/part/bf"), menux, menuy, Graphics.BOTTOM | Graphics.LEFT);

			// 触控
			keyBorad = new KeyBorad();
			// 攻击
			btn = new GifButton(Image.createImage("/res/key/gongji_on.png"),
					Image.createImage("/res/key/gongji_off.png"), GameCanvas.width - 96,
					(GameCanvas.height >> 1) + 35, Graphics.TOP | Graphics.LEFT);
			// showKeyBoard gates drawing in paint and every pointer handler.
			GameConfig.showKeyBoard = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Loads the map and, when coming back from a fight, applies the result. That is the case when
	 * taskNO[0] is above 107 and either GameConfig.battle is set or the current task is one of the
	 * listed numbers.
	 */
	public void createRes1() {
		changeMap();

		if (role.getSP().taskNO[0] > 107 && (GameConfig.battle > 0 || role.getSP().taskNO[GameConfig.taskindex] == 517
				|| role.getSP().taskNO[GameConfig.taskindex] == 523
				|| role.getSP().taskNO[GameConfig.taskindex] == 524
				|| role.getSP().taskNO[GameConfig.taskindex] == 1026
				|| role.getSP().taskNO[GameConfig.taskindex] == 1539
				|| role.getSP().taskNO[GameConfig.taskindex] == 1281
				|| role.getSP().taskNO[GameConfig.taskindex] == 1283
				|| role.getSP().taskNO[GameConfig.taskindex] == 1285)) {
			// battle is cleared before WinorLost so a repeated createRes1 does not reprocess the
			// same fight.
			GameConfig.battle = 0;
			WinorLost();
		}

	}

	/**
	 * Rebuilds the player, map data, walkers, tile images, NPC fighters and exits for
	 * Mapclass.mapindex. init must run first because setViewWindow reads the new player's
	 * position.
	 */
	public void changeMap() {

		init();
		mapClass = new Mapclass();

		water = mapClass.getwater();
		pwater = mapClass.getpwater();

		// Walkers exist only on maps below 28: three on map 1, five elsewhere. Each takes the
		// npcRes image at its index and a random start offset by 32 px.
		if (Mapclass.mapindex < 28) {
			if (Mapclass.mapindex == 1) {
				walkman = new WalkMan[3];
			} else {
				walkman = new WalkMan[5];
			}
			byte npcRes[] = { 0, 1, 2, 0, 1 };

			for (int i = 0; i < walkman.length; i++) {
				Image img = Picture.getImage("/res/npc/" + (int) npcRes[i]);
				walkman[i] = new WalkMan(img, 0);
				walkman[i].setID(i + 120);
				walkman[i].setX(ToolMaths.getRandom(320) + 32);
				walkman[i].setY(ToolMaths.getRandom(320) + 32);
				walkman[i].wkman = 1;
			}
		}

		maparray = getmaparray();
		// dm is released before the new tile image is loaded.
		dm = null;
		Image tpimg = Picture.getImage(mapClass.getImgmapRes());

		dm = new DrawMap(tpimg, maparray);
		// Cuts the tile image into 16x16 frames; runVector indexes them with tile number minus 1.
		tilemap = Brush.clipImage(tpimg, 16, 16);

		dm.setViewWindow(player.getX(), player.getY());

		// initnpc needs maparray and reads task state, so it runs after getmaparray. The touch
		// list and exits are reset for the new map.
		initnpc();
		v_s = new Vector();
		mapexport = mapClass.getmapExport();

		movedirection = 0;
		playerstop();

		GameConfig.showKeyBoard = true;

	}

	/**
	 * Battle background by map: 11, 12, 21, 22 use 3; 16, 17, 27 use 1; 24-26 use 4; any other map
	 * uses 2.
	 */
	private void setBattlBack() {
		switch (Mapclass.mapindex) {
		case 11:
		case 12:
		case 21:
		case 22: {
			role.setBattleBack(3);
		}
			break;

		case 16:
		case 17:
		case 27: {
			role.setBattleBack(1);
		}
			break;

		case 24:
		case 25:
		case 26: {
			role.setBattleBack(4);
		}
			break;
		default: {
			role.setBattleBack(2);
		}

		}

	}

	/**
	 * Creates the portrait once at (4, 4) and shows the first fairy unless its state is 1. run
	 * calls this again whenever GameConfig.isinithead is set, and the flag is cleared here.
	 */
	private void inithead() {
		if (headPortrait == null) {
			headPortrait = new HeadPortrait(role, 4, 4);
		}
		if (role.getSP().getFairyNum() > 0 && role.getSP().getFairyset(0).getState() != 1) {
			headPortrait.setFairy(role.getSP().getFairyset(0));
		}

		GameConfig.isinithead = false;

	}

	/**
	 * Returns fairy i of the role.
	 */
	Data_Fairy Fset(int i) {
		return role.getSP().getFairyset(i);
	}

	/**
	 * Two passes over the grid. The first counts NPC markers (layer-2 values 2-64) and removes
	 * those whose story stage or defeat record says they are gone. The second builds one Role per
	 * remaining marker.
	 */
	private void initnpc() {

		int row = maparray.length;
		int col = maparray[0].length;
		int len = 0;

		for (int j = 0; j < row; j++) {
			for (int i = 0; i < col; i++) {

				int info = Mapclass.getmaplayer(2, maparray[j][i]);
				if (info > 1 && info <= 64) {
					len++;
					// On maps 3, 8, 11, 13, 14, 17 and 19, a passed task stage clears that marker
					// and returns at once. npc then keeps whatever it held before, null on a new
					// Map. Map 12 clears every marker and zeroes the count, so no fighters are
					// built there.
					switch (Mapclass.mapindex) {
					case 3: {
						if (role.getSP().taskNO[3] > 1026) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							return;
						}
					}
						break;

					case 8: {
						if (role.getSP().taskNO[3] > 1025) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							return;
						}
					}
						break;

					case 11: {
						if (role.getSP().taskNO[4] > 1282) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							return;
						}
					}
						break;
					case 12: {
						maparray[j][i] = maparray[j][i] & 0xff00ffff;
						len = 0;

					}
						break;
					case 13: {
						if (role.getSP().taskNO[5] > 1540) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							return;
						}
					}
						break;

					case 14: {
						if (!(role.getSP().taskNO[4] <= 1284 && role.getSP().taskNO[4] >= 1282)) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							return;
						}
					}
						break;

					case 17: {
						if (!(role.getSP().taskNO[4] <= 1286 && role.getSP().taskNO[4] >= 1284)) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							return;
						}
					}
						break;

					case 19: {
						if (role.getSP().taskNO[5] > 1537) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							return;
						}
					}
						break;

					}

					// On maps after 1, a marker whose value is in dienpc is erased and uncounted,
					// so defeated NPCs do not return.
					if (Mapclass.mapindex > 1 && role.getSP().dienpc != null) {
						for (int w = 0; w < role.getSP().dienpc.length; w++) {
							if (info == role.getSP().dienpc[w]) {
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								len--;
								break;
							}
						}
					}
				}
			}
		}

		if (len > 0) {
			int num = 0;

			npc = new Role[len];

			// Cells cleared in the first pass no longer match here. Each fighter stands one tile
			// above its marker: a marker at column 5, row 8 gives (80, 112).
			for (int j = 0; j < row; j++) {
				for (int i = 0; i < col; i++) {
					if (Mapclass.getmaplayer(2, maparray[j][i]) > 0 && Mapclass.getmaplayer(2, maparray[j][i]) <= 64) {

						npc[num] = new Role(1);
						int tpno = Mapclass.getmaplayer(2, maparray[j][i]);
						// After taskNO[1] passes 513, marker 15 spawns fairy 64 and marker 64
						// spawns fairy 65; setID still uses the raw marker value.
						if (role.getSP().taskNO[1] > 513) {
							if (tpno == 15) {
								tpno = 64;
							} else if (tpno == 64) {
								tpno = 65;
							}
						}
						npc[num].setX(i << 4);
						npc[num].setY((j - 1) << 4);

						npc[num].getSP().addFairy(tpno);
						npc[num].getSP().getFairyset(0).setRate(100);
						role.modify(npc[num].getSP().getFairyset(0));
						npc[num].setelfvalue(0);
						npc[num].setID(Mapclass.getmaplayer(2, maparray[j][i]));
						npc[num].getSP().getFairyset(0).setexp(20);

						// Up to three companion fairies come from the leader's
						// Face_npc1..Face_npc1+2 entries. The first zero entry ends the list.
						for (int k = 0; k < 3; k++) {
							if (npc[num].getSP().getFairyset(0).getFaceData(Data_Fairy.Face_npc1 + k) != 0) {
								npc[num].getSP()
										.addFairy(npc[num].getSP().getFairyset(0).getFaceData(Data_Fairy.Face_npc1 + k));
								npc[num].getSP().getFairyset(k + 1).setexp(10);
							} else {
								break;
							}
						}
						// Moves the leader from slot 0 to the end of the list, where the rest of
						// this class looks for it.
						if (npc[num].getSP().getFairyvec().size() > 1) {
							npc[num].getSP().getFairyvec().addElement(npc[num].getSP().getFairyset(0));
							npc[num].getSP().getFairyvec().removeElementAt(0);
						}

						num++;
					}
				}
			}
		}

	}

	/* 取得地图数组 */
	private int[][] getmaparray() {
		// Any map index outside 1-32 returns null.
		int[][] result = null;
		switch (Mapclass.mapindex) {
		case 1: {
			result = new map1().getmapres();
			break;
		}
		case 2: {
			result = new map2().getmapres();
			break;
		}
		case 3: {
			result = new map3().getmapres();
			break;
		}
		case 4: {
			result = new map4().getmapres();
			break;
		}
		case 5: {
			result = new map5().getmapres();
			break;
		}
		case 6: {
			result = new map6().getmapres();
			break;
		}
		case 7: {
			result = new map7().getmapres();
			break;
		}
		case 8: {
			result = new map8().getmapres();
			break;
		}
		case 9: {
			result = new map9().getmapres();
			break;
		}
		case 10: {
			result = new map10().getmapres();
			break;
		}
		case 11: {
			result = new map11().getmapres();
			break;
		}
		case 12: {
			result = new map12().getmapres();
			break;
		}
		case 13: {
			result = new map13().getmapres();
			break;
		}
		case 14: {
			result = new map14().getmapres();
			break;
		}
		case 15: {
			result = new map15().getmapres();
			break;
		}
		case 16: {
			result = new map16().getmapres();
			break;
		}
		case 17: {
			result = new map17().getmapres();
			break;
		}
		case 18: {
			result = new map18().getmapres();
			break;
		}
		case 19: {
			result = new map19().getmapres();
			break;
		}
		case 20: {
			result = new map20().getmapres();
			break;
		}
		case 21: {
			result = new map21().getmapres();
			break;
		}
		case 22: {
			result = new map22().getmapres();
			break;
		}
		case 23: {
			result = new map23().getmapres();
			break;
		}
		case 24: {
			result = new map24().getmapres();
			break;
		}
		case 25: {
			result = new map25().getmapres();
			break;
		}
		case 26: {
			result = new map26().getmapres();
			break;
		}
		case 27: {
			result = new map27().getmapres();
			break;
		}
		case 28: {
			result = new map28().getmapres();
			break;
		}
		case 29: {
			result = new map29().getmapres();
			break;
		}
		case 30: {
			result = new map30().getmapres();
			break;
		}
		case 31: {
			result = new map31().getmapres();
			break;
		}
		case 32: {
			result = new map32().getmapres();
			break;
		}

		}
		return result;
	}

	/**
	 * Draws only when restart is not 5. The label image loads lazily on the first frame, and the
	 * clip is reset to the full screen before the keyboard and attack button are drawn over the
	 * map.
	 */
	@Override
	public void paint(Graphics g) {
		if (GameConfig.restart != 5) {
			paintmap(g);
			if (imglable == null) {
				imglable = Picture.getImage("/res/part/lable");
			}
			g.setColor(0x9c1010);
			renderlable(g);
			if (GameConfig.showKeyBoard) {
				g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
				keyBorad.paint(g);
				btn.paint(g);
			}
		}
	}

	/* 右上角地区名显示 */
	private void renderlable(Graphics g) {

		// Centres the map name inside a 96 px label at the top right. Example: a 4-character name
		// with 12 px glyphs gives (96 - 48) >> 1 = 24, so the text is right-aligned 24 px from the
		// edge.
		g.drawImage(imglable, GameCanvas.width - 1, 1, Graphics.TOP | Graphics.RIGHT);
		byte officx = (byte) ((96 - mapClass.getmapInfo(1).length() * GameCanvas.fontWidth) >> 1);
		ShowText.drawString(g, mapClass.getmapInfo(1), GameCanvas.width - officx, 3, Graphics.TOP | Graphics.RIGHT,
				0xFFFFFF, 0x81280F);
	}

	/**
	 * Draws the map base, then the tiles and sprites from runVector, then dm.drawRoom. The
	 * encounter overlay and portrait follow in translated coordinates, and the menu button comes
	 * last.
	 */
	private void paintmap(Graphics g) {

		/* 地图部分 */
		dm.drawmap(g);
		runVector(g);
		dm.drawRoom(g);

		// First frame only, on maps below 28. Each walker takes one step; those that move without
		// turning stay active, the rest are dropped from drawing. An active walker becomes an
		// enemy when getRandom(7) is below 4; otherwise it gets a random fairy name.
		if (judgement == 0 && Mapclass.mapindex < 28) {
			judgement = 1;
			for (int i = walkman.length - 1; i >= 0; i--) {
				/* 移动小人 */
				walkman[i].npcwalk(mapClass, maparray, dm);

				if (!walkman[i].ischangedir && walkman[i].getSpeed() > 0) {
					walkman[i].wkman = 1;
					if (ToolMaths.getRandom(7) < 4) {
						walkman[i].Emy_State = 1;
					} else {
						Data_Fairy df = new Data_Fairy(ToolMaths.getRandom(44) + 20, true);
						elfname[i] = df.getName();
					}
					walkman[i].setlimitspeed(1);
					walkman[i].setSpeed(1);
				} else {
					walkman[i].wkman = 0;
					walkman[i].collideV_s().removeAllElements();
				}

			}
		}
		ShowText.setClip(g);
		/* 闯阵状态 */
		renderEnyDong(g);

		/* 地图外部分 */
		g.translate(-dm.trax, -dm.tray);

		// The portrait slides 5 px per frame toward 0, or toward the parked -51 when mark is 1.
		// Example from 0: -5, -10 … -45, -50, and -50 is below -45 so it snaps to -51.
		if (mark != 1) {
			if (heady < 0) {
				heady += 5;
			}
			if (heady > 0) {
				heady = 0;
			}
			headPortrait.paint(g);
		} else if (mark == 1) {
			if (heady > -HpSp - 25 - headGap) {
				heady -= 5;
			}
			if (heady < -HpSp - 25) {
				heady = -HpSp - 25 - headGap;
			}
			headPortrait.paint(g);
		}

		ShowText.setClip(g);
		if (mark != 2) {
			/* 菜单按钮 */
			btnMenu.paint(g);
		}
	}

	/**
	 * Rebuilds the frame's draw list: the player, active walkers, the encounter door, the
	 * companion, then every visible cell's tile and object. Add sorts each object by y and records
	 * player contact in v_s. The list is drawn and discarded at the end.
	 */
	public void runVector(Graphics g) {
		Vector vec = new Vector();
		Vector vv = new Vector();

		touching = false;
		add(vec, new ObjectV(player));

		if (Mapclass.mapindex < 28 && GameConfig.restart != 5) {
			for (int i = walkman.length - 1; i >= 0; i--) {
				if (judgement == 1 && walkman[i].wkman == 1) {
					add(vec, new ObjectV(walkman[i]));
					walkman[i].setccc(false);
				} else if (judgement == 0) {
					add(vec, new ObjectV(walkman[i]));
					walkman[i].setccc(false);
				}
			}
		}

		if (EnyDong >= 2) {
			/* 进入阵营的门 */
			add(vec, new ObjectV(door));
		}

		if (showli(role.getSP().taskNO[GameConfig.taskindex])) {
			createli();
			add(vec, new ObjectV(lis));
		}

		if (((role.getSP().taskNO[0] > 257 && role.getSP().taskNO[0] <= 260) || role.getSP().taskNO[0] == 263)
				&& lis != null) {
			add(vec, new ObjectV(lis));
		}
		else if (player.miss111 && lis != null) {

			add(vec, new ObjectV(lis));
		}

		// Objects use a wider window than the screen: one column left and four right, three rows
		// below, so large sprites anchored off screen still appear. Example: screenX 100 gives
		// startCol (100 >> 4) - 1 = 5.
		int startCol;
		int endCol;
		int startRow;
		int endRow;

		/* 开始向地图中写要显示的项 */
		startCol = (dm.screenX >> 4) - 1;
		if (startCol < 0)
			startCol = 0;

		endCol = (dm.screenCol + startCol + 4);

		if (endCol > dm.mapCol) {
			endCol = dm.mapCol;
		}

		startRow = (dm.screenY >> 4) - 0;
		if (startRow < 0)
			startRow = 0;

		endRow = (dm.screenRow + startRow + 3);
		if (endRow > dm.mapRow) {
			endRow = dm.mapRow;
		}

		int startColC;
		int endColC;
		int startRowC;
		int endRowC;

		startColC = dm.screenX >> 4;
		if (startColC < 0)
			startColC = 0;

		endColC = (dm.screenCol + startColC + 1);

		if (endColC > dm.mapCol) {
			endColC = dm.mapCol;
		}

		startRowC = dm.screenY >> 4;
		if (startRowC < 0)
			startRowC = 0;

		endRowC = (dm.screenRow + startRowC + 1);
		if (endRowC > dm.mapRow) {
			endRowC = dm.mapRow;
		}

		byte waterRan = 0;

		String key;

		for (int j = startRow; j < endRow; j++) {
			for (int i = startCol; i < endCol; i++) {
				if (i >= startColC || i < endColC || j >= startRowC || j < endRowC) {

					// Splits the cell into base and overlay tile numbers; bits 16-23 are read
					// further down as the object id.
					int baseTile = maparray[j][i] & 0xff;
					int overTile = (maparray[j][i] >>> 8) & 0xff;
					boolean waterbool = true;

					// Base tiles 4, 134, 135, 149 and 150 are water and draw the current water
					// frame. runwater advances the animation at most once per frame, guarded by
					// waterRan.
					if (water != null) {
						switch (baseTile) {
						case 4:
						case 134:
						case 135:
						case 149:
						case 150:
							waterbool = false;
							baseTile = water[dm.waterindex];
							if (waterRan != 1) {
								dm.runwater(water);
								waterRan = 1;
							}
						}
					}

					// Waterfall tiles 102-177 (steps of 15) pick rows 0-5 of pwater at the current
					// waterfall frame. Tiles already swapped for water skip this.
					if (pwater != null && waterbool) {
						switch (baseTile) {
						case 102:
							baseTile = pwater[0][dm.pubuindex];
							break;
						case 117:
							baseTile = pwater[1][dm.pubuindex];
							break;
						case 132:
							baseTile = pwater[2][dm.pubuindex];
							break;
						case 147:
							baseTile = pwater[3][dm.pubuindex];
							break;
						case 162:
							baseTile = pwater[4][dm.pubuindex];
							break;
						case 177:
							baseTile = pwater[5][dm.pubuindex];
							break;

						}
					}

					// Tile position in screen pixels. Anchor 20 is Graphics.TOP | Graphics.LEFT,
					// and a base tile must be 1 or more because frames are indexed from 0.
					int sx = (i << 4) - dm.screenX;
					int sy = (j << 4) - dm.screenY;

					g.drawImage(tilemap[baseTile - 1], sx, sy, 20);
					// 画OverTile
					if (overTile != 0) {

						g.drawImage(tilemap[overTile - 1], sx, sy, 20);
					}
				}

				// Object id of the cell. Each id value maps to one cached sprite in Objectload
				// under its decimal string, reused by every cell with that id.
				int tp = (maparray[j][i] >>> 16) & 0xFF;

				if (tp != 0) {
					key = String.valueOf(tp);
					switch (tp) {

					// Scenery collides with Enemy while an encounter is running and an enemy
					// exists, otherwise with the player.
					case 71:
					case 74:
					case 75:
					case 76:
					case 79:
					case 97:
					case 186:
					{

						if (Objectload.checkObj(key) == false) {
							Objectload.addObj(key, new RDD(tp));
						}
						RDD ld = (RDD) Objectload.getObj(key);
						ld.setpos(i, j);
						ld.setID(tp);
						ld.setRC(i, j);
						if (EnyDong > 0) {
							if (Enemy != null) {
								Add(vec, Enemy, ld, tp);
							} else {
								Add(vec, player, ld, tp);
							}
						} else {
							Add(vec, player, ld, tp);
						}

					}

						break;
					case 78:
					case 95:
					case 96:
					case 140:
					case 162:
					case 184: {
						// On map 29 these fountains appear only while taskNO[1] is 527.
						if (Mapclass.mapindex == 29 && role.getSP().taskNO[1] != 527) {
							break;
						}
						if (Objectload.checkObj(key) == false) {
							Objectload.addObj(key, new Fountain(tp));
						}

						Fountain lds = (Fountain) Objectload.getObj(key);
						lds.setpos(i, j);
						lds.setID(tp);
						lds.setRC(i, j);
						if (EnyDong > 0) {
							if (Enemy != null) {
								Add(vec, Enemy, lds, tp);
							} else {
								Add(vec, player, lds, tp);
							}
						} else {
							Add(vec, player, lds, tp);
						}

					}

						break;
					case 101:
					case 102:
					case 103:
					case 104:
					case 105: {
						// Chests are skipped in restart mode 5. A chest is placed one column right
						// of its cell, and bit 0x10 of its BoxS entry (row = map index - 1, column
						// = id - 101) selects the second image.
						if (GameConfig.restart != 5) {

							if (Objectload.checkObj(key) == false) {
								Objectload.addObj(key, new Box(tp, Picture.getImage("/res/map/box/0")));
							}
							Box bx = (Box) Objectload.getObj(key);
							bx.setpos(i + 1, j);
							bx.setID(tp);
							bx.setRC(i, j);

							if ((BoxS.s_BoxP[Mapclass.mapindex - 1][tp - 101] & 0x10) == 16) {
								bx.setImageno(1);
							}

							if (EnyDong > 0) {
								if (Enemy != null) {
									Add(vec, Enemy, bx, tp);
								} else {
									Add(vec, player, bx, tp);
								}
							} else {
								Add(vec, player, bx, tp);
							}
						}
					}

						break;
					case 143:
					case 167:
					case 170:
					case 173: {

						if (Objectload.checkObj(key) == false) {
							Objectload.addObj(key, new Tree(tp));
						}

						Tree md = (Tree) Objectload.getObj(key);
						md.setpos(i, j);
						md.setID(tp);
						if (EnyDong > 0) {
							if (Enemy != null) {
								Add(vec, Enemy, md, tp);
							} else {
								Add(vec, player, md, tp);
							}
						} else {
							Add(vec, player, md, tp);
						}

					}
						break;

					}
					/* 地图1房屋初始化 */
					if (Mapclass.mapindex == 1 && (tp >= 111 && tp <= 114)) {
						switch (tp) {
						case 111: {
							if (!vv.contains("111")) {
								vv.addElement("111");

								addhouse111(vec);
							}
						}
							break;
						case 112: {
							if (!vv.contains("112")) {
								vv.addElement("112");
								addhouse112(vec);
							}
						}
							break;
						case 113: {
							if (!vv.contains("113")) {
								vv.addElement("113");
								addhouse113(vec);
							}
						}
							break;
						case 114: {
							if (!vv.contains("114")) {
								vv.addElement("114");
								addhouse114(vec);
							}
						}
							break;
						}
					}

					// NPC markers 3-64, except 9. On the listed maps a passed task stage erases
					// the marker and clears npc[0]; continue then skips the rest of this cell.
					if (tp > 2 && tp <= 64 && tp != 9) {
						switch (Mapclass.mapindex) {

						case 3: {
							if (role.getSP().taskNO[3] > 1027) {
								if (npc != null) {
									npc[0] = null;
								}
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								continue;
							}
						}
							break;

						case 11: {
							if (role.getSP().taskNO[4] > 1282) {
								if (npc != null) {
									npc[0] = null;
								}
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								continue;
							}
						}
							break;

						case 13: {
							if (role.getSP().taskNO[5] > 1540) {
								if (npc != null) {
									npc[0] = null;
								}
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								continue;
							}
						}
							break;

						case 14: {
							if (role.getSP().taskNO[4] > 1284) {
								if (npc != null) {
									npc[0] = null;
								}
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								continue;
							}
						}
							break;
						case 17: {
							if (role.getSP().taskNO[4] > 1286) {
								if (npc != null) {
									npc[0] = null;
								}
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								continue;
							}
						}
							break;

						case 19: {
							if (role.getSP().taskNO[5] > 1537) {
								if (npc != null) {
									npc[0] = null;
								}
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								continue;
							}
						}
							break;
						case 26: {
							if (role.getSP().taskNO[1] > 525) {
								if (npc != null) {
									npc[0] = null;
								}
								maparray[j][i] = maparray[j][i] & 0xff00ffff;
								continue;
							}
						}
							break;

						}

						// On first sight id 14 gets an Elf using the fixed image for id 14, found
						// through the npc whose leader fairy has that Face_NO. Every other id gets
						// a DongElf.
						if (Objectload.checkObj(key) == false) {
							String s = null;
							if (tp == 9 || tp == 14) {
								for (int m = 0; m < npc.length; m++) {

									if (npc[m].getSP().getFairyset(npc[m].getSP().getFairyNum() - 1)
											.getFaceData(Data_Fairy.Face_NO) == tp) {
										if (tp == 14) {
											s = "/res/fnpc/16";

										} else {
											if (tp == 12 && Mapclass.mapindex == 14) {
												s = "/res/fnpc/13";
											} else {
												s = "/res/fnpc/" + (int) npc[m].getSP()
														.getFairyset(npc[m].getSP().getFairyNum() - 1)
														.getFaceData(Data_Fairy.Face_bodyimg);
											}
										}
										break;
									}
								}

								Objectload.addObj(key, new Elf(Picture.getImage(s), 1));
							} else {

								Objectload.addObj(key, new DongElf(tp));

							}
						}

						// The listed ids are DongElf and animated every frame through run(); the
						// rest are Elf.
						if ((tp >= 3 && tp <= 8) || (tp >= 10 && tp <= 12) || tp == 13
								|| (tp >= 15 && tp <= 23) || tp == 64) {
							DongElf drd = (DongElf) Objectload.getObj(key);
							drd.setpos(i, j);
							drd.setID(tp);
							if (EnyDong > 0) {
								if (Enemy != null) {
									Add(vec, Enemy, drd, tp);
								} else {
									Add(vec, player, drd, tp);
								}
							} else {

								Add(vec, player, drd, tp);
							}

							drd.run();

						} else {
							Elf rd = (Elf) Objectload.getObj(key);
							rd.setpos(i, j);
							rd.setID(tp);

							if (EnyDong > 0) {
								if (Enemy != null) {
									Add(vec, Enemy, rd, tp);
								} else {
									Add(vec, player, rd, tp);
								}
							} else {
								Add(vec, player, rd, tp);
							}
						}

					}
					// Marker 9 is drawn with a fountain sprite until taskNO[3] passes 1025; after
					// that it is erased and npc[0] cleared.
					if (tp == 9) {
						if (role.getSP().taskNO[3] > 1025) {
							maparray[j][i] = maparray[j][i] & 0xff00ffff;
							if (npc != null) {
								npc[0] = null;
							}
						} else {
							if (Objectload.checkObj(key) == false) {
								Objectload.addObj(key, new Fountain(tp));
							}

							Fountain lds = (Fountain) Objectload.getObj(key);
							lds.setpos(i, j);
							lds.setID(tp);
							lds.setRC(i, j);
							if (EnyDong > 0) {
								if (Enemy != null) {
									Add(vec, Enemy, lds, tp);
								} else {
									Add(vec, player, lds, tp);
								}
							} else {
								Add(vec, player, lds, tp);
							}
						}

					}

				}

			}
		}
		renderBase(g, vec);

		vec.removeAllElements();
		vv.removeAllElements();

	}


	/* 碰触检测 */
	private void collideV(Player player) {
		// Shortens the mover's step against each sprite in v_s. Example: speed 4 with the sprite
		// overlapping at shifts 4 and 3 but not 2 leaves speed 2. At 0 the sprite's ID and strkey
		// are stored, the mover is stopped and a touched walker turns to face it.
		ID = 0;
		strkey = null;
		for (Enumeration e = v_s.elements(); e.hasMoreElements();) {
			ObjectV objv = (ObjectV) e.nextElement();
			byte speedByte = (byte) player.getSpeed();
			byte tempwalk = (byte) player.getSpeed();
			byte tempspeed;
			switch (player.getDir()) {
			case 0: {
				// Going up, at most limitspeed reductions are tried; the other three directions
				// loop until the overlap ends.
				for (int i = 0; i < player.getlimitspeed(); i++) {
					if (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2],
							objv.getcrect()[3], player.getcrect()[0], player.getcrect()[1] - tempwalk,
							player.getcrect()[2], player.getcrect()[3] - tempwalk)) {
						tempwalk--;
						if (tempwalk == 0) {
							ID = objv.getID();
							strkey = objv.getRC();
							stop(player);
							tempspeed = (byte) tempwalk;
							player.setSpeed((byte) tempspeed);
							npca(1);

							break;
						}
					}
				}
				tempspeed = (byte) tempwalk;
				player.setSpeed((byte) tempspeed);
			}
				break;
			case 1: {
				while (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2],
						objv.getcrect()[3], player.getcrect()[0], player.getcrect()[1] + tempwalk,
						player.getcrect()[2], player.getcrect()[3] + tempwalk)) {
					tempwalk--;
					if (tempwalk == 0) {
						ID = objv.getID();
						strkey = objv.getRC();
						stop(player);
						tempspeed = (byte) tempwalk;
						player.setSpeed((byte) tempspeed);
						npca(0);
						break;
					}
				}
				tempspeed = (byte) tempwalk;
				player.setSpeed((byte) tempspeed);
			}
				break;
			case 2: {
				while (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2],
						objv.getcrect()[3], player.getcrect()[0] - tempwalk, player.getcrect()[1],
						player.getcrect()[2] - tempwalk, player.getcrect()[3])) {
					tempwalk--;
					if (tempwalk == 0) {
						ID = objv.getID();
						strkey = objv.getRC();
						stop(player);
						tempspeed = (byte) tempwalk;
						player.setSpeed((byte) tempspeed);
						npca(3);
						break;
					}
				}
				tempspeed = (byte) tempwalk;
				player.setSpeed((byte) tempspeed);
			}
				break;
			case 3: {
				while (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2],
						objv.getcrect()[3], player.getcrect()[0] + tempwalk, player.getcrect()[1],
						player.getcrect()[2] + tempwalk, player.getcrect()[3])) {
					tempwalk--;
					// 不用走了
					if (tempwalk == 0) {
						ID = objv.getID();
						strkey = objv.getRC();
						stop(player);
						tempspeed = (byte) tempwalk;
						player.setSpeed((byte) tempspeed);
						npca(2);
						break;
					}
				}
				tempspeed = (byte) tempwalk;
				player.setSpeed((byte) tempspeed);
			}
				break;
			}

			// Scanning ends after the first sprite whenever the resulting step differs from the
			// limit speed.
			if (tempwalk != (byte) player.getlimitspeed()) {
				break;
			}

		}

		// The touch list is used once; the next paint must refill it.
		v_s.removeAllElements();
	}

	/**
	 * For walker IDs 120-124: on the first contact since the player last moved, a walker facing
	 * opposite the player on the same axis is pushed 2 px along its facing. The walker is then put
	 * into dialog mode, stopped and turned to dir, which callers pass as the player's opposite.
	 */
	private void npca(int dir) {
		if (ID >= 120 && ID <= 124) {
			if (npcTurnDone == 0) {
				npcTurnDone += 1;
				if ((walkman[ID - 120].getDir() == 0 && player.getDir() == 1)
						|| (walkman[ID - 120].getDir() == 1 && player.getDir() == 0)) {
					switch (walkman[ID - 120].getDir()) {
					case 0:
						walkman[ID - 120].setY(walkman[ID - 120].getY() + 2);
						break;
					case 1:
						walkman[ID - 120].setY(walkman[ID - 120].getY() - 2);
						break;

					}
					walkman[ID - 120].getrect();
				} else if (walkman[ID - 120].getDir() == 2 && player.getDir() == 3
						|| walkman[ID - 120].getDir() == 3 && player.getDir() == 2) {

					switch (walkman[ID - 120].getDir()) {
					case 2:
						walkman[ID - 120].setX(walkman[ID - 120].getX() + 2);
						break;
					case 3:
						walkman[ID - 120].setX(walkman[ID - 120].getX() - 2);
						break;

					}
				}
				walkman[ID - 120].getrect();
			}

			walkman[ID - 120].setdialog(true);

			stop(walkman[ID - 120]);

			walkman[ID - 120].setDir((byte) dir);
		}

	}

	/**
	 * Insertion by ascending getyy so lower sprites draw later and overlap higher ones. A new
	 * sprite with equal y goes before the existing one. Example: y values 10, 30 and a new 20 give
	 * 10, 20, 30.
	 */
	private void add(Vector v_set, ObjectV obj) {
		int index = 0;
		boolean isinsert = false;
		for (Enumeration e = v_set.elements(); e.hasMoreElements();) {
			if (obj.getyy() <= ((ObjectV) e.nextElement()).getyy()) {
				isinsert = true;
				break;
			}
			index++;
		}

		if (isinsert) {
			v_set.insertElementAt(obj, index);
		} else {
			v_set.addElement(obj);
		}

	}

	/**
	 * Draws in list order, offset by the map's scroll position.
	 */
	private void renderBase(Graphics g, Vector v_set) {
		for (Enumeration e = v_set.elements(); e.hasMoreElements();) {
			((ObjectV) e.nextElement()).render(g, dm.getX(), dm.getY());
		}
	}

	/**
	 * Wraps sb for drawing, then records contacts. Contact with pl's full rectangle sets touching,
	 * and while moving queues sb for collideV; ids 75 and 95 never block. Walkers that overlap sb
	 * or the player are flagged and get the contact in their own list while walking; a walker
	 * touching the player is queued in v_s.
	 */
	private void Add(Vector vec, Sprite_Base pl, Sprite_Base sb, int tp) {
		ObjectV obj = new ObjectV(sb);
		add(vec, obj);

		if (tp != 75 && tp != 95 && ToolMaths.rectcollide(((Player) pl).getAllrect(), sb.getAllrect())) {
			touching = true;
			if (moving) {
				v_s.addElement(obj);
			}
		}

		if (moving == false) {
			v_s.removeAllElements();
		}

		if (Mapclass.mapindex < 28 && GameConfig.restart != 5) {

			for (int v = walkman.length - 1; v >= 0; v--) {
				if (!(judgement == 1 && walkman[v].wkman == 0)) {
					if (tp != 75 && tp != 95 && ToolMaths.rectcollide(walkman[v].getAllrect(), sb.getAllrect())) {
						walkman[v].setccc(true);

						if (walkman[v].getAct() == 1) {
							walkman[v].collideV_s().addElement(obj);
						} else {
							walkman[v].collideV_s().removeAllElements();
						}
					}

					if (tp != 75 && tp != 95 && ToolMaths.rectcollide(walkman[v].getAllrect(), player.getAllrect())) {
						walkman[v].setccc(true);
						touching = true;
						walkman[v].setID(v + 120);
						/* 加入碰触列表 */
						v_s.addElement(new ObjectV(walkman[v]));

						if (walkman[v].getAct() == 1) {
							walkman[v].collideV_s().addElement(new ObjectV(player));
						} else {
							walkman[v].collideV_s().removeAllElements();
						}
					}

				}
			}
		}
	}

	/**
	 * Finds the largest step from 1 up to the limit, or 2 while sliding, whose leading edge stays
	 * on passable tiles. Example: limit 4 with a wall 3 px above gives 2. A zero step outside the
	 * encounter lets stopUpDown or stopLeftRight try a slide around a corner.
	 */
	private void collidemap(Player player) {
		byte tempspeed = 0;

		byte tempwalk = 1;
		byte otherspeed;

		if (ishuabu) {
			otherspeed = 2;
		} else {
			otherspeed = (byte) player.getlimitspeed();
		}

		switch (player.getDir()) {

		case 0: {
			int uprow = ((player.getrect()[1] - tempwalk) >> 4);
			int upcol1 = (player.getrect()[0] >> 4);
			int upcol2 = ((player.getrect()[0] + player.getrect()[2]) >> 4);

			if (uprow < 0) {
				uprow = 0;
			}

			for (int i = 0; i < otherspeed; i++) {
				if (canMoveUpDown(uprow, upcol1, upcol2)) {
					tempspeed = tempwalk;
					tempwalk++;
					if (tempwalk == otherspeed + 1) {
						break;
					}
					uprow = ((player.getrect()[1] - tempwalk) >> 4);
				} else {
					break;
				}
			}

			player.setSpeed((byte) tempspeed);

			if (player.getSpeed() == 0 && emyattack == 0) {
				stopUpDown(uprow, upcol1, upcol2, player);
			}
		}
			break;
		case 1: {
			int drow = (((player.getrect()[1] + player.getrect()[3]) + tempwalk) >> 4);
			int dcol1 = (player.getrect()[0] >> 4);
			int dcol2 = ((player.getrect()[0] + player.getrect()[2]) >> 4);
			if (drow > (dm.mapH >> 4) - 1) {
				drow = (dm.mapH >> 4) - 1;
			}

			for (int i = 0; i < otherspeed; i++) {
				if (canMoveUpDown(drow, dcol1, dcol2)) {
					tempspeed = tempwalk;
					tempwalk++;
					if (tempwalk == otherspeed + 1) {
						break;
					}
					drow = (((player.getrect()[1] + player.getrect()[3]) + tempwalk) >> 4);
				} else {
					break;
				}
			}

			player.setSpeed((byte) tempspeed);
			if (player.getSpeed() == 0 && emyattack == 0) {

				stopUpDown(drow, dcol1, dcol2, player);
			}

		}
			break;

		case 2: {
			int lcol = ((player.getrect()[0] - tempwalk) >> 4);
			int lrow1 = ((player.getrect()[1] + player.getrect()[3]) >> 4);
			int lrow2 = (player.getrect()[1] >> 4);
			if (lcol < 0) {
				lcol = 0;
			}

			for (int i = 0; i < otherspeed; i++) {
				if (canMoveLeftRight(lrow1, lrow2, lcol)) {
					tempspeed = tempwalk;
					tempwalk++;
					if (tempwalk == otherspeed + 1) {
						break;
					}
					lcol = ((player.getrect()[0] - tempwalk) >> 4);
				} else {
					break;
				}
			}

			player.setSpeed((byte) tempspeed);
			if (player.getSpeed() == 0 && emyattack == 0) {
				stopLeftRight(lrow1, lrow2, lcol, player);
			}
		}
			break;

		case 3: {
			int rcol = (((player.getrect()[0] + player.getrect()[2]) + tempwalk) >> 4);
			int rrow1 = ((player.getrect()[1] + player.getrect()[3]) >> 4);
			int rrow2 = (player.getrect()[1] >> 4);

			if (rcol > (dm.mapW >> 4) - 1) {
				rcol = (dm.mapW >> 4) - 1;
			}

			for (int i = 0; i < otherspeed; i++) {
				if (canMoveLeftRight(rrow1, rrow2, rcol)) {
					tempspeed = tempwalk;
					tempwalk++;
					if (tempwalk == otherspeed + 1) {
						break;
					}
					rcol = (((player.getrect()[0] + player.getrect()[2]) + tempwalk) >> 4);
				} else {
					break;
				}
			}

			player.setSpeed((byte) tempspeed);
			if (player.getSpeed() == 0 && emyattack == 0) {
				stopLeftRight(rrow1, rrow2, rcol, player);
			}
		}
			break;
		}

	}

	/**
	 * Idle pose: act 0, frame 0.
	 */
	private void stop(Player player) {
		player.setAct((byte) 0);
		player.setframe(0);
	}

	/**
	 * Looks at layer 3 of the blocked cell, left corner first, then right. If getmapinfo returns 0
	 * or 1 the mover turns left or right and retries collidemap in slide mode, and the view
	 * recentres; otherwise it stops.
	 */
	private void stopUpDown(int uprow, int upcol1, int upcol2, Player player) {

		int data1 = Mapclass.getmaplayer(3, maparray[uprow][upcol1]);
		if (data1 > 0) {
			int tp = player.getmapinfo(data1);
			if (tp == 0) {
				ishuabu = true;
				player.setDir((byte) 2);
				collidemap(player);
				dm.setViewWindow(this.player.getX(), this.player.getY());
			} else if (tp == 1) {
				ishuabu = true;
				player.setDir((byte) 3);
				collidemap(player);
				dm.setViewWindow(this.player.getX(), this.player.getY());
			}
		} else {
			int data2 = Mapclass.getmaplayer(3, maparray[uprow][upcol2]);
			if (data2 > 0) {
				int tp = player.getmapinfo(data2);

				if (tp == 0) {
					ishuabu = true;
					player.setDir((byte) 2);
					collidemap(player);
					dm.setViewWindow(this.player.getX(), this.player.getY());
				} else if (tp == 1) {
					ishuabu = true;
					player.setDir((byte) 3);
					collidemap(player);
					dm.setViewWindow(this.player.getX(), this.player.getY());
				}
			} else {
				stop(player);
			}

		}

	}

	/* 上下可通行 */
	private boolean canMoveUpDown(int uprow, int upcol1, int upcol2) {

		// Indexes are clamped to the last row and column first. A cell is blocked when its layer 1
		// is in collision set 2, or when neither layer 1 is in set 3 nor layer 0 is in set 1. When
		// the two corner cells differ, both are checked.
		if (uprow > maparray.length - 1) {
			uprow = maparray.length - 1;
		}

		if (upcol1 > maparray[0].length - 1) {
			upcol1 = maparray[0].length - 1;
		}

		if (upcol2 > maparray[0].length - 1) {
			upcol2 = maparray[0].length - 1;
		}

		if (maparray[uprow][upcol1] == maparray[uprow][upcol2]) {
			if (mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[uprow][upcol1]), 2)) {
				return false;
			} else if (!mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[uprow][upcol1]), 3)
					&& !mapClass.collideSearch(Mapclass.getmaplayer(0, maparray[uprow][upcol1]), 1)) {
				return false;
			}
		} else {

			if (mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[uprow][upcol1]), 2)
					|| mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[uprow][upcol2]), 2)) {
				return false;
			} else if ((!mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[uprow][upcol1]), 3)
					|| !mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[uprow][upcol2]), 3))
					&& (!mapClass.collideSearch(Mapclass.getmaplayer(0, maparray[uprow][upcol1]), 1)
							|| !mapClass.collideSearch(Mapclass.getmaplayer(0, maparray[uprow][upcol2]), 1))) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Same as stopUpDown with the axes swapped: a blocked horizontal move may slide up (0) or down
	 * (1).
	 */
	private void stopLeftRight(int lrow1, int lrow2, int lcol, Player player) {
		int tp;

		int data = Mapclass.getmaplayer(3, maparray[lrow1][lcol]);

		if (data > 0) {
			tp = player.getmapinfo(data);

			if (tp == 0) {
				ishuabu = true;
				player.setDir((byte) 0);
				collidemap(player);
				dm.setViewWindow(this.player.getX(), this.player.getY());
			} else if (tp == 1) {
				ishuabu = true;
				player.setDir((byte) 1);
				collidemap(player);
				dm.setViewWindow(this.player.getX(), this.player.getY());
			}
		} else {
			int data1 = Mapclass.getmaplayer(3, maparray[lrow2][lcol]);
			if (data1 > 0) {
				tp = player.getmapinfo(data1);

				if (tp == 0) {
					ishuabu = true;
					player.setDir((byte) 0);
					collidemap(player);
					dm.setViewWindow(this.player.getX(), this.player.getY());
				} else if (tp == 1) {
					ishuabu = true;
					player.setDir((byte) 1);
					collidemap(player);
					dm.setViewWindow(this.player.getX(), this.player.getY());
				}
			} else {
				stop(player);
			}

		}

	}

	/* 左右可通行 */
	private boolean canMoveLeftRight(int lrow1, int lrow2, int lcol) {

		// Same rules as canMoveUpDown, applied to the column ahead and the mover's top and bottom
		// rows.
		if (lrow1 > maparray.length - 1) {
			lrow1 = maparray.length - 1;
		}

		if (lcol > maparray[0].length - 1) {
			lcol = maparray[0].length - 1;
		}

		if (lrow2 > maparray.length - 1) {
			lrow2 = maparray.length - 1;
		}

		if (maparray[lrow1][lcol] == maparray[lrow2][lcol]) {
			if (mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[lrow1][lcol]), 2)) {
				return false;
			} else if (!mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[lrow1][lcol]), 3)
					&& !mapClass.collideSearch(Mapclass.getmaplayer(0, maparray[lrow1][lcol]), 1)) {
				return false;
			}
		} else {
			if (mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[lrow1][lcol]), 2)
					|| mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[lrow2][lcol]), 2)) {
				return false;
			} else if ((!mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[lrow1][lcol]), 3)
					|| !mapClass.collideSearch(Mapclass.getmaplayer(1, maparray[lrow2][lcol]), 3))
					&& (!mapClass.collideSearch(Mapclass.getmaplayer(0, maparray[lrow1][lcol]), 1)
							|| !mapClass.collideSearch(Mapclass.getmaplayer(0, maparray[lrow2][lcol]), 1))) {
				return false;
			}

		}

		return true;

	}

	/**
	 * Returns true when the probe point hits an exit. Probe offsets: up -1 (-14 on map 28, -8 on
	 * maps 24-26), down 15 (16 on maps 24-26), right 15. Example: facing down at intoy 150 gives
	 * (150 + 15) >> 4 = 10.
	 */
	private boolean check() {

		int len = mapexport.length;
		int down = 0;

		int right = 0;

		switch (player.getDir()) {
		case 0:
			if (Mapclass.mapindex == 28) {
				down = -14;
			} else {
				down = -1;
			}
			break;
		case 1:
			down = 15;
			break;
		case 3:
			right = 15;
			break;
		}

		if (Mapclass.mapindex >= 24 && Mapclass.mapindex <= 26 || Mapclass.mapindex == 25) {
			switch (player.getDir()) {
			case 0:
				down = -8;
				break;
			case 1:
				down = 16;
				break;
			}
		}

		for (int i = 0; i < len; i++) {

			// Stops early once the player's column is more than one left of an exit column, so
			// rows must be sorted by ascending column.
			if (player.getintox() >> 4 < mapexport[i][0] - 1) {
				break;
			}

			// Exit found but progress (walkmap) is below column 5's requirement. The player is put
			// back at preX/preY and a warning chosen by walkmap is folded over the map.
			if ((player.getintox() + right) >> 4 == mapexport[i][0]
					&& (player.getintoy() + down) >> 4 == mapexport[i][1] && Mapclass.mapindex != 29
					&& role.getSP().walkmap < mapexport[i][5]) {

				String str = null;

				player.setX(preX);
				player.setY(preY);

				switch (role.getSP().walkmap) {
				case 1: {
					if (role.getSP().taskNO[0] < 265) {
						str = "就你那样还乱跑，快去抓个精灵回去向马罗妮汇报吧。";
					} else {
						str = "我还是不要乱跑了，快去抓个精灵回去向马罗妮汇报吧。";
					}
				}
					break;
				case 2: {
					str = "我们现在应该去挑战火之女王，其他的事情之后再说吧。";
				}
					break;
				case 3: {
					str = "你是不是迷路了？搞不清楚方向的话就看看任务提示吧。";
				}
					break;
				case 4: {
					str = "我们现在要赶快找到光之女王，请求他的帮助，乱跑是很危险的。";
				}
					break;
				}

				GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
				if (role.getSP().taskNO[0] < 265) {
					GameManage.foldModule(new DialogCommon(str, "莉莉丝", 1, 1));
				} else {
					GameManage.foldModule(new DialogCommon(str, role.getName(), 0, 1));
				}

				return true;

			} else if ((player.getintox() + right) >> 4 == mapexport[i][0]
					&& (player.getintoy() + down) >> 4 == mapexport[i][1]
					&& role.getSP().walkmap >= mapexport[i][5]) {
				// Allowed exit. On map 28 two cells open the cover screen and cell (16, 9) changes
				// map. Map 32 exits only when not facing up. Elsewhere map 2's cells (0, 7) and
				// (0, 8) first set exitOffset to -5. Facing down adds 12 px to the arrival y.
				switch (Mapclass.mapindex) {
				case 28: {
					if ((mapexport[i][0] == 6 && mapexport[i][1] == 11)
							|| (mapexport[i][0] == 7 && mapexport[i][1] == 11)) {
						dm = null;
						GameManage.changeModule(new Cover());
					} else if ((mapexport[i][0] == 16 && mapexport[i][1] == 9)
							|| (mapexport[i][0] == 16 && mapexport[i][1] == 9)) {
						gotomap(i);
						if (player.getDir() == 1) {
							role.getSP().s_mapy += 12;
						}
						GameManage.foldModule(new ChangeMap(this));
						return true;
					}
				}
					break;
				case 32: {
					if (player.getDir() >= 1) {
						gotomap(i);
						role.getSP().s_mapy += 12;
						GameManage.foldModule(new ChangeMap(this));
						return true;
					}
				}
					break;
				default: {
					if (Mapclass.mapindex == 2
							&& ((mapexport[i][0] == 0 && mapexport[i][1] == 7)
									|| (mapexport[i][0] == 0 && mapexport[i][1] == 8))) {
						exitOffset = -5;
					}

					gotomap(i);
					if (player.getDir() == 1) {
						role.getSP().s_mapy += 12;
					}
					GameManage.foldModule(new ChangeMap(this));
					return true;
				}
				}
				return true;
			}
		}
		// Only positions without an exit become the fallback.
		preX = player.getX();
		preY = player.getY();
		return false;
	}

	/**
	 * Columns 2-4 of the exit row give the target map and arrival tile, converted to pixels.
	 * Example: column 5 becomes x 80. exitOffset is added to y, and the facing is kept.
	 */
	private void gotomap(int i) {

		/* 座标层的数据 */
		Mapclass.mapindex = mapexport[i][2];
		role.getSP().s_mapx = (mapexport[i][3] << 4);
		role.getSP().s_mapy = (mapexport[i][4] << 4);

		role.getSP().s_mapy += exitOffset;

		role.getSP().s_dir = player.getDir();

		player.setAct((byte) 0);
		player.setframe(0);

	}

	/**
	 * Advances every cached fountain; the keys cover each id runVector builds as a Fountain.
	 */
	private void callrun() {
		if (Objectload.checkObj("9")) {
			((Fountain) Objectload.getObj("9")).callrun();
		}

		if (Objectload.checkObj("78")) {
			((Fountain) Objectload.getObj("78")).callrun();
		}

		if (Objectload.checkObj("95")) {
			((Fountain) Objectload.getObj("95")).callrun();
		}

		if (Objectload.checkObj("140")) {
			((Fountain) Objectload.getObj("140")).callrun();
		}

		if (Objectload.checkObj("162")) {
			((Fountain) Objectload.getObj("162")).callrun();
		}

		if (Objectload.checkObj("184")) {
			((Fountain) Objectload.getObj("184")).callrun();
		}

		if (Objectload.checkObj("96")) {
			((Fountain) Objectload.getObj("96")).callrun();
		}

	}

	/**
	 * Per-frame logic. Pending level-ups come first, then defeat handling; otherwise movement,
	 * fountains, scripted dialogs, waterfall animation and walkers run.
	 */
	@Override
	public void run() {

		if (headPortrait != null) {
			headPortrait.run();
		}
		if (GameConfig.isinithead) {
			inithead();
		}

		// Example: level 12 with exp 150 and liveup() true skips this branch and folds
		// PlayerLEVELUP. The role's level-up wins over everything else each tick.
		if (role.getLevel() > 99 || role.getExp() <= 100 || !role.liveup()) {

			int i = 0;
			// Only the first fairy ready to level up is shown per tick; the method returns right
			// after.
			for (i = 0; i < role.getSP().getFairyNum(); i++) {
				if (role.getSP().getFairyset(i).getExp() > 100
						&& role.getSP().getFairyset(i).liveup()) {
					GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
					GameManage.foldModule(new FairyLEVELUP(role.getSP().getFairyset(i)));
					return;
				}
			}

			if (isdie == 1) {
				isdie = 3;
				role.reduceMeili(1);/* 减少魅力 */
				GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
				GameManage.foldModule(new Request());
				return;
			} else {
				playermove();
				// isshowmark runs once on the first movement tick after load.
				if (scount < 3) {
					scount++;
				}
				if (scount == 1) {
					isshowmark();
				}

				// Free memory is sampled once into teststr.
				if (testtime == 0) {
					teststr = Runtime.getRuntime().freeMemory();
					testtime = 1;
				}

				/* 调用喷泉 */
				callrun();

				if (role.backhome) {
					role.backhome = !role.backhome;
					player.setDir((byte) 1);
					String str = "头好晕啊！难道又做了一场梦？下次出去我要多带些回复药！";
					GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
					GameManage.foldModule(new DialogCommon(str, role.getName(), 0, 1));
					return;
				}

				// Scripted dialogs are held back once defeat handling has run.
				if (isdie != 3) {
					/* 任务对话 */
					Dmiss();
				}

				if (dm != null && pwater != null) {
					dm.runPwater(pwater);
				}

				// Walkers move only while overlapping the screen inset by 2 px; off-screen walkers
				// idle.
				if (Mapclass.mapindex < 28 && GameConfig.restart != 5) {
					if (walkman != null) {
						for (i = walkman.length - 1; i >= 0; i--) {
							if (walkman[i] != null) {
								if (walkman[i].wkman != 0) {
									if (ToolMaths.IsRectCrossing(dm.getX() + 2, dm.getY() + 2,
											dm.getX() + GameCanvas.width - 2, dm.getY() + GameCanvas.height - 2,
											walkman[i].getX(), walkman[i].getY(),
											walkman[i].getX() + walkman[i].getWidth(),
											walkman[i].getY() + walkman[i].getHeight())) {
										walkman[i].npcwalk(mapClass, maparray, dm);
									} else {
										walkman[i].setAct((byte) 0);
									}
								}
							}
						}
					}
				}

			}
		} else {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new PlayerLEVELUP(role));
		}

	}

	private int testtime;
	long teststr;
	/**
	 * Static, so a speed boost's step count carries across Map instances.
	 */
	private static short runcount;

	private byte scount;
	/**
	 * A positive role speed overrides the walk limit for up to 500 movement steps. Then the boost
	 * is cleared and the limit returns to 4. Example: speed 6 gives 500 steps at limit 6.
	 */
	private void moverun() {
		if (role.getspeed() > 0) {
			if (runcount < 500) {
				runcount++;
				player.setlimitspeed(role.getspeed());
			} else {
				role.setspeed(0);
				player.setlimitspeed(4);
				runcount = 0;
			}
		} else {

			role.setspeed(0);
			player.setlimitspeed(4);
			runcount = 0;

		}

	}

	/**
	 * With encounters enabled, a roll happens every 17th call: enycount climbs 0 to 16, and the
	 * call that finds 16 rolls. Each roll lowers chance by 10 and fires when getRandom(1000)
	 * exceeds it, first 990, after ten misses 900. Otherwise the hidden-time counter runs down
	 * once per second, and at 0 encounters return.
	 */
	private void enemyrun() {
		if (GameConfig.yudi) {
			if (enycount < (secondTicks << 4)) {
				enycount++;

			} else if (enycount == (secondTicks << 4)) {
				enycount = 0;
				chance -= 10;
				if (ToolMaths.getRandom(1000) > chance) {
					player.setAct((byte) 0);
					player.setframe(0);
					player.setSpeed((byte) 0);
					EnyDong = 1;
					chance = 1000;
				}
			}
		} else {
			if (GameConfig.hiddenTime > 0) {
				if (System.currentTimeMillis() - hiddenTimeCount >= 1000) {
					hiddenTimeCount = System.currentTimeMillis();
					GameConfig.hiddenTime--;
					GameConfig.saveHiddenTime(GameConfig.hiddenTime);
				}
			} else {
				chance = 1000;
				secondTicks = 1;
				enycount = 0;
				GameConfig.yudi = true;
			}
		}
	}

	/**
	 * Probes for a spot to place the encounter door by walking a hidden enemy away from the
	 * player. The first call places it on the player and picks a random direction, recording its
	 * bit in dirinfo and exitOffset.
	 */
	private void createEny() {
		if (Enemy == null) {
			emyattack = 1;
			Enemy = new Player(Picture.getImage("/res/game/player/si"), 0);
			Enemy.setX(player.getX());
			Enemy.setY(player.getY());
			Enemy.getrect();
			Enemy.setlimitspeed(4);
			Enemy.SQ = 1;

			enemyDir = (byte) ToolMaths.getRandom(4);
			switch (enemyDir) {
			case 0:
				dirinfo |= 0x01;
				exitOffset = 1;
				break;
			case 1:
				dirinfo |= 0x02;
				exitOffset = 2;
				break;
			case 2:
				dirinfo |= 0x04;
				exitOffset = 4;
				break;
			case 3:
				dirinfo |= 0x08;
				exitOffset = 8;
				break;
			}

		}

		// After a failed probe, draws random directions until one whose bit is not yet set in
		// dirinfo comes up.
		if (israddir) {

			// 随机选取一个还没试过的方向, 四个方向都试过则改为5
			while ((dirinfo & exitOffset) > 0) {

				if ((dirinfo & 0xf) == 0xf) {
					enemyDir = 5;
					break;
				}

				enemyDir = (byte) ToolMaths.getRandom(4);
				switch (enemyDir) {
				case 0:
					exitOffset = 1;
					break;
				case 1:
					exitOffset = 2;
					break;
				case 2:
					exitOffset = 4;
					break;
				case 3:
					exitOffset = 8;
					break;
				}
			}
		}
		israddir = false;
		// Each direction moves the enemy with full map collision. Reaching farDist marks success
		// and turns it back toward the player. Stopping short of nearDist resets it onto the
		// player for another direction. Stopping beyond nearDist also counts as success.
		switch (enemyDir) {
		case 0: {
			dirinfo |= 0x01;
			Enemy.setDir(enemyDir);
			if (Enemy.getcrect()[1] - (Enemy.getlimitspeed() << 1) > 0) {
				collidemap(Enemy);
				if (Enemy.getSpeed() > 0) {
					collideV(Enemy);
				}
			} else {
				// 不能再走了--结束

				Enemy.setSpeed((byte) 0);
				israddir = true;
			}

			Enemy.moveY(-Enemy.getSpeed());

			if (Enemy.getSpeed() > 0) {
				if (player.getY() - Enemy.getMaxY() >= farDist) {
					haveok = true;
					Enemy.setDir((byte) 1);
				}
			}

			else {

				if (player.getY() - Enemy.getMaxY() < nearDist) {
					israddir = true;
					Enemy.setX(player.getX());
					Enemy.setY(player.getY());
					Enemy.getrect();
				} else {
					haveok = true;
					Enemy.setDir((byte) 1);
				}
			}
		}
			break;
		case 1: {
			dirinfo |= 0x02;
			Enemy.setDir(enemyDir);
			if (Enemy.getcrect()[3] + (Enemy.getlimitspeed() << 1) < dm.mapH) {
				collidemap(Enemy);
				if (Enemy.getSpeed() > 0) {
					collideV(Enemy);
				}
			} else {

				Enemy.setSpeed((byte) 0);
				israddir = true;
			}

			Enemy.moveY(Enemy.getSpeed());

			if (Enemy.getSpeed() > 0) {
				if (Enemy.getY() - player.getMaxY() >= farDist) {
					haveok = true;
					Enemy.setDir((byte) 0);
				}
			}

			else {

				if (Enemy.getY() - player.getMaxY() < nearDist) {
					israddir = true;
					Enemy.setX(player.getX());
					Enemy.setY(player.getY());
					Enemy.getrect();
				} else {
					haveok = true;
					Enemy.setDir((byte) 0);
				}
			}
		}
			break;
		case 2: {
			dirinfo |= 0x04;
			Enemy.setDir(enemyDir);
			if (Enemy.getcrect()[0] - (Enemy.getlimitspeed() << 1) > 0) {
				collidemap(Enemy);
				if (Enemy.getSpeed() > 0) {
					collideV(Enemy);
				}
			} else {

				Enemy.setSpeed((byte) 0);
				israddir = true;
			}

			Enemy.moveX(-Enemy.getSpeed());

			if (Enemy.getSpeed() > 0) {
				if (player.getX() - Enemy.getMaxX() >= farDist) {
					haveok = true;
					Enemy.setDir((byte) 3);
				}
			} else {

				if (player.getX() - Enemy.getMaxX() < nearDist) {
					israddir = true;
					Enemy.setX(player.getX());
					Enemy.setY(player.getY());
					Enemy.getrect();
				} else {
					haveok = true;
					Enemy.setDir((byte) 3);
				}
			}
		}
			break;
		case 3: {
			dirinfo |= 0x08;
			Enemy.setDir(enemyDir);
			if (Enemy.getcrect()[2] + (Enemy.getlimitspeed() << 1) < dm.mapW) {
				collidemap(Enemy);
				if (Enemy.getSpeed() > 0) {
					collideV(Enemy);
				}
			} else {

				Enemy.setSpeed((byte) 0);
				israddir = true;
			}

			Enemy.moveX(Enemy.getSpeed());

			if (Enemy.getSpeed() > 0) {
				if (Enemy.getX() - player.getMaxX() >= farDist) {
					haveok = true;
					Enemy.setDir((byte) 2);
				}
			} else {

				if (Enemy.getX() - player.getMaxX() < nearDist) {
					israddir = true;
					Enemy.setX(player.getX());
					Enemy.setY(player.getY());
					Enemy.getrect();
				} else {
					haveok = true;
					Enemy.setDir((byte) 2);
				}
			}
		}
			break;
		// No direction worked, so the door is made without a position and the sequence jumps to
		// stage 3.
		case 5: {

			if (door == null) {
				door = new Door();
			}
			EnyDong = 3;
			door.Direction = 5;
		}
			break;
		}
	}

	/**
	 * Runs the encounter overlay during paint: stage 1 plays the alarm while createEny probes,
	 * stage 3 walks the door enemy to the player and loads the battle dialog.
	 */
	private void renderEnyDong(Graphics g) {
		if (EnyDong == 1) {
			playerstop();
			if (imggan == null) {
				imggan = Picture.getImage("/res/map/gan");
			}
			// 创建Enemy
			if (!haveok) {
				createEny();
			}

			// The counter rises 2 per frame while below 10, then 1 per frame, and the player ends
			// each frame facing right. Example: 0, 2 … 10 takes five frames, 11 … 15 five more.
			// Frames 15-19 draw the mark at the player, 20-24 draw it 10 px higher, and 25 onward
			// holds until haveok.
			if (gandelay < 5) {
				gandelay++;
				player.setDir((byte) 2);

			} else if (gandelay < 10) {
				gandelay++;
				player.setDir((byte) 1);

			}

			if (gandelay < 15) {
				gandelay++;
				player.setDir((byte) 3);

			} else if (gandelay < 20) {
				g.drawImage(imggan, player.getX() + gunOffsetX - dm.getX(), player.getY() - dm.getY(),
						Graphics.BOTTOM | Graphics.LEFT);
				gandelay++;

			} else if (gandelay < 25) {
				g.drawImage(imggan, player.getX() + gunOffsetX - dm.getX(),
						(int) ((player.getY() - dm.getY()) + gunOffsetY), Graphics.BOTTOM | Graphics.LEFT);
				gandelay++;

			} else if (gandelay < 30) {
				g.drawImage(imggan, player.getX() + gunOffsetX - dm.getX(), player.getY() - dm.getY(),
						Graphics.BOTTOM | Graphics.LEFT);

				// The door takes the enemy's position in screen coordinates and its final facing,
				// then the probe enemy is discarded.
				if (haveok) {
					EnyDong = 2;

					if (door == null) {
						door = new Door();
					}

					door.doorx = Enemy.getX() - dm.getX();
					door.doory = Enemy.getY() - dm.getY();
					door.Direction = Enemy.getDir();
					door.playerx = player.getX() - dm.getX();
					door.playery = player.getY() - dm.getY();
					door.mapyy = (short) dm.getY();
					Enemy = null;
					door.initenemy();
				}

			}

		} else if (EnyDong == 3) {
			playerstop();
			tempscorenpc = 0;
			switch (door.Direction) {
			case 0: {
				player.setDir((byte) 1);
				if (door.getEmy().getDir() == 3) {
					door.getEmy().moveX(2);
					door.getEmy().nextframe();

					if (door.getEmy().getX() >= (player.getX() - dm.getX())) {
						door.getEmy().setDir((byte) 0);
					}
				} else {

					if (door.getEmy().getY() - player.getY() + dm.getY() >= nearDist) {
						door.getEmy().moveY(-2);
						door.getEmy().nextframe();
					} else {
						EnyDong = 6;
						GameConfig.battle = 1;
						GameManage.loadModule(new DialogRandomEnemy(role, player));
					}
				}
			}
				break;
			case 1: {
				player.setDir((byte) 0);

				if (door.getEmy().getDir() == 2) {
					door.getEmy().moveX(-2);
					door.getEmy().nextframe();
					if (door.getEmy().getX() <= player.getX() - dm.getX()) {
						door.getEmy().setDir((byte) 1);
					}
				} else {
					if (player.getY() - dm.getY() - door.getEmy().getY() >= nearDist + 4) {
						door.getEmy().moveY(2);
						door.getEmy().nextframe();
					} else {
						EnyDong = 6;
						GameConfig.battle = 1;
						GameManage.loadModule(new DialogRandomEnemy(role, player));
					}
				}
			}
				break;
			case 2: {
				player.setDir((byte) 3);
				if (door.getEmy().getX() - player.getMaxX() + dm.getX() >= nearDist - 20) {
					door.getEmy().moveX(-2);
					door.getEmy().nextframe();
				} else {
					EnyDong = 6;
					GameConfig.battle = 1;
					GameManage.loadModule(new DialogRandomEnemy(role, player));
				}
			}
				break;
			case 3: {
				player.setDir((byte) 2);
				if (player.getX() - dm.getX() - door.getEmy().getMaxX() >= nearDist - 20) {
					door.getEmy().moveX(2);
					door.getEmy().nextframe();
				} else {
					EnyDong = 6;
					GameConfig.battle = 1;
					GameManage.loadModule(new DialogRandomEnemy(role, player));
				}
			}
				break;
			case 5: {
				EnyDong = 6;
				GameConfig.battle = 1;
				GameManage.loadModule(new DialogRandomEnemy(role, player));
			}
				break;

			}

		}
	}

	private void setlistx(int x) {
		listX = x;
	}

	private void setlisty(int y) {
		listY = y;
	}

	private int getlistx() {
		return listX;
	}

	private int getlisty() {
		return listY;
	}

	/**
	 * Places the action list 40 px left of the player when the touched sprite's centre is to the
	 * player's right, otherwise 3 px past the player's right edge, in screen coordinates.
	 */
	private void setListPos() {
		if (ID == 9) {
			if (((Fountain) Objectload.getObj("" + ID)).getCenterX() > player.getCenterX()) {
				setlistx(player.getX() - dm.getX() - 40);
				setlisty(player.getY() - dm.getY());
			} else {
				setlistx(player.getMaxX() + 3 - dm.getX());
				setlisty(player.getY() - dm.getY());
			}
		} else if (ID == 14) {
			if (((Elf) Objectload.getObj("" + ID)).getCenterX() > player.getCenterX()) {
				setlistx(player.getX() - dm.getX() - 40);
				setlisty(player.getY() - dm.getY());
			} else {
				setlistx(player.getMaxX() + 3 - dm.getX());
				setlisty(player.getY() - dm.getY());
			}
		} else {
			if (((DongElf) Objectload.getObj("" + ID)).getCenterX() > player.getCenterX()) {
				setlistx(player.getX() - dm.getX() - 40);
				setlisty(player.getY() - dm.getY());
			} else {
				setlistx(player.getMaxX() + 3 - dm.getX());
				setlisty(player.getY() - dm.getY());
			}
		}
	}

	/**
	 * Finds the fighter whose ID matches the touched marker and opens DialogMenu for it. Fighters
	 * 3 and 7 become ElfType 4 past their task thresholds, which sends activedialog's option 2
	 * into the fight branch.
	 */
	private void Andialog() {

		for (byte i = 0; i < npc.length; i++) {
			if (npc[i] == null)
				continue;

			if (npc[i].getID() == ID) {
				npcid = i;
				if (ID == 3 && role.getSP().taskNO[1] >= 518) {
					npc[npcid].getSP().getFairyset(npc[npcid].getSP().getFairyNum() - 1).setElfType(4);
				} else if (ID == 7 && role.getSP().taskNO[1] > 521) {
					npc[npcid].getSP().getFairyset(npc[npcid].getSP().getFairyNum() - 1).setElfType(4);
				}
				GameManage.loadModule(new DialogMenu(this, npc[i]));

				setListPos();
				break;
			}
		}
	}

	/**
	 * Ignored during task-0 stages 266 and 268, while a scripted animation holds keys, or during
	 * an encounter. 4096 opens the side menu, 16 and 32768 act on ID, and 65536-524288 set
	 * movedirection 1-4.
	 */
	@Override
	public void keyPressed(int k) {
		if (role.getSP().taskNO[0] != 266 && role.getSP().taskNO[0] != 268 && (anim == null || !An.iskey)
				&& EnyDong <= 0) {
			if (k == 4096) {
				/* 系统菜单 */
				GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
				GameManage.foldModule(new MenuLeft(this));
			} else {
				switch (k) {
				case 16:
				case 32768: {
					if (btn != null) {
						btn.onKey(true);
					}

					// NPCs respond only when the sprite's bottom is above the player's bottom by
					// more than twice the step, so the player must be below them.
					if (ID > 1 && ID <= 64) {
						if (Objectload.checkObj("" + ID) == true) {
							if (ID == 9) {
								if (((Fountain) Objectload.getObj("" + ID))
										.getMaxY() < player.getMaxY() - (player.getSpeed() << 1)) {
									Andialog();
								}
							} else if (ID == 14) {
								if (((Elf) Objectload.getObj("" + ID))
										.getMaxY() < player.getMaxY() - (player.getSpeed() << 1)) {
									Andialog();
								}
							} else {
								if (((DongElf) Objectload.getObj("" + ID))
										.getMaxY() < player.getMaxY() - (player.getSpeed() << 1)) {
									Andialog();
								}
							}
						}
					} else if (ID == 71 || ID == 74 || ID == 140 || ID == 184 || ID == 186
							|| (ID > 100 && ID < 106)) {

						String descri = null;
						// Whether the chest was opened is looked up under map index plus strkey,
						// and the matching description comes from RadThing.
						if (Function.check(String.valueOf(Mapclass.mapindex).concat(strkey))) {
							RadThing r = new RadThing();
							descri = r.haveOpen(ID);
						} else {
							RadThing r = new RadThing();
							descri = r.noOpen(ID);
						}
						GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
						GameManage.foldModule(new OpenBox(role, player, descri, strkey, ID));
					} else if (ID >= 120 && ID <= 124) {
						if (Mapclass.mapindex < 28 && GameConfig.restart != 5) {
							if (Mapclass.mapindex == 1) {
								switch (ID) {
								case 120: {
									GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
									GameManage.foldModule(new DialogCommon(
											"听说外面的世界有种可以瞬间夺走别人战斗力的魔法，不知道是真的还是假的？", 12, "妮妮"));
								}
									break;

								case 121: {
									GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
									GameManage
											.foldModule(new DialogCommon("想变的更强话，就去大陆各地看看吧，会有许多惊奇的发现也说不定。", 16, "茜茜"));
								}
									break;
								case 122: {
									GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
									GameManage.foldModule(new DialogCommon("合理的运用同频率可以在战斗中施放威力强大的必杀技哦。", 10, "莎莎"));
								}
									break;
								}
								return;
							}

							// Outside map 1, an enemy walker starts a battle with the flag set;
							// the others open the same dialog with true.
							if (walkman[ID - 120].Emy_State == 1) {
								GameConfig.battle = 1;
								GameManage.loadModule(new DialogRandomEnemy(role, player, false));
							} else {

								GameManage.loadModule(new DialogRandomEnemy(role, player, true));
							}

						}
					}

				}
					break;
				case 65536: {
					movedirection = 1;

				}
					break;
				case 131072: {
					movedirection = 2;
				}
					break;
				case 262144: {
					movedirection = 3;

				}
					break;
				case 524288: {
					movedirection = 4;
				}
					break;

				default: {

				}
				}
			}

		}
	}

	/**
	 * Returns the last fairy in npc's list, the leader after initnpc's reordering.
	 */
	private Data_Fairy Elfset(Role npc) {
		return npc.getSP().getFairyset(npc.getSP().getFairyvec().size() - 1);
	}

	/* 事件激活和开始 */
	public void activedialog(Role npc, int select) {
		// Handles the DialogMenu choice for npc: 0 talk or mission, 1 status, 2 a service or a
		// fight depending on the leader's ElfType, 3 fusion for ID 20. The list index is reset
		// afterwards.
		switch (select) {
		case 0: {
			// Talking advances some tasks and adjusts rates before the mission lookup. NPC 8
			// scales its leader's rate as yingji * xishu + 100 with yingji at least 5.
			if (ID == 64) {
				role.getSP().taskNO[2] = 769;
			}
			else if (ID == 9 && role.getSP().taskNO[3] == 1024 && role.getSP().taskNO[0] >= 271) {
				role.getSP().taskNO[3] = 1025;
			}
			else if (ID == 12 && role.getSP().taskNO[4] == 1280 && role.getSP().taskNO[0] >= 271) {
				role.getSP().taskNO[4] = 1281;
			} else if (ID == 14 && role.getSP().taskNO[5] == 1536 && role.getSP().taskNO[0] >= 271) {
				role.getSP().taskNO[5] = 1537;
			} else if (ID == 3 && role.getSP().taskNO[1] == 517) {
				for (int i = 0; i < role.getSP().getFairyNum(); i++) {
					if (role.getSP().getFairyset(i).getName().equals("莉莉丝")) {
						role.getSP().getFairyset(i).setRate(120);
					}
				}
			} else if (ID == 8) {
				if (role.yingji < 5) {
					role.yingji = 5;
				}
				npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setRate(role.yingji * role.xishu + 100);
			} else if (ID == 12) {
				switch (role.getSP().taskNO[4]) {
				case 1283: {
					npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setRate(110);
				}
					break;
				case 1285: {
					npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setRate(120);
				}
					break;
				}
			}

			Mission miss = null;
			boolean haveFairy = true;
			// NPCs 10 and 13 give missions only if a fairy with the named name is owned. With no
			// fairies the loop never runs, so haveFairy stays true.
			if (ID == 10) {

				for (int i = 0; i < role.getSP().getFairyNum(); i++) {
					if (role.getSP().getFairyset(i).getName().equals("莎拉")) {
						haveFairy = true;
						break;
					}
					haveFairy = false;
				}
			} else if (ID == 13) {
				for (int i = 0; i < role.getSP().getFairyNum(); i++) {
					if (role.getSP().getFairyset(i).getName().equals("阿瑟米拉")) {
						haveFairy = true;
						ID = tempscorenpc;
						break;
					}
					haveFairy = false;
				}
			}

			if (haveFairy) {
				miss = new Conect().getMiss(role.getSP().taskNO, npc, role);
			}

			if (miss == null) {
				GameManage.loadModule(new DialogNormal(Elfset(npc)));
			} else {

				// The player's position is saved with y + 30, which init subtracts again on
				// reload.
				role.getSP().tasktype[GameConfig.taskindex] = miss.getMisstype();
				role.getSP().s_mapx = player.getX();
				role.getSP().s_mapy = player.getY() + 30;
				role.getSP().s_dir = player.getDir();

				// A mission whose fourth bak value is 1 brings the companion in: lilishow takes
				// the current task number so runVector draws it.
				if (miss.getbak()[3] == 1) {
					lilishow = role.getSP().taskNO[GameConfig.taskindex];
					createli();
				} else {
					lilishow = 1;
				}

				GameManage.loadModule(new Dialog(miss, role, npc, player, lis));
			}

		}
			break;

		case 1: {
			// 精灵状况
			GameManage.loadModule(new FairyStatus(npc));
		}
			break;

		case 2: {
			// ElfType 2 offers services: evolution for 17, shops with fixed item id lists for 16,
			// 21, 22 and 20, fusion for 18 once taskNO[0] reaches 267, and the doctor for 19.
			switch (Elfset(npc).getElfType()) {
			case 2:
				if (ID == 17) {
					// 进化
					GameManage.loadModule(new MenuEvolution(role));
				} else {
					// 商店
					if (ID == 16) {

						GameManage.loadModule(new Shop(role,
								new byte[] { 42, 43, 44, 45, 46, 47, 48, 50, 51, 52, 53, 54, 55, 56, 58, 59, 60, 61, 62,
										63, 64 }));

					}
					else if (ID == 21) {
						GameManage.loadModule(
								new Shop(role, new byte[] { 35, 36, 37, 38, 39, 40, 41, 72, 74 }));
					}
					else if (ID == 22) {
						GameManage.loadModule(new Shop(role, new byte[] { 72, 74 }));

					}
					else if (ID == 20) {
						GameManage.loadModule(new Shop(role,
								new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
										23, 24, 25, 26 }));
					} else if (ID == 18) {
						GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
						if (role.getSP().taskNO[0] >= 267) {
							GameManage.foldModule(new MenuFusion(role));
						} else {
							GameManage.loadModule(new MessageBox("祭坛未开启", 192, 72));
						}
					} else if (ID == 19) {
						GameManage.loadModule(new Doctor(role));
					}

				}

				break;
			case 3:

			case 4: {
				// 以下为战斗处理
				role.getSP().s_dir = player.getDir();
				role.getSP().s_mapx = player.getX();
				role.getSP().s_mapy = player.getY() + 30;

				// IDs 2-14 and 64 are remembered for WinorLost, with 10 stored as 20; other IDs
				// store 0.
				if (ID > 1 && ID < 15 || ID == 64) {
					tempscorenpc = (byte) ID;
					if (tempscorenpc == 10) {
						tempscorenpc = 20;
					}
				} else {
					tempscorenpc = 0;
				}

				if (ID == 64) {
					role.getSP().taskNO[2] = 770;
					Mission m = new Conect().getMiss(role.getSP().taskNO, npc, role);
					GameManage.loadModule(new Dialog(m, role, npc, player, lis));
				} else {
					Mission m = new Conect().getMiss(role.getSP().taskNO, npc, role);
					// Without a mission the NPC fights at once with GameConfig.battle = 2 and a
					// random line of its own. Fighters 4, 5 and 6 still missing their dienum bit
					// during task 528 set event 529-531.
					if (m == null) {
						// 普通对话直接进入战斗
						GameConfig.battle = 2;

						role.setEventIndex(0);
						String str = Elfset(npc).getsingleDialog(ToolMaths.getRandom(2) + 3);

						if (str.equals("null")) {// 如果出现空对话的情况
							str = Elfset(npc).getsingleDialog(3);
						}
						if (ID == 4 && role.getSP().taskNO[1] == 528 && (role.getSP().dienum & 0x01) == 0) {
							role.setEventIndex(529);
							npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor(-1);
						} else if (ID == 5 && role.getSP().taskNO[1] == 528 && (role.getSP().dienum & 0x02) == 0) {
							role.setEventIndex(530);
							npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor(-1);
						} else if (ID == 6 && role.getSP().taskNO[1] == 528 && (role.getSP().dienum & 0x04) == 0) {
							role.setEventIndex(531);
							npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setFavor(-1);
						}

						GameManage.loadModule(new DialogFight(str, role, npc));

					} else {
						// Mission NPCs up to 8 talk first. Higher ones clear the sprite cache, get
						// their scaled rate and switch straight to DrawBattle.
						if (ID <= 8) {
							if (m.getbak()[3] == 1) {
								lilishow = role.getSP().taskNO[GameConfig.taskindex];
								createli();
							} else {
								lilishow = 1;
							}
							GameManage.loadModule(new Dialog(m, role, npc, player, lis));
						} else {
							role.setEventIndex(0);

							clearbattle();

							if (ID >= 3 && ID <= 6) {
								npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1)
										.setRate(role.yingji * role.xishu + 100);
							}

							if (ID == 7) {
								if (role.yingji < 5) {
									role.yingji = 5;
								}
								npc.getSP().getFairyset(npc.getSP().getFairyNum() -1).setRate(role.yingji * role.xishu + 100);
							} else if (ID == 12) {
								switch (role.getSP().taskNO[4]) {
								case 1283: {
									npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setRate(110);
								}
									break;
								case 1285: {
									npc.getSP().getFairyset(npc.getSP().getFairyNum() - 1).setRate(120);
								}
									break;
								}
							}
							GameManage.changeModule(new DrawBattle(role, npc, role.getBattleBack()));
						}

					}
				}
			}
				break;
			}
		}
			break;
		case 3:
			if (ID == 20) {
				GameManage.loadModule(new MenuFusion(role));
			}

			Elfset(npc).getElfType();
			break;
		}

		listreset();
	}

	/**
	 * Pops the folded side menu, then opens the chosen screen. menuClose parks the portrait so it
	 * slides back in afterwards. Index 7 shows the touch keyboard and 8 returns to the activity's
	 * menu.
	 */
	public void active(int menuindex) {
		GameManage.foldModule(null);
		switch (menuindex) {
		case 0: {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			menuClose();

			GameManage.foldModule(new ShopCity(role));
		}
			break;

		case 1: {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			menuClose();
			GameManage.foldModule(new MenuStatus(role));
		}
			break;
		case 2: {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			menuClose();
			GameManage.foldModule(new MenuFairy(role));
		}
			break;
		case 3: {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			menuClose();
			GameManage.foldModule(new MenuItem(role));
		}
			break;
		case 4: {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			menuClose();
			GameManage.foldModule(new MenuMission(role));
		}
			break;
		case 5: {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			menuClose();
			GameManage.foldModule(new MenuSystem(role));
		}
			break;
		case 6: {
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			menuClose();
			GameManage.foldModule(new GameHelp());
		}
			break;
		case 7:// 键盘
		{
			GameConfig.showKeyBoard = true;
		}
			break;
		case 8: {
			GameActivity.backmenu();
		}
			break;

		}

	}

	private void listreset() {
		listindex = 0;
	}

	@Override
	public void keyReleased(int k) {
		if (keyBorad != null) {
			keyBorad.keyOff();
		}
		if (btn != null) {
			btn.onKey(false);
		}
		if (GameConfig.restart != 5 && player != null) {

			player.playeroutput(k);
		}
		moving = false;
		movedirection = 0;

		btn.onKey(false);

	}

	/**
	 * Creates the animation controller once and locks keys. The dialog opens only when Cam reports
	 * the camera move is done; during task 260 the first NPC is passed as speaker.
	 */
	private void startMissionDialog(int index) {
		if (anim == null) {
			anim = new An();
			An.iskey = true;
		}

		if (anim.Cam(player, role.getSP().taskNO[GameConfig.taskindex], role, lis)) {
			Mission miss = new Mission(index, 0);

			if (role.getSP().taskNO[0] == 260 && npc != null) {
				GameManage.loadModule(new Dialog(miss, role, npc[0], player, lis));
			} else {
				GameManage.loadModule(new Dialog(miss, role, null, player, lis));
			}

		}
	}

	/* 任务对话触发处理 */
	private void Dmiss() {
		// Story triggers: task-0 stages 257-259 and 266 start mission dialogs, 258 only inside a
		// fixed area near the left edge. The check below runs once after load, or again when
		// player.self is set.
		if (role.getSP().taskNO[0] <= 259 || role.getSP().taskNO[0] == 266) {
			// 任务触发
			switch (role.getSP().taskNO[0]) {
			case 257: {
				startMissionDialog(role.getSP().getMissPhase(role.getSP().taskNO[0]));
			}
				break;

			case 258: {
				if ((player.getX() <= 64 && (player.getY() >= 95 && player.getY() < 110))
						|| (player.getX() < 64 && player.getY() >= 110)) {
					playerstop();
					if (lis == null) {
						lis = new Player(Picture.getImage("/res/game/player/li"), 0);
					}
					startMissionDialog(role.getSP().getMissPhase(role.getSP().taskNO[0]));
				}
			}
				break;
			case 259:
				if (Mapclass.mapindex == 29) {
					playerstop();
					if (lis == null) {
						lis = new Player(Picture.getImage("/res/game/player/li"), 0);
					}
					startMissionDialog(role.getSP().getMissPhase(role.getSP().taskNO[0]));
				}
				break;

			case 266: {
				if (Mapclass.mapindex == 29) {
					playerstop();
					if (lis == null) {
						player.miss111 = true;
						lis = new Player(Picture.getImage("/res/game/player/li"), 0);
					}
					startMissionDialog(role.getSP().getMissPhase(role.getSP().taskNO[0]));
				}
				break;

			}
			}
		}
		if (taskcount == 0 || player.self == true) {
			taskcount = 1;
			player.self = false;
			if (role.getSP().taskNO[0] == 264 && role.getSP().getFairyNum() >= 2) {
				Mission miss = new Mission(8, 0);
				An.iskey = true;
				GameManage.loadModule(new Dialog(miss, role, null, null, null));
			} else if (role.getSP().tasktype[GameConfig.taskindex] == 2 || role.getSP().tasktype[GameConfig.taskindex] == 5
					|| role.getSP().tasktype[GameConfig.taskindex] == 8) {
				// Task types 2 and 8 advance the task number before the mission is looked up. If
				// Conect has none, the listed task numbers fall back to their phase mission.
				if (role.getSP().tasktype[GameConfig.taskindex] == 2 || role.getSP().tasktype[GameConfig.taskindex] == 8) {
					role.getSP().taskNO[GameConfig.taskindex]++;
				}
				// 根据ID取得npc下标

				for (byte i = 0; i < npc.length; i++) {

					if (npc[i].getID() == ID) {
						npcid = i;
						break;
					}
				}

				Mission miss = new Conect().getMiss(role.getSP().taskNO, npc[npcid], role);
				if (role.getSP().taskNO[GameConfig.taskindex] == 263 || role.getSP().taskNO[GameConfig.taskindex] == 268) {
					player.setDir((byte) 0);
					if (miss == null) {
						miss = new Mission(role.getSP().getMissPhase(role.getSP().taskNO[0]), 0);
					}
				} else if (role.getSP().taskNO[GameConfig.taskindex] == 513) {
					if (miss == null) {
						miss = new Mission(role.getSP().getMissPhase(role.getSP().taskNO[1]), 0);
					}
				} else if (role.getSP().taskNO[GameConfig.taskindex] == 1027
						|| role.getSP().taskNO[GameConfig.taskindex] == 1029) {
					if (miss == null) {
						miss = new Mission(role.getSP().getMissPhase(role.getSP().taskNO[GameConfig.taskindex]), 0);
					}

				} else if (role.getSP().taskNO[GameConfig.taskindex] >= 771 && role.getSP().taskNO[GameConfig.taskindex] <= 774) {
					if (miss == null) {
						miss = new Mission(role.getSP().getMissPhase(role.getSP().taskNO[GameConfig.taskindex]), 0);
					}
				}

				if (miss.getbak()[3] == 1) {
					lilishow = role.getSP().taskNO[GameConfig.taskindex];
					createli();
				} else {
					lilishow = 1;
				}

				An.iskey = true;

				GameManage.loadModule(new Dialog(miss, role, npc[npcid], player, lis));
			}
		}

	}

	/**
	 * Companion appears 25 px left of the player, facing up; it is created only once.
	 */
	private void createli() {
		if (lis == null) {
			lis = new Player(Picture.getImage("/res/game/player/li"), 0);
			lis.setX(player.getX() - 25);
			lis.setY(player.getY());
			lis.setDir((byte) 0);
		}
	}

	/* 玩家移动 */
	private void playermove() {

		// For each direction: clear walker dialog flags, apply any speed boost, face and animate,
		// check exits (an exit ends the tick), clamp at the map edge, limit the step with colled,
		// then move with isGo.
		keyBorad.keyOff();
		switch (movedirection) {

		case (1): {

			keyBorad.collideUP();
			npcreset();

			if (role.getSP().taskNO[0] != 266 && role.getSP().taskNO[0] != 268
					&& (anim == null || !An.iskey)) {
				moverun();
				player.setDir((byte) 0);

				player.setAct((byte) 1);
				moving = true;

				isshowmark();

				if (!check()) {

					// Within two steps of the top edge, no move is allowed.
					if (player.getcrect()[1] - (player.getlimitspeed() << 1) > 0) {
						colled();
					} else {

						player.setSpeed((byte) 0);
					}
					isGo();
				} else {
					return;
				}

			} else {
				return;
			}
		}
			break;
		case (2): {
			keyBorad.collideDOWN();
			npcreset();
			if (role.getSP().taskNO[0] != 266 && role.getSP().taskNO[0] != 268
					&& (anim == null || !An.iskey)) {

				moverun();
				player.setDir((byte) 1);
				player.setAct((byte) 1);
				moving = true;

				isshowmark();

				if (!check()) {
					if (player.getcrect()[3] + (player.getlimitspeed() << 1) < dm.mapH) {
						colled();
					} else {
						player.setSpeed((byte) 0);
					}
					isGo();
				} else {
					return;
				}

			} else {
				return;
			}
		}
			break;

		case (3): {
			keyBorad.collideLEFT();
			npcreset();

			if (role.getSP().taskNO[0] != 266 && role.getSP().taskNO[0] != 268
					&& (anim == null || !An.iskey)) {
				moverun();
				player.setDir((byte) 2);
				player.setAct((byte) 1);
				moving = true;
				isshowmark();
				if (!check()) {
					if (player.getcrect()[0] - (player.getlimitspeed() << 1) >= 0) {
						colled();
					} else {
						player.setSpeed((byte) 0);
					}
					isGo();
				} else {
					return;
				}
			} else {
				return;
			}
		}
			break;

		case (4): {
			keyBorad.collideRIGHT();
			npcreset();
			if (role.getSP().taskNO[0] != 266 && role.getSP().taskNO[0] != 268
					&& (anim == null || !An.iskey)) {
				moverun();
				player.setDir((byte) 3);
				player.setAct((byte) 1);
				moving = true;

				isshowmark();
				if (!check()) {
					if (player.getcrect()[2] + (player.getlimitspeed() << 1) < dm.mapW) {
						colled();
					} else {
						player.setSpeed((byte) 0);
					}
					isGo();
				} else {
					return;
				}

			} else {
				return;
			}
		}
			break;

		}

		// Random encounters tick only on maps 2 to 27, only when a step was actually taken, and not during one.
		if (player.getSpeed() > 0) {

			// 随机遇敌
			if (Mapclass.mapindex != 1 && Mapclass.mapindex < 28 && EnyDong == 0) {
				enemyrun();
			}

			/* 视图 */
			dm.setViewWindow(player.getX(), player.getY());
		}
	}

	/**
	 * Only a walking player is stopped; it also locks keys and clears the requested direction.
	 */
	private void playerstop() {
		if (player.getAct() == 1) {
			An.iskey = true;

			player.setAct((byte) 0);
			player.setframe(0);
			movedirection = 0;

		}
	}

	/* 判断角色是否挡住头像或菜单按钮 */
	private void isshowmark() {
		// On maps below 29, mark 1 when the player is on screen in the top-left area (x < width/2
		// - 15, y < 55), 2 in the bottom-right area (x > width/2, y > height - 70), else 0.
		// Example at width 320: x 100, y 40 gives 1.
		if (Mapclass.mapindex < 29) {
			if ((player.getX() - dm.getX() < ((GameCanvas.width >> 1) - 15)) && (player.getY() - dm.getY() < 55)) {
				mark = 1;
			} else if (player.getX() - dm.getX() > (GameCanvas.width >> 1)
					&& (player.getY() - dm.getY() > GameCanvas.height - 70)) {
				mark = 2;
			} else {
				mark = 0;
			}
		}
	}

	/**
	 * Releases walkers from dialog mode whenever the player tries to move.
	 */
	private void npcreset() {
		if (Mapclass.mapindex < 28 && GameConfig.restart != 5) {
			for (int i = walkman.length - 1; i >= 0; i--) {
				walkman[i].setdialog(false);
			}
		}
	}

	/**
	 * Moves by the step left after collision and re-arms npca's nudge. The position is saved
	 * whether or not the player moved, with y stored plus 30.
	 */
	private void isGo() {
		if (player.getSpeed() > 0) {
			npcTurnDone = 0;
			switch (player.getDir()) {
			case 0: {

				player.moveY(-player.getSpeed());

			}
				break;
			case 1: {
				player.moveY(player.getSpeed());

			}
				break;
			case 2: {
				player.moveX(-player.getSpeed());

			}
				break;
			case 3: {
				player.moveX(player.getSpeed());

			}
				break;
			}
			player.nextframe();
		}
		role.getSP().s_dir = player.getDir();
		role.getSP().s_mapx = player.getX();
		role.getSP().s_mapy = player.getY() + 30;
	}

	/**
	 * Tiles limit the step first. If paint saw contact, sprites in v_s shorten it further; contact
	 * with an empty v_s blocks the step.
	 */
	private void colled() {

		ishuabu = false;
		player.nextframe();
		collidemap(player);
		if (player.getSpeed() > 0 && touching == true) {
			if (!v_s.isEmpty()) {
				collideV(player);
			} else {
				player.setSpeed((byte) 0);
			}
		}
	}

	// 加入房屋的碰撞物
	private void addhouse111(Vector vec) {
		// Collision pieces for house 111 on map 1, in tile coordinates; xs[2] keeps the array
		// default 0.
		String key;
		int xs[] = new int[4];
		xs[0] = 6;
		xs[1] = 2;
		xs[3] = 6;
		int ys[] = { 2, 2, 5, 4 };
		String[] key1 = { "80", "81", "82", "83" };
		int[] tp = { 80, 81, 82, 83 };
		for (int t = 0; t < 4; t++) {
			key = key1[t];
			if (Objectload.checkObj(key) == false) {
				Objectload.addObj(key, new RDD(tp[t]));
			}
			Sprite_Base rd = (RDD) Objectload.getObj(key);
			rd.setpos(xs[t], ys[t]);
			rd.setID(tp[t]);

			if (EnyDong > 0) {
				if (Enemy != null) {
					Add(vec, Enemy, rd, tp[t]);
				} else {
					Add(vec, player, rd, tp[t]);
				}
			} else {
				Add(vec, player, rd, tp[t]);
			}

		}

	}

	/**
	 * Collision pieces for house 112, added like addhouse111.
	 */
	private void addhouse112(Vector vec) {
		int xs[] = { 15, 15 };
		int ys[] = { 13, 15 };
		String[] key1 = { "80", "84" };
		int tp[] = { 80, 84 };
		for (int t = 0; t < 2; t++) {
			String key = key1[t];
			if (Objectload.checkObj(key) == false) {
				Objectload.addObj(key, new RDD(tp[t]));
			}
			Sprite_Base rd = (RDD) Objectload.getObj(key);
			rd.setpos(xs[t], ys[t]);
			rd.setID(tp[t]);

			if (EnyDong > 0) {
				if (Enemy != null) {
					Add(vec, Enemy, rd, tp[t]);
				} else {
					Add(vec, player, rd, tp[t]);
				}
			} else {
				Add(vec, player, rd, tp[t]);
			}

		}
	}

	/**
	 * Collision pieces for house 113, added like addhouse111.
	 */
	private void addhouse113(Vector vec) {
		int[] xs = { 15, 11, 9, 15 };
		int[] ys = { 26, 26, 28, 27 };
		String[] key1 = { "80", "81", "85", "86" };
		int[] tp = { 80, 81, 85, 86 };
		for (int t = 0; t < 4; t++) {
			String key = key1[t];
			if (Objectload.checkObj(key) == false) {
				Objectload.addObj(key, new RDD(tp[t]));
			}
			Sprite_Base rd = (RDD) Objectload.getObj(key);
			rd.setpos(xs[t], ys[t]);
			rd.setID(tp[t]);

			if (EnyDong > 0) {
				if (Enemy != null) {
					Add(vec, Enemy, rd, tp[t]);
				} else {
					Add(vec, player, rd, tp[t]);
				}
			} else {
				Add(vec, player, rd, tp[t]);
			}

		}
	}

	/**
	 * Collision pieces for house 114, added like addhouse111.
	 */
	private void addhouse114(Vector vec) {
		int[] xs = { 31, 25, 27, 30, 31 };
		int[] ys = { 3, 5, 6, 7, 6 };
		String[] key1 = { "80", "87", "88", "89", "90" };
		int tp[] = { 80, 87, 88, 89, 90 };
		for (int t = 0; t < 5; t++) {
			String key = key1[t];
			if (Objectload.checkObj(key) == false) {
				Objectload.addObj(key, new RDD(tp[t]));
			}
			Sprite_Base rd = (RDD) Objectload.getObj(key);
			rd.setpos(xs[t], ys[t]);
			rd.setID(tp[t]);

			if (EnyDong > 0) {
				if (Enemy != null) {
					Add(vec, Enemy, rd, tp[t]);
				} else {
					Add(vec, player, rd, tp[t]);
				}
			} else {
				Add(vec, player, rd, tp[t]);
			}

		}
	}

	/**
	 * Empties the sprite cache before switching to DrawBattle.
	 */
	private void clearbattle() {
		Objectload.objclear();
	}

	/**
	 * Drops map state and releases dm and the portrait; headPortrait must exist, so createRes has
	 * to have run. Key repeat is reset and all image caches are cleared.
	 */
	@Override
	public void end() {
		mapClass = null;
		lis = null;
		Enemy = null;
		if (npc != null) {
			for (int i = 0; i < npc.length; i++) {
				npc[i] = null;
			}
		}
		npc = null;
		maparray = null;
		mapexport = null;
		strimg = null;
		strkey = null;
		anim = null;

		door = null;
		imglable = null;
		tilemap = null;
		elfname = null;
		water = null;
		pwater = null;

		player = null;
		if (dm != null) {
			dm.realse();
		}
		dm = null;
		if (v_s != null) {
			v_s.removeAllElements();
		}
		v_s = null;
		headPortrait.released();
		headPortrait = null;
		if (walkman != null) {
			for (int i = 0; i < walkman.length; i++) {
				walkman[i] = null;
			}
		}
		movedirection = 0;
		GameCanvas.keyPressedRepeat(0);
		keyBorad = null;
		btn = null;
		headPortrait = null;
		Imageload.clearimg();
		ImageloadN.clearimg();
		Picture.clear();
	}

	/**
	 * Parks the portrait at -71 so paintmap slides it back: +5 per frame reaches 4 after 15 frames
	 * and is clamped to 0.
	 */
	private void menuClose() {
		heady = -HpSp - 25 - headGap - 20;
	}

	/**
	 * Touches are scaled into game coordinates. On the keypad the angle from the pad centre picks
	 * a direction: 45-135 up, 225-315 down, 135-225 right, the rest left. Example: angle 20 with
	 * no direction gives 3. The != checks just skip rewriting the same direction.
	 */
	@Override
	public void pointerPressed(int _x, int _y) {
		if (GameConfig.showKeyBoard && EnyDong <= 0) {

			int x = (int) (_x / GameView.coefficientCol);
			int y = (int) (_y / GameView.coefficientRow);

			if (btnMenu.collideWish(x, y)) {
				btnMenu.onKey(true);
			} else if (keyBorad.collideWish(x, y)) {

				moveangle = Triangle.angle(x, y, keyBorad.pointerX(), keyBorad.pointerY());
				if (moveangle > 45 && moveangle <= 135 && movedirection != 1) {
					movedirection = 1;
				} else if (moveangle > 225 && moveangle <= 315 && movedirection != 2) {
					movedirection = 2;
				} else if ((moveangle <= 315 && moveangle > 45) || movedirection == 3) {

					if (moveangle > 135 && moveangle <= 225 && movedirection != 4) {
						movedirection = 4;
					}

				} else {
					movedirection = 3;
				}

			} else if (btn.collideWish(x, y)) {
				btn.onKey(true);
			}
		}
	}

	/**
	 * Menu and attack actions fire only when the release lands on a button that registered the
	 * press. Every release also runs keyReleased, which stops walking.
	 */
	@Override
	public void pointerReleased(int _x, int _y) {

		if (GameConfig.showKeyBoard && EnyDong <= 0) {
			int x = (int) (_x / GameView.coefficientCol);
			int y = (int) (_y / GameView.coefficientRow);

			if (btnMenu.collideWish(x, y) && btnMenu.keyWish()) {
				keyPressed(4096);
			} else if (btn.collideWish(x, y) && btn.keyWish()) {
				keyPressed(32768);
			}

			keyReleased(32768);
			btnMenu.onKey(false);

		}
	}

	/**
	 * Same angle-to-direction mapping as pointerPressed, applied while the finger drags on the
	 * keypad.
	 */
	@Override
	public void pointerDragged(int _x, int _y) {

		if (GameConfig.showKeyBoard && EnyDong <= 0) {
			int x = (int) (_x / GameView.coefficientCol);
			int y = (int) (_y / GameView.coefficientRow);

			if (keyBorad != null && keyBorad.collideWish(x, y)) {

				moveangle = Triangle.angle(x, y, keyBorad.pointerX(), keyBorad.pointerY());
				if (moveangle > 45 && moveangle <= 135 && movedirection != 1) {
					movedirection = 1;
				} else if (moveangle > 225 && moveangle <= 315 && movedirection != 2) {
					movedirection = 2;
				} else if ((moveangle <= 315 && moveangle > 45) || movedirection == 3) {

					if (moveangle > 135 && moveangle <= 225 && movedirection != 4) {
						movedirection = 4;
					}

				} else {
					movedirection = 3;
				}

			}
		}
	}

}
