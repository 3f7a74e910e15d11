/*
 * Draws the battle HUD (HP/SP bars, portraits of both sides and their elves, buff icons, defence
 * values, the VS image and the bottom panel) and drives turn flow through the shared BattleStatic
 * fields. The constructor builds every widget from the players held by the DrawBattle and leaves
 * B_battleState at 2. paint draws the top HUD; drawbottom draws the bottom panel and, depending on
 * B_battleState, shows the menu, calls dealbattle on db.bad, or runs drawbattlestate.
 * drawbattlestate plays queued battle words, ends turns, runs turn-begin ability and buff handling
 * and checks the win conditions, which end in dealwithwin loading a DrawBattleInfo result screen.
 * end drops the references.
 */
package ixvadex;

import engineModule.GameCanvas;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.GameActivity;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

import tools.Imageload;

//用来画血,防御值攻失值的UI
public class BattlePanel {
	/**
	 * Index 0 is the cap image that drawtile draws at both ends of a strip; index 1 is the middle
	 * piece repeated between the caps.
	 */
	Image[] img_tile={null,null};
	int i_value=0;
	boolean b_init=false;
	public DrawBattle db;
	/**
	 * Slots 0 and 1 belong to the left side (player 0) and slots 2 and 3 to the right side (player
	 * 1); even slots are the main bar and odd slots a second bar, 20 px lower.
	 */
	DrawHpSlot[] drawhp;
	DrawHpSlot[] drawsp;
	/**
	 * Holds one entry per shown elf with its head kind and side (i_dir 1 = player, 0 = enemy);
	 * initelfhead reads it to build playerelf and enemyelf.
	 */
	Vector drawhead;
	Image img_vs;
	DrawIcon di;
	DrawDef[] dd;
	DrawDef[] df;
	ShowWord sw;
	DrawBuf[] buf;
	DrawBuf[] ability;
	DrawBattleEffect dbe;
	DrawAtkDefMenu drawadmenu;
	DrawTile dt;
	DrawHead[] dh;
	DrawHead[] playerelf;
	DrawHead[] enemyelf;

