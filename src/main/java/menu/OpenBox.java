/*
 * Runs a two-step chest dialog. The first box shows the given text with confirm and back buttons.
 * The second is an inner report box whose outcome is rolled when it is built. Touch points are
 * scaled into layout coordinates, and a button fires only when it is both pressed and released on
 * it. Confirming records the chest in the map info, folds this module and pushes the report. The
 * report picks a reward table from the object ID, rolls one of six outcomes, and applies it after
 * its box finishes closing; the enemy outcome swaps the desk to a battle.
 */
package menu;

import ixvadex.DrawBattle;

import engineModule.GameCanvas;

import game.Function;
import game.data.Data_Fairy;
import game.data.Item;
import game.data.RadItem;
import game.sprite.BoxS;
import game.sprite.Player;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.Mapclass;

import telderen.JLZH.main.GameView;

import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;
import tools.ToolMaths;

import ui.BackButton;

/** 
 * 打开宝箱，场景有宝箱、玩家可以打开 
 * 显示打开宝箱是否会有怪，有的话显示战斗 
 *然后显示宝箱内的内容随机产生，宝箱位置被打开、标识 
 */ 

public class OpenBox extends engineModule.Module{ 
	private Role role; 
	private Player player; 
	private String str; 
	/**
	 * Cell key that is appended to the map index to form the map-info entry written on confirm.
	 */
	private String key; 
	/**
	 * Object ID handed to the report; 101 to 105 index the per-map chest table, and a few other
	 * values select fixed reward tables.
	 */
	private int ID; 
	
	private MenuRect mr;
	
	private BackButton btnDefine; 
	private BackButton btnReturn;
	
	private DrawString ds;
	
	public OpenBox(Role role,Player player,String str,String key,int ID){ 
		this.role = role; 
		this.player = player; 
		this.str = str; 
		this.key = key; 
		this.ID =ID; 
		// The keyboard overlay stays hidden while the dialog is up; run turns it back on when the
		// box has closed.
		GameConfig.showKeyBoard = false;
	}

	@Override
	public void createRes() {
		// The box is centred on screen at 280 by 72; both buttons sit on its bottom edge, the back
		// button 16 px in from the right and confirm 72 px in.
		mr = new MenuRect(GameCanvas.width>>1 , GameCanvas.height>>1 , 
				280 , 72 , 3);
		Image yf = Picture.getImage("/res/part/yf");
		Image bf = Picture.getImage("/res/part/bf");
		btnReturn = new BackButton(Picture.getImage("/res/rfont/7") ,
				yf  ,bf  , mr.getLeftX() + mr.getWidth() - 16 , 
				mr.getTopY() + mr.getHeight() , 3);
		btnDefine = new BackButton(Picture.getImage("/res/rfont/24") ,
				yf  ,bf  , mr.getLeftX() + mr.getWidth() - 72 , 
				mr.getTopY() + mr.getHeight() , 3);
		ds = new DrawString(GameCanvas.font, str, mr.getLeftX() + 16, mr.getTopY() + 16,
				mr.getWidth() - 32, mr.getHeight());
	}
	
	@Override
	public void paint(Graphics g) {
		mr.paint(g);
		// Text and buttons are drawn only once the box has finished opening, and both pointer
		// handlers check the same state.
		if(mr.opened()){
			ds.paint(g, 8464399 , 1);
			btnReturn.paint(g);
			btnDefine.paint(g);
		}
	}
	
	@Override
	public void run() {
		if(mr != null){
			mr.run();
			// The back button starts the close; once the close animation ends, the keyboard comes
			// back and the module removes itself.
			if(mr.closed()){
				GameConfig.showKeyBoard = true;
				GameManage.foldModule(null);
			}
		}
	}

	@Override
	public final void pointerPressed(int pointerX , int pointerY){
		// Screen pixels are divided by the view's scale factors, so hit tests use the same
		// coordinates the layout was built with.
		int x = (int)(pointerX / GameView.coefficientCol);
		int y = (int)(pointerY / GameView.coefficientRow);
		
		if(mr != null && mr.opened()){
			// Only one button is marked pressed per touch, with confirm taking precedence if the
			// two overlap.
			if(btnDefine.collideWish(x, y))
				btnDefine.onKey(true);
			else if (btnReturn.collideWish(x, y))
				btnReturn.onKey(true);
		}
	}
	
