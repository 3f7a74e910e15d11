/*
 * Resolves a two-sided, turn-based battle. `Role` holds each side's stats, copied from the player
 * and its first elf. Skill and item records are read from packed resource files, and each action's
 * effects are computed into a per-side `state` table. `MaindealwithAction` steps a mode counter in
 * `BattleStatic`: mode -2 orders the two queued actions, mode 2 turns the current action into
 * `state` rows and queued `Word` messages, and mode 3 moves on to the next action or settles the
 * battle once `word` is empty. `dealbattle` runs each frame to follow the animations and calls
 * `initturn` when an action finishes. `initturn` resets the characters and hands `state` to
 * `BattleDealWithLogic`, which changes `Role`, writes it back to the player objects and refreshes
 * the gauges through `slotlogic`.
 */
package ixvadex;

import game.inter.elfConnect;
import game.inter.itemConnect;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import telderen.JLZH.main.GameActivity;

import tool.DrawFrame;
import tool.GameConfig;
import tool.HashString;
import tool.ImageloadN;

public class BattleActionDealwith {
	String str_name;
	byte time;
	/**
	 * Column indexes into each `Role` row, 0 to 22. The `state` indexes declared below reuse the
	 * same numbers, so a constant means a different slot depending on which array it indexes.
	 */
	public final byte B_hp = 0;
	public final byte B_sp = 1;
	public final byte B_hplimit = 2;
	public final byte B_splimit = 3;
	public final byte B_meili = 4;
	public final byte B_sxfire = 5;
	public final byte B_sxwater = 6;
	public final byte B_sxthunder = 7;
	public final byte B_sxice = 8;
	public final byte B_sxlight = 9;
	public final byte B_sxdark = 10;
	public final byte B_wqtype = 11;
	public final byte B_fy = 12;
	public final byte B_hd = 13;
	public final byte B_haogan = 14;
	public final byte B_xingge = 15;
	public final byte B_tongbu = 16;
	public final byte B_elfhp = 17;
	public final byte B_elfhplimit = 18;
	public final byte B_elfsp = 19;
	public final byte B_elfsplimit = 20;
	public final byte B_fylimit = 21;
	public final byte B_hdlimit = 22;

	/**
	 * Column indexes into each `state` row built by `initstate`, 0 to 21. Slots 0 to 14 hold the
	 * attribute, status chance, the three damage kinds, drain, defence and shield changes,
	 * guard-break result, sync gain, status kind and turns, and HP, elf-HP and power changes.
	 * Slots 15 to 21 hold the target, the action kind, the sync-full flag, the swap/conquest
	 * result, the acting side, and the two death flags.
	 */
	public final byte B_sx = 0;
	public final byte B_sxgl = 1;
	public final byte B_ptgj = 2;
	public final byte B_ccgj = 3;
	public final byte B_mfgj = 4;
	public final byte B_xx = 5;
	public final byte B_def = 6;
	public final byte B_shield = 7;
	public final byte B_pf = 8;
	public final byte B_tb = 9;
	public final byte B_debuf = 10;
	public final byte B_bufturn = 11;
	public final byte B_dehp = 12;
	public final byte B_deelfhp = 13;
	public final byte B_desp = 14;
	public final byte B_object = 15;
	public final byte B_actionkind = 16;
	public final byte B_supertb = 17;
	public final byte B_summer = 18;
	public final byte B_actionlist = 19;
	public final byte B_isdie = 20;
	public final byte B_elfisdie = 21;
	/**
	 * One slot for each of the 23 `Role` indexes, `B_hp` (0) through `B_hdlimit` (22).
	 */
	final byte num = 23;
	public int[][] Role = new int[2][num];// 角色及当前精灵的属性，下标见B_hp至B_hdlimit
	public DrawBattleChar[] dbc;
	/**
	 * Weapon correction percents. The row is the weapon type minus one (types 1–6 from `initelf`).
	 * The column is chosen in `dealwithAtkDef`: 2 when the skill costs sync, 1 when `i_value[9]`
	 * is positive, otherwise 0. The value enters damage as `(v + 100) / 100`, so type 2, column 1
	 * (70) multiplies by 1.70.
	 */
	int[][] wqxz = { { 90, 100, 110 }, { 110, 70, 120 }, { 120, 90, 90 },
			{ 130, 60, 110 }, { 60, 130, 110 }, { 80, 90, 130 } };
	/**
	 * Percent multipliers, indexed by `[attack attribute][defender's i_currentsx]`, applied in
	 * `dealwithAbiltyisAtk`. Row 0 and column 0 are all 100, so attribute 0 is neutral. Example:
	 * attribute 1 against a current attribute of 2 reads 150, so 24 damage becomes 36.
	 */
	int[][] defsxxz = { { 100, 100, 100, 100, 100, 100, 100 },
			{ 100, 100, 150, 120, 120, 120, 120 },
			{ 100, 150, 100, 120, 120, 120, 120 },
			{ 100, 80, 80, 100, 110, 120, 70 }, { 100, 80, 80, 80, 100, 130, 90 },
			{ 100, 80, 80, 80, 100, 130, 90 }, { 100, 80, 80, 130, 90, 80, 100 } };
	int[] i_value;// 技能或物品数据
	/**
	 * Two action rows returned by `getLogic`, in acting order. Column 0 is the side (0 player, 1
	 * enemy), 1 the action kind, 2 the skill, item or song id, and 3 the target. Rows are selected
	 * with `BattleStatic.B_actionnumber`.
	 */
	int[][] array;
	BattlePanel bp;
	/**
	 * Rebuilt by `initstate` at the start of every action and applied by `BattleDealWithLogic`
	 * when the turn ends; row `i` belongs to side `i`.
	 */
	int[][] state;
	/**
	 * Frame counter used by `atklogic` to keep a finished attack on screen. `initturn` is called
	 * only once it has passed 10, and `initturn` sets it back to 0.
	 */
	int i_waittime;
	short[] weaponability;
	/**
	 * Cleared by `dealwithAction` when the actor cannot act; `dealbattle` then skips the animation
	 * start and calls `initturn` at once.
	 */
	boolean b_action = true;

	public BattleActionDealwith() {
	}

	/**
	 * Order matters. `bp` must be set before `initRole`, because `initRole` → `initelf` →
	 * `initability` reads `bp.ability`. `Role` must be filled before `slotlogic` converts it into
	 * gauge percents.
	 */
	public BattleActionDealwith(DrawBattleChar[] _dbc, BattlePanel _bp) {
		super();
		bp = _bp;
		dbc = _dbc;
		word = new Vector();
		initRole();// 初始化Role属性
		slotlogic();// 设置当前血槽状态
	}

	/**
	 * `i_kind` is the 1-based weapon type stored in `Role[..][B_wqtype]`, and `atkkind` is a
	 * column 0–2. Values outside those ranges throw `ArrayIndexOutOfBoundsException`.
	 */
	public int getwqxz(int i_kind, int atkkind) {
		return wqxz[i_kind - 1][atkkind];
	}

	/**
	 * Copies the player-level stats of both sides into `Role`, then lets `initelf` fill the
	 * elf-derived slots with `b_changeelf` false, so the player's tone becomes the starting sync
	 * value.
	 */
	public void initRole() {

		for (int i = 0; i < Role.length; i++) {
			Role[i][B_hplimit] = dbc[i].player.getLifeMax();// 生命值上限
			Role[i][B_hp] = dbc[i].player.getLife();// 当前生命值
			Role[i][B_splimit] = dbc[i].player.getPowerMax();// 气力值上限
			Role[i][B_sp] = dbc[i].player.getPower();// 当前气力值
			Role[i][B_meili] = dbc[i].player.getMeili();// 魅力
			Role[i][B_sxfire] = dbc[i].player.getFire();// 火属性
			Role[i][B_sxwater] = dbc[i].player.getWater();// 水属性
			Role[i][B_sxthunder] = dbc[i].player.getThunder();// 雷属性
			Role[i][B_sxice] = dbc[i].player.getIce();// 冰属性
			Role[i][B_sxlight] = dbc[i].player.getLight();// 光属性
			Role[i][B_sxdark] = dbc[i].player.getDark();// 暗属性
			initelf(false, i);// 获取精灵的属性
		}
	}

	/**
	 * For each side, empties the ability buffer and refills it with the current elf's ability
	 * followed by every nonzero ability found on equipped items. Every call rebuilds both sides,
	 * not only the side whose elf changed.
	 */
	private void initability() {// 初始化人物的特殊能力
		for (int i = 0; i < dbc.length; i++) {
			bp.ability[i].clearBuf();
			short[] tempability = getabilty(dbc[i], initweapon(dbc[i]));
			for (int j = 0; j < tempability.length; j++) {
				bp.ability[i].addBuf(tempability[j]);
			}
		}

	}

	/**
	 * Loads the first elf's stats into row `i`. Each pool and defence value is scaled by the elf's
	 * rate percent, so a max life of 400 at rate 75 becomes 300. The weapon-type string picks 1–6.
	 */
	private void initelf(boolean b_changeelf, int i)// 获取精灵的属性
	{

		Role[i][B_elfhplimit] = dbc[i].player.elf()[0].getLifeMax()
				* dbc[i].player.elf()[0].getRate() / 100;// 精灵生命值上限
		Role[i][B_elfhp] = dbc[i].player.elf()[0].getLife()
				* dbc[i].player.elf()[0].getRate() / 100;// 当前精灵生命值
		Role[i][B_elfsplimit] = dbc[i].player.elf()[0].getPowerMax()
				* dbc[i].player.elf()[0].getRate() / 100;// 精灵气力值上限
		Role[i][B_elfsp] = dbc[i].player.elf()[0].getPower()
				* dbc[i].player.elf()[0].getRate() / 100;// 当前精灵气力值
		// A weapon type matching none of the six strings keeps type 1, so `getwqxz` always gets a
		// valid row from here.
		int temp = 1;
		if (dbc[i].player.elf()[0].getWeaponType().equals("圣剑")) {
			temp = 1;
		} else if (dbc[i].player.elf()[0].getWeaponType().equals("魔剑")) {
			temp = 2;
		} else if (dbc[i].player.elf()[0].getWeaponType().equals("圣枪")) {
			temp = 3;
		} else if (dbc[i].player.elf()[0].getWeaponType().equals("魔枪")) {
			temp = 4;
		} else if (dbc[i].player.elf()[0].getWeaponType().equals("圣杖")) {
			temp = 5;
		} else if (dbc[i].player.elf()[0].getWeaponType().equals("魔杖")) {
			temp = 6;
		}
		Role[i][B_wqtype] = temp;
		Role[i][B_fy] = dbc[i].player.elf()[0].getRecovery()// 防御值
				* dbc[i].player.elf()[0].getRate() / 100;
		Role[i][B_hd] = dbc[i].player.elf()[0].getShield()// 护盾值
				* dbc[i].player.elf()[0].getRate() / 100;
		// The scaled defence and shield are kept as limits; `initturn` restores `B_fy` or `B_hd`
		// to them after a break has brought them to exactly 0.
		Role[i][B_fylimit] = Role[i][B_fy];
		Role[i][B_hdlimit] = Role[i][B_hd];
		// Only side 0 uses the elf's real favour; the enemy uses a fixed 50. Since
		// `dealwithAtkDef` multiplies by favour and divides by 50, 50 leaves sync gain unscaled.
		if (i == 0)// 玩家方取当前精灵的好感度
			Role[i][B_haogan] = dbc[i].player.elf()[0].getFavor();
		else
			Role[i][B_haogan] = 50; // 敌方默认50点
		Role[i][B_xingge] = dbc[i].player.elf()[0].getCharacter();// 精灵性格
		// After an elf swap the sync value restarts at 0 instead of the player's tone.
		if (!b_changeelf)// 未更换精灵时取角色的同调率
			Role[i][B_tongbu] = dbc[i].player.getTone();
		else
			Role[i][B_tongbu] = 0;
		dbc[i].i_tongbu = Role[i][B_tongbu];
		// Ability buffers are rebuilt here, so a swapped-in elf's ability takes effect
		// immediately.
		initability();

	}

