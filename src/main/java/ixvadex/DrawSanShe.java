/*
 * Debris piece that flies outward from its start point at a random angle with increasing speed.
 * Each logic call queues one animation frame until the radius reaches the limit, which ends the
 * effect.
 */
package ixvadex;

import melviRa.Triangle;

import tool.DrawFrame;

public class DrawSanShe extends EffectObject{

	Anim anim;
	String img;
	int[] i_playindex;
	int i_playtimelimit;

	public DrawSanShe(Anim _anim,String _img,int _framelimit,int[] _playindex,int _playtimelimit,int x,int y,int _dir,int _rlimit,int _speed){
		img = _img;
		i_framelimit = (short) _framelimit;
		i_playindex = _playindex;
		i_playtimelimit = _playtimelimit;
		
		i_initx = (short) x;
		i_inity = (short) y;
		i_rlimit = (short) _rlimit;
		i_dir = (short) _dir;
		i_speed = (short) _speed;
		
		if(i_dir == 0){
			// Direction 0 aims at 110 plus getRandom(0,140). Other directions add the same random
			// spread to 290, the opposite side.
			i_angle =(short) (DrawFrame.getRandom(0, 140)+110);
		}else{
			i_angle =(short) (DrawFrame.getRandom(0, 140)+290);
		}
		anim = _anim;
		b_exist = true;
		i_x = i_initx;
		i_y = i_inity;
		i_r = 0;
	}

	public void logic(){
		if(b_exist){
			// The position uses the radius from before this step's increase. With speed 2 the
			// radius goes 0, 2, 5, 9, and so on.
			i_x = (short) (i_initx + Triangle.cos(i_angle, i_r));
			i_y = (short) (i_inity + Triangle.sin(i_angle, i_r));
			i_r += i_speed;
			i_speed ++;
			if(i_r >= i_rlimit){
				i_r = i_rlimit;
				b_exist = false;
			}else{
				int trans=0;
				// Direction 1 passes transform 1 to addAnim.
				if(i_dir == 1){
					trans = 1;
				}
				anim.addAnim(img, i_x, i_y, i_framelimit, i_playindex, i_playtimelimit,trans);
			}
		}
	}

}
