/*
 * Spreads an attack effect over a grid of 24-pixel cells around its position, adding one animation
 * per logic call through the shared Anim. Four cells are used. Each cell starts only after the
 * previous cell's timer passes 1, and starting the last cell ends the effect.
 */
package ixvadex;

import tool.DrawFrame;
import tool.ImageloadN;

/**
 * 招数特效类
 */
public class DrawAttackEffect extends EffectObject{

	EffectObject[] effectObjects;
	String str_img;
	int i_w;
	int i_h;
	Anim anim;
	int[] i_playindex;
	
	public DrawAttackEffect(Anim _anim,String _img,
			int _x,int _y,int _dir,int _w,int _h,int _framelimit,int[] _playindex){
		anim = _anim;
		addEffect(_img,_x,_y,_dir,_w,_h,_framelimit,_playindex);
	}
	
	public void addEffect(String _img,
			int _x,int _y,int _dir,
			int _w,int _h,int _framelimit,int[] _playindex){
		i_x = (short) _x;
		i_y = (short) _y;
		i_w = _w;
		i_h = _h;
		i_dir = (short) _dir;
		i_framelimit = (short) _framelimit;
		str_img = _img;
		ImageloadN.addpicture(str_img);
		int i_count = 4;
		if(i_count<1){
			i_count = 1;
		}
		effectObjects = new EffectObject[i_count];
		i_playindex = _playindex;
		b_exist = true;
		for(int i=0;i<effectObjects.length;i++){
			effectObjects[i] = new EffectObject();
		}
		b_exist = true;
	}
	
	public void logic(){
		if(!b_exist){
			return;
		}
		int i_width = 24;
		int i_height = 24;
		// Needs i_w of at least 24 to give a nonzero column count. Example: with i_w = i_h = 48
		// the grid is 2×2, and cell 3 lands at column 1, row 1, at i_x − 24 + 12 + 24 = i_x + 12
		// plus random jitter.
		int i_col = i_w/i_width;
		int i_row = i_h/i_height;
		int i=0;
		while(i<effectObjects.length){
			if(!effectObjects[i].b_exist
					&&(i==0||(i>0&&effectObjects[i-1].i_time>1))){
				effectObjects[i].b_exist = true;
				effectObjects[i].i_x = (short) ((i_x-(i_col/2)*i_width)
						+i_width/2+(i%i_col)*i_width+DrawFrame.getRandom(-5,10));
				effectObjects[i].i_y = (short)((i_y-(i_row/2)*i_height)
						+i_height/2+(i/i_col)*i_height+DrawFrame.getRandom(-5,10));
				anim.addAnim(str_img,effectObjects[i].i_x,effectObjects[i].i_y,
						i_dir,i_framelimit,i_playindex,1);
				if(i==effectObjects.length-1){
					b_exist = false;
				}
				break;
			}
			i++;
		}
		for(i=0;i<effectObjects.length;i++){
			if(effectObjects[i].b_exist){
				effectObjects[i].i_time++;
				// Timers stop at 10, which is enough to pass the greater-than-1 start test.
				effectObjects[i].i_time = (short) Math.min(effectObjects[i].i_time,10);
			}
		}
	}
}