	/**
	 * Prints every stat of both players, and of every elf they carry, to standard output.
	 */
	private void showdata() {
		for (int i = 0; i < dbc.length; i++) {
			String strtemp = dbc[i].player.getName();
			System.out.println(strtemp + "的" + "等级:" + dbc[i].player.getLevel());
			System.out.println(strtemp + "的" + "经验:" + dbc[i].player.getExp());
			System.out.println(strtemp + "的" + "宝石:" + dbc[i].player.getStone());
			System.out.println(strtemp + "的" + "人物形象编号:"
					+ dbc[i].player.getVisualize());
			System.out.println(strtemp + "的" + "头像编号:" + dbc[i].player.getHead());
			System.out.println(strtemp + "的" + "生命上限:"
					+ dbc[i].player.getLifeMax());
			System.out.println(strtemp + "的" + "当前生命:"
					+ dbc[i].player.getLife());
			System.out.println(strtemp + "的" + "气力上限:"
					+ dbc[i].player.getPowerMax());
			System.out.println(strtemp + "的" + "气力:"
					+ dbc[i].player.getPower());
			System.out.println(strtemp + "的" + "魅力:"
					+ dbc[i].player.getMeili());
			System.out.println(strtemp + "的" + "同调率:"
					+ dbc[i].player.getTone());
			System.out.println(strtemp + "的" + "火:" + dbc[i].player.getFire());
			System.out.println(strtemp + "的" + "水:" + dbc[i].player.getWater());
			System.out.println(strtemp + "的" + "雷:"
					+ dbc[i].player.getThunder());
			System.out.println(strtemp + "的" + "冰:" + dbc[i].player.getIce());
			System.out.println(strtemp + "的" + "光:" + dbc[i].player.getLight());
			System.out.println(strtemp + "的" + "暗:" + dbc[i].player.getDark());
			for (int j = 0; j < dbc[i].player.elf().length; j++) {
				showelf(dbc[i].player.elf()[j]);
			}
		}
	}

	/**
	 * Prints one elf's stats and each of its skill ids to standard output.
	 */
	private void showelf(elfConnect elf) {
		String strtemp = "精灵" + elf.getName();
		System.out.println(strtemp + "的" + "武器名字:" + elf.getWeaponName());
		System.out.println(strtemp + "的" + "武器类型:" + elf.getWeaponType());
		System.out.println(strtemp + "的" + "AI编号:" + elf.getAI());
		System.out.println(strtemp + "的" + "AI头像编号:" + elf.getHeadImg());
		System.out.println(strtemp + "的" + "AI身体编号:" + elf.getBodyImg());
		System.out.println(strtemp + "的" + "武器形象:" + elf.getWeaponImg());
		System.out.println(strtemp + "的" + "修正比例:" + elf.getRate());
		System.out.println(strtemp + "的" + "级别:" + elf.getDistinction());
		System.out.println(strtemp + "的" + "等级:" + elf.getLevel());
		System.out.println(strtemp + "的" + "经验:" + elf.getExp());
		System.out.println(strtemp + "的" + "状态:" + elf.getState());
		
		System.out.println(strtemp + "的" + "生命上限:" + elf.getLifeMax());
		System.out.println(strtemp + "的" + "当前生命:" + elf.getLife());
		System.out.println(strtemp + "的" + "气力上限:" + elf.getPowerMax());
		System.out.println(strtemp + "的" + "气力:" + elf.getPower());
		System.out.println(strtemp + "的" + "气质:" + elf.getTemperament());
		System.out.println(strtemp + "的" + "特殊能力:" + elf.getAbility());
		System.out.println(strtemp + "的" + "性格:" + elf.getCharacter());
		System.out.println(strtemp + "的" + "结合度:" + elf.getAmalgamation());
		System.out.println(strtemp + "的" + "纯度:" + elf.getPure());
		System.out.println(strtemp + "的" + "属性:" + elf.getAttribute());
		System.out.println(strtemp + "的" + "好感:" + elf.getFavor());
		System.out.println(strtemp + "的" + "普通攻击:" + elf.getAttack());
		System.out.println(strtemp + "的" + "穿刺攻击:" + elf.getPuncture());
		System.out.println(strtemp + "的" + "魔法攻击:" + elf.getMagic());
		System.out.println(strtemp + "的" + "防御:" + elf.getRecovery());
		System.out.println(strtemp + "的" + "护盾:" + elf.getShield());
		for (int i = 0; i < elf.getSkill().length; i++) {
			System.out.println(strtemp + "的" + "技能编号:" + elf.getSkill()[i]);
		}

	}

	/**
	 * Refreshes the gauges from `Role`. `drawhp` and `drawsp` are walked so that an even index `i`
	 * stands for the player of side `i / 2`, and an odd index for the elf of side `(i - 1) / 2`;
	 * index 3, for example, is side 1's elf. An elf gauge is hidden when the elf shares its
	 * player's name.
	 */
	private void slotlogic() {

		for (int i = 0; i < bp.drawhp.length; i++) {
			if ((i % 2 == 0 || (i % 2 == 1 && !bp.db.player[i / 2].getName()
					.equals(bp.db.player[i / 2].elf()[0].getName())))) {
				bp.drawhp[i].setshow(true);
			} else {
				bp.drawhp[i].setshow(false);
			}
			int temp;
			if (i == 0 || i == 2)
				temp = DrawFrame.getPercent(Role[i / 2][B_hp], Role[i / 2][B_hplimit],
						100);
			else
				temp = DrawFrame.getPercent(Role[(i - 1) / 2][B_elfhp],
						Role[(i - 1) / 2][B_elfhplimit], 100);
			// The first call only sets the starting value; later calls animate toward the new
			// percent. When an HP gauge reaches 0 with `i_bkvalue()` at or below 0, or
			// `B_headproblem` is 1, the heads are rebuilt and the flag is cleared.
			if (!bp.drawhp[i].b_init) {
				bp.drawhp[i].setinitvalue(temp);
			} else {
				bp.drawhp[i].setslot(temp);
				if ((temp == 0 && bp.drawhp[i].i_bkvalue() <= 0)
						|| BattleStatic.B_headproblem == 1) {
					bp.initelfhead();
					BattleStatic.B_headproblem = 0;
				}
			}

		}
		for (int i = 0; i < bp.drawsp.length; i++) {
			if ((i % 2 == 0 || (i % 2 == 1 && !bp.db.player[i / 2].getName()
					.equals(bp.db.player[i / 2].elf()[0].getName())))) {
				bp.drawsp[i].setshow(true);
			} else {
				bp.drawsp[i].setshow(false);
			}
			int temp;
			// The player's own second gauge (index 0) shows sync out of 100 rather than power.
			// Index 2 shows side 1's power, and odd indexes show elf power.
			if (i == 0)// 玩家的槽显示同调率
				temp = DrawFrame.getPercent(Role[i][B_tongbu], 100, 100);
			else if (i == 2)
				temp = DrawFrame.getPercent(Role[i / 2][B_sp], Role[i / 2][B_splimit], 100);
			else
				temp = DrawFrame.getPercent(Role[(i - 1) / 2][B_elfsp],
						Role[(i - 1) / 2][B_elfsplimit], 100);
			if (!bp.drawsp[i].b_init)
				bp.drawsp[i].setinitvalue(temp);
			else
				bp.drawsp[i].setslot(temp);
		}

		// Each `dd` and `df` entry receives the pending HP or elf-HP change passed twice through
		// `getPercent`, first against the defence or shield limit and then scaled by that limit.
		for (int i = 0; i < bp.dd.length; i++) {
			int temp = DrawFrame.getPercent(Role[i][B_dehp], Role[i][B_fylimit], 100);

			temp = DrawFrame.getPercent(temp, 100, Role[i][B_fylimit]);
			bp.dd[i].setvalue(temp);

		}
		for (int i = 0; i < bp.df.length; i++) {
			int temp = DrawFrame.getPercent(Role[i][B_deelfhp], Role[i][B_hdlimit], 100);
			temp = DrawFrame.getPercent(temp, 100, Role[i][B_hdlimit]);
			bp.df[i].setvalue(temp);
		}

	}