	public BattlePanel(DrawBattle _db){
		this.db = _db;
		this.dt=_db.dt;
		String[] pic = {"/res/part/9G", "/res/part/9GT","/res/part/0","/res/part/2"};
		Imageload.addpicture(pic);
		ImageloadN.addpicture(pic[2]);
		ImageloadN.addpicture(pic[3]);
		img_tile[0]=ImageloadN.getImage(pic[2]);
		img_tile[1]=ImageloadN.getImage(pic[3]);
		drawhp =new DrawHpSlot[4];
		for(int i=0; i<drawhp.length; i++){
			// With width 800 the centre is 400, so slot 0 sits at x 232, slot 1 at 248, slot 2 at
			// 568 and slot 3 at 552: each side is mirrored around the centre.
			drawhp[i] =new DrawHpSlot((i<2?(GameCanvas.width>>1)-200+(i%2*16)+32:(GameCanvas.width>>1)+200-(i%2*16)-32),
					(i%2*20),(i<2?0:1),0,(i%2==0?0:50));
			if(i%2==0) drawhp[i].setshow(true);
			else if(i%2==1){
				// i/2 maps slots 0,1 to player 0 and slots 2,3 to player 1; the odd bar is hidden
				// when the player's name equals its first elf's name.
				if(db.player[i/2].getName().equals(db.player[i/2].elf()[0].getName())){
					drawhp[i].setshow(false);
				}else{
					drawhp[i].setshow(true);
				}
			}
		}
		drawsp =new DrawHpSlot[4];
		for(int i=0; i<drawsp.length; i++){
			String[] str ={"/res/part/m1","/res/part/m2"};
			// Slot 0 uses the tone images and the other slots the m1/m2 images; each SP bar sits
			// 11 px below its HP bar.
			if(i==0){
				str[0]="/res/part/tone1";
				str[1]="/res/part/tone2";
			}
			drawsp[i] =new DrawHpSlot((i<2?(GameCanvas.width>>1)-200+(i%2*16)+32:(GameCanvas.width>>1)+200-(i%2*16)-32),
					(i%2*20)+11,(i<2?0:1),0,(i%2==0?0:50),str,2,2);
			if(i%2==0) drawsp[i].setshow(true);
			else if(i%2==1){
				if(db.player[i/2].getName().equals(db.player[i/2].elf()[0].getName())){
					drawsp[i].setshow(false);
				}else{
					drawsp[i].setshow(true);
				}
			}
		}
		inithead();
		ImageloadN.addpicture("/res/part/vs");
		img_vs=ImageloadN.getImage("/res/part/vs");
		di=new DrawIcon();
		dd=new DrawDef[2];
		df=new DrawDef[2];
		sw=new ShowWord(this);
		for(int i=0; i<dd.length; i++){
			// dd uses kind 0 and df kind 1; the left pair sits at x 2 and 11, the right pair at
			// width-11 and width-20, all 55 px above the battle bottom.
			dd[i]=new DrawDef(sw,db.dt,0,i==0?2:GameCanvas.width-11,GameConfig.i_battlebottom-55,2,2);
			df[i]=new DrawDef(sw,db.dt,1,i==0?11:GameCanvas.width-20,GameConfig.i_battlebottom-55,2,2);
		}
		buf=new DrawBuf[2];
		ability=new DrawBuf[2];
		for(int i=0; i<buf.length; i++){
			 if(i==0){
				// buf and ability share the same position per side, 16 px inward from the matching
				// portrait.
				buf[i]=new DrawBuf(((GameCanvas.width>>1)-200+16),48,0);
				ability[i]=new DrawBuf((GameCanvas.width>>1)-200+16,48,0);
			}else if(i==1){
				buf[i]=new DrawBuf(((GameCanvas.width>>1)+200-16),48,1);
				ability[i]=new DrawBuf((GameCanvas.width>>1)+200-16,48,1);
			}
		}
		dbe=new DrawBattleEffect();
		drawadmenu=new DrawAtkDefMenu(db.dbc,di);
		// State 2 makes drawbottom show the attack/defence menu first.
		BattleStatic.B_battleState=2;
	}

	/**
	 * The 20/24 value per side matches the one the main portraits get in inithead.
	 */
	public void addhead(int _imgkind,int dir){
		drawhead.addElement(new DrawHead(db,0,0,(dir==1?20:24),_imgkind,dir));
	}

	/**
	 * Counts entries of side dir in playernum and of the other side in elfnum, and removes the
	 * first entry whose own counter equals _num.
	 */
	public void delhead(int _num,int dir){
		Enumeration e=drawhead.elements();
		int playernum=0;
		int elfnum=0;
		while(e.hasMoreElements()){
			DrawHead _dh=(DrawHead)e.nextElement();
			if(_dh.i_dir==dir){
				if(_num==playernum){
					drawhead.removeElementAt(drawhead.indexOf(_dh));
					break;
				}else{
					playernum++;
				}
			}else{
				if(_num==elfnum){
					drawhead.removeElementAt(drawhead.indexOf(_dh));
					break;
				}else{
					elfnum++;
				}
			}
		}
		// The list is then cleared and rebuilt from the current elf data.
		initelfhead();
	}

