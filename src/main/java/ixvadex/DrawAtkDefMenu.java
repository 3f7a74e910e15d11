/*
 * Runs the player's battle command menu and picks the enemy's action for each turn. Touch events
 * select one of seven command windows by the icon bar's item number (0 attack through 6 system)
 * and go to whichever window is open; paint draws that window after logic checks whether the turn
 * is ready. When the turn is ready, row 0 of array holds the player's choice, ai fills row 1 for
 * the enemy, and the battle state becomes 3. Skill records are read from packed resource files
 * into the shared i_enemyvalue buffer, and each step reads that buffer straight after its own
 * load.
 */
package ixvadex;

import ixvadex.order.OrderAttack;
import ixvadex.order.OrderDefense;
import ixvadex.order.OrderFairy;
import ixvadex.order.OrderFled;
import ixvadex.order.OrderItem;
import ixvadex.order.OrderSing;
import ixvadex.order.OrderSystem;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.inter.itemConnect;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

import telderen.JLZH.main.GameActivity;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

public class DrawAtkDefMenu {
	private int[] i_index;	//技能ID
	/**
	 * One row of 20 shorts per entry of i_index, in the same order; getValue reads it.
	 */
	private short[][] i_value;	//技能数据
	private itemConnect[] item;	//道具数据
	boolean b_init;	//是否第一次绘图
	public DrawBattleChar[] dbc;
	public BattleActionDealwith bad;
	public OrderAttack orderAttack;		//攻击窗口
	public OrderDefense orderDefense;	//防御窗口
	public OrderFairy orderFairy;		//仙灵窗口
	public OrderSing orderSing;			//歌谣窗口
	public OrderItem orderItem;			//道具窗口
	public OrderFled orderFled;			//逃跑窗口
	public OrderSystem orderSystem;		//系统窗口
	/**
	 * Row 0 is the player, row 1 the enemy. An action kind of -1 means no action; this class also
	 * sets 0 for a skill, 1 for defense, 2 with an elf index as target, and 4 for an item.
	 */
	public int[][] array = new int[][]{
			//阵营	行动种类	招数ID	目标ID
			{0,	0,			0,		0},
			{1,	0,			0,		0}
		};
	boolean b_report;
	/**
	 * Scratch buffer that every initenemy call replaces; readers see only the most recently loaded
	 * skill.
	 */
	short[] i_enemyvalue;
	/**
	 * IDs of the enemy lead elf's skills whose field 4 equals 4, in skill-list order; built by
	 * initenemylist.
	 */
	int[] i_enemydeflist;
	/**
	 * Slot 0 equal to 2 requests item use, slot 1 is the target and slot 2 the move ID; logic
	 * resets slot 0 to 0 once it acts on the request.
	 */
	public int[] i_selectitem = new int[3];
	private DrawIcon drawIcon;	//菜单按钮
	
	public DrawAtkDefMenu(DrawBattleChar[] _dbc,DrawIcon _di){
		dbc = _dbc;
		drawIcon = _di;
		ImageloadN.addpicture("/res/part/m");
	}
	
	/**
	 * With item number 2 the current i_index is kept. Otherwise a non-null list is stored and each
	 * ID is loaded, and a null list clears i_index.
	 */
	public void initskill(int[] _index){
		if(_index != null||drawIcon.getitemnum() == 2) {
			if(drawIcon.getitemnum() != 2) {
				i_index = _index;
				i_value = new short[i_index.length][];
				for(int i=0;i<i_index.length;i++) init(i,i_index[i]);
			}
		}else{
			i_index = null;
		}
	}
	
	public int getValue(int _skillindex,int _value){
		return i_value[_skillindex][_value];
	}
	
