/*
 * Shows battle dialogue as a framed speech box, advancing by key or touch and closing itself when
 * the text runs out. initimg loads the frame images and sets BattleStatic.B_talk, which close
 * resets. paint draws the box, the current string and a bobbing arrow, and triggers a key press on
 * its own when autoword is set. run arms a short debounce that keyPressed consumes. keyPressed
 * pages through DrawFrame's page counter, then advances the text index, and finally unpauses the
 * game and unloads or folds the module.
 */
package ixvadex;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

import tools.DrawRect;
import tools.Imageload;

// 人物聊天框 战斗里显示的对话窗口

public class TalkFrame extends engineModule.Module {
	String[] str;// 文字
	String[] img_pic = new String[] { "/res/part/9G", "/res/part/9GT" };
	String img_arrow = "/res/part/m";
	boolean b_showbg = true;
	int i_textlist;// 对话队列
	DrawRect dr;
	short i_taskindex;
	int i_c=7407367;
	boolean b_help=false;
	 byte i_move;
	 int line;//战斗里的对话一行还是两行
	 byte i_time;// 短箭头的位置变换
	boolean b_talk;//和城里的对话不一样,需要在点击一次后切换第二句话
	DrawBattleChar dbc;
	boolean b_bg=false;
	boolean b_tip;
	int[][] i_state;
	int[] i_dir;//人物方向
	int x=30;
	int y=GameCanvas.height-64;
	int i_x;//对话窗口初时位置
	int i_y;
	int i_width;
	int i_height;
	boolean b_save=false;
	int i_savetime=0;
	boolean  b_fold;//是否折叠起来的
	boolean b_battle;//是否要返回到刚才的战斗
	int i_type;//对话类型
	boolean autoword = false;
	int i_autotime = 0;
	boolean b_canpress=false;
	int i_presstime=0;
	public TalkFrame(){
		initimg();
	}
	
	public TalkFrame(String[] _text,int _c,int x,int y,int width,int height){
		str=_text;
		i_c=_c;
		b_talk=true;
		initimg();
		i_x=x;
		i_y=y;
		i_width=width;
		i_height=height;
	}
	
	public TalkFrame(String[] str,boolean _fold,int[] i_dir) {
		this.i_dir = i_dir;
		this.str = str;
		b_talk=true;
		b_fold=_fold;
		initimg();
		// The line count is decided from str[1] only, split at the screen width minus 20; more
		// than two split pieces gives two lines.
		initline(this.str[1], GameCanvas.width-20);
	}
	
	 private void initline(String str,int width){
		 Font f=Font.getFont(0, 0, 14);
		 Vector tempv=DrawFrame.splitStr(f, str, width);
		 line=1;
		 if(tempv.size()>2){
			 line=2;
		 }			
	 }

	public void initimg() {
		Imageload.addpicture(img_pic);
		dr = new DrawRect(Imageload.getImage(img_pic[0]), Imageload
				.getImage(img_pic[1]), x, GameCanvas.width - x * 2);
		DrawFrame.pagenum = 0;
		BattleStatic.B_talk=1;
	}

	@Override
	public void paint(Graphics g) {
		// 画背景
		DrawFrame.setClip(g);
		g.setColor(8464399);

		if(line==1){
			y=50;
		}else {
			y=50;		
		}

		if (b_showbg != false) {
			// In talk mode strings come in pairs, so i_textlist/2 picks the direction entry for
			// the current pair, placing the tail on the left or right side.
			if(i_dir[i_textlist/2]==1){
				g.fillArc(20, y+10, 50, 90, 110, 20);
			}else {
				g.fillArc(GameCanvas.width-70, y+10, 50, 90, 50, 20);					
			}
			dr.setmidy(y);
			if(line==1){
				dr.changerect(g, 40, 40);
				i_height=40;
				y-=6;
			}else {
				 dr.changerect(g, 60, 60);
				 i_height=45;
				 y-=16;
			}
			 i_width=GameCanvas.width-20;
		}else  {
			 x=i_x;
			 y=i_y;
		}
		
		int temp=i_textlist;
		// Talk mode shows the second string of each pair: with i_textlist at 2 it draws str[3].
		if(b_talk){
			temp=i_textlist+1;
		}

		DrawFrame.setClip(g);
		
		DrawFrame.drawTString(g, x+5, y+BattleStatic.i_mapmovey,i_width-x, i_height, str[temp], i_c);
		g.drawImage(ImageloadN.getImage(img_arrow), x + i_width
				- (ImageloadN.getImage(img_arrow).getWidth() / 2), y+BattleStatic.i_mapmovey + i_move
				+ i_height, 40);
		
		// 下一行提示箭头
		if (i_time > 2) {
			// i_time counts paints, so the arrow moves one pixel every fourth paint, cycling
			// through offsets 0, 1 and 2.
			i_move++;
			if (i_move > 2) {
				i_move = 0;
			}
			i_time = 0;
		} else {
			i_time++;
		}
		
		if(autoword){
			auto();
		}
	}
	