	/**
	 * Fills drawhead with at most three elves per side, skipping elves whose state is 1 or whose
	 * life is 0 or less.
	 */
	public void initelfhead(){
		if(drawhead==null){
			drawhead=new Vector();
		}else{
			drawhead.removeAllElements();
		}
		int num=0;
		for(int i=0; i<db.player[0].elf().length; i++){
			if(num<3 && db.player[0].elf()[i].getState()!=1 && db.player[0].elf()[i].getLife()>0){
				addhead(db.player[0].elf()[i].getHeadImg(),1);
				num++;
			}
		}
		num=0;
		// The enemy side also skips an elf whose name equals the enemy player's name, since that
		// one is shown by the main portrait.
		for(int i=0; i<db.player[1].elf().length; i++){
			
			if(num<3 && db.player[1].elf()[i].getState()!=1 && 
			db.player[1].elf()[i].getLife()>0 && !db.player[1].elf()[i].getName().equals(db.player[1].getName())){
				addhead(db.player[1].elf()[i].getHeadImg(),0);
				num++;
			}
		}
		// Counts per side first so the arrays can be sized exactly, then a second pass creates the
		// positioned heads.
		Enumeration e=drawhead.elements();
		int playerelfnum=0;
		int enemyelfnum=0;
		while(e.hasMoreElements()){
			DrawHead _dh=(DrawHead)e.nextElement();
			if(_dh.i_dir==1){
				playerelfnum++;
			}else{
				enemyelfnum++;
			}
		}
		playerelf=new DrawHead[playerelfnum];
		enemyelf=new DrawHead[enemyelfnum];
		e=drawhead.elements();
		playerelfnum=0;
		enemyelfnum=0;
		while(e.hasMoreElements()){
			DrawHead _dh=(DrawHead)e.nextElement();
			if(_dh.i_dir==1){
				// Each further elf steps 6 px outward and 4 px down; with width 800 player elf 0
				// is at (216,19) and elf 1 at (210,23).
				playerelf[playerelfnum]=new DrawHead(db,(GameCanvas.width>>1)-200+16+(playerelfnum*-6),
				playerelfnum*4+19,20,_dh.i_kind,1);
				playerelfnum++;
			}else{
				enemyelf[enemyelfnum]=new DrawHead(db,(GameCanvas.width>>1)+200-16+(enemyelfnum*6),
				enemyelfnum*4+19,24,_dh.i_kind,0);
				enemyelfnum++;
			}
		}
	}

	/**
	 * dh[0] is the player portrait at centre-200 facing 1 and dh[1] the enemy at centre+200 facing
	 * 0; elf heads are built right after.
	 */
	private void inithead(){
		dh=new DrawHead[2];
		for(int i=0; i<dh.length; i++){
			dh[i]=new DrawHead(db,i<1?(GameCanvas.width>>1)-200:(GameCanvas.width>>1)+200
			,0,i<1?20:24,db.player[i].getHead(),i==0?1:0);
		}
		initelfhead();
	}

	public void paint(Graphics g){
		drawhp(g);
		drawhead(g);
		drawbuf(g);

		// Resets the clip that the earlier widgets may have narrowed, so the VS image is drawn
		// uncut at top centre.
		DrawFrame.setClip(g);
		g.drawImage(img_vs,GameCanvas.width/2,0,Graphics.TOP|Graphics.HCENTER);
		drawdef(g);
	}

	public void drawbottom(Graphics g){
		showpanel(g);
		di.paint(g);
		// States below 3 are the command phase, unless teach state 2 holds the menu back.
		if(BattleStatic.B_battleState<3 && BattleStatic.i_playerteachstate!=2){
			drawmenu(g);
		}else if(BattleStatic.B_battleState==5 || BattleStatic.B_talk!=0){
			if(BattleStatic.B_battlemode!=0) db.bad.dealbattle();					
		}else{
			drawbattlestate(g);
		}
	}

