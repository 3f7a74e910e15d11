/*
 * Keeps battle-wide state in static fields: phase constants, the map offset that Anim.paint adds
 * to its drawing, tutorial fields, and a screen-shake flag pair with its timer. It also keeps the
 * opening dialogue lines and an eased cursor position. init must run before a battle to put all of
 * these back to their starting values. wavex and wavey ease a coordinate toward a target. renderMB
 * uses them to glide an image a little closer to (x,y) on each call.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.GameConfig;

public class BattleStatic {
	/**
	 * 战斗常量
	 */
	//显示
	public static  final  byte B_actionnumberMax=2;//角色出招次数
	public static  final byte B_battleend=5;//战斗最后界面
	public static  final  byte B_battleinit=0;//战斗初始环节
	public static  final  byte B_battleover=6;//战斗结束
	public static  final  byte B_battlesummer=1;//召唤
	public static  final  byte B_battletalk=-1;//开场对话模式
	public static  final  byte B_battleturnbegin=2;//战斗滚屏
	public static  final byte B_battleturnend=4;//回合结束
	public static  final byte B_battleturnstart=3;//回合开始
	public static  final byte B_battlewait=-2;//战斗无操作环节
	
	
	public static int i_mapcurrentmovex;
	public static int i_mapcurrentmovey;
	public static int i_mapmovex;
	public static int i_mapmovey;
	public static int B_talk=0;
	
	
	
	static int cursor_x=0;
	static int cursor_y=0;
	
	public static byte B_battlemode=0;
	public static byte B_actionnumber=0;
	public static int i_BattleActionMode=B_battlewait;
	public static byte i_BattleTurn=0;
	public static byte B_headproblem=0;//指南员出现标志	
	 public static String[] str={"-1",
		 "我是小路，对面的报上名来~","-1","(#‵′)凸报你妹啊~"};
	//是否是主角讲话
	public static int[] talkdir={0,1};
	
	
	public static  byte B_battleState=B_battlewait;
	static byte B_shockx=0,B_shocky=0;
	
	/**
	 * 战斗界面数据
	 */
	static byte B_menu=0;
	//底边数据
	public final static int BOTTOM_RECT_Y=GameCanvas.height-140;
	/**
	 * Four positions, mirrored in pairs about the screen width: 140 pixels in from each side at y
	 * 158, and 165 in at y 163.
	 */
	public final static int[][] rolezuobiao={
		{0+140,158},{GameCanvas.width-140,158},{165,163},{GameCanvas.width-165,163}
	};
	public static boolean menuCollideWish(final int x,final int y){
		// Only y is tested: true when y lies strictly inside the bottom 120 pixels.
		return y>GameCanvas.height-120&&y<GameCanvas.height;
	}
	/**
	 * The parameter cursor_x hides the static field; the caller must store the result. Each call
	 * moves a quarter of the remaining distance, at least 1, so it lands exactly without
	 * overshoot: 0 toward 100 gives 25, then 43, and so on.
	 */
	public static short wavex(int x,int cursor_x){
		int desx=x;
		int cursor_step=2;
		if(cursor_x != desx){
			if(cursor_x<desx){
				int aa=Math.max(1, ((desx-cursor_x)>>cursor_step));
				cursor_x+=aa;
			}else{
				int aa=Math.max(1, ((cursor_x-desx)>>cursor_step));
				cursor_x-=aa;
			}
		}
		return (short)cursor_x;
	}
	/**
	 * Same easing as wavex, on the vertical axis.
	 */
	public static short wavey(int y,int cursor_y){
		int desy=y;
		int cursor_step=2;
		if(cursor_y != desy){
			if(cursor_y<desy){
				int aa=Math.max(1, ((desy-cursor_y)>>cursor_step));
				cursor_y+=aa;
			}else{
				int aa=Math.max(1, ((cursor_y-desy)>>cursor_step));
				cursor_y-=aa;
			}
		}
		return (short)cursor_y;
	}
	public static void renderMB(Image img,final Graphics g,final int x,final int y){
	cursor_x=wavex(x,cursor_x);
	cursor_y=wavey(y,cursor_y);
	// Anchored at the image's bottom-left corner, so (x,y) is where that corner ends up.
	g.drawImage(img ,cursor_x, cursor_y, Graphics.LEFT|Graphics.BOTTOM);
	}
	/**
	 * Kind 0 sets horizontal shake, 1 sets vertical, and 2 clears both. Every kind, including
	 * unknown ones, restarts i_shocktime at 0.
	 */
	public static void setshock(int _kind){
		if(_kind==0)
			B_shockx=1;
		else if(_kind==1)
			B_shocky=1;
		else if(_kind==2){
			B_shocky=0;
			B_shockx=0;
		}
		i_shocktime=0;
	}
	public static void init(){
		setshock(2);
		i_mapmovex=0;
		i_mapmovey=0;
		B_talk=0;
		cursor_x=0;
		cursor_y=0;
		B_actionnumber=0;
		i_BattleActionMode=BattleStatic.B_battlewait;
		talkdir[0]=0;
		talkdir[1]=1;
		B_battleState=B_battlewait;
		B_battlemode=0;
		i_BattleTurn=0;
		// Unpausing here lets Anim advance its effects again.
		GameConfig.GamePause=false;
		
		 String[] _str={"-1",
				 "我是小路，对面的报上名来~","-1","(#‵′)凸报你妹啊~"};
		 // Each battle gets a fresh array, so changes made to the previous str array do not carry
		 // over.
		 str=_str;

		 B_menu=0;
		 
		 //战斗教学
		 //判断当前玩家是否完成教学项目
		 i_playerteachstate=0;
		 //初始化教学步骤
		 i_playerteachstep=0;
	}
	/**战斗教学
	 * 0-空闲状态*/
	public static byte i_playerteachstate=0;
	/**战斗教学
	 * 教学步骤*/
	public static byte i_playerteachstep=0;
	static byte i_shocktime=0;
}
