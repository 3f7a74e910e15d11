/*
 * Musical-note effect. DrawSing keeps a list of Sing groups, paints each live group and then
 * removes finished ones. Each Sing holds up to five note symbols that leave the same point one
 * after another and drift sideways with a small vertical wobble. A note stops after travelling
 * more than 55 pixels, and the group ends when all its notes have stopped. Logic runs from paint
 * and is skipped while the game is paused.
 */
package ixvadex;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.GameConfig;
import tool.ImageloadN;

public class DrawSing {

	Vector sing = new Vector();
	
	public void paint(Graphics g){
		Enumeration e = sing.elements();
		while(e.hasMoreElements()){
			Sing _sing = (Sing)e.nextElement();
			if(_sing.b_exist){
				_sing.paint(g);
			}
		}
		e = sing.elements();
		while(e.hasMoreElements()){
			Sing _sing = (Sing)e.nextElement();
			if(!_sing.b_exist){
				sing.removeElementAt(sing.indexOf(_sing));
			}
		}
	}
	
	public void addSing(int i_x,int i_y,int i_kind,int i_num,int i_dir){
		sing.addElement(new Sing(i_x,i_y,i_kind,i_num,i_dir));
	}
	
	class Sing{
		int i_x;
		int i_y;
		int num = 5;
		String img = "/res/battle/music";
		boolean b_exist = true;
		int i_dir;
		int i_kind;
		EffectObject[] fuhao;
		public Sing(int _x,int _y,int _kind,int _num,int _dir){
			ImageloadN.addpicture(img);
			// A count of 0 keeps the default of 5, and larger counts are capped at 5.
			if(_num != 0){
				num = _num;
				if(num > 5){
					num = 5;
				}
			}
			i_dir = _dir;
			i_kind = _kind;
			fuhao = new EffectObject[num];
			for(int i=0;i<fuhao.length;i++){
				fuhao[i] = new EffectObject();
				// Each note shows the next frame, starting at i_kind.
				fuhao[i].i_kind = (short) (i_kind + i);
				// Only the first note starts active; logic releases the rest.
				if(i == 0){
					fuhao[i].b_exist = true;
				}
				fuhao[i].i_x = (short) _x;
				fuhao[i].i_y = (short) _y;
				fuhao[i].i_initx = (short) _x;
				fuhao[i].i_inity = (short) _y;
			}
		}
		
		public void paint(Graphics g){
			int trans = 0;
			for(int i=0;i<fuhao.length;i++){
				if(fuhao[i].b_exist && !fuhao[i].b_boom){
					ImageloadN.paint(g, ImageloadN.getImage(img), fuhao[i].i_x, fuhao[i].i_y-40, fuhao[i].i_kind, 12, 3, trans);
				}
			}
			
			if(!GameConfig.GamePause){
				logic();
			}
		}
		
		public void logic(){
			int i;
			for(i=0;i<fuhao.length;i++){
				if(!fuhao[i].b_exist){
					if(i > 0){
						// A note is released once the previous note has moved more than 8 pixels
						// from its start.
						if(Math.abs(fuhao[i-1].i_initx - fuhao[i-1].i_x) > 8){
							fuhao[i].b_exist = true;
						}
					}
				}
			}
			for(i=0;i<fuhao.length;i++){
				if(fuhao[i].b_exist && !fuhao[i].b_boom){
					fuhao[i].i_x += fuhao[i].i_speed;
					if(fuhao[i].b_special){
						// y changes only when x is odd, so the note moves one pixel vertically for
						// every two pixels across. It flips direction after drifting 5 pixels
						// below or above its start.
						fuhao[i].i_y += fuhao[i].i_x % 2;
						if(fuhao[i].i_y - fuhao[i].i_inity >= 5){
							fuhao[i].b_special = false;
						}
					}else{
						fuhao[i].i_y -= fuhao[i].i_x % 2;
						if(fuhao[i].i_inity - fuhao[i].i_y >= 5){
							fuhao[i].b_special = true;
						}
					}
					// The speed is set after the move, so a note's first step uses whatever
					// i_speed it began with.
					if(i_dir == 0){
						fuhao[i].i_speed = 1;
					}else{
						fuhao[i].i_speed = -1;
					}
					if(Math.abs(fuhao[i].i_initx - fuhao[i].i_x) > 55){
						fuhao[i].b_boom = true;
					}
				}
			}
			
			// The loop stops at the first note that has not stopped moving. Reaching the last
			// index means all notes have stopped, which ends the group.
			for(i=0;i<fuhao.length;i++){
				if(!fuhao[i].b_boom){
					break;
				}
				if(i == fuhao.length-1){
					b_exist = false;
				}
			}
		}
	}
	
}
