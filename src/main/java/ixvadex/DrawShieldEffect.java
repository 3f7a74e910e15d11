/*
 * Shield burst: one image at the centre plus five images on a ring around it, started one after
 * another. Each logic call can start at most one ring piece. A piece's i_time is still 0 during
 * the call that starts it, and the next piece waits until the previous piece's i_time exceeds
 * getRandom(0,3). Once the fifth piece starts, b_exist is cleared and logic stops.
 */
package ixvadex;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawShieldEffect extends EffectObject{

	EffectObject[] eo;
	Anim anim;
	String str_img;
	int i_w;
	int i_h;
	int[] i_playindex;
	
	public DrawShieldEffect(Anim _anim,String _img,int _x,int _y,int _dir,int _w,int _h,int _framelimit,int[] _playindex){
		anim = _anim;
		addEffect(_img, _x, _y, _dir, _w, _h, _framelimit, _playindex);
	}
	
	public void addEffect(String _img,int _x,int _y,int _dir,int _w,int _h,int _framelimit,int[] _playindex){
		i_x = (short) _x;
		i_y = (short) _y;
		i_w = _w;
		i_h = _h;
		i_dir = (short) _dir;
		i_framelimit = (short) _framelimit;
		str_img = _img;
		ImageloadN.addpicture(str_img);
		
		int num = 5;
		eo = new EffectObject[num];
		i_playindex = _playindex;
		b_exist = true;
		for(int i=0;i<eo.length;i++){
			eo[i] = new EffectObject();
		}
	}
	
	public void logic(){
		if(b_exist){
			// Width of one frame minus 10, passed as an argument to the random radius.
			int i_width = ImageloadN.getImage(str_img).getWidth() / i_framelimit - 10;
			int i;
			for(i=0;i<eo.length;i++){
				if(!eo[i].b_exist && (i == 0 || i > 0 && eo[i-1].i_time > DrawFrame.getRandom(0, 3))){
					eo[i].b_exist = true;
					eo[i].i_r = (short) DrawFrame.getRandom(i_width,5);
					
					// Ring angles are 72, 144, 216, 288 and 360 for the five pieces. Direction 1
					// negates the step angle and adds 180, which reflects each angle about 90
					// degrees.
					int temp = 1;
					int tempangle = 0;
					if(i_dir == 1){
						temp = -1;
						tempangle = 180;
					}
					
					eo[i].i_x = (short) (i_x + Triangle.cos(360/eo.length * temp * (i+1) + tempangle, eo[i].i_r));
					eo[i].i_y = (short) (i_y + Triangle.sin(360/eo.length * temp * (i+1) + tempangle, eo[i].i_r));
					
					// The centre image is queued together with the first ring piece.
					if(i == 0){
						anim.addAnim(str_img, i_x, i_y, i_dir, i_framelimit, i_playindex, 1);
					}
					anim.addAnim(str_img, eo[i].i_x, eo[i].i_y, i_dir, i_framelimit, i_playindex, 1);
					
					if(i == eo.length-1){
						b_exist = false;
					}
				}
			}
			
			for(i=0;i<eo.length;i++){
				if(eo[i].b_exist){
					eo[i].i_time++;
					// i_time is capped at 10.
					eo[i].i_time = (short) Math.min(eo[i].i_time, 10);
				}
			}
		}
	}
	
}