	/**
	 * For each fighter with b_magicfire set, i^1 picks the other fighter (0↔1) as the target.
	 * B_die becomes -2 when both damages are 0, else -1; the hit direction is flipped and focus is
	 * swapped per the focus flag. If the target's first elf is dead, elf damage is folded into HP
	 * damage: hp 10 and elf 5 shows a single 15 and no elf number. Numbers are spawned 40 px above
	 * the target, kind 0 for HP and 2 for elf.
	 */
	public void punch(int i_dir,int i_hpdamage,int i_elfdamage, boolean focus){
		for(int i=0; i<db.dbc.length; i++){ //先打血再打防御小精灵
			if(db.dbc[i].b_magicfire){
				if(i_hpdamage==0 && i_elfdamage==0){
					db.dbc[i^1].B_die=-2;
				}else{
					db.dbc[i^1].B_die=-1;
				}
				db.dbc[i^1].i_injuredir=i_dir^1;
				if(db.dbc[i].b_move==false){
					db.dbc[i^1].i_injureeffect=-1;
				}else{
					db.dbc[i^1].i_injureeffect=1;
				}
				if(focus){
					db.dbc[i].b_focus=false;
					db.dbc[i^1].b_focus=true;
				}else{
					db.dbc[i].b_focus=true;
					db.dbc[i^1].b_focus=false;
				}
				db.dbc[i^1].initinjurespeed(db.dbc[i].gethurtspeed());
				if(db.dbc[i^1].player.elf()[0].getLife()<=0) i_hpdamage+=i_elfdamage;
				if(i_hpdamage!=0){
					db.ds.addDamage("",0,String.valueOf(i_hpdamage),db.dbc[i^1].getcurrentx()-db.dbc[i^1].i_movex,db.dbc[i^1].getcurrenty()-db.dbc[i^1].i_movey-40,db.dbc[i^1].i_injuredir,0);
				}
				if((i_elfdamage!=0) && (db.dbc[i^1].player.elf()[0].getLife()>0)){
					db.ds.addDamage("",0,String.valueOf(i_elfdamage),db.dbc[i^1].getcurrentx()-db.dbc[i^1].i_movex,db.dbc[i^1].getcurrenty()-db.dbc[i^1].i_movey-40,db.dbc[i^1].i_injuredir,2);
				}
			}
		}
	}