	/**
	 * IDs are 1-based, hence the decrement. Item numbers above 2 read item.png instead of
	 * skill.png. If reading fails before the row is allocated, that row stays null.
	 */
	private void init(int i,int index){
		index--;
		String path = "/res/skill.png";
		if(drawIcon.getitemnum() > 2) {
			path = "/res/item.png";
		}
		DataInputStream dis = new DataInputStream(GameActivity.getInputStreamFromRaw(path));
		try {
			// Example: ID 3 becomes index 2, so 12 bytes are skipped and the int is read from
			// bytes 12–15; the stream then skips that int minus 8, passes over one UTF string and
			// reads 20 shorts.
			dis.skip(4*index+4);
			dis.skip(dis.readInt()-8);
			dis.readUTF();
			i_value[i] = new short[20];
			for(byte j=0;j<i_value[i].length;j++) {
				i_value[i][j] = dis.readShort();
			}
			dis.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * logic runs first, so a finished choice is handed on before drawing. Only the window whose
	 * number matches the current item number paints.
	 */
	public void paint(Graphics g){
		g.setClip(0,0,GameCanvas.width,GameCanvas.height);
		logic();
		if(orderFled != null&&drawIcon.getitemnum() == 5) orderFled.paint(g);
		else if(orderSystem != null&&drawIcon.getitemnum() == 6) orderSystem.paint(g);
		else if(orderAttack != null&&drawIcon.getitemnum() == 0) orderAttack.paint(g);
		else if(orderDefense != null&&drawIcon.getitemnum() == 1) orderDefense.paint(g);
		else if(orderFairy != null&&drawIcon.getitemnum() == 2) orderFairy.paint(g);
		else if(orderSing != null&&drawIcon.getitemnum() == 3) orderSing.paint(g);
		else if(orderItem != null&&drawIcon.getitemnum() == 4) orderItem.paint(g);
		if(!b_init) {
			b_init = true;
		}
	}
	
	/**
	 * Fires when an item was chosen or the player's character cannot act. The second case records
	 * -1 for the player, and an item request replaces that with kind 4. The request flag is
	 * cleared before ai, so the hand-off happens once.
	 */
	private void logic(){
		if(i_selectitem[0] == 2|| !dbc[0].b_canaction){
			if(!dbc[0].b_canaction){
				array[0][1] = -1;
			}
			if(i_selectitem[0] == 2){
				array[0][1] = 4;//使用道具 
				array[0][3] = i_selectitem[1];
				array[0][2] = i_selectitem[2];
			}
			i_selectitem[0] = 0;
			ai(array);
			BattleStatic.B_battleState = 3;
		}
	}
	
	/**
	 * The enemy defense list is built before the first window is created, because
	 * getenemyactionindex reads it during ai.
	 */
	public void create(DrawBattleChar[] _dbc,BattleActionDealwith _bad){
		dbc = _dbc;
		bad = _bad;
		initenemylist();
		createMenu();
	}
	
	public void getelflist(){
		int num = 0;
		for(int i=0;i<dbc[0].player.elf().length;i++){
			if(dbc[0].player.elf()[i] != null){
				num++;
			}
		}
	}
	
	public void keyPressed(int keyCode){
	}
	
	private void initenemyskill(int index){
		index--;
		String path = "/res/skill.png";
		DataInputStream dis = new DataInputStream(GameActivity.getInputStreamFromRaw(path));
		try {
			dis.skip(4*index+4);
			dis.skip(dis.readInt()-8);
			dis.readUTF();
			for(byte j=0;j<i_enemyvalue.length;j++) {
				i_enemyvalue[j] = dis.readShort();
			}
			dis.readUTF();
			dis.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Allocates a fresh 20-short buffer on each call, so callers must read its fields straight
	 * after.
	 */
	public void initenemy(int skillindex){
		i_enemyvalue = new short[20];
		initenemyskill(skillindex);
	}
	
	/**
	 * Makes two passes over the enemy lead elf's skills. The first counts those whose field 4
	 * equals 4, and the second sizes the array and copies their IDs. Each pass reloads every skill
	 * record.
	 */
	public void initenemylist(){
		int num = 0;
		for(int i=0;i<dbc[1].player.elf()[0].getSkill().length;i++){
			initenemy(dbc[1].player.elf()[0].getSkill()[i]);
			if(i_enemyvalue[4] == 4){
				num++;
			}
		}
		i_enemydeflist = new int[num];
		num = 0;
		for(int i=0;i<dbc[1].player.elf()[0].getSkill().length;i++){
			initenemy(dbc[1].player.elf()[0].getSkill()[i]);
			if(i_enemyvalue[4] == 4){
				i_enemydeflist[num] = dbc[1].player.elf()[0].getSkill()[i];
				num++;
			}
		}
	}
	
	/**
	 * Drops the icon bar, characters and action handler and leaves the windows as they are, so no
	 * paint or pointer call may follow.
	 */
	public void end(){
		drawIcon = null;
		dbc = null;
		bad = null;
	}
	
	/**
	 * Fills row 1 for the enemy. Task 514, combined with a non-negative turn counter or either
	 * side at zero life, forces kind 0 with move 5. Otherwise a living lead elf takes a weighted
	 * choice from aikind, which B_canuseselect can cancel: slot 0, or the slot at the loaded
	 * skill's field 4 plus 5, blocks skills, and slot 1 blocks defense.
	 */
	public void ai(int[][] array){
		if(dbc[0].bp.db.gettask() == 514
				&&(BattleStatic.i_BattleTurn >= 0||dbc[1].player.getLife() <= 0||dbc[0].player.getLife() <= 0)){
			array[1][1] = 0;
			array[1][2] = 5;
		}else{
			if(dbc[1].b_canaction){
				if(dbc[1].player.elf()[0].getLife() > 0){
					aikind(dbc[1].player.elf()[0].getAI());
					if(array[1][1] == 0){
						if(dbc[1].B_canuseselect[0] == 1){
							array[1][1] = -1;
						}else if(dbc[1].B_canuseselect[i_enemyvalue[4]+5] == 1){
							array[1][1] = -1;
						}
					}else if(array[1][1] == 1){
						if(dbc[1].B_canuseselect[1] == 1){
							array[1][1] = -1;
						}
					}
					// Test mode replaces any choice with kind 0 and move 42.
					if(GameConfig.B_test == 1) {
						array[1][1] = 0;
						array[1][2] = 42;
					}
				}else{
					// The lead elf has fallen. Kind 2 targets the first elf that is not in state 1
					// and is still alive, and the kind becomes -1 if none qualifies or slot 2 is
					// set.
					if(dbc[1].B_canuseselect[2] == 0){
						array[1][1] = 2;
						for(int i=0;i<dbc[1].player.elf().length;i++){
							if(dbc[1].player.elf()[i].getState() !=1
									&&dbc[1].player.elf()[i].getLife() > 0){
								array[1][3] = i;
								break;
							}else{
								if(i == dbc[1].player.elf().length-1){
									array[1][1] = -1;
								}
							}
						}
					}else{
						array[1][1] = -1;
					}
				}
			}else{
				array[1][1] = -1;
			}
		}
	}
	
	/**
	 * Picks a weighted slot table from the AI kind and the lead elf's life percentage (bands up to
	 * 30, 60 and 100). Kinds outside 1–6, or a percentage matching no band, keep the table built
	 * first. The resolved skill ID goes to array[1][2].
	 */
	private void aikind(int _kind){
		int[][] skill = new int[][]{
				{2,30},
				{3,50},
				{0,20},
		};
		int temp = DrawFrame.getPercent(dbc[1].player.elf()[0].getLife(),
				dbc[1].player.elf()[0].getLifeMax(),100);
		int actionindex;
		switch (_kind) {
		case 1:
			if(temp<=30){
				skill = new int[][]{
						{2,30},
						{3,50},
						{0,20},
				};
			}else if(temp<=60){
				skill = new int[][]{
						{1,20},
						{2,40},
						{3,30},
						{0,10},
				};
			}else if(temp<=100){
				skill = new int[][]{
						{1,50},
						{2,50},
				};
			}
			break;
		case 2:
			if(temp<=30){
				skill = new int[][]{
						{2,10},
						{3,35},
						{4,40},
						{0,15},
				};
			}else if(temp<=60){
				skill = new int[][]{
						{2,20},
						{3,30},
						{4,30},
						{0,20},
				};
			}else if(temp<=100){
				skill = new int[][]{
						{1,40},
						{2,40},
						{3,40},
				};
			}
			break;
		case 3:
			if(temp<=30){
				skill = new int[][]{
						{3,10},
						{4,25},
						{5,40},
						{6,20},
						{0,15},
				};
			}else if(temp<=60){
				skill = new int[][]{
						{2,10},
						{3,20},
						{4,25},
						{5,20},
						{6,10},
						{0,15},
				};
			}else if(temp<=100){
				skill = new int[][]{
						{1,5},
						{2,30},
						{3,40},
						{4,20},
						{6,5},
				};
			}
			break;			
		case 4:
			if(temp<=30){
				skill = new int[][]{
						{2,25},
						{3,35},
						{0,40},
				};
			}else if(temp<=60){
				skill = new int[][]{
						{1,20},
						{2,45},
						{0,35},
				};
			}else if(temp<=100){
				skill = new int[][]{
						{1,50},
						{2,50},
				};
			}
			break;		
		case 5:
			if(temp<=30){
				skill = new int[][]{
						{2,5},
						{3,25},
						{4,35},
						{0,35},
				};
			}else if(temp<=60){
				skill = new int[][]{
						{2,15},
						{3,25},
						{4,20},
						{0,40},
				};
			}else if(temp<=100){
				skill = new int[][]{
						{1,20},
						{2,40},
						{3,40},
				};
			}
			break;		
		case 6:
			if(temp<=30){
				skill = new int[][]{
						{3,10},
						{4,20},
						{5,25},
						{6,15},
						{0,30},
				};
			}else if(temp<=60){
				skill = new int[][]{
						{2,5},
						{3,15},
						{4,25},
						{5,15},
						{6,5},
						{0,35},
				};
			}else if(temp<=100){
				skill = new int[][]{
						{1,5},
						{2,30},
						{3,45},
						{4,20},
				};
			}
			break;			
		default:
			break;
		}
		int index = -1;
		// A result of -1 means the rolled slot gave nothing usable, so the roll repeats until some
		// slot resolves.
		while(index == -1){
			actionindex = getactionindex(skill);
			index = getenemyactionindex(actionindex);
		}
		array[1][2] = index;
	}
	
	/**
	 * Slot 0 is defense and slot n is the enemy's n-th skill (list index n-1). Example with two
	 * skills and slot 3: index 2 is past the list, so slot 2 is tried next, then slot 1 if that
	 * skill fails the power test. If that also fails, the call with -1 ends in no action with
	 * result 0.
	 */
	private int getenemyactionindex(int actionindex){
		if(actionindex == 0){//防御
			// A value of 80 or more in either Role entry sends defense to slot 1.
			if(bad.Role[1][13] >= 80
					||bad.Role[1][12] >= 80){
				return getenemyactionindex(1);
			}else{
				for(int i=0;i<i_enemydeflist.length;i++){
					initenemy(i_enemydeflist[i]);
					// The sum of fields 14 and 13 must not exceed the elf's power; the first
					// defensive skill that passes becomes a defense on target 0.
					if(i_enemyvalue[14]+i_enemyvalue[13]<=dbc[1].player.elf()[0].getPower()){
						array[1][3] = 0;
						array[1][1] = 1;
						return i_enemydeflist[i];
					}
				}
				return -1;
			}
		}
		else{
			actionindex--;
			// Reached when the fallback walks below the first slot. It returns 0 with no action.
			if(actionindex<0){
				array[1][1] = -1;
				return 0;
			}
			if(actionindex>dbc[1].player.elf()[0].getSkill().length-1){
				// Passing -1 rather than 0 for the first skill makes the fallback stop below slot
				// 1 instead of entering the defense branch.
				return getenemyactionindex(actionindex>0?actionindex:-1);
			}
			int skillindex = dbc[1].player.elf()[0].getSkill()[actionindex];
			initenemy(skillindex);
			// Defensive skills are reached only through slot 0, so here they force a reroll.
			if(i_enemyvalue[4] == 4){
				return -1;
			}
			if(i_enemyvalue[14]+i_enemyvalue[13]<=dbc[1].player.elf()[0].getPower()){
				array[1][3] = 1;
				array[1][1] = 0;
				// Skill 5 is refused while the player's lead elf is in state 1, which forces a
				// reroll.
				if(skillindex == 5&&dbc[0].player.elf()[0].getState() == 1){
					return -1;
				}
				return skillindex;
			}else{
				return getenemyactionindex(actionindex>0?actionindex:-1);
			}
		}
	}
	
	/**
	 * Draws a roll from DrawFrame.getRandom(1,99) and walks the cumulative weights. Example for
	 * {1,20},{2,40},{3,30},{0,10}: a roll of 55 passes 20, stops at 60 and returns slot 2. A roll
	 * above the total weight returns 0, which is defense.
	 */
	private int getactionindex(int[][] skill){
		int temp = DrawFrame.getRandom(1,99);
		int index = 0;
		int sum = 0;
		for(int i=0;i<skill.length;i++){
			sum += skill[i][1];
			if(temp<=sum){
				return skill[i][0];
			}
		}
		return index;
	}
	
	/**
	 * A hit on an icon selects it, releases every open window and then creates the window for the
	 * new number, so at most one window exists. The same press is then passed on to that window.
	 */
	public void pointerPressed(int x,int y){
		for(int i=0;i<drawIcon.icon.length;i++){	//是否选择按钮
			if(drawIcon.icon[i].ispunch(x, y)){
				drawIcon.i_select = i;
				menuReleased();
				if(hasMenuCreate(drawIcon.getitemnum()))
					createMenu();
				break;
			}
		}
		if(orderAttack != null&&drawIcon.getitemnum() == 0) orderAttack.pointerDown(x, y);
		else if(orderDefense != null&&drawIcon.getitemnum() == 1) orderDefense.pointerDown(x, y);
		else if(orderFairy != null&&drawIcon.getitemnum() == 2) orderFairy.pointerDown(x, y);
		else if(orderSing != null&&drawIcon.getitemnum() == 3) orderSing.pointerDown(x, y);
		else if(orderItem != null&&drawIcon.getitemnum() == 4) orderItem.pointerDown(x, y);
		else if(orderFled != null&&drawIcon.getitemnum() == 5) orderFled.pointerDown(x, y);
		else if(orderSystem != null&&drawIcon.getitemnum() == 6) orderSystem.pointerDown(x, y);
	}
	
	public void pointerReleased(int x,int y){
		if(orderAttack != null&&drawIcon.getitemnum() == 0) orderAttack.pointerUp(x, y);
		else if(orderDefense != null&&drawIcon.getitemnum() == 1) orderDefense.pointerUp(x, y);
		else if(orderFairy != null&&drawIcon.getitemnum() == 2) orderFairy.pointerUp(x, y);
		else if(orderSing != null&&drawIcon.getitemnum() == 3) orderSing.pointerUp(x, y);
		else if(orderItem != null&&drawIcon.getitemnum() == 4) orderItem.pointerUp(x, y);
		else if(orderFled != null&&drawIcon.getitemnum() == 5) orderFled.pointerUp(x, y);
		else if(orderSystem != null&&drawIcon.getitemnum() == 6) orderSystem.pointerUp(x, y);
	}
	
	public void pointerDragged(int x,int y){
		if(orderAttack != null&&drawIcon.getitemnum() == 0) orderAttack.pointerMove(x, y);
		else if(orderDefense != null&&drawIcon.getitemnum() == 1) orderDefense.pointerMove(x, y);
		else if(orderFairy != null&&drawIcon.getitemnum() == 2) orderFairy.pointerMove(x, y);
		else if(orderSing != null&&drawIcon.getitemnum() == 3) orderSing.pointerMove(x, y);
		else if(orderItem != null&&drawIcon.getitemnum() == 4) orderItem.pointerMove(x, y);
		else if(orderFled != null&&drawIcon.getitemnum() == 5) orderFled.pointerMove(x, y);
		else if(orderSystem != null&&drawIcon.getitemnum() == 6) orderSystem.pointerMove(x, y);
	}
	
	/**
	 * True when the window for number i is absent, and for any number outside 0–6.
	 */
	private boolean hasMenuCreate(int i){
		switch (i) {
		case 0:
			return orderAttack == null?true:false;
		case 1:
			return orderDefense == null?true:false;
		case 2:
			return orderFairy == null?true:false;
		case 3:
			return orderSing == null?true:false;
		case 4:
			return orderItem == null?true:false;
		case 5:
			return orderFled == null?true:false;
		case 6:
			return orderSystem == null?true:false;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Attack and defense windows receive the player's lead elf cast to Data_Fairy. Each other
	 * window except system receives only this menu, and system receives nothing.
	 */
	private void createMenu(){
		switch (drawIcon.getitemnum()) {
		case 0:
			orderAttack = new OrderAttack(this);
			orderAttack.create((Data_Fairy) dbc[0].player.elf()[0]);
			break;
		case 1:
			orderDefense = new OrderDefense(this);
			orderDefense.create((Data_Fairy)dbc[0].player.elf()[0]);
			break;
		case 2:
			orderFairy = new OrderFairy(this);
			break;
		case 3:
			orderSing = new OrderSing(this);
			break;
		case 4:
			orderItem = new OrderItem(this);
			break;
		case 5:
			orderFled = new OrderFled(this);
			break;
		case 6:
			orderSystem = new OrderSystem();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each window's released is called before its field is cleared.
	 */
	private void menuReleased(){
		if(orderAttack != null){
			orderAttack.released();
			orderAttack = null;
		}
		if(orderDefense != null){
			orderDefense.released();
			orderDefense = null;
		}
		if(orderFairy != null){
			orderFairy.released();
			orderFairy = null;
		}
		if(orderSing != null){
			orderSing.released();
			orderSing = null;
		}
		if(orderItem != null){
			orderItem.released();
			orderItem = null;
		}
		if(orderFled != null){
			orderFled.released();
			orderFled = null;
		}
		if(orderSystem != null){
			orderSystem.released();
			orderSystem = null;
		}
		
	}

}