	@Override
	public final void pointerReleased(int pointerX , int pointerY){
		int x = (int)(pointerX / GameView.coefficientCol);
		int y = (int)(pointerY / GameView.coefficientRow);
		
		if(mr != null && mr.opened()){
			// Confirm fires only if the release lands on it and it was marked pressed by the
			// earlier press.
			if(btnDefine.collideWish(x, y) &&
					btnDefine.keyWish()){
				// Records this chest as opened under the current map index joined with its cell key,
				// which Map looks up, before the report rolls its contents.
				Function.addMapInfo(Mapclass.mapindex + key , 1);
				// The dialog is folded and the layer repainted before the report module is pushed
				// in its place.
				GameManage.foldModule(null);
				GameManage.repaintLayer(GameCanvas.width,
						GameCanvas.height);
				GameManage.foldModule(new BoxReport(role , player , ID));
			}else{
				if(btnReturn.collideWish(x, y) &&
						btnReturn.keyWish())
					mr.close();
				
				// Any release that does not confirm clears both pressed marks, so sliding off a
				// button before lifting cancels it.
				btnDefine.onKey(false);
				btnReturn.onKey(false);
			}
		}	
	}

	@Override
	public void end() {
		mr.released();
		mr = null;
		btnDefine = null;
		btnReturn = null;
		ds = null;
		str = null;
	}

	/**
	 * Result dialog for an opened chest: all rolling happens in the constructor, and the outcome
	 * is applied in run only after the box closes.
	 */
	private class BoxReport extends engineModule.Module{
		private Role role;
		private Player player;
		private int objectID;
		
		private int state; //0.没有宝物，1.有敌人，2.恢复，3.宝石，4.经验，5.物品
		
		private int addStone;
		private int addExp;
		private Item[] addItem;
		
		private short[] objectData;
		private MenuRect dr;
		
		private DrawString ds;
		
		public BoxReport(Role role,
				Player player,int objectID){
			this.role = role;
			this.player = player;
			this.objectID = objectID;
			dr = new MenuRect(GameCanvas.width>>1 , GameCanvas.height>>1 
					, 280 , 96 , 3);
			// Order matters: the reward table is read before the chest's bit 4 is set below,
			// because getObjectData matches the per-map entry against plain 1, 2 and 3 and would
			// fall to its default once that bit is set.
			objectData = getObjectData();
			state = getState();
			init();
			
			// For chests 101 to 105, bit 4 of the entry for the current map is set, with the map
			// index taken as 1-based.
			if(objectID>100 && objectID<106)
				BoxS.s_BoxP[Mapclass.mapindex - 1][objectID - 101]
				                                   |= (1<<4);
		}
		
		@Override
		public void paint(Graphics g) {
			dr.paint(g);
			if(dr.opened()){
				ds.paint(g, 8464399 , 1);
			}
		}

		@Override
		public void run() {
			dr.run();
			if(dr.closed()){
				switch(state){
				case 0:
					GameManage.foldModule(null);
					break;
				// The enemy case returns before the keyboard flag is restored and hands control to
				// randomEnemy, which replaces the desk with a battle.
				case 1:
					GameConfig.battle =1;
					randomEnemy();
					return;
				case 2:
					// Full heal; the amount shown in the text was computed in init from the same
					// gap between life and max.
					role.setLife(role.getLifeMax());
					GameConfig.isinithead = true;
					GameManage.foldModule(null);
					break;
				case 3:
					role.setStone(role.getStone() + addStone);
					GameManage.foldModule(null);
					break;
				case 4:
					role.setExp(addExp);
					GameConfig.isinithead = true;
					GameManage.foldModule(null);
					break;
				case 5:
					// Each rolled item adds one unit under its index.
					for(int i = 0 ; i < addItem.length ; i++){
						role.getSP().addItem(addItem[i].getIndex() , 1);
					}
					GameManage.foldModule(null);
					break;
				default:
					GameManage.foldModule(null);
					break;
				}
				
				GameConfig.showKeyBoard = true;
			}
		}
		
		@Override
		public void end() {
			dr.released();
			dr = null;
			role = null;
			objectData = null;
			ds = null;
			addItem = null;
		}
		
		/** 
		 * 通过ID读取宝箱的随机数据 
		 * ID为101-105时按当前地图的宝箱类型读取
		 */ 
		private short[] getObjectData(){ 
			short[] data; 
			if (objectID > 100 && objectID < 106){ 
				// Reads the outer ID, which is the value passed in as objectID; entries 1, 2 and 3
				// map to tables 9, 10 and 11, and anything else yields no data.
				switch(BoxS.s_BoxP[Mapclass.mapindex - 1][OpenBox.this.ID - 101]){ 
				case 1: 
					data = (new RadItem(9)).Rad_item; 
					break; 
				case 2: 
					data = (new RadItem(10)).Rad_item; 
					break; 
				case 3: 
					data = (new RadItem(11)).Rad_item; 
					break; 
				default: 
					data = null; 
					break; 
				} 
			} else { 
				// IDs outside 101 to 105 use fixed tables, and unlisted IDs yield no data.
				switch (objectID){ 
				case 71: 
					data = (new RadItem(4)).Rad_item; 
					break; 
				case 74: 
					data = (new RadItem(7)).Rad_item; 
					break; 
				case 140: 
					data = (new RadItem(6)).Rad_item; 
					break; 
				case 184: 
					data = (new RadItem(8)).Rad_item; 
					break; 
				case 186: 
					data = (new RadItem(5)).Rad_item; 
					break; 
				default: 
					data = null; 
					break; 
				} 
			} 
			
			// A null result makes getState report nothing found (state 0).
			return data;
		}