	/**
	 * Does nothing for the word queue and turn end in states 2 and 4; in state 3 it first resolves
	 * the chosen actions, then shows at most one queued word per call.
	 */
	private void drawbattlestate(Graphics g){
		int x = 20;
		int y = GameConfig.i_battlebottom+30;
					if(BattleStatic.B_battleState!=4 && BattleStatic.B_battleState!=2){
						if(BattleStatic.B_battleState==3){
							for(int j=0; j<db.player.length; j++){
								if(db.player[j].elf()[0].getLife()<=0) { //如果主精灵已经死了,先把守护状态清除了
									db.bad.dealwithbufturnover(db.dbc[j],-10);
									db.dbc[j].bp.buf[db.dbc[j].i_index].Buf.removeAllElements();
									db.bad.dealwithbufbattling(db.dbc[j]);
									db.bad.dealwithbufturnpre(db.dbc[j]);
									db.bad.initdef();   //初始化灵防状态
								}
							}
							db.bad.MaindealwithAction(drawadmenu.array);
						} //显示逻辑再后面
							// Only the first live word is shown per call; it is marked used so the
							// next pass removes it.
							Enumeration e=((BattleActionDealwith)db.bad).word.elements();
							while(e.hasMoreElements()){
								Word word=(Word)e.nextElement();
								if(word.b_exist){
									GameManage.loadModule(new DrawBattleInfo(word.str,x,y,GameCanvas.width,90,0x710707, word.i_list));
									word.b_exist = false;
									break;
								}
							}
							e=((BattleActionDealwith)db.bad).word.elements(); //顺便删除已显示的文字
							while(e.hasMoreElements()){
								Word word=(Word)e.nextElement();
								if(word.b_exist==false){
								((BattleActionDealwith)db.bad).word.removeElementAt(((BattleActionDealwith)db.bad).word.indexOf(word));
								}
							}
							// The turn ends only after every word is shown, no talk runs and the
							// action mode has reached 4: the turn counter rises and state 4 starts
							// turn-begin processing.
							if(((BattleActionDealwith)db.bad).word.isEmpty() && BattleStatic.B_talk==0  //显示完所有的文字
							&& BattleStatic.i_BattleActionMode==4 && BattleStatic.B_battleState!=5){ //回合结束
								BattleStatic.i_BattleTurn++;
								BattleStatic.B_battleState=4;
								BattleStatic.i_BattleActionMode=-2;
								db.bad.initdef();
								if(BattleStatic.i_playerteachstate!=0){
									BattleStatic.i_playerteachstate=1;
								}
							}
					}
					// Abilities run for every living player before any buffs, then buffs for each
					// living player.
					if(BattleStatic.B_battleState==4){
						for(int i=0; i<db.player.length; i++){
							if(db.player[i].getLife()>0){
								db.bad.dealwithAbiltyTurnBegin(db.dbc[i]);
							}
						}
						for(int i=0; i<db.player.length; i++){
							if(db.player[i].getLife()>0){
								db.bad.dealwithbufturnbegin(db.dbc[i]);
							}
						}
						// Once buff handling reports done, state returns to 2 and the turn-over
						// buff steps run for each living player.
						if(db.bad.getbufover()==true){
							for(int i=0; i<db.player.length; i++){
								if(db.player[i].getLife()>0){ //精灵活着再回复正常状态
									BattleStatic.B_battleState=2;
								}
							}
							for(int j=0; j<db.player.length; j++){
								if(db.player[j].getLife()>0){
									db.bad.dealwithbufturnover(db.dbc[j],-1);
									if(db.player[j].elf()[0].getLife()<=0) { //如果主精灵已经死了,先把守护状态清除了
										db.dbc[j].bp.buf[db.dbc[j].i_index].Buf.removeAllElements();
									}
									db.bad.dealwithbufbattling(db.dbc[j]);
									db.bad.dealwithbufturnpre(db.dbc[j]);
								}
							}
						}
					}
					//判断胜负,包括此次战斗特殊的胜利条件
					if(BattleStatic.B_battleState==2 && BattleStatic.B_battleState!=5){
						// Task 514 skips the normal checks and only ends the battle (index 2) when
						// the player's first elf has state 1.
						if(db.gettask()!=514){

							int temp=0;
							boolean b_win=false;
							// Tasks 1281, 1283 and 1285 set the enemy life threshold to 30, 20 and
							// 10 percent; any other non-zero task keeps 0, so it needs life at 0
							// percent.
							switch(db.gettask()){
								case 1281:{
									temp=30;
								}
								break;
								case 1283:{
									temp=20;
								}
								break;
								case 1285:{
									temp=10;
								}
								break;
							}
							if(db.gettask()!=0){ //这里判断血量少是多少时胜利
								// Example: task 1281 with enemy life 25 of 100 gives 25 percent,
								// not above 30, so the player wins.
								if(DrawFrame.getPercent(db.dbc[1].player.getLife(),db.dbc[1].player.getLifeMax(),100)<=temp){
								dealwithwin(1);
								b_win=true;
								}
							}
							for(int i=0; i<db.dbc.length; i++){
								//所有精灵都已气绝或不能出战
								boolean elfdie=false;
								// The loop goes on only while each elf is dead or in state 1;
								// elfdie is set only when it reaches the last slot, so one usable
								// elf stops it.
								for(int j=0; j<db.dbc[i].player.elf().length
								&& (db.dbc[i].player.elf()[j].getLife()<=0 || db.dbc[i].player.elf()[j].getState()==1); j++){
									if(j==db.dbc[i].player.elf().length-1){
										elfdie=true;
									}
								}
								if(db.dbc[i].player.getLife()<=0 || elfdie){
									// dealwithwin(i) with i 0 means the player lost and 1 that the
									// player won; a threshold win already declared is not
									// overwritten.
									if(!b_win){   //先判断哪个角色赢了，再判断怎么赢的
								dealwithwin(i);
							    }
								break;
								}else if(db.dbc[i].B_esc==1){  //玩家逃跑
									dealwithwin(2);
									break;
								}
							}
						}else if(db.gettask()==514 && db.dbc[0].player.elf()[0].getState()==1){
							dealwithwin(2);
						}
					}
	}

