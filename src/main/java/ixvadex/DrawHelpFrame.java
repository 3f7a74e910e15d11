/*
 * Runs a modal text box that pages through text and then removes itself. While open it holds
 * BattleStatic.B_talk at 1. Each paint draws the box, the title images, the current string and a
 * bobbing arrow. Key presses, touches or an idle timer turn the pages, and the final advance
 * clears the shared battle text, unpauses the game and unloads the module.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

import tools.DrawRect;
import tools.Imageload;

public class DrawHelpFrame extends engineModule.Module{
	DrawRect dr;
	String[] img_pic;
	String img_arrow;
	String img_help;
	String img_helpword;
	int i_c;//字体颜色
	int line;
	int i_textlist;
	byte i_time;
	byte i_move;
	String[] str;
	boolean b_bg;
	int i_x;
	int i_y;
	int i_width;
	int i_height;
	public DrawHelpFrame(){
		i_c = 0;
		int i = 0;
		img_pic = new String[2];
		for(i = 0;i<img_pic.length;i++){
			img_pic[i] = "/res/part/9G"+((i==0)?"":"T");
		}
		img_arrow="/res/part/m";
		img_help = "/res/part/yf";
		img_helpword = "/res/rfont/6";
		b_bg = false;
		initimg();
	}
	public DrawHelpFrame(String[] _text,int _c,int x,int y,int width,int height){
		i_x = x;
		i_y = y;
		i_width = width;
		i_height = height;
		i_c = 0;
		str = _text;
		i_c = _c;
		img_pic = new String[2];
		int i = 0;
		for(i = 0;i<img_pic.length;i++){
			img_pic[i] = "/res/part/9G"+((i==0)?"":"T");
		}
		img_arrow="/res/part/m";
		img_help = "/res/part/yf";
		img_helpword = "/res/rfont/6";
		b_bg = false;
		BattleStatic.B_talk = 1;
		initimg();
	}
	public void initimg(){
		ImageloadN.addpicture(img_help);
		ImageloadN.addpicture(img_helpword);
		Imageload.addpicture(img_pic);
		dr = new DrawRect(Imageload.getImage(img_pic[0]),Imageload.getImage(img_pic[1]), i_x, i_width);
		dr.setframex(i_x);
		DrawFrame.pagenum=0;
		BattleStatic.B_talk = 1;
	}
	boolean autoword;
	public void paint(Graphics g){
		DrawFrame.setClip(g);
		g.setColor(0x81280f);
		dr.setmidy(i_y);
		dr.changerect(g, i_height, i_height);
		i_width = GameCanvas.width-20;
		// Only odd entries are shown: i_textlist steps by 2 and str[i_textlist+1] is drawn. With
		// four strings, str[1] and then str[3] appear, and the next advance closes the box, so str
		// needs at least two entries.
		int temp = i_textlist;
		temp++;
		DrawFrame.setClip(g);
		g.drawImage(ImageloadN.getImage(img_help), i_x+25, i_y-5+BattleStatic.i_mapmovey-i_height/2, Graphics.HCENTER|Graphics.VCENTER);
		g.drawImage(ImageloadN.getImage(img_helpword), i_x+25, i_y-5+BattleStatic.i_mapmovey-i_height/2, Graphics.HCENTER|Graphics.VCENTER);
		DrawFrame.drawTString(g, i_x+15, i_y+20-i_height/2+BattleStatic.i_mapmovey, i_width, i_height-20, str[temp], i_c);
		g.drawImage(ImageloadN.getImage(img_arrow), i_x+i_width-ImageloadN.getImage(img_arrow).getWidth()/2+40, i_y-10+BattleStatic.i_mapmovey+i_move+i_height/2, Graphics.BOTTOM|Graphics.RIGHT);
		// The arrow offset cycles 0, 1, 2, stepping once every fourth paint.
		if(i_time>2){
			i_move++;
			if(i_move>2){
				i_move=0;
			}
			i_time = 0;
		}else{
			i_time++;
		}
		if(autoword){
			auto();
		}
		}
	int i_autotime = 0;
	/**
	 * Acts as a key press after more than 40 paint calls with no input. Any key press resets the
	 * count.
	 */
	private void auto(){
		if(i_autotime>40){
			keyPressed(4096);
			i_autotime = 0;
		}else{
			i_autotime++;
		}
	}
	int i_presstime = 0;
	/**
	 * keyPressed clears b_canpress, so a press only takes effect once two more run calls have
	 * passed.
	 */
	public void run(){
		i_presstime++;
		if(i_presstime>=2){
			i_presstime = 2;
			b_canpress = true;
		}
	}
	boolean b_canpress = false;
	public void pointerPressed(int _x,int _y){
		// Touch points are divided by the GameView coefficients to get canvas coordinates. The
		// left half sends 4096 and the right half 8192, though keyPressed does not read the code.
		int x = (int) (_x/GameView.coefficientCol);
		int y = (int) (_y/GameView.coefficientRow);
		boolean b_pressed = false;
		if(!b_pressed){
			if(x<GameCanvas.width>>1){
				keyPressed(4096);
			}else{
				keyPressed(8192);
			}
		}
	}
	public void keyPressed(int key){
		i_autotime = 0;
		if(b_canpress){
			// A first press sets b_pageover. Later presses flip to the next page, and on the last
			// page they move to the next string or close.
			if(!DrawFrame.b_pageover){
				DrawFrame.b_pageover = true;
			}else{
				if(DrawFrame.pagenum==DrawFrame.pagenumlimit-1){
					i_textlist += 2;
					if(i_textlist>str.length-1){
						close();
					}else{
						DrawFrame.pagenum=0;
					}
				}else{
					DrawFrame.pagenum++;
					if(DrawFrame.pagenum>DrawFrame.pagenumlimit-1){
						DrawFrame.pagenum=DrawFrame.pagenumlimit-1;
					}
				}
			}
		}
		b_canpress = false;
		i_presstime = 0;
	}
	private void close(){
		BattleStatic.str=null;
		// A teaching state of 2 becomes 3 when the box closes.
		if(BattleStatic.i_playerteachstate==2){
			BattleStatic.i_playerteachstate=3;
		}
		GameConfig.GamePause = false;
		BattleStatic.B_talk = 0;
		GameManage.loadModule(null);
	}
}