    private void auto() {//自动执行
		// The counter must exceed 20, so an automatic press fires on every 22nd paint and still
		// passes through the keyPressed debounce.
		if(i_autotime>20){
			keyPressed(4096);
			i_autotime=0;
		}else {
			i_autotime++;
		}
	}
    
	@Override
	public void run(){
		// A press is accepted only after two run ticks since the last one, because keyPressed
		// resets the counter and the flag on every call, even a press it ignored.
		i_presstime++;
		if(i_presstime>=2){
			i_presstime=2;
			b_canpress=true;
		}
	}
	
	@Override
	public void pointerPressed(int x, int y){
		// Touch coordinates are scaled back by GameView's coefficients before being compared with
		// half the canvas width. Both halves reach keyPressed, which does not read the code.
		x=(int) (x/GameView.coefficientCol);
		y=(int) (y/GameView.coefficientRow);
		boolean b_pressed = false;
			if (!b_pressed) {
				if (x < GameCanvas.width >> 1) {
					keyPressed(4096);
				} else {
					keyPressed(8192);
				}
			}
	}
	
	@Override
	public void keyPressed(int keyCode) {
		if(b_canpress){
			// The first accepted press only sets DrawFrame.b_pageover. Later presses turn pages,
			// and only on the last page do they move the text on.
			if (DrawFrame.b_pageover != true) {
				DrawFrame.b_pageover = true;
			} else {
				if (DrawFrame.pagenum == DrawFrame.pagenumlimit - 1) {
					if(b_talk!=true){
						if (BattleStatic.B_battlemode == 0) {
							i_autotime=0;
							// In non-talk mode the text advances only while B_battlemode is 0.
							// With b_battle set, that press instead switches the battle mode to 1
							// and clears the flag.
							if(b_battle){//战斗中加一个闭合状态
								BattleStatic.B_battlemode=1;
								b_battle=false;
							}else {
								i_textlist++;																
							}
						}
						if (i_textlist > str.length - 1) {
							close();
						} else {
							DrawFrame.pagenum = 0;
						}
					}else {
						// Talk mode skips a whole pair and closes once no complete pair is left:
						// with four strings, the index goes from 0 to 2 and shows str[3], then the
						// jump to 4 closes.
						i_textlist+=2;	
						if (i_textlist + 1 > str.length - 1) {
							close();
						}
					}
				} else {
					DrawFrame.pagenum++;
					if (DrawFrame.pagenum > DrawFrame.pagenumlimit - 1) {
						DrawFrame.pagenum = DrawFrame.pagenumlimit - 1;
					}
				}
			}
		}
		b_canpress=false;
		i_presstime=0;
	}

	private void close() {
		BattleStatic.str=null;
		// Closing clears the shared battle text, moves battle state from 0 to 1, unpauses the game
		// and resets B_talk. The module is then folded or replaced depending on b_fold.
		if(BattleStatic.B_battleState==0){
			BattleStatic.B_battleState=1;				
		}
		GameConfig.GamePause=false;
		BattleStatic.B_talk=0;
		if(b_fold){
			GameManage.foldModule(null);
		}else {
			GameManage.loadModule(null);
		}
	}
}