	/**
	 * Reads record `index - 1` from the skill file (`_kind` 0) or the item file (`_kind` 1). It
	 * skips `i * 4 + 4` bytes, reads a 4-byte value, and skips that value minus 8, ending at byte
	 * `i * 4 +` stored value. It then reads the name, 20 shorts into `i_value`, and a trailing
	 * string. On an exception the error is printed and `i_value` keeps whatever was read.
	 */
	private void init(int index, int _kind) { // 读取技能或物品的数据
		int i = index - 1;
		String str = "/res/skill.png";
		if (_kind == 1) {
			str = "/res/item.png";
		}
		DataInputStream dis = new DataInputStream(GameActivity
				.getInputStreamFromRaw(str));
		try {
			dis.skip((long) ((i) * 4 + 4));
			dis.skip(dis.readInt() - 8);
			str_name = dis.readUTF();
			i_value = new int[20];
			for (byte j = 0; j < i_value.length; j++) {
				i_value[j] = dis.readShort();
			}
			dis.readUTF();
			dis.close();

		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Works only while `B_battlemode` is 0. Mode -2 orders the two actions and starts at action 0.
	 * Mode 2 checks the actor's "cannot act" buffs, resolves the action into `state`, then moves
	 * to mode 3. Mode 3 waits until every queued message is gone. Then, if both sides can
	 * continue, it moves to the next action, ending in mode 4 after the second.
	 */
	public void MaindealwithAction(int[][] _array) {// 主要逻辑
		if (BattleStatic.B_battlemode == 0)
			switch (BattleStatic.i_BattleActionMode) {
			case -2:
				array = getLogic(_array);
				BattleStatic.B_actionnumber = 0;
				BattleStatic.i_BattleActionMode = 2;
				break;
			case 2:
				dealwithbufisaction(dbc[array[BattleStatic.B_actionnumber][0]]);
				dealwithAction(array[BattleStatic.B_actionnumber]);
				BattleStatic.i_BattleActionMode = 3;
				break;
			case 3:
				if (word.isEmpty())
					for (int i = 0; i < dbc.length; i++) {
						// A side can continue when it has not escaped, has not been conquered (-3)
						// and still has HP. In task 514 HP and those marks are ignored, but a side
						// whose action is 5 stops the battle.
						if (((dbc[i].B_esc != 1 && dbc[i].B_die != -3 && Role[i][B_hp] > 0)
								|| bp.db.gettask() == 514)
								&& (bp.db.gettask() != 514 || dbc[i].B_action != 5))// 双方都可以继续战斗
						{
							if (i == dbc.length - 1) {
								BattleStatic.B_actionnumber++;
								if (BattleStatic.B_actionnumber > 1)
									BattleStatic.i_BattleActionMode = 4;
								else
									BattleStatic.i_BattleActionMode = 2;
							}
						} else {
							// Every matching end condition reports its own `dealwithwin` code: 2
							// for the task-514 action 5, the side index for an HP loss, 3 for a
							// conquest. The `break` then skips the remaining side, leaving mode 4.
							if (bp.db.gettask() == 514
									&& dbc[i].B_action == 5)
								bp.dealwithwin(2);
							if (Role[i][B_hp] <= 0)
								bp.dealwithwin(i);
							if (dbc[i].B_die == -3)
								bp.dealwithwin(3);
							BattleStatic.i_BattleActionMode = 4;
							break;
						}
					}
				break;
			}
	}

	/**
	 * Runs every frame for the current action. On the first frame (`B_action` still 0) it copies
	 * the action id into `B_action`, focuses the actor and picks `B_atktype`. Kinds 0/1 give an
	 * attack type of 1–4 from the skill's `i_value[4]`; items give 6, songs 5 and escape 7. Other
	 * kinds set `B_state` 5, or 7 when the actor is not in `B_die` 0. It then dispatches to the
	 * per-kind frame logic.
	 */
	public void dealbattle() {// 处理战斗过程
		if (dbc[array[BattleStatic.B_actionnumber][0]].b_canaction && b_action) {
			if (dbc[array[BattleStatic.B_actionnumber][0]].B_action == 0) {
				dbc[array[BattleStatic.B_actionnumber][0]].B_action = (byte) array[BattleStatic.B_actionnumber][2];
				dbc[array[BattleStatic.B_actionnumber][0]].b_focus = true;
				if (array[BattleStatic.B_actionnumber][1] == 0
						|| array[BattleStatic.B_actionnumber][1] == 1) {
					// `^ 1` turns side 0 into 1 and 1 into 0, picking the opponent. The opponent
					// receives the skill's attribute, and a type-4 skill also keeps it in the
					// actor's `i_atkeffect`; any `i_value[4]` outside 1–4 leaves type 1.
					dbc[array[BattleStatic.B_actionnumber][0] ^ 1].i_isatkeffect = i_value[5];
					byte temp = 1;
					switch (i_value[4]) {
					case 1:
						temp = 1;
						break;
					case 2:
						temp = 2;
						break;
					case 3:
						temp = 3;
						break;
					case 4:
						temp = 4;
						dbc[array[BattleStatic.B_actionnumber][0]].i_atkeffect = i_value[5];
						break;
					}
					dbc[array[BattleStatic.B_actionnumber][0]].B_atktype = temp;
				} else if (array[BattleStatic.B_actionnumber][1] == 3)
					dbc[array[BattleStatic.B_actionnumber][0]].B_atktype = 5;
				else if (array[BattleStatic.B_actionnumber][1] == 4) {
					dbc[array[BattleStatic.B_actionnumber][0]].B_atktype = 6;
				} else if (array[BattleStatic.B_actionnumber][1] == 5)
					dbc[array[BattleStatic.B_actionnumber][0]].B_atktype = 7;
				else if (dbc[array[BattleStatic.B_actionnumber][0]].B_die == 0)
					dbc[array[BattleStatic.B_actionnumber][0]].B_state = 5;
				else
					dbc[array[BattleStatic.B_actionnumber][0]].B_state = 7;
				dbc[array[BattleStatic.B_actionnumber][0]].initaction();// 初始化人物动作播放方法
			}
		} else
			initturn();// 如果攻击状态为不可攻击状态的话,进行回合初始化
		if (array[BattleStatic.B_actionnumber][1] == 0
				|| array[BattleStatic.B_actionnumber][1] == 1) {// 普通攻击和防御时候
			atklogic();
		} else if (array[BattleStatic.B_actionnumber][1] == 2)// 精灵替换逻辑处理
			summerlogic();
		else if (array[BattleStatic.B_actionnumber][1] == 3
				|| array[BattleStatic.B_actionnumber][1] == 4)// 歌唱跟使用物品逻辑
			singlogic(array[BattleStatic.B_actionnumber]);
		else if (array[BattleStatic.B_actionnumber][1] == 5)// 逃跑逻辑
			esclogic(array[BattleStatic.B_actionnumber]);
	}

	/**
	 * Steps the elf-swap animation through `i_summer`. This method moves 0 to 1 (marking
	 * `B_elfdie` 5), 2 to 3 when the swap drawing is empty and `dbe` reports done, and 4 back to 0
	 * through `initturn`. At the 2→3 step the chosen elf trades places with slot 0, and `Role` is
	 * reloaded with `initelf(true, ...)`, so sync restarts at 0.
	 */
	private void summerlogic() {
		if (dbc[array[BattleStatic.B_actionnumber][0]].i_summer == 0) {
			dbc[array[BattleStatic.B_actionnumber][0]].i_summer = 1;
			dbc[array[BattleStatic.B_actionnumber][0]].B_elfdie = 5;
		} else if (dbc[array[BattleStatic.B_actionnumber][0]].i_summer == 2
				&& dbc[array[BattleStatic.B_actionnumber][0]].drawsummer
						.isEmpty() && bp.dbe.getover()) {
			// Swaps slot `array[..][3]` and slot 0 through the local `elf`, so no elf is lost;
			// only the player side refreshes its elf list afterwards.
			dbc[array[BattleStatic.B_actionnumber][0]].summerelf[array[BattleStatic.B_actionnumber][3]] = 1;
			dbc[array[BattleStatic.B_actionnumber][0]].i_summer = 3;// 动画播放完毕后进行精灵角色的重新初始化
			elfConnect elf = dbc[array[BattleStatic.B_actionnumber][0]].player
					.elf()[array[BattleStatic.B_actionnumber][3]];
			dbc[array[BattleStatic.B_actionnumber][0]].player.elf()[array[BattleStatic.B_actionnumber][3]] = null;
			dbc[array[BattleStatic.B_actionnumber][0]].player.elf()[array[BattleStatic.B_actionnumber][3]] = dbc[array[BattleStatic.B_actionnumber][0]].player
					.elf()[0];
			dbc[array[BattleStatic.B_actionnumber][0]].player.elf()[0] = null;
			dbc[array[BattleStatic.B_actionnumber][0]].player.elf()[0] = elf;
			if (array[BattleStatic.B_actionnumber][0] == 0)
				bp.drawadmenu.getelflist();
			initelf(true, array[BattleStatic.B_actionnumber][0]);
			// Two weapon image paths, frames 0 and 1, are built from the new elf's weapon image
			// number. Image 7, for example, gives `/res/battle/wuqi/wuqi7/0` and
			// `/res/battle/wuqi/wuqi7/1`.
			String[] img_weapon = new String[2];
			int temp = dbc[array[BattleStatic.B_actionnumber][0]].player
					.elf()[0].getWeaponImg();
			for (int i = 0; i < img_weapon.length; i++)
				img_weapon[i] = "/res/battle/wuqi/wuqi" + temp + "/" + i;
			ImageloadN.addpicture(img_weapon);
			dbc[array[BattleStatic.B_actionnumber][0]].dc
					.setImageweapon(img_weapon);
		}
		// Once the swap drawing is empty in phase 4, the elf death state goes back to 0 so the new
		// elf can be knocked out later.
		if (dbc[array[BattleStatic.B_actionnumber][0]].i_summer == 4
				&& dbc[array[BattleStatic.B_actionnumber][0]].drawsummer
						.isEmpty()
				&& dbc[array[BattleStatic.B_actionnumber][0]].B_elfdie != 0) {
			dbc[array[BattleStatic.B_actionnumber][0]].B_elfdie = 0;// 死亡状态置为初始状态，为了下次方便死亡
			dbc[array[BattleStatic.B_actionnumber][0]].dc.setdie(
					dbc[array[BattleStatic.B_actionnumber][0]].B_die,
					dbc[array[BattleStatic.B_actionnumber][0]].B_elfdie);// 重新初始化为可使用状态
		}
		if (bp.db.anim.animover()
				&& bp.dbe.getover()
				&& dbc[array[BattleStatic.B_actionnumber][0]].i_summer == 4
				&& dbc[array[BattleStatic.B_actionnumber][0]].drawsummer
						.isEmpty()) {
			initturn();
			dbc[array[BattleStatic.B_actionnumber][0]].i_summer = 0;
		}
		slotlogic();
	}

	/**
	 * Escape has no frame logic of its own; the turn ends once the actor's animation has set
	 * `b_hasatk`.
	 */
	private void esclogic(int[] array) {
		if (dbc[array[0]].b_hasatk) {
			initturn();
		}

	}

	/**
	 * For songs (kind 3), the effect is applied on the first frame only: the slot `song[B_action -
	 * 35]` is set to 1, so a repeated song does nothing, while id 73 is never marked. Ids 36 and
	 * 37 raise the player's HP or power limit by 50 and queue the same amount as a gain. Id 38
	 * queues +50 sync. Target 0 makes `BattleDealWithLogic` apply this to the player.
	 */
	private void singlogic(int[] array) {
		if (array[1] != 4) {
			if (dbc[array[0]].B_action == 73
					|| (dbc[array[0]].song[dbc[array[0]].B_action - 35] != 1 && dbc[array[0]].B_action != 73)) {
				if (dbc[array[0]].B_action != 73)
					dbc[array[0]].song[dbc[array[0]].B_action - 35] = 1;
				state[array[0]][15] = 0;// 作用对象设为角色本身

				switch (dbc[array[0]].B_action) {
				case 36:
					Role[array[0]][B_hplimit] += 50;
					state[array[0]][B_dehp] += 50;
					break;
				case 37:
					Role[array[0]][B_splimit] += 50;
					state[array[0]][B_desp] += 50;
					break;
				case 38:
					state[array[0]][B_tb] += 50;
					break;
				}

			}

			// A song ends once the actor has finished and `drawsing.sing` is empty; an item (kind
			// 4) waits for `dbe` instead.
			if (dbc[array[0]].b_hasatk && bp.db.drawsing.sing.isEmpty())
				initturn();
		} else {
			if (dbc[array[0]].b_hasatk && bp.dbe.getover())
				initturn();
		}
	}

	/**
	 * Attack types other than 3 and 4 are melee. While the actor is not moving, `dealwithpunch`
	 * tests for contact. After the hit, the target must be idle (`B_die` and `B_state` both 0) and
	 * the animations finished, and then about ten more frames pass before `initturn`.
	 */
	private void atklogic() {
		if (dbc[array[BattleStatic.B_actionnumber][0]].B_atktype != 4
				&& dbc[array[BattleStatic.B_actionnumber][0]].B_atktype != 3) {
			if (!dbc[array[BattleStatic.B_actionnumber][0]].b_move)
				dealwithpunch(array[BattleStatic.B_actionnumber]);

			if (dbc[array[BattleStatic.B_actionnumber][0]].b_hasatk
					&& dbc[array[BattleStatic.B_actionnumber][0] ^ 1].B_die == 0
					&& dbc[array[BattleStatic.B_actionnumber][0] ^ 1].B_state == 0
					&& bp.db.anim.animover() && bp.dbe.getover()) {
				if (i_waittime > 10)
					initturn();
				else
					i_waittime++;
			}
		} else {
			// Types 3 and 4 wait for the actor's `b_magicfire` instead of contact. Type 4 also
			// changes the actor's current attribute, which decides the `defsxxz` column used when
			// this side is hit later.
			if (dbc[array[BattleStatic.B_actionnumber][0]].b_magicfire
					&& dbc[array[BattleStatic.B_actionnumber][0] ^ 1].B_die == 0
					&& dbc[array[BattleStatic.B_actionnumber][0] ^ 1].B_state == 0
					&& bp.db.anim.animover() && bp.dbe.getover()) {
				if (dbc[array[BattleStatic.B_actionnumber][0]].B_atktype == 4) {
					if (i_value[5] != 0 && GameConfig.B_test == 1)
						System.out.println("属性从"
								+ dbc[array[BattleStatic.B_actionnumber][0]].i_currentsx
								+ "转换到" + i_value[5]);
					dbc[array[BattleStatic.B_actionnumber][0]].i_currentsx = i_value[5];
				}
				initturn();
			}
		}
	}

	/**
	 * Ends the current action. It frees the images, resets the actor's action flags, and resets
	 * both characters' motion and focus; an escaped side keeps its horizontal offset. A defence or
	 * shield at exactly 0 is refilled to its limit before this turn's `state` is applied, so a
	 * break made now lasts until the next `initturn`.
	 */
	private void initturn() {
		delimg();// 释放已加载的图片
		dbc[array[BattleStatic.B_actionnumber][0]].B_state = 0;
		dbc[array[BattleStatic.B_actionnumber][0]].b_hasatk = false; // 状态置为归原其它状态
		dbc[array[BattleStatic.B_actionnumber][0]].b_atk = false;
		dbc[array[BattleStatic.B_actionnumber][0]].B_action = 0;
		for (int i = 0; i < dbc.length; i++) {
			if (dbc[i].B_esc != 1)
				dbc[i].i_movex = 0;
			dbc[i].i_movey = 0;
			dbc[i].b_move = false;
			dbc[i].i_shadownum = -1;
			dbc[i].i_pf = 0;
			dbc[i].b_magicfire = false; // 属性都置为初期状态
			dbc[i].b_focus = false; // 攻击不集中
			dbc[i].i_time = 0; // 时间也重置
			dbc[i].B_atktype = 0;
		}
		BattleStatic.i_mapcurrentmovex = 0;
		BattleStatic.i_mapcurrentmovey = 0;
		BattleStatic.B_battlemode = 0;
		i_waittime = 0;
		for (int i = 0; i < Role.length; i++) {
			if (Role[i][B_hd] == 0)
				Role[i][B_hd] = Role[i][B_hdlimit];
			if (Role[i][B_fy] == 0)
				Role[i][B_fy] = Role[i][B_fylimit];
		}
		slotlogic();
		BattleDealWithLogic(state);
	}

	/**
	 * Gathers every value stored in `HashString.Ht` into an array, asks `ImageloadN` to drop those
	 * images, then empties the table; nothing happens when the table is null.
	 */
	private void delimg() { // 释放已加载的图片
		if (HashString.Ht != null) {
			Enumeration e = HashString.Ht.elements();
			String[] str = new String[HashString.Ht.size()];
			int num = 0;
			while (e.hasMoreElements()) {
				str[num] = (String) e.nextElement();
				num++;
			}
			ImageloadN.delimg(str);
			HashString.clear();
		}
	}

	/**
	 * Runs only before this action's first hit, while the target is in `B_die` 0 and the
	 * attacker's swing is active with type 1 or 2. Each rectangle is `{x1, y1, x2, y2}` from the
	 * current position and size. On overlap it marks the hit with `b_hasatk`, so later frames skip
	 * it.
	 */
	private void dealwithpunch(int[] array) {// 判定攻击伤害
		if (dbc[array[0]].b_hasatk != true
				&& dbc[array[0] ^ 1].B_die == 0
				&& dbc[array[0]].b_atk == true
				&& (dbc[array[0]].B_atktype == 1 || dbc[array[0]].B_atktype == 2)) {
			int[] atkRect = { dbc[array[0]].getcurrentx(),
					dbc[array[0]].getcurrenty(),
					dbc[array[0]].getcurrentx() + dbc[array[0]].i_width,
					dbc[array[0]].getcurrenty() + dbc[array[0]].i_height };
			int[] defRect = { dbc[array[0] ^ 1].getcurrentx(),
					dbc[array[0] ^ 1].getcurrenty(),
					dbc[array[0] ^ 1].getcurrentx() + dbc[array[0] ^ 1].i_width,
					dbc[array[0] ^ 1].getcurrenty()
							+ dbc[array[0] ^ 1].i_height };
			// The target gets `B_die` -2 when the attacker carries no HP or elf damage, otherwise
			// -1, and is knocked toward the attacker's direction flipped with `^ 1`.
			if (DrawFrame.IsRectCrossing(atkRect, defRect)) {
				if (dbc[array[0]].i_hpdamage == 0
						&& dbc[array[0]].i_elfdamage == 0)
					dbc[array[0] ^ 1].B_die = -2;
				else
					dbc[array[0] ^ 1].B_die = -1;
				dbc[array[0]].b_hasatk = true;
				dbc[array[0] ^ 1].i_injuredir = dbc[array[0]].i_dir ^ 1;
				dbc[array[0] ^ 1].i_injureeffect = 1;
				if (dbc[array[0]].B_atktype != 2) {
					dbc[array[0] ^ 1].b_focus = true;
					dbc[array[0]].b_focus = false;
				}
				dbc[array[0] ^ 1].initinjurespeed(dbc[array[0]].gethurtspeed());
				// Action 12 zeroes both damages after the target's state was chosen, so the hit
				// still plays, with no number shown.
				if (dbc[array[0]].B_action == 12) {
					dbc[array[0]].i_hpdamage = 0;
					dbc[array[0]].i_elfdamage = 0;
				}
				// `i_hpdamage` and `i_elfdamage` hold the target's negative change from
				// `dealwithAtkDef`, so a hit of 24 shows as "-24". The elf figure is shown only
				// while the attacker's own first elf has life.
				if (dbc[array[0]].i_hpdamage != 0)
					bp.db.ds.addDamage(
							"",
							0,
							String.valueOf(dbc[array[0]].i_hpdamage),// 将攻击者的伤害值赋给伤害显示类
							dbc[array[0] ^ 1].getcurrentx(),
							dbc[array[0] ^ 1].getcurrenty(),
							dbc[array[0] ^ 1].i_injuredir,
							0);
				if (dbc[array[0]].i_elfdamage != 0
						&& dbc[array[0]].player.elf()[0].getLife() > 0)
					bp.db.ds.addDamage(
							"",
							0,
							String.valueOf(dbc[array[0]].i_elfdamage),
							dbc[array[0] ^ 1].getcurrentx(),
							dbc[array[0] ^ 1].getcurrenty(),
							dbc[array[0] ^ 1].i_injuredir,
							2);
			}
		}
	}

	/**
	 * A fresh 2 × 22 zero table for every action. Slot 16 starts at -1 to mean "no action". Slot
	 * 21 starts at 2 when a side's elf is already at 0 life, which keeps `dealwithAtkDef` from
	 * reporting that elf's death again.
	 */
	public void initstate() {
		state = new int[2][22];
		for (int i = 0; i < state.length; i++) {
			state[i][16] = -1;// 行动类型初始为-1
		}
		for (int i = 0; i < dbc.length; i++) {
			if (dbc[i].player.elf()[0].getLife() <= 0)
				state[i][21] = 2;
		}
	}

	/**
	 * Decides whether the actor really acts. It needs the `b_canaction` flag and HP above 0; swap,
	 * item and escape (kinds 2, 4, 5) need no healthy elf, while other kinds need a first elf with
	 * life and state 0. Task 514 also lets a kind-0 row with action id 5 through. `deeffect`
	 * scales item and attack values, e.g. 20 when buff kind 5 is active.
	 */
	public void dealwithAction(int[] _array) {// 返回状态
		initstate();
		b_action = true;
		if ((dbc[_array[0]].b_canaction && (Role[_array[0]][B_hp] > 0) &&
		(_array[1] == 2 || _array[1] == 4 || _array[1] == 5 || (dbc[_array[0]].player
				.elf()[0].getLife() > 0 && dbc[_array[0]].player.elf()[0]
				.getState() == 0)))
				|| (dbc[0].bp.db.gettask() == 514 && array[BattleStatic.B_actionnumber][2] == 5 && array[BattleStatic.B_actionnumber][1] == 0)) {
			state[_array[0]][16] = _array[1];
			state[_array[0]][19] = _array[0];
			state[_array[0]][15] = _array[3];// 作用对象编号
			int deeffect = 100;
			if (dbc[_array[0]].i_damageeffect[0] == 1)
				deeffect = dbc[_array[0]].i_damageeffect[1];
			if (_array[1] == 0 || _array[1] == 1) // 普通攻击
				dealwithAtkDef(_array, deeffect, state);
			else if (_array[1] == 2)// 精灵替换
				dealwithsummerlogic(_array, state);
			else if (_array[1] == 3)// 歌唱
				dealwithsinglogic(_array, state);
			else if (_array[1] == 4)// 道具使用
				dealwithitemlogic(_array, deeffect, state);
			else if (_array[1] == 5) // 逃跑
				dealwithesclogic();

		} else if (dbc[_array[0]].player.elf()[0].getState() != 1
				&& dbc[_array[0]].player.elf()[0].getLife() > 0) {
			// 精灵正常但角色无法行动
			if (Role[_array[0]][B_hp] <= 0)
				_array[1] = 7;
			else
				_array[1] = -1;
		} else if (dbc[_array[0]].B_canuseselect[2] == 0) {// 精灵无法战斗且可以替换精灵
			_array[1] = 2; // 改为替换精灵
			for (int i = 0; i < dbc[_array[0]].player.elf().length; i++) {
				if (dbc[_array[0]].player.elf()[i].getState() != 1
						&& dbc[_array[0]].player.elf()[i].getLife() > 0) {
					_array[3] = i;
					dealwithsummerlogic(_array, state); // 跳到处理精灵替换方法
					break;
				} else if (i == dbc[_array[0]].player.elf().length - 1)
					array[_array[0]][1] = -1;
			}
		} else
			array[_array[0]][1] = -1;
		// Picks one of three "does nothing" lines at random and clears `b_action`, so `dealbattle`
		// ends the turn without an animation.
		if (_array[1] == -1) { // 无法行动时显示提示
			String[] name = new String[2];
			name[0] = dbc[_array[0]].player.getName();
			name[1] = dbc[_array[0] ^ 1].player.getName();
			b_action = false;
			String[] str = { "$ff0000" + name[0] + "y不知道在想什么事情",
					"$ff0000" + name[0] + "y傻傻看着$ff0000" + name[1] + "y什么也不做",
					"$ff0000" + name[0] + "y什么也做不了" };
			String[] strtemp = { str[DrawFrame.getRandom(0, str.length - 1)] };
			word.addElement(new Word(strtemp));

		}
	}

	/**
	 * Escape works only in task 0, and then when `getRandom(1, 99)` is below 50 or after two
	 * earlier failures. Example: two failures raise `i_esctime` to 2, so the third try succeeds.
	 * Success lowers every carried elf's favour by 1; failure adds to the counter.
	 */
	private void dealwithesclogic() {
		if ((DrawFrame.getRandom(1, 99) < 50 || dbc[array[BattleStatic.B_actionnumber][0]].i_esctime == 2)
				&& bp.db.gettask() == 0) {
			dbc[array[BattleStatic.B_actionnumber][0]].B_esc = 1;// 表示逃跑成功
			for (int i = 0; i < dbc[array[BattleStatic.B_actionnumber][0]].player
					.elf().length; i++) {
				dbc[array[BattleStatic.B_actionnumber][0]].player.elf()[i]
						.setFavor(dbc[array[BattleStatic.B_actionnumber][0]].player
								.elf()[i].getFavor() - 1);
			}
		} else {
			dbc[array[BattleStatic.B_actionnumber][0]].B_esc = 2;// 表示逃跑失败
			dbc[array[BattleStatic.B_actionnumber][0]].i_esctime++;
		}
		String[] str = new String[2];
		str[0] = "$ff0000"
				+ dbc[array[BattleStatic.B_actionnumber][0]].player.getName()
				+ "y开始逃跑";
		str[1] = dbc[array[BattleStatic.B_actionnumber][0]].B_esc == 1 ? "逃跑成功"
				: "逃跑失败";
		word.addElement(new Word(str));
	}

	/**
	 * Songs are item records: the record for the song id is loaded and the item is removed from
	 * the player. Ids 35 and 73 always run; other ids run only while their `song` slot is still
	 * unused. For ids 36–41 only the message text is chosen here; their effects are applied by
	 * `singlogic` and `dealwithAtkDef`.
	 */
	private void dealwithsinglogic(int[] _array, int[][] state) {
		init(_array[2], 1);
		dbc[_array[0]].player.removeItem(_array[2]);// 消耗该物品
		String temp = "什么效果也没有!";
		if (_array[2] == 35
				|| _array[2] == 73
				|| dbc[_array[0]].song[_array[2] - 35] != 1)// 已经点过的歌没有效果
		{
			switch (_array[2])// 判断
			{

			case 35:
			case 73: {
				// Conquest chance uses integer math from left to right: charm / (rank × 25) ×
				// character / 100 × (30% of the target's max life minus its current life).
				// Example: charm 100, rank 1, character 50, max life 1000, life 200 gives 4 × 50 =
				// 200, then 2, then × 100 = 200, which no 1–99 roll exceeds.
				int gailv1 = dbc[_array[0]].player.getMeili();
				int gailv2 = (dbc[_array[0] ^ 1].player.getLifeMax() * 30 / 100 - dbc[_array[0] ^ 1].player
						.getLife());
				int xgxz = 0;
				int rank = 1;
				int favor = 0;
				for (int i = 0; i < dbc[_array[0] ^ 1].player.elf().length; i++) {
					if (dbc[_array[0] ^ 1].player.elf()[i].getName().equals(
							dbc[_array[0] ^ 1].player.getName())) {
						xgxz = dbc[_array[0] ^ 1].player.elf()[i].getCharacter();
						favor = dbc[_array[0] ^ 1].player.elf()[i].getFavor();
						rank = dbc[_array[0] ^ 1].player.elf()[i].getDistinction();
						break;
					}
				}

				// Without an elf named after the target player, character stays 0 and the chance
				// becomes 0; above 30% life the life term goes negative. Id 73 always succeeds in
				// task 0, and any task other than 0 fails.
				int success = gailv1 / (rank * 25) * xgxz / 100 * gailv2;
				if (_array[2] == 73 && bp.db.gettask() == 0)
					state[_array[0]][18] = -2;
				else if (gailv1 < 0 || favor < 0 || gailv2 < 0 || success < 0
						|| DrawFrame.getRandom(1, 99) > success
						|| bp.db.gettask() != 0)
					state[_array[0]][18] = -1;// -1为失败
				else// -2为成功
					state[_array[0]][18] = -2;
				// -1 (failure) or -2 (success) in slot 18 is read by `BattleDealWithLogic`, which
				// for -2 moves the target's own elf into this side's party.
				if (state[_array[0]][18] == -1) {// 失败
					temp = "征服失败";
					dbc[_array[0]].i_summerstate = 4;// 状态设置为征服失败
				} else if (state[_array[0]][18] == -2) {
					dbc[_array[0]].i_summerstate = 3;// 状态设置为征服成功
					temp = "征服成功,$ff0000"
							+ dbc[_array[0] ^ 1].player.getName() + "y加入了你的队伍";
				}
				break;
			}
			case 36:// 增加50点血
				temp = "获得额外生命+50！";
				break;
			case 37:// 增加50点气
				temp = "获得额外真气值+50！";
				break;
			case 38:// 同步率50
				temp = "获得同步率+50！";
				break;
			case 39:
				temp = "伤害提高120%！";
				break;
			case 40:
				temp = "被破防也不会受到高伤害！";
				break;
			case 41:
				temp = "异常状态增加30%抵抗！";
				break;
			}
		}
		String[] str = {
				"$FF1D45" + dbc[_array[0]].player.getName() + "y使用了$FF1D45"
						+ str_name, temp };
		word.addElement(new Word(str));
	}

	/**
	 * A swap only flags slot 18 and queues a message. The message names the incoming elf, or "武器-"
	 * plus its weapon name when the elf shares the player's name.
	 */
	private void dealwithsummerlogic(int[] _array, int[][] state) {
		state[_array[0]][18] = 1;// 标记为替换精灵
		String str = dbc[_array[0]].player.elf()[_array[3]].getName();
		if (str.equals(dbc[_array[0]].player.getName())) {
			str = "武器-" + dbc[_array[0]].player.elf()[_array[3]].getWeaponName();
		}
		String[] name = new String[3];
		name[0] = dbc[_array[0]].player.getName();
		name[1] = str;
		word.addElement(new Word(name, _array, state));

	}

	/**
	 * Item HP, power and sync gains from `i_value[5..7]` are scaled by `deeffect`: a 100-point
	 * heal at 20 gives 20. Slot 17 is set when sync would reach 100. Target 0 is the player;
	 * target n is elf n - 1 and is labelled "自己" when it carries the player's name.
	 */
	private void dealwithitemlogic(int[] _array, int deeffect, int[][] state) {
		init(_array[2], 1);
		int temphp = i_value[5] * deeffect / 100;
		int tempsp = i_value[6] * deeffect / 100;
		int temptb = i_value[7] * deeffect / 100;
		state[_array[0]][B_dehp] = temphp;
		state[_array[0]][B_desp] = tempsp;
		state[_array[0]][B_tb] = temptb;
		if (Role[_array[0]][B_tongbu] + state[_array[0]][B_tb] >= 100) {
			state[_array[0]][17] = 1;
		}
		dbc[_array[0]].player.removeItem(_array[2]);
		String str = "自己";
		if (_array[3] > 0) {
			str = dbc[_array[0]].player.elf()[_array[3] - 1].getName();
		}
		if (str.equals(dbc[_array[0]].player.getName())) {
			str = "自己";
		}
		// For `i_value[1] == 4` the item removes status `i_value[17]`. Success stores the negated
		// kind and -100 in slot 1; failure stores -100 as the status kind.
		if (i_value[1] == 4) {
			int kind = i_value[17];
			if (getbuf(_array, kind)) {
				state[_array[0]][B_debuf] = -kind;
				state[_array[0]][B_sp] = -100;
			} else
				state[_array[0]][B_debuf] = -100;

		}

		String[] name = new String[3];
		name[0] = dbc[_array[0]].player.getName();
		name[1] = str;
		name[2] = str_name;
		word.addElement(new Word(name, _array, state));

	}

	/**
	 * Kind 7 can be removed only from a chosen elf (`array[3]` above 0) whose state is 1, which is
	 * reset to 0. Any other kind is removed from the side's buff list, and `delbuf`'s result
	 * decides the return value.
	 */
	private boolean getbuf(int[] array, int i_kind) {
		if (i_kind == 7) {
			if (array[3] == 0)
				return false;
			if (dbc[array[0]].player.elf()[array[3] - 1].getState() == 1) {
				dbc[array[0]].player.elf()[array[3] - 1].setState(0);
				return true;
			}
		} else {
			if (dbc[array[0]].bp.buf[array[0]].delbuf(i_kind))
				return true;
		}
		return false;
	}

	/**
	 * Builds both sides' rows for an attack or guard (kinds 0 and 1). It reads the skill record,
	 * computes raw damage, applies abilities, defence, breaks, statuses and resistance, then
	 * splits the damage between the target's player and elf and works out sync gains and death
	 * flags.
	 */
	private int[][] dealwithAtkDef(int[] _array, int deeffect, int[][] state) // 如果是普通攻击的时候
	{
		init(_array[2], 0);
		state[_array[0]][B_sx] = i_value[5];
		state[_array[0]][B_sxgl] = i_value[15];
		state[_array[0]][B_object] = _array[0];
		int tempwqxz;// 武器修正
		if (i_value[13] > 0)
			tempwqxz = getwqxz(Role[_array[0]][B_wqtype], 2);
		else if (i_value[9] > 0)
			tempwqxz = getwqxz(Role[_array[0]][B_wqtype], 1);
		else
			tempwqxz = getwqxz(Role[_array[0]][B_wqtype], 0);

		// Base damage comes from `DrawFrame.getRandom` with the skill's minimum and the width
		// between minimum and maximum.
		int damagetemp = DrawFrame.getRandom(i_value[6], i_value[7]
				- i_value[6]);// 原本的攻击力需要随机,伤害取值范围
		// The multiplier stat follows `i_value[4]`: 1 attack, 2 puncture, 3 magic; type 4 (guard)
		// keeps attack.
		int atktypexz = dbc[_array[0]].player.elf()[0].getAttack();
		switch (i_value[4]) {
		case 1:
			break;
		case 2:
			atktypexz = dbc[_array[0]].player.elf()[0].getPuncture();
			break;
		case 3:
			atktypexz = dbc[_array[0]].player.elf()[0].getMagic();
			break;
		}// 三种正比类型
		// The attacker's own element stat is chosen by attribute code: 1 light, 2 dark, 3 fire, 4
		// thunder, 5 ice, 6 water; any other code adds nothing.
		int sxxz = 0;
		if (i_value[5] == 1)
			sxxz = Role[_array[0]][B_sxlight];
		else if (i_value[5] == 2)
			sxxz = Role[_array[0]][B_sxdark];
		else if (i_value[5] == 3)
			sxxz = Role[_array[0]][B_sxfire];
		else if (i_value[5] == 5)
			sxxz = Role[_array[0]][B_sxice];
		else if (i_value[5] == 4)
			sxxz = Role[_array[0]][B_sxthunder];
		else if (i_value[5] == 6)
			sxxz = Role[_array[0]][B_sxwater];
		// Integer math from left to right. Example: attack 50, base 20, rate 100, element 0,
		// weapon 110, `deeffect` 100 gives 150 × 20 = 3000, × 210 / 100 = 6300, × 3 = 18900.
		int damage = (atktypexz + 100) * damagetemp
				* dbc[_array[0]].player.elf()[0].getRate() / 100
				* (sxxz + 100) / 100 * (tempwqxz + 100) / 100 * deeffect / 100
				* 3;

		// Divides by 100, rounding up: 18900 gives 189, while 18901 gives 190.
		if (damage % 100 == 0)
			damage = damage / 100;
		else
			damage = damage / 100 + 1;
		int op = _array[0] ^ 1;// 攻击对象，为攻击对象的反态

		// The skill's power cost (`i_value[14]`) and sync cost (`i_value[13]`) are stored as
		// negative changes for the attacker.
		state[_array[0]][B_desp] = (-i_value[14]);// 如果确认攻击效果等于多少就消耗多少
		state[_array[0]][B_tb] = (-i_value[13]);// 如果确认攻击效果等于多少就消耗多少
		switch (i_value[4])// 每种正比类型的处理
		{
		case 1:
			state[_array[0]][B_ptgj] = damage;
			break;
		case 2:
			state[_array[0]][B_ccgj] = damage;
			break;
		case 3:
			state[_array[0]][B_mfgj] = damage;
			break;
		// A guard skill adds its defence and shield bonuses, scaled by `deeffect`, to the user's
		// own row instead of dealing damage.
		case 4:
			state[_array[0]][B_def] += i_value[8] * deeffect / 100;
			state[_array[0]][B_shield] += i_value[9] * deeffect / 100;
			break;
		}
		dealwithAbiltyAtk(dbc[_array[0]], state[_array[0]]);
		dealwithAbiltyisAtk(dbc[op], state[_array[0]]);
		// Normal attacks are divided by one tenth of the target's defence plus one tenth of its
		// shield, at least 1. Example: defence 50 and shield 30 give 8, so 189 becomes 23; 23 % 8
		// is 7, so it is raised to 24.
		int deftemp = (Role[op][B_fy] + dbc[op].i_extradef) / 10
				+ (Role[op][B_hd] + dbc[op].i_extrashield) / 10;
		if (deftemp <= 1) {
			deftemp = 1;
		}
		System.out.println("  普通 " + "deftemp " + deftemp);
		switch (i_value[4]) {// 破防的处理
		case 1:
			System.out.println("  普通 " + " state" + state[_array[0]][B_ptgj]);
			state[_array[0]][B_ptgj] = state[_array[0]][B_ptgj] / deftemp;
			state[_array[0]][B_ptgj] = state[_array[0]][B_ptgj] % deftemp == 0 ? state[_array[0]][B_ptgj]
					: state[_array[0]][B_ptgj] + 1;
			// The final normal damage is taken half from the target's defence and half from its
			// shield: 24 removes 12 of each.
			state[op][B_def] = -state[_array[0]][B_ptgj] / 2;
			state[op][B_shield] = -state[_array[0]][B_ptgj] / 2;
			System.out.println("  普通 " + "B_def " + state[_array[0]][B_ptgj]);
			break;
		// Puncture uses only defence (with extra defence) over 5, and takes 70% of its damage from
		// the target's defence.
		case 2:
			deftemp = ((Role[op][B_fy] + dbc[op].i_extradef) / 5);
			if (deftemp <= 1) {
				deftemp = 1;
			}
			state[_array[0]][B_ccgj] = state[_array[0]][B_ccgj] / deftemp;
			state[_array[0]][B_ccgj] = state[_array[0]][B_ccgj] % deftemp == 0 ? state[_array[0]][B_ccgj]
					: state[_array[0]][B_ccgj] + 1;
			state[op][B_def] = (-state[_array[0]][B_ccgj] * 70 / 100);
			break;
		// Magic uses defence plus extra shield over 5, and takes 90% of its damage from the
		// target's shield.
		case 3:
			deftemp = ((Role[op][B_fy] + dbc[op].i_extrashield) / 5);
			if (deftemp <= 1) {
				deftemp = 1;
			}
			state[_array[0]][B_mfgj] = state[_array[0]][B_mfgj] / deftemp;
			state[_array[0]][B_mfgj] = state[_array[0]][B_mfgj] % deftemp == 0 ? state[_array[0]][B_mfgj]
					: state[_array[0]][B_mfgj] + 1;
			state[op][B_shield] = -state[_array[0]][B_mfgj] * 90 / 100;
			break;
		}
		// The attacker's song slot 4 raises all three damage kinds by 20%; slot 6 multiplies the
		// status chance by 70/100.
		if (dbc[_array[0]].song[4] == 1)// 伤害提高的歌
		{
			state[_array[0]][B_ptgj] = state[_array[0]][B_ptgj] * 120 / 100;
			state[_array[0]][B_ccgj] = state[_array[0]][B_ccgj] * 120 / 100;
			state[_array[0]][B_mfgj] = state[_array[0]][B_mfgj] * 120 / 100;
		}
		if (dbc[_array[0]].song[6] == 1) {
			state[_array[0]][B_sxgl] = state[_array[0]][B_sxgl] * 70 / 100;// 异常状态抵抗的歌
		}

		// The status roll. `turnnum` adds a quarter of the level gap, twice the rank gap and the
		// skill's turn bonus. Example: levels 20 and 12, equal ranks, bonus 1 give 2 + 0 + 1 = 3.
		if (DrawFrame.getRandom(1, 99) <= (state[_array[0]][B_sxgl]))// 成功发病
		{

			int lva = dbc[_array[0]].player.elf()[0].getLevel();// 攻击者的精灵等级
			int lvb = dbc[op].player.elf()[0].getLevel();// 被攻击者的精灵等级
			int dja = dbc[_array[0]].player.elf()[0].getDistinction(); // 攻击者级别
			int djb = dbc[op].player.elf()[0].getDistinction();// 被攻击者级别
			int turnnum = (lva - lvb) / 4 + ((dja - djb) * 2)
					+ i_value[16];
			if (turnnum > 99) {
				turnnum = 99;
			}
			// 被攻击者的特殊能力抵消异常状态
			switch (dbc[op].player.elf()[0].getAbility())// 特殊能力
			{

			case 1:
				if (state[_array[0]][0] == 3)
					state[_array[0]][B_sxgl] = 0;
				break;
			case 2:
				if (state[_array[0]][0] == 5)
					state[_array[0]][B_sxgl] = 0;
				break;
			case 3:
				if (state[_array[0]][0] == 4)
					state[_array[0]][B_sxgl] = 0;
				break;
			case 4:
				if (state[_array[0]][0] == 6)
					state[_array[0]][B_sxgl] = 0;
				break;
			case 5:
				if (state[_array[0]][0] == 1)
					state[_array[0]][B_sxgl] = 0;
				break;
			case 6:
				if (state[_array[0]][0] == 2)
					state[_array[0]][B_sxgl] = 0;
				break;
			case 7:
				if (i_value[12] == 7)
					state[_array[0]][B_sxgl] = 0;
				break;
			case 8:
				state[_array[0]][B_sxgl] = 0;
				break;
			}
			// For status kind 7 the attacker's `B_fystate` becomes 1 when the status still applies
			// and the target elf is not already in state 1, otherwise -1.
			if(i_value[12]==7)
			{
				if (state[_array[0]][B_sxgl] != 0&& dbc[op].player.elf()[0].getState() != 1)
				{
					dbc[_array[0]].B_fystate=1;
				}
				else
				{
					dbc[_array[0]].B_fystate=-1;
				}
			}
			
			// An applied status lasts 2 or 3 turns, whatever `turnnum` was; a status that was
			// resisted or had `turnnum` at or below 0 is stored as its negated kind.
			if (turnnum > 0 && state[_array[0]][B_sxgl] != 0) {
				state[op][B_debuf] = i_value[12];

				if (turnnum > 3)// 异常状态
					turnnum = 3;
				else if (turnnum < 2)
					turnnum = 2;
				state[op][B_bufturn] = turnnum;
			} else
				state[op][B_debuf] = -i_value[12];
		}
		// A break is reported when the pending change takes defence or shield to 0. Defence is
		// checked first (1), then shield (2), and the result is copied to the target's `i_pf` for
		// drawing.
		if ((Role[op][B_fy] + state[op][B_def]) <= 0
				|| (Role[op][B_hd] + state[op][B_shield]) <= 0) // 这里判定破防以后状态为1
		{
			if ((Role[op][B_fy] + state[op][B_def]) <= 0)
				state[op][B_pf] = 1;
			else
				state[op][B_pf] = 2;
			dbc[_array[0] ^ 1].i_pf = state[op][B_pf];
		}
		// On a break, damage doubles unless the target used the song in slot 5. The attacker's
		// ability 13 then adds 25%, and the target's ability 12 takes 25% off, each truncated in
		// that order.
		if (state[op][B_pf] != 0 )// 如果破防的话
		{
			if (dbc[op].song[5] == 0 )// 对方没有破防保护时伤害翻倍
			{
				state[_array[0]][B_ptgj] = state[_array[0]][B_ptgj] * 2;
				state[_array[0]][B_ccgj] = state[_array[0]][B_ccgj] * 2;
				state[_array[0]][B_mfgj] = state[_array[0]][B_mfgj] * 2;
			}
			// 特殊能力 破防强化及威力衰减处理
			if (dbc[_array[0]].player.elf()[0].getAbility() == 13)// 破防强化
			{
				state[_array[0]][B_ptgj] = state[_array[0]][B_ptgj] * 125 / 100;
				state[_array[0]][B_ccgj] = state[_array[0]][B_ccgj] * 125 / 100;
				state[_array[0]][B_mfgj] = state[_array[0]][B_mfgj] * 125 / 100;
			}
			if (dbc[op].player.elf()[0].getAbility() == 12)// 威力衰减
			{
				state[_array[0]][B_ptgj] = state[_array[0]][B_ptgj] * 75 / 100;
				state[_array[0]][B_ccgj] = state[_array[0]][B_ccgj] * 75 / 100;
				state[_array[0]][B_mfgj] = state[_array[0]][B_mfgj] * 75 / 100;
			}
		}
		// The target's element stat for the same attribute works as a percent resistance: 30
		// leaves 70% of the damage.
		sxxz = 0;
		if (i_value[5] == 1)
			sxxz = Role[op][B_sxlight];
		else if (i_value[5] == 2)
			sxxz = Role[op][B_sxdark];
		else if (i_value[5] == 3)
			sxxz = Role[op][B_sxfire];
		else if (i_value[5] == 5)
			sxxz = Role[op][B_sxice];
		else if (i_value[5] == 4)
			sxxz = Role[op][B_sxthunder];
		else if (i_value[5] == 6)
			sxxz = Role[op][B_sxwater];

		state[_array[0]][B_ptgj] = state[_array[0]][B_ptgj] * (100 - sxxz) / 100;// 被攻击者的属性抗性
		state[_array[0]][B_ccgj] = state[_array[0]][B_ccgj] * (100 - sxxz) / 100;
		state[_array[0]][B_mfgj] = state[_array[0]][B_mfgj] * (100 - sxxz) / 100;

		// Normal damage goes entirely to the elf, puncture deals 80% to the player, and magic
		// splits 40% elf and 60% player; all are stored as negative changes on the target's row.
		switch (i_value[4])// 每种正比类型的处理
		{
		case 1:
			state[op][B_deelfhp] = -state[_array[0]][B_ptgj];// 状态设置
			break;
		case 2:
			state[op][B_dehp] = -state[_array[0]][B_ccgj] * 80 / 100;// 穿刺攻击减其80%
			break;
		case 3:
			state[op][B_deelfhp] = -state[_array[0]][B_mfgj] * 40 / 100;// 魔法攻击减其40%
			state[op][B_dehp] = -state[_array[0]][B_mfgj] * 60 / 100;// 魔法攻击减其60%
		default:
			break;
		}
		// When the target's active elf carries the player's name, or has no life left, the elf
		// share is added to the player's HP change instead.
		if (dbc[op].player.elf()[0].getName().equals(dbc[op].player.getName())
				|| dbc[op].player.elf()[0].getLife() <= 0) {
			state[op][B_dehp] = state[op][B_dehp] + state[op][B_deelfhp];
			state[op][B_deelfhp] = 0;
		}
		dbc[_array[0]].i_hpdamage = state[op][B_dehp];// 将攻击者的伤害值赋给受攻击者
		dbc[_array[0]].i_elfdamage = state[op][B_deelfhp];// 将攻击者的伤害值赋给受攻击者
		// Sync gain is total damage × favour × 100 / 50 / character. Example: 24 damage, favour
		// 50, character 100 gives 24. The character value must be nonzero, or the division throws.
		int temptb = (state[_array[0]][B_ptgj] + state[_array[0]][B_ccgj] + state[_array[0]][B_mfgj])
				* Role[_array[0]][B_haogan] * 100 / 50 / Role[_array[0]][B_xingge];// 好感和性格带入公式
		// The attacker gains sync only from skills without a sync cost; the target always gains
		// sync from the damage it receives, scaled by its own favour and character.
		if (state[_array[0]][B_tb] == 0) {
			temptb = gettongbu(dbc[_array[0]], temptb);
			state[_array[0]][B_tb] += temptb;// 当自身出手或者受到伤害的时候也会增加同步率
		}
		temptb = (state[_array[0]][B_ptgj] + state[_array[0]][B_ccgj] + state[_array[0]][B_mfgj])
				* Role[op][B_haogan] * 100 / 50 / Role[op][B_xingge];// 好感和性格带入公式
		temptb = gettongbu(dbc[op], temptb);
		state[op][B_tb] += temptb;// 当自身出手或者受到伤害的时候也会增加同步率
		// Slot 17 flags a side whose sync reaches 100 with this action and was not already at 100.
		if (Role[_array[0]][B_tongbu] + state[_array[0]][B_tb] >= 100
				&& Role[_array[0]][B_tongbu] != 100) {
			state[_array[0]][17] = 1;
		}
		if (Role[op][B_tongbu] + state[op][B_tb] >= 100
				&& Role[op][B_tongbu] != 100) {
			state[op][17] = 1;
		}
		// Slot 20 marks the target's player as dead unless in task 514. Slot 21 is 1 for an elf's
		// first knockout and 2 once `B_elfdie` is already 2, and it is left alone when `initstate`
		// has already set it to 2.
		if ((state[op][B_dehp] + Role[op][B_hp]) <= 0
				&& bp.db.gettask() != 514)// 设置被攻击者的死亡状态
			state[op][20] = 1;

		if ((state[op][B_deelfhp] + Role[op][B_elfhp]) <= 0
				&& state[op][B_elfisdie] != 2)// 设置被攻击者精灵的死亡状态
		{
			if (dbc[op].B_elfdie == 2) // 判定精灵是否第一次死亡
				state[op][B_elfisdie] = 2;
			else
				state[op][B_elfisdie] = 1;
		}
		String[] name = new String[5];
		name[0] = dbc[0].player.getName();
		name[1] = dbc[1].player.getName();
		name[2] = str_name;
		name[3] = dbc[0].player.elf()[0].getName();// 精灵
		name[4] = dbc[1].player.elf()[0].getName();// 精灵
		word.addElement(new Word(name, _array, state));
		return state;
	}

	/**
	 * Each active, non-special ability entry not yet triggered that has kind 14 multiplies the
	 * sync gain by 110/100, so 24 becomes 26, and two such entries compound.
	 */
	private int gettongbu(DrawBattleChar dbc, int temptb) {
		Enumeration e = dbc.bp.ability[dbc.i_index].Buf.elements();
		DrawBufIcon di;
		while (e.hasMoreElements()) {
			di = (DrawBufIcon) e.nextElement();
			if (di.b_exist && !di.b_special && !di.b_attack)
				switch (di.i_kind) {
				case 14:
					temptb = temptb * 110 / 100;
					break;
				}
		}
		return temptb;
	}

	/**
	 * Decides who acts first. Each elf's effective level is `MathFP.pow(9, rank - 1)` times its
	 * level, plus that power again when the rank is above 1. The player's level, that value and a
	 * random bonus of up to the player's level are compared for both sides, and a tie goes to the
	 * player. Row 0 of the result acts first, and its columns after 0 are copied from that side's
	 * row of `_state`.
	 */
	public int[][] getLogic(int[][] _state)
	{
		int templv = dbc[1].player.elf()[0].getLevel();
		int rank = dbc[1].player.elf()[0].getDistinction();
		int enemylv = MathFP.pow(9, rank - 1) * templv
				+ (rank == 1 ? 0 : MathFP.pow(9, rank - 1));
		templv = dbc[0].player.elf()[0].getLevel();
		rank = dbc[0].player.elf()[0].getDistinction();
		int playerlv = MathFP.pow(9, rank - 1) * templv
				+ (rank == 1 ? 0 : MathFP.pow(9, rank - 1));
		int[][] array = new int[2][_state[0].length];

		if (dbc[0].player.getLevel() + playerlv
				+ DrawFrame.getRandom(0, dbc[0].player.getLevel())
				- (dbc[1].player.getLevel() + enemylv + DrawFrame.getRandom(0,
						dbc[1].player.getLevel())) >= 0) {
			array[0][0] = 0;	//己方先攻  以索引的形式储存，0是玩家  1是敌人
			array[1][0] = 1;
		} else {
			array[0][0] = 1;	//敌方先攻
			array[1][0] = 0;
		}
		
		// In test mode the player always acts first, whatever the roll.
		if (GameConfig.B_test == 1) {//测试模式下己方先攻
			array[1][0] = 1;
			array[0][0] = 0;
		}
		
		for (int i = 0; i < array.length; i++)
			for (int j = 1; j < array[i].length; j++) {
				if (array[i][0] == 1)
					array[i][j] = _state[1][j];
				else
					array[i][j] = _state[0][j];
			}
		return array;
	}

	/**
	 * Sets the menu options (0 enabled, 1 disabled) for the coming turn. With the elf down, only
	 * options 2, 4 and 5 stay enabled. Each active status then restricts options or blocks acting
	 * and marks itself with `b_attack`, so it triggers once until `dealwithbufturnover`. A later
	 * status can re-enable an option the elf check disabled, e.g. kind 12 re-enables option 1.
	 */
	public void dealwithbufturnpre(DrawBattleChar dbc) // 做标记
	{
		initselect(dbc);
		Enumeration e = dbc.bp.buf[dbc.i_index].Buf.elements();

		if (dbc.player.elf()[0].getLife() <= 0) {
			for (int i = 0; i < dbc.B_canuseselect.length; i++) {
				if (i == 2 || i == 4 || i == 5)// 精灵已死亡时只保留这几项
				{
					dbc.B_canuseselect[i] = 0;
				} else
					dbc.B_canuseselect[i] = 1;
			}
		}
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			if (di.b_exist && !di.b_special && !di.b_attack) {
				switch (di.i_kind) {
				case 13: // 不可行动
					dbc.b_canaction = false;
					di.b_attack = true;
					break;
				// Kind 6 leaves only the item option (4), and blocks acting entirely when the
				// player's item list is null.
				case 6: // 只能使用道具，没有道具时不可行动
					for (int i = 0; i < dbc.B_canuseselect.length; i++) {
						if (i == 4)// 道具
							if (dbc.player.item() != null)
								dbc.B_canuseselect[i] = 0;
							else
								dbc.b_canaction = false;
						else
							dbc.B_canuseselect[i] = 1;
					}
					di.b_attack = true;
					break;
				case 12:// 只保留选项1、4、5
					for (int i = 0; i < dbc.B_canuseselect.length; i++) {
						if (i == 1 || i == 5 || i == 4) {
							dbc.B_canuseselect[i] = 0;
						} else
							dbc.B_canuseselect[i] = 1;
					}
					di.b_attack = true;
					break;
				case 11: // 禁用选项6、7、8
					dbc.B_canuseselect[6] = 1;
					dbc.B_canuseselect[7] = 1;
					dbc.B_canuseselect[8] = 1;
					di.b_attack = true;
					break;
				case 4: // 禁用选项6、7
					dbc.B_canuseselect[6] = 1;
					dbc.B_canuseselect[7] = 1;
					di.b_attack = true;
					break;
				case 5: // 伤害效果降为20%
					dbc.i_damageeffect[0] = 1;
					dbc.i_damageeffect[1] = 20; // 伤害效果降低
					di.b_attack = true;
					break;

				}
			}

		}
	}

	/**
	 * Checks only the kind-13 status, which blocks the actor's current action;
	 * `MaindealwithAction` calls it just before resolving each action.
	 */
	public void dealwithbufisaction(DrawBattleChar dbc) // 不可行动的异常状态
	{
		Enumeration e = dbc.bp.buf[dbc.i_index].Buf.elements();
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			if (di.b_exist && !di.b_special && !di.b_attack) {
				switch (di.i_kind) {
				case 13: // 深渊（不可行动）
					dbc.b_canaction = false;
					di.b_attack = true;
					break;
				}
			}
		}
	}