		private int getState(){
			int state = 0;
			
			if(objectData == null)
				state = 0;
			else{
				// The first four entries act as consecutive percentage bands. For data starting
				// 20, 10, 30, 20, a roll of 25 passes 20 but stays under 30, giving state 2, and a
				// roll of 85 passes all four sums, giving state 5.
				int rate = ToolMaths.getRandom(100);
				if(rate < objectData[0])
					state = 1;
				else if(rate < (objectData[0] + objectData[1]))
					state = 2;
				else if(rate < (objectData[0] + objectData[1] + objectData[2]))
					state = 3;
				else if(rate < (objectData[0] + objectData[1] + objectData[2] +
						objectData[3]))
					state = 4;
				else if(rate < 100)
					state = 5;
			}
			
			return state;
			
		}
		
		/**
		 * Builds the message for the rolled state and also rolls the amounts that run applies
		 * later, so the text and the reward match.
		 */
		private void init(){
			switch(state){
			case 0:
				ds = new DrawString("什么都没有发现...",
						dr.getLeftX() + 16, dr.getMiddleY() - (GameCanvas.fontHeight>>1),
						dr.getWidth() - 32, dr.getHeight());
				break;
			case 1:
				ds = new DrawString("啊！你想干什么？",
						dr.getLeftX() + 16, dr.getMiddleY() - (GameCanvas.fontHeight>>1),
						dr.getWidth() - 32, dr.getHeight());
				break;
			case 2:
				// The text shows the life missing at roll time.
				ds = new DrawString("回复^ff0000" + (role.getLifeMax()-role.getLife()) + "#点生命",
						dr.getLeftX() + 16, dr.getMiddleY() - (GameCanvas.fontHeight>>1),
						dr.getWidth() - 32, dr.getHeight());
				break;
			case 3:
				// Stones are getRandom(191) offset by 10, so the award starts at 10 rather than 0.
				addStone = ToolMaths.getRandom(191) + 10;
				ds = new DrawString("获得 ^0000aa" + addStone + "# 颗宝石",
						dr.getLeftX() + 16, dr.getMiddleY() - (GameCanvas.fontHeight>>1),
						dr.getWidth() - 32, dr.getHeight());
				break;
			case 4:
				addExp  = ToolMaths.getRandom(41) + 10;
				ds = new DrawString("获得^9530fd " + addExp + "# 点经验",
						dr.getLeftX() + 16, dr.getMiddleY() - (GameCanvas.fontHeight>>1),
						dr.getWidth() - 32, dr.getHeight());
				break;
			case 5:
				StringBuffer sb = new StringBuffer();
				// One or two items are rolled; each takes the first tier whose
				// ITEM_IN_BOX_PROBABILITY threshold exceeds its own roll, then a random entry from
				// that tier's list.
				int itemLimit = ToolMaths.getRandom(2) + 1;
				addItem = new Item[itemLimit];
				for(int i = 0 ; i < addItem.length ; i++){
					int rand = ToolMaths.getRandom(100);
					for(int j = 0 ; j < GameConfig.ITEM_IN_BOX_PROBABILITY.length ; j++){
						if(rand < GameConfig.ITEM_IN_BOX_PROBABILITY[j]){
							int _rand = ToolMaths.getRandom(GameConfig.ITEM_IN_BOX[j].length);
							addItem[i] = new Item(GameConfig.ITEM_IN_BOX[j][_rand]);
							// A | separates entries and is left off after the last item.
							sb.append("获得物品 [^0000ff" + addItem[i].name() + "#]" +
									(i == addItem.length - 1 ? "" : "|"));
							break;
						}
					}
				}
				
				// Item text starts 24 px below the top instead of being centred on one line like
				// the other cases.
				ds = new DrawString(sb.toString(),
						dr.getLeftX() + 16, dr.getTopY() + 24,
						dr.getWidth() - 32, dr.getHeight());
				break;
			}
		}
		
		
		
