/*
 * Shows seven selectable battle icons that fly in from the left and then lock into a row. Each
 * icon spirals toward its slot: its radius to the aim shrinks by a quarter per frame while its
 * angle grows. Each icon waits until the previous one has reached x >= 0. Once the last arrives,
 * b_expend is set, x snaps to the grid, and the selected icon shows frame 0.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import melviRa.Triangle;

import tool.DrawButton;
import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

public class DrawIcon extends engineModule.Module{
	public int i_select = 0;	//当前按钮
	int i_selectlimit = 7;
	boolean b_expend = false;
	public DrawButton[] icon;
	int i_itemnum = 0;
	Image[] img_pic;
	int i_gaswidth = 0;
	public DrawIcon(){
		String[] str_pic = new String[14];
		for(int i= 0;i<str_pic.length;i++){
			str_pic[i] = "/res/battle/icon/"+i;
		}
		ImageloadN.addpicture(str_pic);
		img_pic = new Image[str_pic.length];
		for(int i= 0;i<str_pic.length;i++){
			img_pic[i] = ImageloadN.getImage(str_pic[i]);
		}
		// Two images per button, picked as kind*2+frame, so fourteen images give seven buttons.
		icon = new DrawButton[str_pic.length/2];
		init();
	}
	public void paint(Graphics g){
		drawicon(g);
	}
	private void drawicon(Graphics g){
		DrawFrame.setClip(g);
		for(int i= 0;i<i_selectlimit;i++){
			int num = i_itemnum+i;
			if(!b_expend){
				icon[num].i_x = (short) (icon[num].i_aimx+Triangle.cos(icon[num].i_angle, icon[num].i_r));
			}else{
				// After expansion, x follows the fixed grid while y still uses the sine offset,
				// which settles at aimy once r is 0.
				icon[num].i_x = (short) ((i%i_selectlimit)*i_gaswidth+i_gaswidth-3);
			}
			icon[num].i_y = (short) (icon[num].i_aimy+Triangle.sin(icon[num].i_angle, icon[num].i_r));
			
			icon[num].setImage(img_pic[(icon[num].i_kind*2)+icon[num].i_frame]);
			icon[num].setzuobiao(icon[num].i_x,icon[num].i_y+BattleStatic.i_mapmovey);
			icon[num].paint(g,Graphics.HCENTER|Graphics.VCENTER);
			if(!GameConfig.GamePause){
				// Motion and frame updates are skipped while the game is paused, but drawing
				// continues.
				logic(num);
			}
		}
	}
	private void logic(int i){
		if(b_expend){
			if(getitemnum()==i&&BattleStatic.B_battleState<3){
				((DrawButton)icon[i]).i_frame=0;
			}else{
				((DrawButton)icon[i]).i_frame=1;
			}
		}
		if(icon[i].i_r>0){
			if((i!=0&&icon[i-1].i_x>=0)||i==0){
				icon[i].i_angle++;
				icon[i].i_speed = (short) (icon[i].i_r/4);
				icon[i].i_speed = (short) Math.max(1, icon[i].i_speed);
				icon[i].i_r-=icon[i].i_speed;
				if(icon[i].i_r<=0){
					icon[i].i_r = 0;
					// Only the last visible icon reaching its slot switches the row to the grid
					// layout.
					if(i>=i_selectlimit-1){
						b_expend = true;
					}
				}
			}
		}
	}
	public int getitemnum(){
		// Maps the visible selection to an icon index, wrapping past the array end: i_itemnum 0
		// and i_select 3 give 3.
		int tempnum = i_itemnum+i_select+1;
		if(tempnum>icon.length){
			tempnum -= icon.length;
		}
		if(tempnum-1<0){
			tempnum = 1;
		}
		return tempnum-1;
	}
	
	private void selectup(){
		if(icon!=null){
			i_select--;
			if(i_select<0){
				i_select = 0;
				i_itemnum--;
				if(i_itemnum<0){
					i_itemnum = 0;
				}
			}
		}
	}
	private void selectdown(){
		if(icon!=null){
			i_select++;
			if(i_select>icon.length-1){
				i_select = (short) (icon.length-1);
			}
			// Moving past the last visible slot scrolls i_itemnum instead, clamped so the window
			// stays inside the array. With seven icons and seven slots it stays 0.
			if(i_select>i_selectlimit-1){
				i_select = (short) (i_selectlimit-1);
				i_itemnum++;
				if(i_itemnum>icon.length-1-i_select){
					i_itemnum = (byte)(icon.length-1-i_select);
					if(icon.length==0){
						i_itemnum=0;
					}
				}
			}
			if(i_select<0){
				i_select = 0;
			}
		}
	}
	public void keyPressed(int key){
		switch(key){
		// Key codes 8 and 262144 move up, and 32 and 524288 move down. All other codes are
		// ignored.
		case 8:
		case 262144:
			selectup();
			break;
		case 32:
		case 524288:
			selectdown();
			break;
		}
	}
	private void init(){
		// Slot spacing for seven icons after a 20-pixel screen margin.
		i_gaswidth = (GameCanvas.width-20)/i_selectlimit-3;
		for(int i=0;i<icon.length;i++){
			icon[i] = new DrawButton();
			icon[i].i_kind = (byte)(i);
			icon[i].i_x = -15;
			icon[i].i_y = (short) (GameCanvas.height/2+22);
			icon[i].i_aimx = (short) ((i+1)*((GameCanvas.width-10)/i_selectlimit-3)-3);
			icon[i].i_aimy = (short) (GameCanvas.height/2+22);
			icon[i].i_angle = (short)Triangle.angle(icon[i].i_aimx, icon[i].i_aimy, icon[i].i_x, icon[i].i_y);
			icon[i].i_r = (short) MathFP.sqrt((icon[i].i_aimx-icon[i].i_x)*(icon[i].i_aimx-icon[i].i_x)+(icon[i].i_aimy-icon[i].i_y)*(icon[i].i_aimy-icon[i].i_y));
			icon[i].i_rlimit = icon[i].i_r;
			// Icons past the visible count start at their slot with no fly-in.
			if(i>i_selectlimit-1){
				icon[i].i_x  = icon[i].i_aimx;
				icon[i].i_y  = icon[i].i_aimy;
				icon[i].i_r = 0;
			}
		}
	}
}