	private void initselect(DrawBattleChar dbc) {
		for (int i = 0; i < dbc.B_canuseselect.length; i++) {
			dbc.B_canuseselect[i] = 0; // 默认都是可以使用攻防以及道具的
		}

	}

	/**
	 * Kinds 2 and 9 force defence, and for kind 9 also shield, down to 1. These entries are not
	 * skipped when `b_attack` is already set, so every call applies them again.
	 */
	public void dealwithbufbattling(DrawBattleChar dbc)// 做标记
	{
		Enumeration e = dbc.bp.buf[dbc.i_index].Buf.elements();
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			if (di.b_exist && !di.b_special) {
				switch (di.i_kind) {
				case 2: // 防御降为1
					Role[dbc.i_index][B_fy] = 1;
					di.b_attack = true;
					break;
				case 9: // 防御和护盾降为1
					Role[dbc.i_index][B_fy] = 1;
					Role[dbc.i_index][B_hd] = 1;
					di.b_attack = true;
					break;
				}
			}
		}

	}

	/**
	 * Advances the turn count of every status and ability entry that triggered this turn
	 * (`b_attack` true) by `lichangetime`.
	 */
	public void dealwithbufturnover(DrawBattleChar dbc, int lichangetime)// 做标记
	{

		Enumeration e = dbc.bp.buf[dbc.i_index].Buf.elements();
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			if (di.b_exist && !di.b_special) {
				@SuppressWarnings("unused")
				short i_kind = di.i_kind;
				if (di.b_attack)
					di.setturn(lichangetime);
			}
		}
		e = dbc.bp.ability[dbc.i_index].Buf.elements();
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			@SuppressWarnings("unused")
			short i_kind = di.i_kind;
			if (di.b_attack)
				di.setturn(lichangetime);
		}
	}

	/**
	 * Per-turn reset for both sides: damage scaling off, both "done" flags cleared, extra defence
	 * and shield 0, acting allowed, no action chosen.
	 */
	public void initdef() {
		for (int i = 0; i < dbc.length; i++) {
			dbc[i].i_damageeffect[0] = 0;
			dbc[i].i_damageeffect[1] = 0; // 防御指针还原
			dbc[i].b_overbuf = false;
			dbc[i].b_abilitybufover = false;
			dbc[i].i_time = 10;
			dbc[i].i_extradef = 0;
			dbc[i].i_extrashield = 0;
			dbc[i].b_canaction = true;
			dbc[i].B_action = 0; // 默认都是可以行动的,置为原初状态
		}
	}

	/**
	 * Applies start-of-turn statuses: 1, 6, 8 and 13 drain life by 10, 5, 20 and 25, while 3 and
	 * 10 drain power by 10 and 20; kind 13 also blocks acting. `Role` HP and elf power are then
	 * re-read from the player objects, and `b_overbuf` marks this side as done for `getbufover`.
	 */
	public void dealwithbufturnbegin(DrawBattleChar dbc)// 回合初始化的时候
	{
		Enumeration e = dbc.bp.buf[dbc.i_index].Buf.elements();
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			if (!di.b_special && !di.b_attack) {
				switch (di.i_kind) {
				case 1:
					dbc.setLife(0, -10, "燃烧", 0xff0000);
					di.b_attack = true;
					break;
				case 3:
					dbc.setSp(-10, "雷击", 0x005fff);
					di.b_attack = true;
					break;
				case 6:
					dbc.setLife(0, -5, "黑暗", 0xff0000);
					di.b_attack = true;
					break;
				case 10:
					dbc.setSp(-20, "雷极", 0x005fff);
					di.b_attack = true;
					break;
				case 8:
					dbc.setLife(0, -20, "爆燃", 0xff0000);
					di.b_attack = true;
					break;
				case 13: // 深渊（不可行动并扣血）
					dbc.b_canaction = false;
					dbc.setLife(0, -25, "深渊", 0xff0000); // 深渊每回合掉血
					di.b_attack = true;
					break;
				}
			}

		}
		Role[dbc.i_index][B_hp] = dbc.player.getLife();
		Role[dbc.i_index][B_elfsp] = dbc.player.elf()[0].getPower();
		dbc.b_overbuf = true;

	}

	/**
	 * True only when every side has `b_overbuf` set: it stops at the first side without it and
	 * returns true only on reaching the last side with the flag set.
	 */
	public boolean getbufover()// 判定异常状态是否出现完毕
	{
		boolean b_over = false;
		for (int i = 0; i < dbc.length; i++) {
			if (dbc[i].b_overbuf && i == dbc.length - 1) {
				b_over = true;
				break;
			}
			if (!dbc[i].b_overbuf)
				break;
		}
		return b_over;
	}

	/**
	 * Adjusts the attacker's row for the target. Attribute 7 skips the table; any other attribute
	 * code must be 0–6 to index `defsxxz`. The target's abilities then apply: 19 wipes all damage
	 * on a roll of 5 or less, while 20, 21 and 22 halve normal, puncture or magic damage.
	 */
	public void dealwithAbiltyisAtk(DrawBattleChar dbc, int[] _state) // 被攻击方的属性及特殊能力修正
	{
		int rolesx = dbc.i_currentsx;
		if (_state[0] != 7) {
			_state[B_ptgj] = _state[B_ptgj] * defsxxz[_state[0]][rolesx] / 100;
			_state[B_ccgj] = _state[B_ccgj] * defsxxz[_state[0]][rolesx] / 100;
			_state[B_mfgj] = _state[B_mfgj] * defsxxz[_state[0]][rolesx] / 100;
		}
		Enumeration e = dbc.bp.ability[dbc.i_index].Buf.elements();
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			if (di.b_exist && !di.b_special && !di.b_attack) {
				switch (di.i_kind) {
				case 19:// 5%几率完全免疫伤害
					if (DrawFrame.getRandom(1, 99) <= 5) {
						_state[B_ptgj] = 0;
						_state[B_ccgj] = 0;
						_state[B_mfgj] = 0;

					}
					break;
				case 20:// 普通攻击伤害减半
					_state[B_ptgj] = _state[B_ptgj] * 50 / 100;
					break;
				case 21:// 穿刺攻击伤害减半
					_state[B_ccgj] = _state[B_ccgj] * 50 / 100;
					break;
				case 22:// 魔法攻击伤害减半
					_state[B_mfgj] = _state[B_mfgj] * 50 / 100;
					break;
				default:
					break;
				}
			}

		}

	}

	/**
	 * Applies the attacker's elf ability. 15 gives +50% to all damage while elf life is within the
	 * 20% threshold from `getPercent`. 16, 17 and 18 give +20% to one damage kind. 23 stores 20%
	 * of each kind in slot 5, which `BattleDealWithLogic` adds to the attacker's own HP.
	 */
	public void dealwithAbiltyAtk(DrawBattleChar dbc, int[] _state) // 判定特殊装备攻击加成
	{
		switch (dbc.player.elf()[0].getAbility()) {
		case 15:
			if (dbc.player.elf()[0].getLife() <= DrawFrame.getPercent(20, 100, dbc.player
					.elf()[0].getLifeMax())) {
				_state[B_ptgj] = _state[B_ptgj] * 150 / 100;
				_state[B_ccgj] = _state[B_ccgj] * 150 / 100;
				_state[B_mfgj] = _state[B_mfgj] * 150 / 100;
			}
			break;
		case 16:
			_state[B_ptgj] = _state[B_ptgj] * 120 / 100;
			break;
		case 17:
			_state[B_ccgj] = _state[B_ccgj] * 120 / 100;
			break;
		case 18:
			_state[B_mfgj] = _state[B_mfgj] * 120 / 100;
			break;
		case 23: {
			int temp = _state[B_ptgj] * 20 / 100;
			temp += _state[B_ccgj] * 20 / 100;
			temp += _state[B_mfgj] * 20 / 100;
			_state[5] = temp;
			break;
		}

		}

	}

	/**
	 * Reads the ability number of item record `index` from the item file. It uses the same
	 * offset-table skip as `init`, but with the index unchanged, then skips 14 bytes and reads one
	 * short. It returns 0 when reading fails.
	 */
	public short loadweapon(int index) // 读取装备的特殊能力编号
	{
		int i = index;
		short ability = 0;
		DataInputStream dis = new DataInputStream(
				GameActivity.getInputStreamFromRaw("/res/item.png"));
		long offset = i * 4 + 4;
		try {
			dis.skip(offset);
			dis.skip(dis.readInt() - 8);
			dis.skip(14);
			ability = dis.readShort();
			dis.close();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		return ability;

	}

	/**
	 * Two passes over the equipped items: the first counts nonzero abilities, the second fills an
	 * array of that size, so each record is read twice. It returns null, and stores null in
	 * `weaponability`, when no item has an ability.
	 */
	private short[] initweapon(DrawBattleChar dbc) {
		itemConnect[] weapon = dbc.player.equip();
		int num = 0;
		if (weapon != null)
			for (int i = 0; i < weapon.length; i++) {
				if (weapon[i] != null)
					if (loadweapon(weapon[i].getIndex()) != 0)
						num++;
			}

		if (num != 0) {
			weaponability = new short[num];
			num = 0;
			for (int i = 0; i < weapon.length; i++) {
				if (weapon[i] != null) {
					short temp = loadweapon(weapon[i].getIndex());
					if (temp != 0) {
						weaponability[num] = temp;
						num++;
					}
				}
			}
		} else {
			weaponability = null;
		}
		return weaponability;
	}

	/**
	 * Puts the elf's ability in slot 0, followed by the item abilities in order: items {12, 19}
	 * give {elf ability, 12, 19}.
	 */
	private short[] getabilty(DrawBattleChar dbc, short[] _weaponability)// 获得精灵的能力+武器的能力
	{
		short[] result = new short[1];
		if (_weaponability != null)
			result = new short[_weaponability.length + 1];
		result[0] = (short) dbc.player.elf()[0].getAbility();
		for (int i = 1; i < result.length; i++)
			result[i] = _weaponability[i - 1];
		return result;
	}

	/**
	 * Start-of-turn regeneration from abilities: 9 restores 5 life, 10 restores 5 power, and 11
	 * does both. It then re-reads `Role` HP and elf power from the player objects and sets
	 * `b_abilitybufover` for `getabilitbufover`.
	 */
	public void dealwithAbiltyTurnBegin(DrawBattleChar dbc)// 特殊能力的转动回合初始化
	{
		Enumeration e = dbc.bp.ability[dbc.i_index].Buf.elements();
		while (e.hasMoreElements()) {
			DrawBufIcon di = (DrawBufIcon) e.nextElement();
			switch (di.i_kind) {
			case 9:
				dbc.setLife(2, 5, "生命", 0x2B5668);
				di.b_attack = true;
				break;
			case 10:
				dbc.setSp(5, "气力", 0x4C4CA1);
				di.b_attack = true;
				break;
			case 11:
				dbc.setSp(5, "气力", 0x4C4CA1);
				dbc.setLife(2, 5, "生命", 0x2B5668);
				di.b_attack = true;
				break;
			}
		}
		Role[dbc.i_index][B_hp] = dbc.player.getLife();
		Role[dbc.i_index][B_elfsp] = dbc.player.elf()[0].getPower();
		dbc.b_abilitybufover = true;
	}

	/**
	 * Applies each side's row to `Role` and the player objects. Items and songs (kinds 3 and 4) go
	 * to their target: 0 the player, 1 the active elf through `Role`, n ≥ 2 directly to elf n - 1.
	 * Every other kind, swaps and escapes included, goes through the combat branch. Both branches
	 * end with clamping and a knockout check.
	 */
	public void BattleDealWithLogic(int[][] state) {
		if (state != null) {
			for (int i = 0; i < state.length; i++) {
				if (state[i][16] == 4 || state[i][16] == 3) {
					if (state[i][15] == 0) {
						Role[i][B_hp] += state[i][B_dehp];
						Role[i][B_sp] += state[i][B_desp];
						Role[i][B_tongbu] += state[i][B_tb];
						dbc[i].player.setLife(Role[i][B_hp]);// 结束后设置基础属性的HP
						dbc[i].player.setPower(Role[i][B_sp]);// 结束后设置基础属性的气力
					} else if (state[i][15] == 1) {
						if (dbc[i].B_elfdie == 0) {
							Role[i][B_elfhp] += state[i][B_dehp];
							Role[i][B_elfsp] += state[i][B_desp];
							
							if(dbc[i].player.elf()[0].getLife()>0)
							{
								dbc[i].player.elf()[0].setLife(Role[i][B_elfhp]);// 结束后设置精灵属性的HP
								dbc[i].player.elf()[0].setPower(Role[i][B_elfsp]);// 结束后设置精灵属性的气力
							}
						}
					}
					else {
						if (dbc[i].B_elfdie == 0) {
							int temp = dbc[i].player.elf()[state[i][15] - 1]
									.getLife()
									+ state[i][B_dehp];
							if (dbc[i].player.elf()[state[i][15] - 1].getLife() > 0) {
								dbc[i].player.elf()[state[i][15] - 1]
										.setLife(temp);
								temp = dbc[i].player.elf()[state[i][15] - 1]
										.getPower() + state[i][B_desp];
								dbc[i].player.elf()[state[i][15] - 1]
										.setPower(temp);
							}
						}
					}
					// Floating text is queued only for gains; losses from items are not shown
					// here.
					if (state[i][B_dehp] > 0) {
						int i_c = 0x83B853;
						bp.sw.addWord(2, i_c, 1, dbc[i].i_x, dbc[i].i_y - 25);
					}
					if (state[i][B_desp] > 0) {
						int i_c = 0x56ACD7;
						bp.sw.addWord(3, i_c, 1, dbc[i].i_x, dbc[i].i_y - 25);
					}
					if (state[i][B_tb] > 0) {
						int i_c = 0xF99135;
						bp.sw.addWord(4, i_c, 1, dbc[i].i_x, dbc[i].i_y - 25);

					}
					if (state[i][18] == -2)// 征服成功，将对方本体对应的精灵加入己方
					{
						for (int j = 0; j < dbc[i ^ 1].player.elf().length; j++) {
							if (dbc[i ^ 1].player.getName().equals(
									dbc[i ^ 1].player.elf()[j].getName())) {
								dbc[i].player.addElf(dbc[i ^ 1].player
										.elf()[j]);
								dbc[i ^ 1].B_die = -3;// 标记对方已被征服
								break;
							}
						}
					}
				} else // 普通攻击、技能等效果
				{
					// Combat branch: defence, shield, HP (plus any drain in slot 5), elf HP, power
					// and sync take the row's changes. A positive status kind other than 7 is
					// added for the stored number of turns, while kind 7 sets the elf's state to
					// 1.
					Role[i][B_fy] += state[i][B_def];
					Role[i][B_hd] += state[i][B_shield];
					Role[i][B_hp] += state[i][B_dehp] + state[i][B_xx];
					Role[i][B_elfhp] += state[i][B_deelfhp];
					if (i == 1
							&& dbc[1].player.elf()[0].getName().equals(
									dbc[1].player.getName()))
						Role[i][B_sp] += state[i][B_desp];
					Role[i][B_elfsp] += state[i][B_desp];
					Role[i][B_tongbu] += state[i][B_tb];
					if (state[i][B_debuf] > 0 && state[i][B_debuf] != 7)
						dbc[i].bp.buf[i].addBuf(state[i][B_debuf],
								state[i][B_bufturn]);
					else if (state[i][B_debuf] == 7) {
						dbc[i].player.elf()[0].setState(1);// 将死亡状态设置为死亡状态

					}
					if (bp.db.gettask() != 514)
						if (state[i][B_isdie] == 1
								&& dbc[i].B_die != 2)// 状态1死亡
							dbc[i].B_die = 1;
					if (state[i][B_elfisdie] == 1 && dbc[i].B_elfdie != 2)// 状态1死亡
						dbc[i].B_elfdie = 1;
					dbc[i].player.setLife(Role[i][B_hp]);// 结束后设置基础属性的HP
					dbc[i].player.setPower(Role[i][B_sp]);// 结束后设置基础属性的气力
					if (dbc[i].player.elf()[0].getLife() > 0) {
						dbc[i].player.elf()[0].setLife(Role[i][B_elfhp]);// 结束后设置精灵属性的HP
						dbc[i].player.elf()[0].setPower(Role[i][B_elfsp]);// 结束后设置精灵属性的气力
					}
				}
				// Clamps the pools to their limits. Defence and shield are capped at 100 rather
				// than at their limits, and sync at 100: 90 + 24 becomes 100.
				Role[i][B_hp] = getlimitvalue(Role[i][B_hp], 0, Role[i][B_hplimit]);
				Role[i][B_elfhp] = getlimitvalue(Role[i][B_elfhp], 0,
						Role[i][B_elfhplimit]);
				Role[i][B_sp] = getlimitvalue(Role[i][B_sp], 0, Role[i][B_splimit]);
				Role[i][B_hd] = getlimitvalue(Role[i][B_hd], 0, 100);
				Role[i][B_fy] = getlimitvalue(Role[i][B_fy], 0, 100);
				Role[i][B_tongbu] = getlimitvalue(Role[i][B_tongbu], 0, 100);

				dbc[i].i_tongbu = Role[i][B_tongbu];
				// 所有精灵都无法战斗时角色死亡
				if (bp.db.gettask() != 514)
					for (int j = 0; j < dbc[i].player.elf().length; j++) {
						if (dbc[i].player.elf()[j] == null
								|| dbc[i].player.elf()[j].getLife() <= 0) {
							if (j == dbc[i].player.elf().length - 1) {
								dbc[i].B_die = 1;
								break;
							}
						} else
							break;
					}
				slotlogic();
			}
		}
	}

	/**
	 * Clamps `value` into `[min, max]`; if `min` were above `max`, the result would be `max`.
	 */
	private int getlimitvalue(int value, int min, int max) {
		if (value < min)
			value = min;
		if (value > max)
			value = max;

		return value;
	}

	/**
	 * Messages queued by each action; mode 3 of `MaindealwithAction` does not advance until this
	 * queue is empty.
	 */
	Vector word;

	/**
	 * Same rule as `getbufover`, using each side's `b_abilitybufover` flag.
	 */
	public boolean getabilitbufover() {
		boolean b_over = false;
		for (int i = 0; i < dbc.length; i++) {
			if (dbc[i].b_abilitybufover && i == dbc.length - 1) {
				b_over = true;
				break;
			}
			if (!dbc[i].b_abilitybufover)
				break;
		}
		return b_over;
	}

}
