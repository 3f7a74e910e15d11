/*
 * Holds the game's shared settings as public statics: build switches, numeric codes for
 * directions, transforms, battle actions, elements and item and skill fields, box and drop tables,
 * and mutable global flags that other classes read and write directly. attributePath turns an
 * element flag into a resource path prefix. saveHiddenTime and loadHiddenTime pass a value to and
 * from Record under the key "hiddenTime".
 */
package tool;

import java.util.Vector;

import elreVo.Record;

/**
 * 通用配置参数。
 *
 */
public class GameConfig {
	/**	
	 *******************
	 ****  常数定义 ****
	 *******************
	 */
	
	/** 付费版本开关。 */
	public static final boolean PAY = true;
	
	/** 试玩版本开关。 */
	public static final boolean SHIWAN = false;
	
	/** 是否显示覆盖菜单。 */
	public static boolean showCoverMenu = true;
	
	public static boolean yudi = true;
	
	public static byte FairyMax = 8;
	
	/** 键盘是否显示 */
	public static boolean showKeyBoard;

	/** 属性资源路径 */
	public static String attributePath(int elementsflag) {
		// Every branch below, default included, overwrites this value before it is returned.
		String t_elementPath = "";
		// Flags 1 to 6 follow the order of B_shineelements through B_waterelements, so 3 gives
		// "/res/part/fire". Flag 0, flag 7 (B_fengyinelements), negative values and anything above
		// 7 all fall to default and give "/res/part/wu".
		switch (elementsflag) {
		default:
			t_elementPath = "/res/part/wu";
			break;
		case 1:
			t_elementPath = "/res/part/light";
			break;
		case 2:
			t_elementPath = "/res/part/dark";
			break;
		case 3:
			t_elementPath = "/res/part/fire";
			break;
		case 4:
			t_elementPath = "/res/part/thunder";
			break;
		case 5:
			t_elementPath = "/res/part/ice";
			break;
		case 6:
			t_elementPath = "/res/part/water";
			break;
		}
		// The path carries no extension; ImageloadN.addpicture appends ".png" to each name it
		// loads.
		return t_elementPath;
	}
	
	/**
	 * saveHiddenTime writes and loadHiddenTime reads the same record key. Neither method reads or
	 * sets the static field hiddenTime declared below.
	 */
	public static void saveHiddenTime(int time) {	
		Record.saveDate("hiddenTime", time, 1);
	}
	
	public static int loadHiddenTime() {
		return Record.loadDate("hiddenTime", 1, 1);
	}

	public static int i_bgeffect = 0;
	
	/**缓存临时任务序号*/
	public static byte taskindex = 0;
	/**是否战斗结束后重新开始*/
	public static byte battle = 0;
	/**是否切换界面,中断是否存盘*/
	public static byte restart = 0;
	/**
	 * *****************************	
	 * ----------------------------
	 * 全局静态数据
	 * ----------------------------
	 * *****************************	
	 */
	public static final byte B_wordyes = 0, B_wordqueren = 1, B_wordno = 2,
			B_wordreturn = 3, B_wordexit = 4, B_wordmenu = 5;

	/**全局BOOLEAN */
	public static boolean b_rmb;//是否充值
	public static boolean isinithead;//初始画头

	/**上下左右 */
	public static final byte B_up = 2, B_left = 1, B_right = 0, B_down = 3;
	/**
	 * These two direction sets are numbered differently: B_up is 2 while arrow_up is 0. A value
	 * from one set cannot be compared with a constant from the other.
	 */
	public static final byte arrow_up = 0,arrow_down = 1,arrow_left = 2,arrow_right = 3;
	
	/**翻转 */
	public static final byte TRANS_null = 0, TRANS_MIRROR = 1, TRANS_ROT90 = 2, TRANS_ROT180 = 3, TRANS_ROT270 = 4, 
	TRANS_MIRROR_ROT90 = 5, TRANS_MIRROR_ROT180 = 6,TRANS_MIRROR_ROT270 = 7;

	/** 九方向 */
	public static final byte B_nodir = -1;// 初始化方向（无方向）

	/**  我方、敌方、精灵 */
	public static final byte B_player = 0, B_enemy = 1, B_elf = 2;
	
	/**  动画索引 */
	public static final byte B_wait = 0,B_injure = 2,B_sing = 1,B_die = 7,B_win = 6;
	
