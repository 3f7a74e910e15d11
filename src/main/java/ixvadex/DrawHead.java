/*
 * Loads one head portrait picked by kind and draws it at a settable position and anchor while
 * shown, passing 0 or 1 as the last argument to ImageloadN.paint depending on whether i_dir is 0.
 */
package ixvadex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawHead {
	boolean b_exist;
	int i_index;
	Image img;
	DrawBattle db;
	int i_dir;
	int i_kind;
	int i_anch;
	int i_x;
	int i_y;
	public DrawHead(DrawBattle _db,int x,int y,int _anch,int _kind,int _dir){
		db = _db;
		i_dir = _dir;
		i_anch = _anch;
		i_x=x;
		i_y=y;
		setheadkind(_kind);
	}
	public void paint(Graphics g){
		DrawFrame.setClip(g);
		if(b_exist){
			if(i_dir==0){
				ImageloadN.paint(g, img, i_x, i_y, 0, 1, i_anch, 0);
			}else{
				ImageloadN.paint(g, img, i_x, i_y, 0, 1, i_anch, 1);
			}
		}
	}
	public void setshow(boolean _exist){
		b_exist = _exist;
	}
	public void setheadkind(int _kind){
		i_kind = _kind;
		// Paths exist only for kinds 0 to 19, so any other kind fails the array index. Choosing a
		// kind also makes the head visible.
		String[] str = new String[20];
		int i = 0;
		for(i = 0;i<str.length;i++){
			str[i] = "/res/head/"+i;
		}
		ImageloadN.addpicture(str[i_kind]);
		img = ImageloadN.getImage(str[i_kind]);
		setshow(true);
	}
	public void setx(int x){
		i_x = x;
	}
	public void sety(int y){
		i_y = y;
	}
}
