/*
 * Drives one combatant in a side-view battle. It flies in from off-screen to its slot in
 * BattleStatic.rolezuobiao, and after that each paint call draws it and, unless the game is
 * paused, runs logic for that frame. logic updates summoned creatures, the entry flight, the
 * current action chosen by B_atktype and B_action, knockback, pending summons and camera
 * scrolling. initaction resets the counters and state that the action routines then advance one
 * frame at a time. Actions create effect objects in the shared BattlePanel lists and hand them
 * slices of i_hpdamage and i_elfdamage. The opponent is always bp.db.dbc[i_index^1], so slots 0
 * and 1 face each other.
 */
package ixvadex;

import engineModule.GameCanvas;

import game.inter.dataConnect;
import game.inter.elfConnect;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.GameConfig;
import tool.HashString;
import tool.ImageloadN;

public class DrawBattleChar extends EffectObject{//人物类
	DrawSing sing;//音符类
	public BattlePanel bp;//战场类
	public dataConnect player;//玩家类
	String img_pic[];//图片
	String img_headpic;
	WeaponData wd;//武器类
	String img_weapon[];
	Anim anim;
	DrawImageEffect drawie;
	DrawMagicZ dmagic[];
	BulletLogic bl;
	/**
	 * When this is 1, drawchar skips painting the base figure. singrun sets it on the opponent
	 * after summoning on the opponent's behalf, and passes this object's own value as the summon
	 * kind.
	 */
	int i_summerstate=0;
	Vector ds;
	int i_index,i_imgkind=0,i_headkind=0,i_weaponkind=0;
	int i_tongbu=0;
	int i_summer=0;//主角召唤防止连召
	public byte B_atktype;//攻击方式
	int B_canuseselect[]={0,0,0,0,0,0,0,0,0};//能否攻击
	Vector drawsummer;
	boolean b_canaction=true;
	DamageShow damages;//伤害提示
	int i_hurtx,i_hurty,i_currentsx;
	int i_injuredir;
	int i_weaponx,i_weapony;
	int i_damageeffect[]={0,0};
	final byte B_elfsong=0;
	final byte B_lifesong=1;//血效
	final byte B_relaxsong=2;//放松效
	final byte B_softsong=3;//遥远音效
	final byte B_boomsong=4;//爆炸音效
	final byte B_gangyisong=5;//刚毅 防反音效
	final byte B_godsong=6;//神圣音效
	int song[]=new int[7];
	/**
	 * Holds one slot for each leading non-null entry of player.elf(). Slot 0 is set to 1 when the
	 * first elf's state is not 1.
	 */
	int[] summerelf;
	int i_inithp,i_inithplimit,i_initsp,i_initsplimit,i_initnormalatk,i_initchuanciatk,i_initmagicatk,i_initdef,i_initshield,//初始值
	i_extrahp,i_extrahplimit,i_extrasp,i_extrasplimit,i_extranormalark,i_extrachuanciatk,i_extramagicatk,i_extradef,i_extrashield;//武器作用
	/**
	 * B_state values used here: -2 flying in, -1 arrived in normal mode, 0 idle, 1 singing, 2
	 * knocked back, 3 melee in reach, 4 dash or special wait, 5 casting. When i_pf is above 0, the
	 * next initinjurespeed adds a word, after which i_pf becomes -1.
	 */
	int B_state=-2,i_pf=0;
	DrawChar dc;
	boolean b_fukong=false;
	int i_heightspeed=0,i_injurespeedy=0,i_fukongtime=0;
	/**
	 * injurelogic consumes i_injureeffect once per frame: any nonzero value calls isatkeffect, and
	 * 1 also plays the hit spark. i_isatkeffect picks the element image in isatkeffect, and 7
	 * disables it. i_atkeffect picks the shield image in defrun.
	 */
	public int i_atkeffect=0,i_isatkeffect=0,i_injureeffect=0,i_injuretime=0;
	public int i_injurespeed=0;//受打速度
	/**
	 * Both stay 0 until the first drawchar call sets them to 33 and 42. Position helpers and
	 * action offsets read them, so values computed before the first paint use 0.
	 */
	int i_width,i_height;
	public byte B_action=0;//技能名
	/**
	 * i_magictime counts the hits the current skill has already spawned, and i_magictimelimit is
	 * that skill's hit count. Each skill routine sets the limit and stops spawning once the count
	 * reaches it.
	 */
	int i_magictime=0,i_magictimelimit=1;
	public byte i_esctime=0;
	public byte B_esc=0;//逃跑
	byte i_effecttime=0;
	int i_hpdamage=0,i_elfdamage=0;//伤害
	public byte B_fystate=0;
	/**
	 * B_die 1 is forwarded to dc once and then becomes 2. B_die -1 flips the knockback direction
	 * when i_injuredir is 0, and -2 removes horizontal knockback. Recovery from knockback sets
	 * B_die to 0. B_elfdie codes 2 to 5 are interpreted in drawchar.
	 */
	byte B_die,B_elfdie;//人的死亡状态+魂兽死亡状态
	int i_waitlimit=0;//等待时间
	int i_atkmovex=0;
	int trans=0,weapontrans=0;
	int i_weapontype=0;
	int i_magicx,i_magicy;
	int i_weaponframe;
	byte i_frametime=0;
	/**
	 * i_movex and i_movey are the displacement from the home position during dashes, escape and
	 * knockback; negative y is upward. i_fixx and i_fixy are constant offsets added by getx and
	 * gety.
	 */
	int i_fixx=0,i_fixy=0,i_movex=0,i_movey=0;
	/**
	 * Passed to dc every frame. It is set to 1 while dashing or running away, and to 0 while
	 * knocked back.
	 */
	int i_shadownum=-1;
	/**
	 * b_focus marks the character the camera follows. b_hasatk marks that the current action's
	 * main step is finished, and b_magicfire that its effect has been spawned. b_move skips the
	 * base figure because extra DrawChar figures are drawn instead. b_atk marks that a dash
	 * started or that the DrawFuXian phase is over.
	 */
	boolean b_atk,b_focus,b_hasatk,b_magicfire,b_move,b_overbuf,b_abilitybufover;
	SpriteX sp;
	/**
	 * init must run first because it fills img_pic, which the sprite, the weapon anchor and
	 * DrawChar all read. The weapon point and the combat values come from the first elf. Outside
	 * test mode that elf is summoned at once if it is alive and its state is not 1; otherwise it
	 * is marked dead for drawing.
	 */
	public DrawBattleChar(DrawSing _sing,//人物类构造函数
			DamageShow _damages,
			BattlePanel _bp,
			DrawImageEffect _die,
			Anim _anim,
			Vector _ds,
			dataConnect _player,
			int _dir,int _x,int _y,int _index,
			WeaponData _wd){
		damages=_damages;sing=_sing;bp=_bp;drawie=_die;player=_player;wd=_wd;anim=_anim;
		dmagic=new DrawMagicZ[2];ds=_ds;
		// Both DrawMagicZ helpers share the Anim and the vector passed in.
		for(int i=0;i<dmagic.length;i++)dmagic[i]=new DrawMagicZ(_anim,ds);
		drawsummer=new Vector();
		init(player.getVisualize(),player.getHead(),player.elf()[0].getWeaponImg(),
				0,_dir,_x,_y,_index);//调用初始化函数
		sp=new SpriteX("/res/battle/role/role"+player.getVisualize()+"/wait"+player.getVisualize()+".png",
				ImageloadN.getImage(img_pic[0]));
		// Weapon anchor: the x offset is the weapon x, minus half the body image width, plus the
		// weapon's own anchor, mirrored for direction 1. For example, data[0]=40, width 60 and
		// maodianx 5 give 15, or -15 when facing the other way; the result is added to the slot x.
		int[] data = getWeapon(0);
		int temp = data[0] - ImageloadN.getImage(img_pic[0]).getWidth() / 2
				+ wd.maodianx(data[2]);
		if (i_dir == 1)
			temp = -temp;
		i_weaponx = (short) (BattleStatic.rolezuobiao[i_index][0] + temp);
		// The y anchor is the weapon y plus i_fixy and the slot y, raised by the full image
		// height, plus the weapon's y anchor.
		i_weapony = (short) (data[1] + i_fixy + BattleStatic.rolezuobiao[i_index][1]
				- ImageloadN.getImage(img_pic[0]).getHeight() + wd.maodiany(data[2]));
		// Counts elves up to the first null, so a gap ends the count even if later entries are
		// filled.
		int num=0;
		for(int i=0;i<player.elf().length;i++){
			if(player.elf()[i]!=null)num++;
			else break;
		}
		summerelf=new int[num];
		if(player.elf()[0].getState()!=1)summerelf[0]=1;
		i_inithp=player.getLife();
		i_inithplimit=player.getLifeMax();
		i_currentsx=player.elf()[0].getAttribute();
		initvalue();
		dc=new DrawChar(bp.db.playeranim,drawie,wd,
				img_pic,img_weapon,i_dir,i_x,i_y,-1,player.getVisualize());//朝向 X Y 左右
		if(GameConfig.B_test==0){
			if(player.elf()[0].getLife()>0&&player.elf()[0].getState()!=1){
				int temptype=0;
				// Kind 2 is chosen when the elf carries the player's own name; otherwise the kind
				// is 0.
				if(player.elf()[0].getName().equals(player.getName()))temptype=2;//魂兽变身
				summer(player.elf()[0],temptype);
			}else{
				B_elfdie=2;
				dc.setdie(B_die,B_elfdie);
			}
		}
		// Odd slot indices put the sprite on action 1. Slot parity also decides the opponent
		// through i_index^1.
		if(i_index%2==1){
			sp.setAction(1);
		}
	}
	/**
	 * The base combat values come from the first elf, not from the player. Only life and max life
	 * are read from the player, in the constructor.
	 */
	private void initvalue(){
		i_initsp=player.elf()[0].getPower();
		i_initsplimit=player.elf()[0].getPowerMax();
		i_initnormalatk=player.elf()[0].getAttack();
		i_initchuanciatk=player.elf()[0].getPuncture();
		i_initmagicatk=player.elf()[0].getMagic();
		i_initdef=player.elf()[0].getRecovery();
		i_initshield=player.elf()[0].getShield();
	}
	/**
	 * Places the creature in the slot two after this one, rolezuobiao[i_index+2], and starts it
	 * from the weapon point, with this object as its owner.
	 */
	private void summer(elfConnect _elf,int _kind){//产生魂兽
		drawsummer.addElement(new DrawSummer(wd,this,_elf,
				BattleStatic.rolezuobiao[i_index+2][0],
				BattleStatic.rolezuobiao[i_index+2][1],i_weaponx,i_weapony,_kind));
	}
	/**
	 * A variant with an explicit owner and position, which singrun uses to summon for the
	 * opponent.
	 */
	private void summer(elfConnect _elf,DrawBattleChar _dbc,int _kind,int x,int y){//产生魂兽
		drawsummer.addElement(new DrawSummer(wd,_dbc,_elf,x,y,_kind));
	}
	/**
	 * Records the slot and images, then starts the figure just off-screen on its own side so it
	 * can fly to (_x,_y). Direction 0 starts half an image width left of the screen, for example
	 * -20 for a 40-pixel frame. Direction 1 starts the same distance past the right edge and uses
	 * fly kind 1.
	 */
	private void init(int _imgkind,int _headkind,int _weaponkind,int _frame,int _dir,int _x,int _y,int _index){
		i_index=(short) _index;
		i_imgkind=_imgkind;i_headkind=_headkind;i_weaponkind=_weaponkind;
		i_dir=(short)_dir;
		i_frame=(short) _frame;
		initimg(_imgkind,_headkind,_weaponkind);//加载图片
		i_y=(short) _y;
		i_aimx=((short) _x);i_aimy=(short) _y;
		int tempflykind=0;
		if(i_dir==0){
			i_x=((short) (-ImageloadN.getImage(img_pic[i_frame]).getWidth()/2));
		}else{
			tempflykind=1;
			i_x=((short) (GameCanvas.width+ImageloadN.getImage(img_pic[i_frame]).getWidth()/2));
		}
		// The flight starts and ends 50 pixels above the figure's y. logic copies the flight
		// position every frame until the flight stops existing.
		bl=new BulletLogic(i_x,i_y-50,i_aimx,i_aimy,i_x,i_y-50,2,8,5,1,tempflykind);
	}
	/**
	 * The body frame count depends on the image kind: 7 for kind 0, 2 for kinds 14 to 19, and 4
	 * for all others. The weapon always has 2 frames. All paths are registered with ImageloadN.
	 */
	private void initimg(int _imgkind,int _headkind,int _weaponkind){
		if(_imgkind==0){
			img_pic=new String[7];
		}else if(_imgkind>=14&&_imgkind<=19){
			img_pic=new String[2];
		}else
			img_pic=new String[4];
		for(int i=0;i<img_pic.length;i++)
			img_pic[i]="/res/battle/role/role"+_imgkind+"/"+i;
		img_headpic="/res/head/"+_headkind;
		img_weapon=new String[2];
		for(int i=0;i<img_weapon.length;i++)
			img_weapon[i]="/res/battle/wuqi/wuqi"+_weaponkind+"/"+i;
		ImageloadN.addpicture(img_pic);
		ImageloadN.addpicture(img_weapon);
		ImageloadN.addpicture(img_headpic);
	}
	/**
	 * Returns a new one-element array holding 0.
	 */
	public int[] getindex(){
		int[] playrindex=new int[1];
		return playrindex;
	}
	/**
	 * Runs once per painted frame. Summons are all updated first and pruned in a second pass, so
	 * every creature gets its update before any removal.
	 */
	public void logic(){
		Enumeration e=drawsummer.elements();
		while(e.hasMoreElements()){
			DrawSummer _drawsummer=(DrawSummer) e.nextElement();
			_drawsummer.logic();
		}
		e=drawsummer.elements();
		while(e.hasMoreElements()){
			DrawSummer _drawsummer=(DrawSummer) e.nextElement();
			if(!_drawsummer.b_exist)drawsummer.removeElementAt(drawsummer.indexOf(_drawsummer));
			// The weapon is shown once no summon remains, or always in test mode.
			if(!dc.b_showweapon&&drawsummer.isEmpty()||GameConfig.B_test==1){//显示攻击武器
				dc.b_showweapon=true;
			}
		}
		// During the entry flight the position follows the BulletLogic path. When the path ends,
		// the figure snaps to its slot and becomes ready: state -1, or 0 in test mode.
		if(B_state==-2){
			bl.logic();
			i_x=bl.i_x;i_y=bl.i_y;
			if(!((BulletLogic)bl).b_exist){
				i_x=(short)BattleStatic.rolezuobiao[i_index][0];
				i_y=(short)BattleStatic.rolezuobiao[i_index][1];
				if(GameConfig.B_test==0)B_state=-1;
				else if(GameConfig.B_test==1)B_state=0;
			}
		}
		if(B_action!=0){
			showaction();
		}
		injurelogic();
		summerlogic();
		// The camera follows in three cases: during own magic after 3 wind-up frames once no words
		// are pending, during knockback, and whenever either side performs a melee or dash attack.
		if((i_time>3&&bp.sw.word.isEmpty()&&B_atktype==3)||B_state==2||
				B_atktype==1||B_atktype==2||
				bp.db.dbc[i_index^1].B_atktype==1||
				bp.db.dbc[i_index^1].B_atktype==2)
			mapmove();//屏幕是否滚动
	}
	/**
	 * When i_summer is 1, the first elf is summoned with kind 1 if it is alive and not in state 1,
	 * and i_summer moves to 2 either way. When i_summer is 3, the code waits until the battle anim
	 * is over and no summon is active. It then summons with kind 0 or 2 by the same name rule as
	 * the constructor, and i_summer moves to 4.
	 */
	private void summerlogic(){
		if(i_summer==1){
			if(player.elf()[0].getLife()>0&&player.elf()[0].getState()!=1){
				summer(player.elf()[0],1);
			}
			i_summer=2;
		}
		if(i_summer==3&&bp.db.anim.animover()&&drawsummer.isEmpty()){
			int temptype=0;
			if(player.elf()[0].getName().equals(player.getName()))temptype=2;
			summer(player.elf()[0],temptype);
			i_summer=4;
		}
	}
	/**
	 * Stores the knockback this character's attack gives. gethurtspeed reads it back as
	 * {horizontal, vertical}, the same layout initinjurespeed takes.
	 */
	private void sethurtxy(int a,int b){
		i_hurtx=a;i_hurty=b;
	}
	public int[] gethurtspeed(){
		int[] a={i_hurtx,i_hurty};
		return a;
	}
	/**
	 * Starts knockback from {horizontal, vertical} speeds; any vertical speed makes the figure
	 * airborne. With B_die -1 the horizontal speed is negated when i_injuredir is 0, and with -2
	 * it is dropped. The figure then enters state 2.
	 */
	public void initinjurespeed(int[] a){//受伤初始速度
		i_injurespeed=a[0];i_heightspeed=0;i_injurespeedy=a[1];
		i_injuretime=0;
		if(i_injurespeedy!=0){
			b_fukong=true;
		}
		if(B_die==-1){
			if(i_injuredir==0)i_injurespeed=-i_injurespeed;
		}else if(B_die==-2){
			i_injurespeed=0;
		}
		B_state=2;
		// A pending i_pf adds one word, using kind 1 and a different colour when it is 2. It is
		// then set to -1 so the word is not added again.
		if(i_pf>0){
			int tempkind=0,i_c=0x7A773;
			if(i_pf==2){
				tempkind=1;
				i_c=0x12A0C0;
			}
			bp.sw.addWord(tempkind, i_c, 1, getx(), gety()-30);
			i_pf=-1;
		}
	}
	private void injurelogic(){
		// Each knockback step adds the speeds to the displacement, and each speed falls by 1 per
		// frame to 0. A horizontal speed of 8 therefore moves 8+7+...+1 = 36 pixels.
		if(B_state==2){
			i_shadownum=0;
			i_movex+=i_injurespeed;i_movey-=i_injurespeedy;
			// When the camera is not following this figure, the figure must stay on screen.
			// Direction 1 is held at least half a width from the right edge, and direction 0 half
			// a width from the left.
			if(!b_focus){
				if(i_dir==1){
					if(i_movex+getx()>GameCanvas.width-i_width/2)i_movex=GameCanvas.width-i_width/2-getx();
				}else if(i_dir==0){
					if(i_movex+getx()<i_width/2)i_movex=i_width/2-getx();
				}
			}
			if(i_injurespeedy>0){
				i_injurespeedy--;
				if(i_injurespeedy<=0)i_injurespeedy=0;
			}
			if(i_injurespeed>0){
				i_injurespeed--;
				if(i_injurespeed<=0)i_injurespeed=0;
			}else if(i_injurespeed<0){
				i_injurespeed++;
				if(i_injurespeed>=0){
					i_injurespeed=0;
				}
			}
			// After the rise ends, the figure falls with a speed growing 0, 1, 2 and so on. A
			// vertical speed of 5 lifts it 15 pixels (5+4+3+2+1), and six falling frames
			// (0+1+...+5) bring it back to 0.
			if(i_movey<0&&i_injurespeedy==0){
				i_movey+=i_heightspeed;
				i_heightspeed++;
				if(i_movey>=0){
					i_movey=0;i_heightspeed=0;
				}
			}
			if(B_die==1)b_fukong=false;
			// Airborne status lasts until the figure has been on the ground for more than 2 frames
			// in which the map is not scrolling vertically. B_die 1 ends it at once.
			if(b_fukong&&i_movey==0){
				if(BattleStatic.i_mapmovey==0)i_fukongtime++;
				if(i_fukongtime>2){
					i_fukongtime=0;b_fukong=false;
				}
			}
			// Recovery to state 0 needs more than 10 counted frames, with the figure grounded,
			// stopped and not airborne. The counter only advances in frames where the battle anim
			// is over.
			if(i_injuretime>10&&i_movey==0&&i_injurespeed==0&&!b_fukong){
				i_injuretime=0;B_die=0;B_state=0;
			}
			else if(bp.db.anim.animover())i_injuretime++;
		}
		if(i_injureeffect!=0){
			isatkeffect();
			if(i_injureeffect==1){
				String str[]={"/res/battle/effect/atk/1","/res/battle/effect/atk/2","/res/battle/effect/atk/3"};
				HashString.addkey(str);
				int[] tempframelimit={1,1,1};
				int[][] playindex={{0},{0},{0}};
				int playtime[]={1,0,0,};
				bp.db.anim.addAnim(str, getcurrentx()+i_width/2, getcurrenty()+i_height/2, i_injuredir, tempframelimit, playindex,playtime);
			}
			i_injureeffect=0;
		}
	}
	/**
	 * Adds the element hit image at the figure's displaced position. It runs for i_injureeffect
	 * -1, or for 1 with a nonzero element, and element 7 never draws. Frame counts are 7 for
	 * element 4, 4 for element 5, and 5 otherwise, played as 0..n-1.
	 */
	private void isatkeffect(){
		if(i_isatkeffect==7)return;
		if(!(i_injureeffect==1&&i_isatkeffect!=0)&&!(i_injureeffect==-1))return;
		String str_img="";
		int i_framelimit=5;
		int[] i_playerindex=getarray(i_framelimit);
		switch(i_isatkeffect){
		case 0:
			str_img="/res/battle/effect/atkeffect/normal";
			break;
		case 1:
			i_framelimit=5;
			str_img="/res/battle/effect/boom/lig";
			break;
		case 2:
			str_img="/res/battle/effect/atkeffect/dark";
			break;
		case 3:
			str_img="/res/battle/effect/atkeffect/fire";
			break;
		case 4:
			i_framelimit=7;
			str_img="/res/battle/effect/atkeffect/light";
			break;
		case 5:
			i_framelimit=4;
			str_img="/res/battle/effect/atkeffect/ice";
			break;
		case 6:
			str_img="/res/battle/effect/atkeffect/water";
			break;
		default:
			break;
		}
		// Rebuilt because the switch may have changed the frame count.
		i_playerindex=getarray(i_framelimit);
		HashString.addkey(str_img);
		bp.dbe.dae.addElement(new DrawAttackEffect(bp.db.anim, str_img, getx()+i_movex,
				gety()+i_movey, i_dir, 64, 64, i_framelimit, i_playerindex));
	}
	/**
	 * Returns {0,1,...,num-1}; for example, num 4 gives {0,1,2,3}.
	 */
	private int[] getarray(int num){
		int temp[]=new int[num];
		for(int i=0;i<temp.length;i++)temp[i]=i;
		return temp;
	}
	private int getx(){
		return i_x+i_fixx;
	}
	/**
	 * The figure's centre height: y plus the offset, raised by half the height.
	 */
	private int gety(){
		return i_y+i_fixy-i_height/2;
	}
	/**
	 * The left edge of the hitbox, including displacement. With i_x 100, i_movex 10 and width 33
	 * it gives 100+10-16 = 94, using integer halving.
	 */
	public int getcurrentx(){
		return getx()+i_movex-i_width/2;
	}
	/**
	 * The top edge of the hitbox, a further half height above gety.
	 */
	public int getcurrenty(){
		return gety()+i_movey-i_height/2;
	}
	/**
	 * Resets the per-action counters and flags, then sets the starting state and knockback. The
	 * default knockback is 10 sideways. Melee uses 8 and dash uses 5, both at speed 14 with a
	 * shadow. Magic uses 5, and a shield also enters state 5. A song enters state 1.
	 */
	public void initaction(){
		B_state=0;b_magicfire=false;
		i_time=0;i_atktime=0;
		b_hasatk=false;i_effecttime=0;
		i_waitlimit=5;i_magictime=0;i_magictimelimit=1;
		b_move=false;
		sethurtxy(10,0);
		switch(B_atktype){
		case 1:
		case 2:
			if(B_atktype==1)sethurtxy(8,0);
			else sethurtxy(5,0);
			i_speed=14;i_shadownum=1;
			int temp=-i_width-i_width/2;
			if(i_dir==1)temp=-temp;
			i_movey=0;
			// Some dash actions wait longer before moving; speicalstate sets this.
			speicalstate();break;
		case 3:
		case 4:
			sethurtxy(5,0);
			if(B_atktype==4)B_state=5;
			break;
		case 5:
			B_state=1;break;//音符
		default:
			break;
		}
	}
	/**
	 * Actions 10, 17, 25 and 29 wait 10 frames, and 31 waits 5, all in state 4.
	 */
	private void speicalstate(){
		switch(B_action){
		case 10:
		case 17:
		case 25:
		case 29:
		case 31:
			i_waitlimit=10;
			if(B_action==31)i_waitlimit=5;
			B_state=4;break;
		default:
			break;
		}
	}
	/**
	 * Called every frame while B_action is nonzero. It routes to the routine for the attack type;
	 * types 6 and 7 are item and escape.
	 */
	public void showaction(){
		switch(B_atktype){
		case 1:
		case 2:
			atktyperun();break;
		case 3:
		case 4:
			magicatkrun();break;
		case 5:
			singrun();break;
		case 6:
			itemrun();break;
		case 7:
			escrun();break;
		default:
			break;
		}
	}
	/**
	 * Escape kind 1 runs 10 pixels per frame outward until the hitbox is 50 pixels past its screen
	 * edge. Kind 2 wiggles in place: facing 0, i_movex goes 0, 1, 2 and resets, which counts one
	 * wiggle, and the second wiggle ends the escape.
	 */
	private void escrun(){
		if(!b_hasatk){
			switch(B_esc){
			case 1:
				if(i_dir==0){
					i_movex-=10;
					if(getcurrentx()<-50)b_hasatk=true;
				}else{
					i_movex+=10;
					if(getcurrentx()>GameCanvas.width+50)b_hasatk=true;
				}
				i_shadownum=1;
				break;
			case 2:
				if(i_dir==0){
					i_movex++;
					if(i_movex>1){i_movex=0;i_atktime++;}
				}else{
					i_movex--;
					if(i_movex<-1){i_movex=0;i_atktime++;}
				}
				if(i_atktime>1)b_hasatk=true;
				break;
			}
		}
	}
	/**
	 * One-shot: adds a word at the figure and finishes in the first frame.
	 */
	private void itemrun(){
		i_magictimelimit=1;
		if(i_magictime<i_magictimelimit){
			B_state=5;
			bp.sw.addWord(-1, 0xff00, 1, i_x, i_y-20);
			b_hasatk=true;
			i_magictime++;
		}
	}
	/**
	 * Plays the note effect once, with kind B_action-35, except that 73 maps to 0. Actions 35 and
	 * 73 also summon the opponent's elf whose name equals the opponent's name, on the opponent's
	 * behalf and at its position. They then hide the opponent's base figure.
	 */
	private void singrun(){
		i_magictimelimit=1;
		if(i_magictime<i_magictimelimit){
			HashString.addkey("/res/battle/music");
			int temp=B_action-35;
			if(B_action==73)temp=0;
			sing.addSing(i_x, i_y, temp, 3, i_dir);
			b_hasatk=true;
			i_magictime++;
			if(B_action==35||B_action==73){
				for(int i=0;i<bp.db.dbc[i_index^1].player.elf().length;i++){
					if(bp.db.dbc[i_index^1].player.getName().equals(bp.db.dbc[i_index^1].player.elf()[i].getName())){
						summer(bp.db.dbc[i_index^1].player.elf()[i],bp.db.dbc[i_index^1],i_summerstate,
								bp.db.dbc[i_index^1].getx(),bp.db.dbc[i_index^1].gety()+bp.db.dbc[i_index^1].i_height/2);
						bp.db.dbc[i_index^1].i_summerstate=1;
						break;
					}
				}
			}
		}
	}
	/**
	 * Frames with i_time 0 to 15 are the wind-up. From then on i_time stays at 16 and the spell
	 * runs every frame; a shield spell also runs defrun. Only non-shield casts add the word at
	 * frame 0.
	 */
	private void magicatkrun(){
		if(i_time>15)//魔法伤害 魔法特殊效果实现
		{
			magicrun();
			if(B_atktype==4){
				defrun();
			}
		}
		else{
			if(i_time==0&&B_atktype!=4){
				B_state=5;
				int temp=i_width/2+4;
				if(i_dir==1)temp=-temp;
				bp.sw.addWord("", 0x3AF3ED, 1, i_x+temp, i_y-i_height/2-4);
			}
			i_time++;
		}
	}
	/**
	 * The target gets camera focus and this figure loses it.
	 */
	private void changefocus(){
		bp.db.dbc[i_index].b_focus=false;//记住主动出手人物
		bp.db.dbc[i_index^1].b_focus=true;//地图移动跟着受伤害者跑
	}
	/**
	 * Multi-hit spells split the damage so the total is kept. Each hit gets damage/n, and the last
	 * hit also gets the remainder, so 23 over 3 hits gives 7, 7 and 9. The split uses the copies
	 * taken at entry.
	 */
	private void magicrun(){
		int temphpdamage=i_hpdamage,tempelfhpdamage=i_elfdamage;
		int list=0;
		switch(B_action){
			case 3:
				changefocus();
				// i_atktime guards the single projectile so it fires on the first frame only.
				if(i_atktime==0){
					b_magicfire=true;
					String strimg="/res/battle/effect/atkeffect/normal";
					int playindex[]={1,1,2,2};
					int framelimit=5;
					int temp=i_width/2;
					if(i_dir==1)temp=-temp;
					HashString.addkey(strimg);
					bp.dbe.dbe.addElement(new DrawBoomEffect(bp,temphpdamage,tempelfhpdamage,bp.db.anim,strimg,i_x+temp,
							gety()-i_height/2+8,BattleStatic.rolezuobiao[i_index^1][0],
							BattleStatic.rolezuobiao[i_index^1][1]-20,i_x+temp,i_y-i_height/2+8,
							i_dir,0,framelimit,playindex,8,0,1,0,bp.dbe.dstar,0xffedcc));
					i_atktime=1;
				}break;
			case 5:
				changefocus();
				i_magictimelimit=1;
				b_magicfire=true;
				// Cleanup of the DrawWuMangZheng effect. With B_fystate 1 it ends once the
				// image-effect anim is empty. With -1 it adds a word above the opponent after 15
				// frames and ends after 38. Ending clears the list and returns the opponent to
				// state 0.
				if(i_magictime==i_magictimelimit&&drawie.anim.isEmpty()
						&&B_fystate==1){
					bp.dbe.dmagiczheng.removeAllElements();
					bp.db.dbc[i_index^1].B_state=0;
				}
				if(i_magictime==i_magictimelimit&&B_fystate==-1){
					i_atktime++;
					if(i_atktime==15)
						bp.sw.addWord("",0x56F7F0,1,
							BattleStatic.rolezuobiao[i_index^1][0],
							BattleStatic.rolezuobiao[i_index^1][1]-bp.db.dbc[i_index^1].i_height-20);
					else if(i_atktime==38){
						bp.dbe.dmagiczheng.removeAllElements();
						bp.db.dbc[i_index^1].B_state=0;
					}
				}
				// Runs once because the limit is 1. With B_fystate 1 the opponent's elf is also
				// given death code 3.
				while(i_magictime<i_magictimelimit){
					String img="/res/part/magicZ";
					HashString.addkey(img);
					bp.dbe.dmagiczheng.addElement(new DrawWuMangZheng(img,
						BattleStatic.rolezuobiao[i_index^1][0],
						BattleStatic.rolezuobiao[i_index^1][1]-bp.db.dbc[i_index^1].i_height-20));
					if(B_fystate==1)bp.db.dbc[i_index^1].B_elfdie=3;
					i_magictime++;
				}
				break;
			case 9:case 15:case 23:case 34:case 45:{
				// list picks the image: 9 fire, 34 lightning, 15 ice, 23 water, 45 dark. The hit
				// count is 3 for 34, 6 for 23, 9 for 45, and 1 otherwise. One hit fires every
				// third i_atktime frame, aimed at the opponent's displaced position.
				list=0;
				if(B_action==34)list=1;
				else if(B_action==15)list=2;
				else if(B_action==23)list=3;
				else if(B_action==45)list=4;
				changefocus();
				String str_img[][]=new String[5][];
				str_img[0]=new String[]{"/res/battle/effect/boom/fire"};
				str_img[1]=new String[]{"/res/battle/effect/boom/lig"};
				str_img[2]=new String[]{"/res/battle/effect/boom/ice"};
				str_img[3]=new String[]{"/res/battle/effect/atkeffect/water"};
				str_img[4]=new String[]{"/res/battle/effect/boom/dark"};
				int[][][] i_playindex=new int[5][][];
				i_playindex[0]=new int[][]{new int[]{0, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7}};
				i_playindex[1]=new int[][]{new int[]{0, 1, 2, 2, 3, 3, 4, 4}};
				i_playindex[2]=new int[][]{new int[]{0, 1, 2, 2, 3, 3}};
				i_playindex[3]=new int[][]{new int[]{0, 1, 2, 2, 3, 3, 4, 4}};
				i_playindex[4]=new int[][]{new int[]{0, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7}};
				HashString.addkey(str_img[list]);
				int i_framelimit[][]={{8},{5},{4},{5},{8}};
				int temp=i_width/2;
				if(i_dir==1)temp=-temp;
				changefocus();
				if(list==1)i_magictimelimit=3;
				else if(list==3)i_magictimelimit=6;
				else if(list==4)i_magictimelimit=9;
				if(i_magictime<i_magictimelimit){
					if(i_atktime%3==0){//产生火花
						chongjibo(i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit,
								i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit, 
								str_img[list], i_x+temp, gety()-i_height/2+10, BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex,
								BattleStatic.rolezuobiao[i_index^1][1]-20+bp.db.dbc[i_index^1].i_movey, i_dir, (i_magictime%3==2)?1:i_magictime%3, i_framelimit[list], i_playindex[list], i_magictime%3==0?1:i_atktime+3, 2, i_magictime%3==0?0:2,i_magictime%2);
						i_magictime++;
					}
					i_atktime++;
				}
				b_magicfire=true;
				break;
			}
			case 11:case 19:{
				// Action 11 uses list 0 with 3 hits, and 19 uses list 1 with 5 hits, one every 10
				// frames. Each DrawYunShi starts above the screen, 50 pixels from the centre
				// toward the caster's side. It is shifted by a random amount and alternately by
				// -10 or +10, all mirrored for direction 1.
				changefocus();
				if(B_action==19)list=1;
				String[][] img_yunshi=new String[2][];
				img_yunshi[0]=new String[]{"/res/battle/effect/suipian/2","/res/battle/effect/suipian/3","/res/battle/effect/suipian/4"};
				String[][] img_yan=new String[2][];
				img_yan[0]=new String[]{"/res/battle/effect/yan/2","/res/battle/effect/yan/3",
						"/res/battle/effect/yan/4","/res/battle/effect/yan/5","/res/battle/effect/yan/6"};
				img_yan[1]=new String[]{"/res/battle/effect/atkeffect/ice"};
				HashString.addkey(img_yunshi[list]);
				HashString.addkey(img_yan[list]);
				int[][] img_framelimit=new int[2][];
				img_framelimit[0]=new int[]{1,1,1,1,1};
				img_framelimit[1]=new int[]{4};
				int[][][] img_playindex=new int[2][][];
				img_playindex[0]=new int[][]{new int[1],new int[1],new int[1],new int[1],new int[1]};
				img_playindex[1]=new int[][]{new int[]{0, 1, 2, 3}};
				int[][] img_timelimit=new int[2][];
				img_timelimit[0]=new int[]{0,0,0,0,0};
				img_timelimit[1]=new int[]{-1};
				i_magictimelimit=3;if(list==1)i_magictimelimit=5;
				if(i_magictime<i_magictimelimit){
					if(i_atktime%10==0){
						int temp=-50;
						int fixtemp=-DrawFrame.getRandom(-20,40)+(i_magictime%2==0?-10:10);
						if(i_dir==1){
							temp=-temp;
							fixtemp=-fixtemp;
						}
						bp.dbe.dys.addElement(new DrawYunShi(bp,
								i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit,
										i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit,
								bp.db.anim,0,img_yunshi[list],img_yan[list],img_framelimit[list],img_playindex[list],img_timelimit[list],i_dir,
								GameCanvas.width/2+temp+fixtemp,-10,
								BattleStatic.rolezuobiao[i_index^1][0]+fixtemp+bp.db.dbc[i_index^1].i_movex,
								BattleStatic.rolezuobiao[i_index^1][1]-10-bp.db.dbc[i_index^1].i_movey,15));
						i_magictime++;
					}
					i_atktime++;
				}
				b_magicfire=true;
				break;
			}
			case 20: case 26:
				// Action 20 fires once; action 26 fires 8 times at a lower knockback of 3, one
				// every 6 frames. After the first hit, positions jitter and cycle by hit%3: 0
				// level with the hand, 1 about 20 pixels up, 2 about 20 down. The DrawLine heads
				// at angle 0 from slot 0 and 180 otherwise.
				i_magictimelimit=1;
				if(B_action==26){
					i_magictimelimit=8;
					sethurtxy(3,0);
				}
				changefocus();
				if(i_magictime<i_magictimelimit){
					if(i_atktime%6==0){//产生火花
						String img="/res/battle/effect/gas";
						int i_framelimit=4;
						int[] i_playindex={0, 1, 2, 3};
						int temp=i_width/2+10;
						int fixx=3;
						if(i_dir==1){
							temp=-temp;fixx=-fixx;
						}
						int tempx=getx()+temp+(i_magictime==0?0:DrawFrame.getRandom(-5,10));
						int tempy=gety()-7+(i_magictime==0?0:((i_magictime%3==0?
								DrawFrame.getRandom(-5,10):(i_magictime%3==1)?DrawFrame.getRandom(-5,10)-20:DrawFrame.getRandom(-5,10)+20)));
						bp.db.anim.addAnim(img, tempx, tempy, i_dir^1, i_framelimit, i_playindex,0);
						bp.dbe.dline.addElement(new DrawLine(bp,tempx+fixx,tempy,i_index==0?0:180,0,
								10,7,10,150+(i_index==0?bp.db.dbc[i_index^1].i_movex:-bp.db.dbc[i_index^1].i_movex),
								0xdff5ff,0x519fae,i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit,
								i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit,
										i_dir));
						i_magictime++;
					}
					HashString.addkey("/res/battle/effect/gas");
					i_atktime++;
				}
				b_magicfire=true;
				break;
			case 27:case 32:case 33:
				changefocus();
				HashString.addkey("/res/battle/effect/light/light");
				i_magictimelimit=1;
				// 27+6-1 is 32, which gives 3 strikes, and 27+7-1 is 33, which gives 8; 27 gives
				// one. Strikes come every 6 frames on the opponent, with the x jitter cycling by
				// hit%3.
				if(B_action==27+6-1)i_magictimelimit=3;
				if(B_action==27+7-1)i_magictimelimit=8;
				if(i_magictime<i_magictimelimit){
					if(i_atktime%6==0){
						bp.dbe.dlight.addElement(new DrawLight(bp,i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit,
								i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit,
										bp.db.anim,BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex+(i_magictime%3==0?
										DrawFrame.getRandom(-5,10):(i_magictime%3==1)?DrawFrame.getRandom(-5,10)+20:DrawFrame.getRandom(-5,10)-20),
										160, i_dir));
						i_magictime++;
					}
					i_atktime++;
				}
				b_magicfire=true;
				break;
			case 39:case 40:case 46:{
				// This case has two phases. First, ten DrawFuXian are laid out, one every 6
				// frames, in columns 42 apart starting at x 30 (hit%5), clamped to width-32.
				// Java's signed remainder puts hits 0 to 4 alternately 42 up or level; for
				// example, hit 0 has (0-5)%2 = -1. Hits 5 to 9 sit 42 lower. Each one travels from
				// y 160 to its row plus 70.
				if(B_action==46)list=1;
				if(B_action==40)sethurtxy(2,8);
				i_magictimelimit=10;
				b_magicfire=true;
				changefocus();
				if(!b_atk&&i_magictime<i_magictimelimit){
					if(i_atktime%6==0){
						String[] str_img=new String[2];
						str_img[0]="/res/battle/effect/boom/lig";
						str_img[1]="/res/battle/effect/bullet/dark";
						HashString.addkey(str_img[list]);
						int[] i_playindex=new int[1];
						int[] framelimit={5,6};
						int tempx=i_magictime%(i_magictimelimit/2)*42+30+DrawFrame.getRandom(-10,20);
						tempx=Math.min(tempx, GameCanvas.width-32);
						int tempy=(i_magictime-i_magictimelimit/2)%2*42+DrawFrame.getRandom(-10,20)+i_magictime/(i_magictimelimit/2)*42;
						bp.dbe.dfx.addElement(new DrawFuXian(bp, bp.db.anim, str_img[list],
								tempx, 160, tempx, tempy+70,
								i_dir, DrawFrame.getRandom(0,framelimit[list]),
								framelimit[list], i_playindex));
						i_magictime++;
					}
					i_atktime++;
				}
				// The attack phase begins only when every DrawFuXian reports b_stop. The scan
				// breaks at the first one still moving and sets b_atk on reaching the last one;
				// the hit counter then restarts.
				if(!b_atk){
					// 全部符咒停止后才开始攻击
					Enumeration e=bp.dbe.dfx.elements();
					while(e.hasMoreElements()){
						DrawFuXian _dfx=(DrawFuXian)e.nextElement();
						if(!_dfx.b_stop)break;
						if(!e.hasMoreElements()){
							b_atk=true;i_magictime=0;
						}
					}
				}
				else{
					String[][] str_img=new String[2][];
					str_img[0]=new String[]{"/res/battle/effect/boom/lig"};
					str_img[1]=new String[]{"/res/battle/effect/boom/dark"};
					int[][][] i_playindex=new int[2][][];
					i_playindex[0]=new int[][]{new int[]{0, 1, 2, 2, 3, 3, 4, 4}};
					i_playindex[1]=new int[][]{new int[]{0, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7}};
					HashString.addkey(str_img[list]);
					int[][] i_framelimit={{5},{8}};
					int temp3=i_width/2;
					if(i_dir==1)temp3=-temp3;
					// Each frame, the first DrawFuXian that still exists is removed and fires one
					// hit. Actions 39 and 46 fire a blast from it to the opponent. Action 40 fires
					// a DrawLine whose angle and length come from the vector to the opponent, and
					// only while b_boom is false and hits remain.
					Enumeration e=bp.dbe.dfx.elements();
					while(e.hasMoreElements()){
						DrawFuXian _dfx=(DrawFuXian)e.nextElement();
						if(!_dfx.b_exist)continue;
						else{_dfx.setexist(false);
						if(B_action!=40){
						chongjibo(i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit,
								i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit, 
								str_img[list], _dfx.i_aimx, _dfx.i_aimy, BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex,
								BattleStatic.rolezuobiao[i_index^1][1]-20+bp.db.dbc[i_index^1].i_movey, i_dir,
								0, i_framelimit[list], i_playindex[list], 
								(i_magictime%3==0)?1:i_atktime+3,2, (i_magictime%3==0)?0:2, i_magictime%2);}
						else if(B_action==40&&b_boom==false&&i_magictime<i_magictimelimit){
							int angle=Triangle.angle(_dfx.i_aimx, _dfx.i_aimy,
									BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex,
									BattleStatic.rolezuobiao[i_index^1][1]-20+bp.db.dbc[i_index^1].i_movey);
							int rlimit=MathFP.sqrt((_dfx.i_aimx-BattleStatic.rolezuobiao[i_index^1][0]-bp.db.dbc[i_index^1].i_movex)*(_dfx.i_aimx-BattleStatic.rolezuobiao[i_index^1][0]-bp.db.dbc[i_index^1].i_movex)+
									(_dfx.i_aimy-BattleStatic.rolezuobiao[i_index^1][1]+20-bp.db.dbc[i_index^1].i_movey)*(_dfx.i_aimy-BattleStatic.rolezuobiao[i_index^1][1]+20-bp.db.dbc[i_index^1].i_movey));
							bp.dbe.dline.addElement(new DrawLine(bp, _dfx.i_aimx, _dfx.i_aimy, angle, 0, 10, 7, 10, rlimit, 0xfce3be, 0xf55300, 
									i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit,
											i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit,
											i_dir));
						}
						}
						i_magictime++;
						break;
					}
				}
				break;
			}
			default:
				break;
		}
	}
	/**
	 * Spawns the shield image once: the image for element 1, 3, 5 or 6, or the normal one
	 * otherwise. It then returns to state 0 when both the battle anim and the effect lists report
	 * finished.
	 */
	private void defrun(){
		if(!b_magicfire){
			int[] i_playindex={0,1,2,3};
			int i_framelimit=4;
			String str_img="/res/battle/effect/shield/normal";
			switch(i_atkeffect){
			case 1:
				str_img="/res/battle/effect/shield/lig";
				break;
			case 3:
				str_img="/res/battle/effect/shield/fire";
				break;
			case 5:
				str_img="/res/battle/effect/shield/ice";
				break;
			case 6:
				str_img="/res/battle/effect/shield/water";
				break;
			}
			HashString.addkey(str_img);
			int temp=i_width/2;
			if(i_dir==1)temp=-temp;
			bp.dbe.dse.addElement(new DrawShieldEffect(bp.db.anim, str_img, getx()+temp,
					gety()-8, i_dir, 50, 90, i_framelimit, i_playindex));
			b_magicfire=true;
		}else{
			if(bp.db.anim.animover()&&bp.dbe.getover())B_state=0;
		}
	}
	/**
	 * After i_waitlimit frames the figure dashes. Melee enters state 3 once it is within width+20
	 * of the target's hitbox, and dashes enter state 4. Speed drops by 1 every second frame, so
	 * speed 14 covers 14+14+13+13+...+1+1 = 210 pixels before b_hasatk, unless it is clamped.
	 */
	private void atktyperun(){//普通攻击
		atkeffect();
		if(i_time>i_waitlimit&&(!b_move)){
			if(B_atktype==1)//普通攻击
			{
				if(Math.abs(getcurrentx()-bp.db.dbc[i_index^1].getcurrentx())<=i_width+20)B_state=3;
			}
			else B_state=4;
			if(i_dir==0){
				i_movex+=i_speed;
			}
			else{
				i_movex-=i_speed;
			}
			b_atk=true;
			if(i_atktime>0){
				i_speed--;
				i_atktime=0;
			}
			else i_atktime++;
			if(i_speed<=0){
				i_speed=0;
				b_hasatk=true;
			}
		}
		else i_time++;
		// Melee stops short of the target at the target's slot x minus width plus 10, shifted by
		// the target's displacement. That displacement is tracked until the hit lands, and the
		// rule is mirrored for direction 1.
		if(B_atktype==1){
			if(i_dir==0){
				if(i_atkmovex!=bp.db.dbc[i_index^1].i_movex&&!b_hasatk)
				i_atkmovex=bp.db.dbc[i_index^1].i_movex;
				if(getx()+i_movex>=BattleStatic.rolezuobiao[i_index^1][0]-i_width+10+i_atkmovex){
					i_movex=BattleStatic.rolezuobiao[i_index^1][0]+i_atkmovex-i_width+10-getx();
				}
			}
			else{
				if(getx()+i_movex<=BattleStatic.rolezuobiao[i_index^1][0]+i_atkmovex+i_width-10)
				i_movex=BattleStatic.rolezuobiao[i_index^1][0]-10+i_atkmovex+i_width-getx();
			}
		}
	}
	/**
	 * Extra effects run while the dash is still fast (speed above 8) and nothing has fired, or
	 * always for the listed actions. Actions 10, 17, 25 and 29 are not listed, so they only emit
	 * during the fast part of a dash.
	 */
	private void atkeffect(){
		String[] img;int list=0;
		int temphpdamage=i_hpdamage,tempelfhpdamage=i_elfdamage;
		if((i_speed>8&&!b_magicfire)||B_action==12||B_action==24||B_action==36||B_action==41||
				B_action==18||B_action==38||B_action==30||B_action==44||B_action==47){
			switch(B_action){
			case 10:case 17:
			case 25:case 29:{
				sethurtxy(5,15);
				list=0;img=new String[4];
				if(B_action==17)list=1;
				else if(B_action==25)list=2;
				else if(B_action==29)list=3;
				img[0]="/res/battle/effect/atkeffect/fire";
				img[1]="/res/battle/effect/boom/ice";
				img[2]="/res/battle/effect/atkeffect/water";
				img[3]="/res/battle/effect/boom/ligboom";
				changefocus();
				int i_framelimit[]={5,4,5,4};
				int i_playerindex[]=getarray(i_framelimit[list]);
				HashString.addkey(img[list]);
				// Sparks come on alternate frames as i_effecttime toggles between 0 and 1.
				if(i_effecttime>0){
					int temp=i_width;
					if(i_dir==1)temp=0;
					bp.dbe.dss.addElement(new DrawSanShe(bp.db.anim, img[list], i_framelimit[list], i_playerindex, -1, getcurrentx()+temp, gety(), i_dir,DrawFrame.getRandom(55, 10),DrawFrame.getRandom(1,2)));
					i_effecttime=0;
				}else i_effecttime++;
				break;
			}
			case 12:case 44:
				// Fires five shots, one every 5 frames. The first two reset i_time to keep the
				// dash waiting. b_hasatk stays false until the last shot sets state 0. Action 44
				// swaps the bullet image.
				i_magictimelimit=5;
				if(i_magictime<i_magictimelimit){
					B_state=5;b_hasatk=false;
					if(i_magictime<i_magictimelimit/2)i_time=0;
					if(i_atktime%5==0){//产生火花
						b_magicfire=true;
						String[] str_img={"/res/battle/effect/bullet/fire","/res/battle/effect/yan/1","/res/battle/effect/yan/2","/res/battle/effect/yan/3","/res/battle/effect/yan/4","/res/battle/effect/yan/5"};
						if(B_action==44)str_img[0]="/res/battle/effect/bullet/dark";
						int[][] i_playindex={new int[]{0, 1, 2, 2, 3, 3, 4, 4, 5, 5},new int[1],new int[1],new int[1],new int[1],new int[1]};
						int[] i_framelimit={6,1,1,1,1,1};
						int temp=i_width/2+10;
						if(i_dir==1)temp=-temp;
						chongjibo(i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit, 
								i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit,
								str_img, getx()+temp, gety(),BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex, BattleStatic.rolezuobiao[i_index^1][1]-20, i_dir, 1, i_framelimit, i_playindex, 25,(short)(i_magictime+1),(short)(i_magictime+2),i_magictime%2);
						i_magictime++;
						if(i_magictime>i_magictimelimit-1)B_state=0;
					}
					i_atktime++;
				}break;
			case 18:case 38://飞掌
				if(B_action==18)list=1;
				// Adds one burst on the target once the dash has finished; it carries no damage.
				// Action 18 uses the ice image and 38 the lightning image.
				if(i_effecttime==0&&b_hasatk){
					String[][] str_img={{"/res/battle/effect/atkeffect/lig"},{"/res/battle/effect/boom/ice"}};
					int[][] i_framelimit={{4},{4}};
					int[][][] i_playindex=new int[2][][];
					i_playindex[0]=new int[][]{new int[]{0, 1, 2, 3}};
					i_playindex[1]=new int[][]{new int[]{0, 1, 2, 3}};
					bp.dbe.dbe.addElement(new DrawBoomEffect(bp, 0, 0, bp.db.anim,
							str_img[list],i_framelimit[list],i_playindex[list], 
							BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex, 
							BattleStatic.rolezuobiao[i_index^1][1]-bp.db.dbc[i_index^1].i_height/2+bp.db.dbc[i_index^1].i_movey, i_dir, list==1?4:6));
					i_effecttime=1;
				}
				break;
			case 24:case 36:case 41:case 47:
				// The base figure is hidden and no dash runs. The hit count is 4 for 24, 8 for 47,
				// and 2 otherwise, one every 3 frames after frame 15. Each hit adds a DrawChar
				// figure that flips facing on odd hits and starts 2*(2/3 width) away, which is 44
				// pixels for width 33. Hits with hit%4 of 2 or 3 use type 4, stand level, and
				// travel an extra width+20.
				b_move=true;
				if(B_action==24)i_magictimelimit=4;
				else if(B_action==47)i_magictimelimit=8;
				else i_magictimelimit=2;
				changefocus();
				if(i_magictime<i_magictimelimit){
					if(i_atktime%3==0&&i_atktime>15){
						b_magicfire=true;b_hasatk=true;
						int tempx=i_width*2/3;
						int fix=0;
						int tempy=25;
						int tempdir=i_dir;
						byte temptype=3;
						if(i_magictime%2==1)tempdir=tempdir^1;
						if(i_magictime%4>=2){
							temptype=4;
							if(tempdir==0)fix=i_width+20;
							else fix=-i_width-20;
						}
						if(i_dir==0){
							if(i_magictime%2==0)tempx=-tempx;
						}else{
							if(i_magictime%2!=0)tempx=-tempx;
						}
						tempx*=2;
						if(i_magictime%4>=2)tempy=0;
						Anim tempanim=bp.db.anim;
						if(B_action==47)tempanim=bp.db.playeranim;
						bp.dbe.dchar.addElement(new DrawChar(bp,
								i_magictime==i_magictimelimit-1?temphpdamage%i_magictimelimit+temphpdamage/i_magictimelimit:temphpdamage/i_magictimelimit,
								i_magictime==i_magictimelimit-1?tempelfhpdamage%i_magictimelimit+tempelfhpdamage/i_magictimelimit:tempelfhpdamage/i_magictimelimit,
								tempanim, wd, img_pic, img_weapon,
								temptype, tempdir, 
								BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex+tempx, 
								BattleStatic.rolezuobiao[i_index^1][1]-tempy,
								BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex-tempx+fix, 
								BattleStatic.rolezuobiao[i_index^1][1]+tempy-5,1,player.getVisualize(),5,2));
						// Action 47 also adds a dark blast on every even hit. Its damage is split
						// over half the hit count, for example 4 for 8 hits.
						if(B_action==47&&i_magictime%2==0){
							int tempmagictime=i_magictime/2;
							int tempmagictimelimit=i_magictimelimit/2;
							String[][] str_img2=new String[1][];
							str_img2[0]=new String[]{"/res/battle/effect/boom/dark"};
							int[][][] i_playindex2=new int[1][][];
							i_playindex2[0]=new int[][]{new int[]{0, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 7}};
							HashString.addkey(str_img2[list]);
							int[][] i_framelimit2={{8}};
							int temp2=-i_width*2;
							tempdir=i_dir;
							if(tempmagictime%2==1)tempdir=1;
							if(tempdir==1)temp2=-temp2;
							int x=temp2;
							chongjibo(tempmagictime==tempmagictimelimit-1?temphpdamage%tempmagictimelimit+temphpdamage/tempmagictimelimit:temphpdamage/tempmagictimelimit,
									tempmagictime==tempmagictimelimit-1?tempelfhpdamage%tempmagictimelimit+tempelfhpdamage/tempmagictimelimit:tempelfhpdamage/tempmagictimelimit, 
									str_img2[list],BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex+temp2,BattleStatic.rolezuobiao[i_index^1][1]+bp.db.dbc[i_index^1].i_movey+(tempmagictime<2?-45:-20),
									BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex-x, 
									BattleStatic.rolezuobiao[i_index^1][1]+bp.db.dbc[i_index^1].i_movey-20,
									tempdir,0,i_framelimit2[list],i_playindex2[list],1,2,0,0);
						}
						i_magictime++;
					}
					i_atktime++;
				}break;
			case 30:
				// Adds one DrawLight on the target after the dash is over; it carries no damage.
				if(i_effecttime==0&&b_hasatk){
					HashString.addkey("/res/battle/effect/light/light");
					bp.dbe.dlight.addElement(new DrawLight(bp,0,0,bp.db.anim,
							BattleStatic.rolezuobiao[i_index^1][0]+bp.db.dbc[i_index^1].i_movex,
							BattleStatic.rolezuobiao[i_index^1][1]+bp.db.dbc[i_index^1].i_movey,
							i_dir));
					i_effecttime=1;
				}break;
			case 31:
				// After the wait, a DrawLight appears at the figure every third frame as
				// i_effecttime counts 0, 1, 2.
				if(i_time>i_waitlimit){
					HashString.addkey("/res/battle/effect/light/light");
					if(i_effecttime>1){
						bp.dbe.dlight.addElement(new DrawLight(bp,0,0,bp.db.anim,
							getx()+i_movex,gety()+20,i_dir));i_effecttime=0;
					}
					else
						i_effecttime++;
				}break;
			}
		}
	}
	/**
	 * Only the focused figure moves the camera. The horizontal offset centres it: with a screen
	 * width of 240 and the figure at 150, the offset is -30. While airborne above y 106 the view
	 * shifts down by the difference, and it resets once the figure is below. The vertical offset
	 * never goes negative.
	 */
	public void mapmove(){
		if(b_focus){
			if(getx()+i_movex>GameCanvas.width/2)
				BattleStatic.i_mapcurrentmovex=-(getx()+i_movex-GameCanvas.width/2);
			if(getx()+i_movex<GameCanvas.width/2)
				BattleStatic.i_mapcurrentmovex=GameCanvas.width/2-getx()-i_movex;
			if(gety()+i_movey<106&&b_fukong){
				BattleStatic.i_mapcurrentmovey=-(gety()+i_movey-106);
			}else if(gety()+i_movey>106&&b_fukong){
				BattleStatic.i_mapcurrentmovey=0;
			}
			if(BattleStatic.i_mapcurrentmovey<0){
				BattleStatic.i_mapcurrentmovey=0;
			}
		}
	}
	/**
	 * Returns the weapon coordinates for this look and frame. The constructor reads x, y and the
	 * anchor index from elements 0, 1 and 2.
	 */
	private int[] getWeapon(int _frame) {
		return wd.getzuobiao(player.getVisualize(), _frame);
	}
	/**
	 * Painting also advances the game, because logic runs from here once per frame unless the game
	 * is paused. While the battle state is below 3, the sprite steps back one frame every fourth
	 * paint.
	 */
	public void paint(Graphics g){//画自己
		DrawFrame.setClip(g);
		if(BattleStatic.B_battleState<3){
			sp.paint(g, i_x, i_y);
			if(i_frametime>=3){
				sp.prevFrame();
				i_frametime=0;
			}
			else i_frametime++;
		}
		if(!b_move)drawchar(g);
		drawsing(g);
		if(!GameConfig.GamePause)
			logic();
	}
	private void drawsing(Graphics g){//画音符
		sing.paint(g);
	}
	/**
	 * Pushes this frame's action, state, position, facing, shadow and weapon frame into dc. While
	 * knocked back, the figure faces i_injuredir.
	 */
	private void drawchar(Graphics g){//画基础图像
		i_width=33;i_height=42;
		int tempdir=i_dir;
		if(B_state==2)
			tempdir=i_injuredir;
		dc.setaction(B_action);//人物动作
		dc.setstate(B_state);//人物STATE
		dc.setzuobiao(i_x+i_fixx+i_movex, i_y+i_movey+i_fixy);//动作X Y
		dc.setdir(tempdir);//动作方向
		dc.setshadownum(i_shadownum);
		dc.setanimweaponframe(sp.getSequenceFrame());//武器切换
		// Forwards the death codes. B_die 1 is sent once and then becomes 2. Elf code 3 is sent
		// once and then becomes 4, and code 5 is sent every frame. Other combinations are
		// forwarded and set the elf code to 2.
		if(B_die==1&&B_die!=2){
			dc.setdie(B_die,B_elfdie);B_die=2;
		}else if((B_die<=0&&B_elfdie!=1)||B_elfdie==2){
			if(B_elfdie==3){
				dc.setdie(B_die,B_elfdie);B_elfdie=4;
			}else if(B_elfdie==5){
				dc.setdie(B_die,B_elfdie);
			}
		}else{dc.setdie(B_die,B_elfdie);B_elfdie=2;
		}
		// Hidden while i_summerstate is 1.
		if(i_summerstate!=1)dc.paint();
		if(GameConfig.B_test==1){
			DrawFrame.setClip(g);
			g.drawRect(getcurrentx(), getcurrenty(), i_width, i_height);
		}
	}
	/**
	 * Adds i_value, which is negative for damage, to the player's life when i_op is 0, and to the
	 * first elf's life otherwise. It shows the value through damages, with style 4 for gains and 0
	 * otherwise.
	 */
	public void setLife(int i_op,int i_value,String str,int _c){
		int _value=(i_op==0?player.getLife():player.elf()[0].getLife())+i_value;
		if(i_op==0){
			player.setLife(_value);
		}else player.elf()[0].setLife(_value);
		int temp=0;
		if(i_value>0){
			temp=4;
		}
		damages.addDamage(str, _c, String.valueOf(i_value), i_x, i_y-40,-1,temp);
	}
	/**
	 * Adds i_value to the first elf's power. It shows the value with style 2 for zero or gains,
	 * and 3 for losses.
	 */
	public void setSp(int i_value,String str,int _c){
		int _value=player.elf()[0].getPower()+i_value;
		player.elf()[0].setPower(_value);//变换变量
		int temp=2;
		if(i_value<0){
			temp=3;
		}
		damages.addDamage(str, _c, String.valueOf(i_value), i_x, i_y-40,-1,temp);
	}
	/**
	 * Adds a DrawBoomEffect carrying this hit's damage share to the shared list, travelling from
	 * (x,y) toward (aimx,aimy).
	 */
	public void chongjibo(int temphpdamage,int tempelfhpdamage,String[] str_img,int x,int y,int aimx,int aimy,
			int _dir,int type,int[] frame,int[][] playindex,int _speed,int _addspeed,int _height,int _flykind){
		bp.dbe.dbe.addElement(new DrawBoomEffect(bp,temphpdamage,tempelfhpdamage,bp.db.anim,str_img,x,y,aimx,aimy,_dir,
				type,frame,playindex,_speed,_addspeed,_height,_flykind));
	}
	/**
	 * Nulls the references. logic and paint dereference them, so neither may be called afterwards.
	 */
	public void end(){
		dmagic=null;bl=null;anim=null;ds=null;drawsummer=null;
		player=null;drawie=null;bp=null;damages=null;sing=null;dc=null;
	}
	public dataConnect getPlayer(){
		return player;
	}
}
