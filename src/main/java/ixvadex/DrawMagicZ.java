/*
 * Animated magic circle. addMagic places it and picks a spin direction. Each logic call emits one
 * randomly sized sparkle DrawStar into the shared vector ds, and the frame advances on every
 * second call. The getters expose position and frame for drawing elsewhere.
 */
package ixvadex;

import java.util.Vector;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawMagicZ extends EffectObject{

	Anim anim;
	Vector ds;
	String str_player;
	String img_magicZ ="/res/part/magicZ";//阵法图片
	
	public DrawMagicZ(Anim _anim,Vector _ds){
		anim = _anim;
		ds = _ds;
		ImageloadN.addpicture(img_magicZ);
	}
	
	public void addMagic(int _x,int _y,int _type){
		i_x = (short) _x;
		i_y = (short) _y;
		i_initx = i_x;
		i_inity = i_y;
		i_kind = (short) _type;
		// Kind 0 counts frames upward from 0 to 3; any other kind counts down from 3. Both wrap
		// around.
		if(i_kind == 0){
			i_frame = 0;
		}else{
			i_frame = 3;
		}
		b_exist = true;
	}
	
	public void setx(int a){
	    i_x = (short) a;
	}
	
	public void sety(int a){
		i_y = (short) a;
	}
	
	/**
	 * Returns a one-entry play index holding only the current frame.
	 */
	public int[] getIndex(){
		int[] i_playerindex={i_frame};
		return i_playerindex;
	}
	
	public void logic(){
		if(b_exist){
			ds.addElement(new DrawStar(i_x,i_y,0,0,0x46eef7,DrawFrame.getRandom(1, 2),DrawFrame.getRandom(1, 2),DrawFrame.getRandom(5, 5), true,DrawFrame.getRandom(0, 360),DrawFrame.getRandom(1, 2)));
			
			if(i_time > 0){
			    if(i_kind == 0){
			        i_frame++;
			        if(i_frame > 3){
			            i_frame = 0;
			        }
			    }else{
			        i_frame--;
			        if(i_frame < 0){
			            i_frame = 3;
			        }
			    }
				i_time = 0;
			}else{
				i_time++;
			}
		}
	}
	
	public short getX(){
		return i_x;
	}
	
	public short getY(){
		return i_y;
	}
	
	public int getFrame(){
		return i_frame;
	}
	
	
}
