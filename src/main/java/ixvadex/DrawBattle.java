/*
 * Runs a two-combatant battle screen as an engine module: createRes builds the scene, tiles,
 * animations, menu panel and one DrawBattleChar per player, then hands the characters and panel to
 * BattleActionDealwith. Each tick, run moves the shared BattleStatic.B_battleState forward: state
 * -2 waits 30 ticks and for both characters to reach B_state -1, talklogic turns -1 into 1 once
 * BattleStatic.str is set, and dbclogic turns 1 into 2 when no character has summons. Input
 * reaches the panel only in state 2 while no tutorial page is pending, and state 6 tears
 * everything down and returns to the map.
 */
package ixvadex;

import engineModule.GameCanvas;

import game.inter.dataConnect;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.Map;

import menu.Study;

import telderen.JLZH.main.GameView;

import tool.GameConfig;
import tool.HashString;
import tool.ImageloadN;
import tool.Picture;

/**
 * 战斗界画
 */
public class DrawBattle extends engineModule.Module {
	/**
	 * Indexed like player: slot 0 is built with dir 0 and slot 1 with dir 1, and drawchar, run and
	 * dbclogic all walk this array.
	 */
	DrawBattleChar dbc[];//画角色集合
	Anim playeranim;//人物死亡对话特效
	Anim anim;//技能结束时的效果
	DrawBattleScene dbs;//画背景
	WeaponData wd;//画武器
	DrawTile dt;//地块
	BattlePanel bp;//菜单
	BattleActionDealwith bad;//战斗逻辑
	DrawImageEffect drawie;
	DrawSing drawsing;//画吟唱
	DamageShow ds;
	int i_mapindex = 0;
	int i_time = 0;
	/**
	 * Taken from player 0's event index in createRes(); 0 picks the normal battle track, any other
	 * value the boss track, and 260 starts the tutorial.
	 */
	int i_taskindex;
	public int gettask(){
		return i_taskindex;
	}
	dataConnect[] player;
	/**
	 * Leaves player null, and createRes() reads player[0], so only createRes(int,int) can follow
	 * this constructor.
	 */
	public DrawBattle(){
		
	}
	/**
	 * Slot 0 supplies the event index, life and elves used here; slot 1 is the opponent.
	 */
	public DrawBattle(dataConnect _Player1,dataConnect _Player2,int mapindex){
		player = new dataConnect[2];
		player[0] = _Player1;
		player[1] = _Player2;
		i_mapindex = mapindex;
	}
	public void createRes() {
		// The size is fixed before any resource is built, so the full-screen fill in paint and the
		// refresh in dbclogic use 480x320.
		GameCanvas.width = 480;
		GameCanvas.height = 320;
		createRes(player[0].getEventIndex(),i_mapindex);
	}
	
	public void createRes(int _taskindex,int mapindex){
		i_taskindex = _taskindex;
		dbs = new DrawBattleScene(mapindex);
		ds = new DamageShow(null);
		dt = new DrawTile();//地块
		anim = new Anim();//技能结束时的效果
		playeranim = new Anim();//人物死亡对话特效
		bp = new BattlePanel(this);//菜单
		// Must follow the panel's creation because each character receives bp and bp.dbe.dstar,
		// and must precede BattleActionDealwith, which takes the filled dbc.
		initBattleChar();//把所有会在战斗中用到的人物都初始化
		bad = new BattleActionDealwith(dbc,bp);
		bp.drawadmenu.create(dbc,bad);
		BattleStatic.init();//战斗中的系统设置,初始化
		//测试时服务器状态量为 1
		if(GameConfig.B_test == 1){
			// Test mode forces state 2 here, so the 30-tick start wait in run is skipped.
			BattleStatic.B_battleState = 2;
		}
		if(_taskindex == 0){
			GameManage.playMusic("/mid/battle.mid",-1);
		}else{
			GameManage.playMusic("/mid/battleboss.mid",-1);
		}
		if(_taskindex == 260){
			BattleStatic.i_playerteachstate = 1;//新手教程的第1步
		}
	}
	//初始化人物和怪物,把所有会在战斗中用到的人物都初始化
	private void initBattleChar() {
		dbc = new DrawBattleChar[2];
		wd = new WeaponData();//武器
		drawie = new DrawImageEffect();//可共用的如升级,损坏的效果
		drawsing = new DrawSing();//吟唱
		for(int i = 0;i < dbc.length;i++){
			int dir = 0;
			// Odd slots get dir 1. Each character also takes its position from
			// BattleStatic.rolezuobiao[i].
			if(i%2 == 1){
				dir = 1;
			}
			dbc[i] = new DrawBattleChar(drawsing,ds,bp,drawie,playeranim, bp.dbe.dstar, player[i],dir,BattleStatic.rolezuobiao[i][0],BattleStatic.rolezuobiao[i][1],i,wd);
		}
		BattleStatic.B_battleState = -2;
	}
	
