/*
 * Sparkle drawn as a plus sign whose arm length i_move pulses between 0 and i_kind, changing once
 * every i_framelimit ticks. Logic shifts it by a fixed step each tick. In the angle-based form,
 * logic first recomputes the position along an angle at a growing radius plus the map offset. The
 * sparkle expires after i_timelimit ticks, but only while b_ischange is set.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import melviRa.Triangle;

/**
 * 光球
 */
public class DrawStar extends EffectObject{

	boolean b_isAction;
	boolean b_ischange;
	int i_color;
	int i_move;
	int i_movex;
	int i_movey;
	BattlePanel bp;
	
	public DrawStar(BattlePanel _bp,int x,int y,int _movex,int _movey,int color,int type,int _frametime,int time,boolean isAction){
		bp = _bp;
		init(x,y,_movex,_movey,color,type, _frametime, time, isAction);
	}
	
	private void init(int x,int y,int _movex,int _movey,int color,int type,int _frametime,int time,boolean isAction){
		i_x = (short) x;
		i_y = (short) y;
		i_timelimit = (short) time;
		i_color = color;
		i_kind = (short) type;
		b_isAction = isAction;
		b_exist = true;
		i_framelimit = (short) _frametime;
		i_movex = _movex;
		i_movey = _movey;
	}
	
	//重装一个带特殊属性的
	
	boolean b_triangle = false;
	
	/**
	 * Angle-based form: i_speed acts as the radius and grows by _rspeed each tick.
	 */
	public DrawStar(int x,int y,int _movex,int _movey,int color,int type,int _frametime,int time,boolean isAction,int _angle,
			int _rspeed){
		i_initx = (short) x;
		i_inity = (short) y;
		init(x,y,_movex,_movey,color,type, _frametime, time, isAction);
		i_angle = (short) _angle;
		i_rspeed = (short) _rspeed;
		b_triangle = true;
	}
	
	public void paint(Graphics g){
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(i_color);
		// i_fixx and i_fixy shift only the drawn position, not the stored one.
		g.drawLine(i_x-i_move+i_fixx, i_y+i_fixy, i_x+i_move+i_fixx, i_y+i_fixy);
		g.drawLine(i_x+i_fixx, i_y-i_move+i_fixy, i_x+i_fixx, i_y+i_move+i_fixy);
	}
	
	int i_fixx =0;
	int i_fixy =0;
	
	public void set(int x,int y){
		i_fixx = x;
		i_fixy = y;
	}
	
	public void setx(int a){
	    i_x = (short) a;
	}
	
	public void sety(int a){
		i_y = (short) a;
	}
	
	public void logic(){
		if(b_triangle){
			i_x = (short) (i_initx + Triangle.cos(i_angle, i_speed) + BattleStatic.i_mapmovex);
			i_y = (short) (i_inity + Triangle.sin(i_angle, i_speed) + BattleStatic.i_mapmovey);
			i_speed += i_rspeed;
		}
		// In the angle-based form, the next tick's recomputation replaces this shift.
		i_x += i_movex;
		i_y += i_movey;
		
		// Starting from i_move 0, the first pulse tick only sets b_ischange. With i_kind 2 the arm
		// then goes 1, 2, 1, 0, 1, and so on.
		if(b_isAction && i_time % i_framelimit == 0){
			if(i_move > 0 && !b_ischange){
				i_move--;
				if(i_move <= 0){
					b_ischange = true;
				}
			}else if(i_move < i_kind && b_ischange){
				i_move++;
				if(i_move >= i_kind){
					b_ischange = false;
				}
			}else{
				b_ischange = true;
			}
		}
		i_time ++;
		if(i_time > i_timelimit){
			// Expiry waits until b_ischange is set, which happens when the arm has shrunk to 0.
			if(b_ischange){
				b_exist = false;
			}
		}
		
	}
	
}