	/**
	 * Reads an entry name from skill.png (kind 0) or item.png (kind 1); returns null on any
	 * failure.
	 */
	private String getitemname(int index,int _kind){
		int i=index-1;
		DataInputStream dis = null;
		int j;
		long l;
		String str = "/res/skill.png";
		if(_kind==1) str="/res/item.png";
		dis = new DataInputStream(GameActivity.getInputStreamFromRaw(str));
		String str_name = null;
		try {
			// For index n it skips 4n bytes, reads an int v and skips v-8, landing at v+4(n-1);
			// for index 1 that is exactly v.
			j = 4;
				l = i*4+j;
				dis.skip(l);
				dis.skip((dis.readInt())-8);
				str_name = dis.readUTF();
			dis.close();
		} catch (Exception e) {
			System.out.println(e.toString());
			str_name = null;
		}
		return str_name;
	}

	/**
	 * Sets state 5 at once so drawbattlestate stops its turn and win checks. Each Win holds a code
	 * and a value: code -1 is a text line, and 1000, 2000 and 3000 carry the experience, item id
	 * and gem count.
	 */
	public void dealwithwin(int _index){
		BattleStatic.B_battleState=5;
		/*1是我方赢了
		2是战斗结束(逃跑等)
		3是中途要退出来
		其他是我方失败*/
		Vector vc=new Vector();
		// One buffer is reused for every entry; Win copies it.
		String[] strtemp=new String[2];
		if(_index==1){
			strtemp[0]="-1";
			strtemp[1]="战斗胜利";
			vc.addElement(new Win(strtemp));
			//经验为敌方所有精灵经验的总和
			int i_exp=0;
			// Experience is the sum over all non-null enemy elves.
			for(int i=0; i<db.dbc[1].player.elf().length; i++){
				 if(db.dbc[1].player.elf()[i]!=null){
				 	i_exp+=db.dbc[1].player.elf()[i].getExp();
				}
			}
			strtemp[0]="-1";
			strtemp[1]="获得总经验"+i_exp;
			vc.addElement(new Win(strtemp));
			strtemp[0]="1000";
			strtemp[1]=String.valueOf(i_exp);
			vc.addElement(new Win(strtemp));
			BattleItemDrop bid=new BattleItemDrop();
			// The drop row is picked by the enemy first elf's distinction minus 1; itemdrop[2] is
			// the chance for any drop at all.
			int[] itemdrop=bid.getitemdrop(db.dbc[1].player.elf()[0].getDistinction()-1);
			if(DrawFrame.getRandom(1,99)<=itemdrop[2]){
				// From index 3 the row is read as id/chance pairs, each rolled on its own.
				for(int i=3; i<itemdrop.length; i+=2){
					if(i+1<itemdrop.length){
						if(DrawFrame.getRandom(1,99)<itemdrop[i+1]){
							strtemp[0]="2000";
							strtemp[1]=String.valueOf(itemdrop[i]);
							vc.addElement(new Win(strtemp));
							strtemp[0]="-1";
							strtemp[1]="获得道具$037F4C"+getitemname(itemdrop[i],1)+"y ";
							vc.addElement(new Win(strtemp));
						}
					}
				}
			}
			//钱等于 (等级*9^(阶级-1)+9^(阶级-1))*2, 阶级为1时不加后一项
			int i_money=0;
			// Example by the formula above: level 5 at rank 2 gives (9*5+9)*2 = 108, and level 5
			// at rank 1 gives (1*5)*2 = 10; the sum stops at the first null elf.
			int xishu=2;
			for(int i=0; i<db.dbc[1].player.elf().length; i++){
				if(db.dbc[1].player.elf()[i]!=null){
					int templv=db.dbc[1].player.elf()[i].getLevel();
					int rank=db.dbc[1].player.elf()[i].getDistinction();
					i_money+=((MathFP.pow(9,rank-1)*templv)+(rank==1?0:MathFP.pow(9,rank-1)))*xishu;
				}else break;
			}
			if(i_money>=1){
				strtemp[0]="-1";
				strtemp[1]="获得宝石"+i_money;
				vc.addElement(new Win(strtemp));
				strtemp[0]="3000";
				strtemp[1]=String.valueOf(i_money);
				vc.addElement(new Win(strtemp));
			}
			// Tasks 529, 530 and 531 add the fixed item ids 67, 69 and 68.
			if(db.gettask()>=529 && db.gettask()<=531){
				switch(db.gettask()){
					case 529:{
						strtemp[0]="2000";
						strtemp[1]="67";
						vc.addElement(new Win(strtemp));
					}
					break;
					case 530:{
						strtemp[0]="2000";
						strtemp[1]="69";
						vc.addElement(new Win(strtemp));
					}
					break;
					case 531:{
						strtemp[0]="2000";
						strtemp[1]="68";
						vc.addElement(new Win(strtemp));
					}
					break;
				}
				strtemp[0]="-1";
				// strtemp[1] still holds the id set in the switch, which gives the name lookup its
				// index.
				strtemp[1]="获得道具$037F4C"+getitemname(Integer.parseInt(strtemp[1]),1)+"y ";
				vc.addElement(new Win(strtemp));
			}
		}else if(_index==2){
			strtemp[0]="-1";
			strtemp[1]="战斗结束";
			vc.addElement(new Win(strtemp));
		}else if(_index==3){
			// Index 3 grants a fixed 1 experience and 1 charm, the charm applied at once through
			// addMeiLi.
			strtemp[0]="-1";
			strtemp[1]="战斗结束";
			vc.addElement(new Win(strtemp));
			strtemp[0]="-1";
			strtemp[1]="获得总经验"+1;
			vc.addElement(new Win(strtemp));
			strtemp[0]="1000";
			strtemp[1]=String.valueOf(1);
			vc.addElement(new Win(strtemp));
			strtemp[0]="-1";
			strtemp[1]="获得魅力"+1;
			vc.addElement(new Win(strtemp));
			db.dbc[0].player.addMeiLi(1);
		}else{
			// b_elfover is set only when the last slot is reached with a dead elf; any living elf
			// breaks out first.
			boolean b_elfover=false;
			for(int i=0; i<db.dbc[0].player.elf().length; i++){
					if(db.dbc[0].player.elf()[i]!=null){
						if(db.dbc[0].player.elf()[i].getLife()>0){
							break;
						}else{
							if(i==db.dbc[0].player.elf().length-1){
								b_elfover=true;
							}
						}
					}
				}
			strtemp[0]="-1";
			if(!b_elfover){
				strtemp[1]="战斗失败";
			}else{
				strtemp[1]="精灵全部气绝,战斗失败";
			}
			vc.addElement(new Win(strtemp));
		}
		// Flattens the entries into code/value pairs, so entry k fills str[2k] and str[2k+1].
		String[] str=new String[vc.size()*2];
		Enumeration e=vc.elements();
		int num=0;
		while(e.hasMoreElements()){
			Win _win=(Win)e.nextElement();
			str[num]=_win.str[0];
			str[num+1]=_win.str[1];
			num+=2;
		}
		int x = 20;
		int y = GameConfig.i_battlebottom+30;
		GameManage.loadModule(new DrawBattleInfo(str,db.dbc[0],x,y,GameCanvas.width,90,0x710707));
	}

