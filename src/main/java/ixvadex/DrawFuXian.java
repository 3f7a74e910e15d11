/*
 * Moves an animated effect from a start point to an aim point along a shrinking radius, dropping
 * stars behind it. addEffect fixes the angle and the starting distance. Each logic call places the
 * effect at the aim offset by that angle and radius, shortens the radius, advances the frame and
 * queues the image with the Anim.
 */
package ixvadex;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawFuXian extends EffectObject{
	EffectObject[] eo;
	int[] i_playindex;
	String str_img;
	int i_c = 0xffedcc;
	int startime = 0;
	int i_endtime = 0;
	boolean b_stop = false;
	BattlePanel bp;
	Anim anim;
	public DrawFuXian(BattlePanel _bp,Anim _anim,String _img, int _x, int _y, int _aimx, int _aimy,int _dir,int _frame,int _framelimit,int[] _playindex){
		bp = _bp;
		anim = _anim;
		addEffect(_img, _x, _y, _aimx, _aimy, _dir, _frame, _framelimit, _playindex);
	}
	public void addEffect(String _img, int _x, int _y, int _aimx, int _aimy,int _dir,int _frame,int _framelimit,int[] _playindex){
		i_initx = (short)_x;
		i_inity = (short)_y;
		i_aimx = (short)_aimx;
		i_aimy = (short)_aimy;
		i_angle = (short)Triangle.angle(_aimx, _aimy, _x, _y);
		i_dir = (short)_dir;
		i_framelimit = (short)_framelimit;
		str_img = _img;
		ImageloadN.addpicture(str_img);
		i_playindex = _playindex;
		b_exist = true;
		i_rlimit = (short)MathFP.sqrt((_x-i_aimx) * (_x-_aimx) + (_y-i_aimy) * (_y-i_aimy));
		i_x = (short)_x;
		i_y = (short)_y;
		i_frame = (short)_frame;
	}
	public void logic(){
		if(b_exist){
			// A star is added on every fourth call, at a random x within one frame's width around
			// the effect.
			if(startime>2){
				bp.dbe.dstar.addElement(new DrawStar(bp, i_x-ImageloadN.getImage(str_img).getWidth()/i_framelimit/2+DrawFrame.getRandom(0, ImageloadN.getImage(str_img).getWidth()/i_framelimit), i_y, 0, 1, i_c, DrawFrame.getRandom(1, 2), DrawFrame.getRandom(1, 2), DrawFrame.getRandom(20, 20),true));
				startime = 0;
			}else{
				startime++;
			}
			i_x = (short)(i_aimx+Triangle.cos(i_angle, i_rlimit));
			i_y = (short)(i_aimy+Triangle.sin(i_angle, i_rlimit));
			// The next step is a tenth of the remaining distance and at least 1, so the motion
			// slows on approach: 100 away gives a step of 10, and 50 away gives 5. Reaching the
			// aim only sets b_stop, and logic keeps running while b_exist holds.
			i_rlimit-=i_speed;
			if(i_rlimit<=0){
				i_rlimit = 0;
				b_stop = true;
			}else{
				i_speed = (short) (MathFP.sqrt((i_x-i_aimx)*(i_x-i_aimx)+(i_y-i_aimy)*(i_y-i_aimy))/10);
				i_speed = (short) Math.max(1, i_speed);
			}
			// The Anim reads the current frame from slot 0 of i_playindex. The frame advances on
			// every second call and wraps at i_framelimit.
			i_playindex[0] = i_frame;
			if(i_time>0){
				i_frame++;
				if(i_frame>i_framelimit-1){
					i_frame=0;
				}
				i_time=0;
			}else{
				i_time++;
			}
			anim.addAnim(str_img, i_x, i_y, i_dir, i_framelimit, i_playindex,-1);
		}
	}
	public void setexist(boolean _exist){
		b_exist = _exist;
	}
}