	/**
	 * B_appearover and B_noaction are both -1, so a test for either one also matches the other.
	 */
	public static final byte B_appearover = -1, B_noaction = -1, B_appear = -2;

	/**  战斗行动 */
	public static final byte B_actionatk = 0, B_actiondef = 1, B_actionsummer = 2, B_actionsing = 3,
			B_actionitem = 4, B_actionesc = 5, B_actionsys = 6;
	/**
	 * These values reuse 0 to 4 from the battle action codes above but form a separate numbering.
	 */
	public static final byte B_actionlist = 0, B_actionmode = 1, B_actionindex = 2, B_actionop = 3, B_actionnum = 4;

	/**  属性 */
	public static final byte B_noelements = 0, B_shineelements = 1, B_darkelements = 2,
			B_fireelements = 3, B_thunderelements = 4, B_iceelements = 5,
			B_waterelements = 6,B_fengyinelements=7;

	/**  属性攻击 */
	public static final byte B_fire = 1, B_ice = 2, B_thunder = 3, B_water = 4, B_shine = 5, B_dark = 6,
			B_fireboom = 8, B_bigice = 9, B_bigthunder = 10, B_bigwater = 11, B_bigshine = 12, B_bigdark = 13;

	/**  属性防御 */
	public static final byte B_firedef = 1, B_icedef = 2, B_thunderdef = 3, B_waterdef = 4, B_shinedef = 5,
			B_darkdef = 6, B_fengyindef = 7;

	/**  类型 */
	/** 普通攻击类型*/
	public static final byte B_normalatktype = 1;
	public static final byte B_specialatk = 4;
	/** 穿刺攻击类型*/
	public static final byte B_chuanciatktype = 2;
	/** 吟唱类型*/
	public static final byte  B_singtype = 5;
	/** 封印*/
	public static final byte B_fengyin = 7;
	

	/**  防御 */
	/** 防御类型*/
	public static final byte B_deftype = 4;
	public static final byte B_alldef = 8;
	/** 逃跑类型*/
	public static final byte B_esctype=7;
	
	
	/** 可选行动 */
	public static final byte b_canselectatk=0,b_canselectdef=1,b_canselectsummer=2,b_canselectsing=3,
	b_canselectitem=4,b_canselectesc=5,b_canselectnormalatk=6,b_canselectchuanciatk=7,b_canselectmagicatk=8;
	

	/** 方向 */
	public static final byte B_ur = 5, B_ul = 4, B_dr = 7, B_dl = 6,VR = 10,VH = 3,VL = 6,HR = 9,HL = 5,TR = 24,TH = 17,TL = 20,BR=40,BH=33,BL=36;

	/** 神兽种族*/
	public static final byte B_kindNpc0 = 0, B_kindNpc1 = 1,B_kindNpc2 = 2, B_kindMon = 7;


	/**
	 * ******************************* 物品参数 *****************************
	 */
	public static final byte B_itemindex = 0;//物品序号
	/**
	 * Item field numbers run from 0 to 17, and 3, 4 and 14 have no name. B_useitemtype below is 6,
	 * the same value as B_itemsp.
	 */
	public static final byte B_itemtype = 1;//物品类型
	public static final byte B_itemimgindex = 2;//物品图片
	public static final byte B_itemhp = 5;//HP加成
	public static final byte B_itemsp = 6;//sp加成
	public static final byte B_itemtong = 7;
	public static final byte B_itemstate = 8;//状态序号
	public static final byte B_itemwater = 9;//水属性加成
	public static final byte B_itemice = 10;//冰属性加成
	public static final byte B_itemlight = 11;//光属性加成
	public static final byte B_itemlig = 12;
	public static final byte B_itemdark = 13;//暗属性加成
	public static final byte B_itemBz1 = 15;//物品备注信息
	public static final byte B_itemBz2 = 16;//物品备注信息
	public static final byte B_itemBz3 = 17;//物品备注信息

	public static final byte B_useitemtype = 6;//使用物品类型

