/*
 * Keeps a list of SpWord pop-ups and draws the visible live ones each frame, as text or as one of
 * five preloaded images. It advances their logic unless the game is paused, then drops entries
 * whose b_exist is false in a second pass.
 */
package ixvadex;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.GameConfig;
import tool.ImageloadN;

public class ShowWord extends engineModule.Module{
	BattlePanel bp;
	Vector word;
	Image img[];
	public ShowWord(BattlePanel _bp){
		bp=_bp;
		word=new Vector();
		String str[]={"/res/battle/fy","/res/battle/hd","/res/battle/sm","/res/battle/ql","/res/battle/tb"};
		ImageloadN.addpicture(str);
		img=new Image[str.length];
		for(int i=0;i<img.length;i++){
			img[i]=ImageloadN.getImage(str[i]);
		}
	}
	@Override
	public void paint(Graphics g) {
		Enumeration e=word.elements();
		while(e.hasMoreElements()){
			SpWord _w=(SpWord) e.nextElement();
			if(_w.b_exist){
				if(_w.b_disappear&&!_w.b_boom){
					if(_w.b_str){
						g.setColor(_w.color);
						// The clip starts 20 left of x and 35 above y, one 20-pixel line tall, and
						// allows 20 pixels per character.
						g.setClip(_w.i_x-20, _w.i_y-35, _w.str.length()*20, 20);
						g.drawString(_w.str, _w.i_x, _w.i_y-35, 17);
					}else{
						// An image kind of -1 means nothing is drawn; other kinds index the five
						// images in load order, drawn centred on the word's point.
						if(_w.i_imgkind!=-1){
							g.setClip(_w.i_x-img[_w.i_imgkind].getWidth()/2, _w.i_y-img[_w.i_imgkind].getHeight()/2, img[_w.i_imgkind].getWidth(), img[_w.i_imgkind].getHeight());
							g.drawImage(img[_w.i_imgkind], _w.i_x, _w.i_y, 3);
						}
					}
				}
				if(!GameConfig.GamePause){
				    _w.logic();
				}
			}
		}
		e=word.elements();
		while(e.hasMoreElements()){
			SpWord _w=(SpWord) e.nextElement();
			if(!_w.b_exist){
				word.removeElement(_w);
			}
		}
	}
	public void addWord(String _str,int c,int _type,int x,int y){
		word.addElement(new SpWord(bp,_str,c,_type,x,y));
	}
	public void addWord(int kind,int c,int _type,int x,int y){
		word.addElement(new SpWord(bp,kind,c,_type,x,y));	
	}

	
}
