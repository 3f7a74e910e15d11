/*
 * Keeps a list of falling tile pieces that share one tile image. Each paint call draws the visible
 * tiles clipped to that image, advances them unless the game is paused, and then removes those
 * whose b_exist went false; new tiles arrive through addtile.
 */
package ixvadex;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.GameConfig;
import tool.ImageloadN;

public class DrawTile {
	Vector tile = new Vector();
	Image img_tile;
	public DrawTile() {
		String[] str_pic = new String[]{"/res/battle/def/4"};
		ImageloadN.addpicture(str_pic);	
		img_tile = ImageloadN.getImage(str_pic[0]);
	}
	public void paint(Graphics g) {
		Enumeration e = tile.elements();
		while(e.hasMoreElements()) {
			Tile _tile = (Tile)e.nextElement();
			if(_tile.b_exist) {
				if(_tile.b_dis) {
					g.setClip(_tile.i_x, _tile.i_y, img_tile.getWidth(), img_tile.getHeight());
					g.drawImage(img_tile, _tile.i_x, _tile.i_y, Graphics.TOP | Graphics.LEFT);
				}
	    		if(!GameConfig.GamePause) {
	        		_tile.logic();  	    		
		    	}
			}
		}
		// Removal waits until every tile has been drawn and updated by the first loop.
		e = tile.elements();
		while(e.hasMoreElements()) {
			Tile _tile = (Tile)e.nextElement();
			if( !_tile.b_exist) {
				tile.removeElementAt(tile.indexOf(_tile));
			}
		}
	}
	public void addtile(int i_x, int i_y, int i_dir) {
		tile.addElement(new Tile(i_x, i_y, i_dir));
	}
	class Tile extends EffectObject {
		int i_distime;
		boolean b_dis;
		public Tile(int _x, int _y, int _dir) {
			i_x = (short)_x;
			i_y = (short)_y;
			b_exist = true;
			b_boom = false;
			b_dis = true;
			i_dir = (short)_dir;
		}
		/**
		 * Blinks for 11 ticks, shown only when i_distime is a multiple of 3, then falls with a
		 * speed that grows by 1 each tick and drifts sideways by a third of that speed, left for
		 * direction 0 and right for 1, until y passes 180.
		 */
		public void logic() {
			if(b_exist) {
				if( !b_boom) {
					i_distime++;
					if(i_distime % 3 < 1) {
						b_dis = true;
					} else {
						b_dis = false;
					}
					if(i_distime > 10) {
						b_boom = true;
						b_dis = true;
					}
				} else {
					i_y += i_speed;
					i_speed++;
					if(i_dir == 0) {
						i_x -= i_speed / 3;
					} else if(i_dir == 1) {
						i_x += i_speed / 3;
					}
					if(i_y > 180) {
						b_exist = false;
					}
				}
			} 
		}
	}
}