	/**
	 * Layers go back to front, so effects, damage numbers, bp.dbe entries and bp.sw, painted last,
	 * sit above the characters and tiles.
	 */
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		drawbg(g);//背景
		drawbp(g);//菜单
		drawchar(g);//人物
		dt.paint(g);//地块
		drawmagiczheng(g);
		playeranim.paint(g);//人物死亡效果
		bp.drawbottom(g);//人物信息
		anim.paint(g);
		drawie.paint(g);
		ds.paint(g);//伤害
		bp.dbe.paint(g);
		bp.sw.paint(g);
	}
	
	private void drawmagiczheng(Graphics g){
		// Only entries with b_exist set are drawn; DrawBattleEffect.del removes the others during
		// its logic step.
		if(bp.dbe.dmagiczheng != null){
			Enumeration e = bp.dbe.dmagiczheng.elements();
			while (e.hasMoreElements()) {
				DrawWuMangZheng _dmagiczheng = (DrawWuMangZheng) e.nextElement();
				if(_dmagiczheng.b_exist){
					_dmagiczheng.paint(g);
				}
			}
		}
	}

	private void drawbp(Graphics g){
		bp.paint(g);//菜单
	}
	
	private void drawbg(Graphics g){
		dbs.paint(g);
	}
	/**
	 * By default slot 0 paints first and slot 1 second, but the first character with a nonzero
	 * B_action is painted last so it shows on top. Example: dbc[0].B_action = 3 gives list {1,0},
	 * so player 1 is painted first and player 0 over it.
	 */
	private void drawchar(Graphics g){
		int list[] = new int[2];
		list[1] = 1;
		int i;
		for(i = 0;i < dbc.length;i++){
			if(dbc[i].B_action != 0){
				list[i] = 1;
				list[i^1] = 0;
				break;
			}
			if(i == dbc.length-1){
				list[0] = 0;
				list[1] = 1;
			}
		}
		for(i = 0;i < list.length;i++){
			dbc[list[i]].paint(g);
		}
	}
	public void run() {
		// State 6 clears the image, picture and string caches, ends the panel and characters,
		// drops the references and switches desks; the return skips all other work for this tick.
		if(BattleStatic.B_battleState == 6){
			ImageloadN.clearimg();
			Picture.clear();
			HashString.clear();
			/* 销毁此模块*/
			dbs = null;
			ds = null;
			dt = null;
			bp.end();
			bp = null;
			anim = null;
			playeranim = null;
			int i;
			for(i = 0;i < dbc.length;i++){
				dbc[i].end();
			}
			dbc = null;
			
			wd = null;
			bad = null;
			drawie = null;
			drawsing = null;
			/* 回到大地图 */
			try{
				// Player 0 and each of its elves at life 0 or below are set to 1 before the map is
				// built. Any exception is swallowed, and the player references are cleared either
				// way.
				if(player[0].getLife() <= 0){
					player[0].setLife(1);
				}
				for(i = 0;i < player[0].elf().length;i++){
					if(player[0].elf()[i].getLife() <= 0){
						player[0].elf()[i].setLife(1);
					}
				}
				GameManage.changeDesk(new  Map(player[0]));
			}catch(Exception e){
			}
			player[0] = null;
			player[1] = null;
			player = null;
			return;
		}
		if(!GameConfig.GamePause){
			if(BattleStatic.B_battleState == -2){
				// i_time counts ticks in state -2. The loop breaks at the first character whose
				// B_state is not -1, so it only advances when both are -1.
				i_time ++;
				if(i_time > 30){
					int i;
					for(i = 0;i < dbc.length;i++){
						if(dbc[i].B_state != -1){
							break;
						}
						if(i == dbc.length-1){//都为isend状态
							// In normal mode the state becomes -1 and the counter resets. With
							// B_test 1 it becomes 1, and any other B_test value leaves it at -2.
							if(GameConfig.B_test == 0){
								BattleStatic.B_battleState = -1;
								i_time = 0;
							}else{
								if(GameConfig.B_test == 1){
									BattleStatic.B_battleState = 1;
								}
							}
						}
					}
				}
			}
			// The panel is not run during the start wait.
			if(BattleStatic.B_battleState != -2){
				bp.run();
			}
			dbclogic();
			talklogic();
		}
	}
	//说话逻辑
	public void talklogic(){
		// With str set in state -1, the state ends this call at 1, and dbclogic can then move it
		// to 2.
		if(BattleStatic.B_battleState == -1  && BattleStatic.str != null){
			if(BattleStatic.B_battleState != 2){
				BattleStatic.B_battleState = 0;
				if(BattleStatic.B_battleState == 0){
					BattleStatic.B_battleState = 1;
				}
			}
		}
	}
	private void dbclogic(){
		// State 1 stays until no character has an entry in drawsummer. It then becomes 2, and
		// every character's B_state is reset to 0.
		if(BattleStatic.B_battleState == 1){
			int i;
			for(i = 0;i < dbc.length;i++){
				if(dbc[i].drawsummer.size() != 0){
					break;
				}
				if(i == dbc.length-1){//都没有召唤物
					BattleStatic.B_battleState = 2;//进入菜单界面
					for(int j = 0;j < dbc.length;j++){
						dbc[j].B_state = 0;
					}
				}
			}
		}
		// Each time tutorial state 1 meets battle state 2, the page at i_playerteachstep is shown
		// in a Study module folded over the battle and the step advances. After the third page the
		// tutorial state becomes 0; otherwise it ends at 3.
		if(BattleStatic.i_playerteachstate == 1 && BattleStatic.B_battleState == 2){
			String str[][] = {{"-1","    每次战斗开始后，都会按照^ff0000每人一回合#轮流行动,看到中间的那排行动指令了吗？|    按左右选择你想进行的操作指令后，按上下进行具体的内容选择,按确认后指令就会执行。详细的可以看帮助中的战斗知识.下面你来亲自体验一下吧。"},{"-1","    左上方头像边的^ff0000红色#条代表^ff0000生命#，短到看不见了就说明你快挂了要记住哦，下面的^ff0000黄条#是我们的^ff0000同调率#，有些必杀技需要这个值来释放。|    我的头像在你头像下面，别让我的生命太低哦，不然你也会有麻烦，下面的^ff0000蓝条#是释放技能需要的^ff0000真气#，用完的话事情也会不好办的，这种时候可以选择物品来使用一些回复道具。|    记住了吗？试试看吧。"},{"-1","    战斗的基本知识明白了吗？如果还有疑问或者想知道更多的话可以到帮助选项中查看详细。"}};
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new Study(str[BattleStatic.i_playerteachstep][1]));
			BattleStatic.i_playerteachstep ++;
			if(BattleStatic.i_playerteachstep > str.length-1){
				BattleStatic.i_playerteachstate = 0;
			}else{
				BattleStatic.i_playerteachstate = 2;
				if(BattleStatic.i_playerteachstate == 2){
					BattleStatic.i_playerteachstate = 3;
				}
			}
		}
	}
	
	public void keyPressed(int keycode) {
		if(BattleStatic.B_battleState == 2){
			// Keys reach the panel only in state 2 with tutorial state 0 or 3, so they are ignored
			// while a tutorial page is pending at state 1.
			if(BattleStatic.i_playerteachstate == 0 || BattleStatic.i_playerteachstate == 3){
				bp.keyPressed(keycode);
			}
		}
	}
	public void pointerPressed(int _x, int _y) {
		// Screen coordinates are divided by the GameView scale factors and truncated to int before
		// the panel sees them; pointerReleased and pointerDragged use the same conversion and
		// gating.
		int x = (int) (_x / GameView.coefficientCol);
		int y = (int) (_y / GameView.coefficientRow);
		if (BattleStatic.B_battleState == 2) {
			if (BattleStatic.i_playerteachstate == 0 || BattleStatic.i_playerteachstate == 3) {
				// bp is null after the state 6 teardown.
				if (bp != null) {
					bp.pointerPressed(x, y);
				}
			}
		}
	}

	public void pointerReleased(int _x, int _y) {
		int x = (int) (_x / GameView.coefficientCol);
		int y = (int) (_y / GameView.coefficientRow);
		if (BattleStatic.B_battleState == 2) {
			if (BattleStatic.i_playerteachstate == 0 || BattleStatic.i_playerteachstate == 3) {
				if (bp != null) {
					bp.pointerReleased(x, y);
				}
			}
		}
	}

	public void pointerDragged(int _x, int _y) {
		int x = (int) (_x / GameView.coefficientCol);
		int y = (int) (_y / GameView.coefficientRow);
		if (BattleStatic.B_battleState == 2) {
			if (BattleStatic.i_playerteachstate == 0 || BattleStatic.i_playerteachstate == 3) {
				if (bp != null) {
					bp.pointerDragged(x, y);
				}
			}
		}
	}

}