		// 随机妖精等级
		private int randomFairy(){
			int lev = role.getLevel();
			int addorreduce = ToolMaths.getRandom(2); // 增加或者减少
			int c = 1;
			if(addorreduce==0)
				c = -1;
			// Gives an enemy level around the role's level: level 3 stays 3; level 8 gives 4 plus
			// or minus 1; level 15 gives 10 or 20; level 45 gives 35 or 55; level 65 gives 110 or
			// 150; level 95 gives 235 or 335.
			return lev<=10?(lev<4?lev:((lev>>1)+c)):(lev<=20?(lev+c*5):lev<=30?lev+c*5:
				lev<=40?lev+c*10:lev<=50?lev+c*10:lev<=60?lev*2+c*20:
				lev<=70?lev*2+c*20:lev<=80?lev*2+c*20:lev<=90?lev*3+c*50:
						lev*3+c*50);
		}
		
		// 随机敌人
		private void randomEnemy(){
			byte num;
			// Stores the player's position, shifted 30 px down, and the player's facing on the
			// role's SP before the battle starts.
			role.getSP().s_mapx = player.getX();
			role.getSP().s_mapy = player.getY() + 30; // 设为后一位置
			role.getSP().s_dir = player.getDir();
			int elflev = randomFairy();
			int destination;
			// The rolled value splits into a tier and a level: up to 9 is tier 1 at that level; 10
			// to 81 is tier 2 at value/9, so 20 gives level 2; above 81 is tier 3 at value/81, so
			// 150 gives level 1.
			if(elflev<=9)
				destination = 1;
			else if(elflev > 9 && elflev <= 81){
				destination = 2;
			}else
				destination = 3;
			
			
			int lev = 0;
			
			switch(destination){
			case 1:
				lev = elflev;
				break;
			case 2:
				lev = elflev/9;
				num = (byte)(elflev%9);
				break;
			case 3:
				lev = elflev/81;
				num = (byte)(elflev%81);
				break;
			}
			// The fairy index is getRandom(44) offset by 20.
			int index = ToolMaths.getRandom(44) + 20;
			int elfpro = role.getelf();
			int weapon = 0;
			// 武器随机
			switch(destination){
			case 1:
				// The weapon comes from the tier's row for the role's elf value: a pick of three,
				// a pick of two, or a single fixed entry.
				weapon = GameConfig.LOWER[elfpro][ToolMaths.getRandom(3)];
				break;
			case 2:
				weapon = GameConfig.SUPERIOR[elfpro][ToolMaths.getRandom(2)];
				break;
			case 3:
				weapon = GameConfig.KING[elfpro];
				break;
			}
			Data_Fairy df = new Data_Fairy(index , weapon , lev , destination);
			
			// Max life and max power each gain (getRandom(4)+2) times lev, and life is then filled
			// to the new max.
			df.setLifeMax((df.getLifeMax() + ((ToolMaths.getRandom(4) + 2) * lev)));
			df.setLife(df.getLifeMax());
			df.setPowerMax((df.getPowerMax() + ((ToolMaths.getRandom(4) + 2) * lev)));
			df.setexp(20);
			// The NPC takes the fairy as its lead at rate 100 and goes through role.modify and
			// value1 before level and tier are set again on both the fairy and the NPC.
			Role npc = new Role(1);
			npc.getSP().getFairyvec().addElement(df);
			npc.getSP().getFairyset(0).setRate(100);
			role.modify(npc.getSP().getFairyset(0));
			npc.value1(0);
			df.setLevel(lev);
			df.setDistinction(destination);
			npc.setLevel(lev);
			// Up to three partner fairies named in the lead's face data are added, stopping at the
			// first zero, and each one gets 10 exp.
			for (int k = 0; k < 3; k++) { // 读取伙伴精灵
				if (npc.getSP().getFairyset(0).getFaceData(Data_Fairy.Face_npc1+k) != 0) {
					npc.getSP().addFairy(npc.getSP().getFairyset(0)
							.getFaceData(Data_Fairy.Face_npc1+k)); // 加入伙伴精灵
					npc.getSP().getFairyset(k + 1).setexp(10);
				}else
					break;
			}
			// When partners were added, the lead is moved from the front of the fairy list to its
			// end.
			if (npc.getSP().getFairyvec().size() > 1) {
				npc.getSP().getFairyvec().addElement(
						npc.getSP().getFairyset(0));
				npc.getSP().getFairyvec().removeElementAt(0);
			}
			// Clears the module layer and resets the event index before switching the desk to the
			// battle with the role's battle background.
			GameManage.loadModule(null);
			role.setEventIndex(0);
			GameManage.changeDesk(new DrawBattle(
					role, npc,role.getBattleBack()));
		}
		
		@Override
		public void pointerPressed(int pointerX , int pointerY){
			int x = (int)(pointerX / GameView.coefficientCol);
			int y = (int)(pointerY / GameView.coefficientRow);
			
			// Any touch closes the result box; run applies the reward once the close ends.
			if(dr.opened()){
				dr.close();
			}
		}
	}
}