	/**
	 * Copies the given array so later writes to the shared buffer don't change earlier entries.
	 */
	class Win{
		String[] str;
		public Win(String[] _str){
			str=new String[_str.length];
			for(int i=0; i<str.length; i++){
				str[i]=_str[i];
			}
		}
	}

	private void drawmenu(Graphics g)
	{
		drawadmenu.paint(g);
	}

	private void drawbuf(Graphics g){
		for(int i=0; i<buf.length; i++){
			buf[i].paint(g);
		}
	}

	private void drawdef(Graphics g){
		for(int i=0; i<dd.length; i++){
			dd[i].paint(g);
			df[i].paint(g);
		}
	}

	/**
	 * Painted from last to first so lower indices land on top; the main portraits are drawn last,
	 * above the elf heads.
	 */
	private void drawhead(Graphics g){
		if(playerelf!=null){
			for(int i=playerelf.length-1; i>=0; i--){
				playerelf[i].paint(g);
			}
		}
		if(enemyelf!=null){
			for(int i=enemyelf.length-1; i>=0; i--){
				enemyelf[i].paint(g);
			}
		}
		for(int i=dh.length-1; i>=0; i--){
			dh[i].paint(g);
		}
	}

	//画双方的血
	private void drawhp(Graphics g){
		// SP bar i is painted under the same b_show test as HP bar i.
		for(int i=0; i<drawhp.length; i++){
			if(drawhp[i].b_show){
				drawhp[i].paint(g);
			}
		}
		for(int i=0; i<drawsp.length; i++){
			if(drawhp[i].b_show){
				drawsp[i].paint(g);
			}
		}
	}

