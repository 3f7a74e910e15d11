/*
 * Holds the public state shared by moving effects: position, start and aim points, radius and
 * angle of travel, speed, timers, frame counters, and the b_exist and b_boom flags that subclasses
 * such as DrawYunShi read and set.
 */
package ixvadex;

public class EffectObject {
	public int i_atk;
	public short i_imgkind;
	public short i_x;
	public short i_y;
	public short i_initx;
	public short i_inity;
	public short i_aimx;
	public short i_aimy;
	public short i_r;
	public short i_rspeed;
	public short i_rlimit;
	public short i_initangle;
	public short i_angle;
	public short i_anglekind;//角度是否限制0不限制1限制
	public short i_initspeed;
	public short i_speed;
	public short i_kind;//0，抛物线
	public short i_initkind;//0,无范围攻击，1有范围攻击
	public boolean b_boom;
	public short i_time;
	public short i_timelimit;
	public short i_dir;
	public short i_frame;
	public short i_framelimit;
	public short i_atktime;
	public short i_atklimit;
	public short i_hitnum;
	public short i_hitnumlimit;
	public boolean b_exist;
	public boolean b_special;
	public short [][]i_atkRect=new short[1][4];
	public boolean b_attack=false;
	/**
	 * Returns the field itself, so callers edit the live rectangle.
	 */
	public short[][] getAtkRect(){
		return i_atkRect;
	}

}