	/**
	 * *****************************技能参数 *
	 * ****************************
	 */
	public static final byte B_skillindex = 0;
	/**
	 * Skill field numbers cover 0 and 2 to 17, and 1, 10 and 11 have no name.
	 */
	public static final byte B_skillactionindex = 2;
	public static final byte B_skilllv = 3;
	public static final byte B_skillprop = 5;
	public static final byte B_skillhighhurt = 7;
	public static final byte B_skilllowhurt = 6;
	public static final byte B_skilltong = 13;
	public static final byte B_skillsp = 14;
	public static final byte B_skilltype = 4;
	public static final byte B_skillshield = 9;
	public static final byte B_skilldef = 8;
	public static final byte B_skilladdstate = 12;
	
	public static final byte B_skillBz1 = 15;
	public static final byte B_skillBz2 = 16;
	public static final byte B_skillBz3 = 17;
	
	/**
	 * This group reuses numbers from the skill group; for example, B_tone and B_skillsp are both
	 * 14. A value alone does not show which group it came from.
	 */
	public static final byte B_tone = 14;
	public static final byte B_atkup = 16;
	public static final byte B_chuanciup = 17;
	public static final byte B_magicup = 18;
	public static final byte B_sprec = 10;
	public static final byte B_hprec = 9;
	public static final byte B_hpsprec = 11;
	public static final byte B_breakdef = 12;
	public static final byte B_breakatk = 13;
	/** 无敌*/
	public static final byte B_wudi = 19;
	public static final byte B_dili = 15;
	/** 魔攻*/
	public static final byte B_magicatk = 5;
	/** 魔攻类型*/
	public static final byte B_magicatktype=3;
	/** 物攻类型*/
	public static final byte B_normalatk=3;
	/** 穿刺连击类型*/
	public static final byte B_insistchuanciatk = 21;
	/** 魔法连击类型*/
	public static final byte B_insistmagicatk = 22;
	/** 普通连击类型*/
	public static final byte B_insistnormalatk = 20;


	/** 伤害状态 
	 * 保护*/
	public static final byte B_keepblood = 23;
	
	/** *********全局坐标********* */
	public static Vector TFvec,TRvec;

	public static boolean GamePause = false;// 游戏暂停
	/**
	 * Starts at 40. Because it is static, a change made anywhere applies to every reader.
	 */
	public static long i_sleeptime = 40;// 动画速度
	public static short i_battlebottom = 180;//战斗底部最后Y
	public static int hiddenTime;
	public static long starttime, taketime, pretaketime;
	public static boolean anyWish = true;

	/** 战斗显示的范围 */
	public static final int i_battlelimity = 160;
	public static final int i_battletoplimity = 106;//战斗区域顶部界限
	public static byte B_baibaoxiang = 0;

	public static final byte B_all = 14;
	/**
	 * When this is 1, HashString.clear prints a line on release. ImageloadN.clearimg prints its
	 * own line whatever this value is.
	 */
	public static int B_test = 0;//是否为测试模式(0为一般模式，1为测试模式)
	public static int B_punchtest = 0;//是否为测试模式(0为一般模式，1为测试模式)
	
	public static byte B_sendstate=0;

	/**元素物品随机字段 */
	public static final byte[][] ITEM_IN_BOX = {		//宝箱里面能随机出现的物品
			{1, 4, 10, 12, 13},	{9 , 11, 14, 42, 50}, 	{2, 5, 7, 15, 17, 19, 35, 43, 51, 58},
			{16, 18, 20, 36, 37, 38, 44, 52, 59},	{3, 6, 23, 39, 40, 45, 53},	  {8, 21, 25, 41, 54, 60, 61},		{24, 46, 47, 55, 62, 63},
			 {26, 48, 49, 56, 57, 64, 65, 72, 74}};
   /**
    * Has eight entries, the same count as the rows of ITEM_IN_BOX, rising in steps of 5 from 65 to
    * 100.
    */
   public static final byte[] ITEM_IN_BOX_PROBABILITY = {65,70 ,75 ,80 ,85 ,90 ,95 ,100};		//宝箱里面随机出现物品的概率
   
   
	/**低等物品进升高等物品对应原则*/
	public static final byte[][] LOWER = {{20, 22, 24},{21, 23, 25},{26, 29, 30},{33, 34, 37},{32, 35, 36},{27, 28, 31}};
	/**击杀城门,击杀城主,击杀战神的掉落物*/
	public static final byte[][] SUPERIOR = {{10, 16},{11, 17},{9, 18},{13, 14},{12, 15},{8, 19}};
	/**击杀所有对应出现的物品,若不出现则为0*/
	public static final byte[] KING = {1, 2, 3, 4, 6, 5};
}