	/**
	 * Fills a 140 px panel at BOTTOM_RECT_Y shifted by the map offset, with 4 px white edges on
	 * both sides, then two tile strips.
	 */
	public void showpanel(Graphics g){
		g.setColor(0xFFD26F);
		g.fillRect(0,BattleStatic.BOTTOM_RECT_Y + BattleStatic.i_mapmovey, GameCanvas.width, 140);
		g.setColor(0xFFFFFF);
		g.fillRect(0, BattleStatic.BOTTOM_RECT_Y + BattleStatic.i_mapmovey, 4, 140);
		g.fillRect(GameCanvas.width - 4, BattleStatic.BOTTOM_RECT_Y + BattleStatic.i_mapmovey, 4, 140);

		drawtile(g,-15,GameCanvas.height/2+15+BattleStatic.i_mapmovey, GameCanvas.width+30);
		drawtile(g,-15,GameCanvas.height-img_tile[1].getHeight()+6+BattleStatic.i_mapmovey, GameCanvas.width+30);
	}

	public void drawtile(Graphics g, int x, int y, int w){
			DrawFrame.setClip(g);
			ImageloadN.paint(g,img_tile[0],x,y,0,1,Graphics.TOP|Graphics.LEFT,0);
			ImageloadN.paint(g,img_tile[0],x+w,y,0,1,Graphics.TOP|Graphics.RIGHT,1);
			// The clip is limited to the strip between the caps so the last middle piece can't
			// overdraw the right cap.
			g.setClip(img_tile[0].getWidth() + x,y,w-img_tile[0].getWidth()*2,img_tile[0].getHeight());
			// Draws interior/width + 1 pieces to cover the remainder: interior 790 and piece 50
			// give 16 pieces (800 px), cut to 790 by the clip.
			for (int i = 0; i <= (w-img_tile[0].getWidth()*2)/img_tile[1].getWidth(); i++) {
				g.drawImage(img_tile[1], img_tile[0].getWidth() + x + img_tile[1].getWidth()*i, y, Graphics.TOP|Graphics.LEFT);
			}
	}

	public void run(){
		dbe.logic();
	}

	/**
	 * Keys go to the icon bar, the menu and the effect layer in that order.
	 */
	public void keyPressed(int keycode)
	{
		di.keyPressed(keycode);
		drawadmenu.keyPressed(keycode);
		dbe.keyPressed(keycode);
	}

	/**
	 * The null checks let pointer events arriving after end() pass without effect.
	 */
	public void pointerPressed(int x, int y)
	{
		if(di!=null) di.pointerPressed(x,y);
		if(drawadmenu!=null) drawadmenu.pointerPressed(x,y);
	}

	public void pointerReleased(int x, int y){
		if(drawadmenu!=null) drawadmenu.pointerReleased(x,y);
	}

	public void pointerDragged(int x, int y){
		if(drawadmenu!=null) drawadmenu.pointerDragged(x,y);
	}

	public void end(){
		drawhp=null;
		drawsp=null;
		drawhead=null;
		dh=null;
		img_tile = null;
		img_vs = null;
		di=null;
		dd=null;
		df=null;
		buf=null;
		ability=null;
		// The menu gets its own end call before its reference is dropped; after end, paint and
		// keyPressed must no longer be called.
		drawadmenu.end();
		drawadmenu=null;
		dt=null;
		dbe=null;
		db=null;
		sw=null;
	}
}
