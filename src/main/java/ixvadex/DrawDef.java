/*
 * Draws a vertical gauge made of a frame image and a fill image, where the fill is clipped from
 * the top and tile and word effects are spawned when the value drops. setvalue sets the target
 * offset, and each paint call moves the shown offset one pixel toward it, so the change plays out
 * over frames.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawDef {
	Image[] img_def;
	int i_x = 0;
	int i_y = 0;
	int i_value;
	int i_fixx = 0;
	int i_fixy = 0;
	int i_limit = 100;
	int i_movevalue;
	int tempvalue;
	DrawTile dt;
	ShowWord sw;
	int i_num = 0;
	public DrawDef(ShowWord _sw,DrawTile _dt,int _kind,int _x,int _y,int _fixx,int _fixy){
		dt = _dt;
		sw = _sw;
		i_x = _x;
		i_y = _y;
		i_fixx = _fixx;
		i_fixy = _fixy;
		String[] str_pic = new String[3];
		if(_kind == 0){
			str_pic[0] = "/res/battle/def/0";
			str_pic[1] = "/res/battle/def/1";
		}else if(_kind == 1){
			str_pic[0] = "/res/battle/def/2";
			str_pic[1] = "/res/battle/def/3";
		}
		str_pic[2] = "/res/battle/def/4";
		ImageloadN.addpicture(str_pic);
		img_def = new Image[str_pic.length];
		for(int i = 0;i < img_def.length;i++){
			img_def[i] = ImageloadN.getImage(str_pic[i]);
		}
		// Starting the offset at the full fill height gives a zero-height clip, so the fill stays
		// hidden until setvalue and paint move it.
		i_movevalue = img_def[1].getHeight();
		}
	public void paint(Graphics g){
		g.setClip(i_x, i_y+BattleStatic.i_mapmovey, img_def[0].getWidth(), img_def[0].getHeight());
		g.drawImage(img_def[0], i_x, i_y+BattleStatic.i_mapmovey, Graphics.TOP|Graphics.LEFT);
		if(i_movevalue<i_value){
			i_movevalue++;
			if(i_movevalue>=i_value){
				i_movevalue = i_value;
			}
		}
		if(i_movevalue>i_value){
			i_movevalue--;
			if(i_movevalue<=i_value){
				i_movevalue = i_value;
			}
		}
		// Only the clip top moves down by i_movevalue while the image stays in place, so a larger
		// offset shows less of the fill.
		g.setClip(i_x+i_fixx, i_y+i_fixy+BattleStatic.i_mapmovey+i_movevalue, img_def[1].getWidth(), img_def[1].getHeight()-i_movevalue);
		g.drawImage(img_def[1], i_x+i_fixx, i_y+i_fixy+BattleStatic.i_mapmovey, Graphics.TOP|Graphics.LEFT);
	}
	public void setvalue(int v){
		i_limit = v;
		if(i_limit<0){
			i_limit = 0;
		}
		if(i_limit>100){
			i_limit = 100;
		}
		i_value = DrawFrame.getPercent(100-i_limit, 100, img_def[1].getHeight());
		// tempvalue starts at 0, so the first call with a positive value only records it. On a
		// drop, one tile is added per tenth lost since the last drop: 100 to 70 with i_num 0 runs
		// i = 0, 1, 2, giving three tiles a tenth of the fill height apart.
		if(tempvalue!=i_limit){
			if(tempvalue>i_limit){
				for(int i = i_num;i<(100-i_limit)/10;i++){
					dt.addtile(i_x+i_fixx, i_y+i_fixy+BattleStatic.i_mapmovey+img_def[1].getHeight()/10*i, i_x<GameCanvas.width/2?1:0);
				}
				sw.addWord("", 0xd43bdf, 2, i_x+i_fixx, i_y+i_fixy+BattleStatic.i_mapmovey);
			}
			tempvalue = i_limit;
			i_num = (100-i_limit)/10;
		}
	}
}
