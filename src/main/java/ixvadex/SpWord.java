/*
 * Drives a floating text or particle effect over the battle map through logic(), called once per
 * frame. Kind 0 moves up one pixel per tick for 21 ticks, then expires. Kind 1 places 20 particles
 * around the point and pulls each inward with growing speed while trailing stars. Once all have
 * arrived it holds, draws an arc and bursts each particle into a star. Kind 2 starts directly in
 * that hold phase at unshifted coordinates, and the effect ends when no particle still exists.
 */
package ixvadex;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.GameConfig;

//飘出来的字，升级后的字样

class SpWord extends EffectObject {
	BattlePanel bp;
	String str;//文字
	EffectObject[] word;//集合
	boolean b_disappear;
	int color;
	boolean b_str=false;
	
	public SpWord(BattlePanel _bp,int _kind,int _c,int _type,int x,int y){	
		bp=_bp;
		i_imgkind=(short)_kind;
		init(_c,_type,x,y);
	}
	
	public SpWord(BattlePanel _bp,String _str,int _c,int _type,int x,int y){
		bp=_bp;
		init(_c,_type,x,y);
		str=_str;
		b_str=true;
	}
	
	/**
	 * Fills empty slots and gives each particle that is neither live nor burst a random start near
	 * the centre, a random radius and an even angle: 360/20 puts particle i at 18*(i+1) degrees.
	 * On the second call, when all have arrived, the else branch zeroes every radius so the
	 * particles sit still during the hold. Nothing happens once the effect itself has burst.
	 */
	private void initds() {//初始化聚气的小星星数据
		for (int i = 0; i < word.length; i++) {
			if (b_boom != true) {
				if (word[i] == null) {
					word[i] = new EffectObject();
				}
				if (word[i].b_exist != true && word[i].b_boom != true) {
					word[i].b_exist = true;
					word[i].i_initx = (short) (i_x + DrawFrame.getRandom(-17,
							17 * 2));
					word[i].i_inity = (short) (i_y + DrawFrame.getRandom(-7,
							7 * 2 + 1));
					word[i].i_angle = (short) (360 / word.length * (i + 1));
					word[i].i_r = (short) DrawFrame.getRandom(30, 10);
					word[i].i_speed = (short) DrawFrame.getRandom(0,2);
				} else {
					word[i].i_speed = (short) DrawFrame.getRandom(0, 5);
					word[i].i_r = 0;
				}
			}
		}
	}

	private void init(int _c,int _type, int x, int y) {
		// Kind 1 keeps these map-shifted coordinates, while kind 2 overwrites them with the raw x
		// and y below.
		i_x = (short) (BattleStatic.i_mapmovex + x);
		i_y = (short) (BattleStatic.i_mapmovey + y);
		color=_c;
		b_exist = true;
		i_kind=(short) _type;
		b_boom=false;
		if (_type==1) {
			word = new EffectObject[20];
			b_disappear=false;
			initds();
		} else if (_type==2) {
			word = new EffectObject[20];
			i_x=(short) x;
			i_y=(short) y;
			b_disappear=true;
			initds();
		}
	}
	
	public void logic(){
		if (i_kind==1||i_kind==2) {
			int i;
			for (i = 0; i < word.length; i++) {
				if (word[i] != null && word[i].b_exist == true) {
					word[i].i_x = (short) (word[i].i_initx + Triangle.cos(
							word[i].i_angle, word[i].i_r));
					word[i].i_y = (short) (word[i].i_inity + Triangle.sin(
							word[i].i_angle, word[i].i_r));

					// While paused, positions are still recomputed but radii and speeds stay
					// frozen.
					if (GameConfig.GamePause != true) {
						if (b_boom != true && b_disappear != true) {
							// Speed grows by 2 each tick, so the pull accelerates, and a radius
							// below zero marks the particle as arrived.
							word[i].i_r -= word[i].i_speed;
							word[i].i_speed += 2;

							if (word[i].i_r < 0) {
								word[i].i_r = 0;
								word[i].b_boom = true;
							} else {
								bp.dbe.dstar.addElement(new DrawStar(bp,word[i].i_x, word[i].i_y, 0, 0
										, color, DrawFrame
												.getRandom(1, 2), 1, 2, true));
							}
						} else if (b_boom == true) {
							// Burst stars take coordinates with the map shift removed; each live
							// particle spawns one and then stops existing.
							bp.dbe.dstar
									.addElement(new DrawStar(word[i].i_x
											- BattleStatic.i_mapmovex
											, word[i].i_y
													- BattleStatic.i_mapmovey
											, 0, 0, color, DrawFrame
													.getRandom(1, 2),
											DrawFrame.getRandom(1, 2),
											DrawFrame.getRandom(5,
													10 - 5),
											true, DrawFrame.getRandom(0, 360),
											DrawFrame.getRandom(1, 2)));
							word[i].b_exist = false;
						}
					}
				}
			}

			if (b_boom != true && b_disappear != true) {
				// The loop stops at the first particle that has not arrived, so the hold phase
				// starts only when all 20 have.
				for (i = 0; i < word.length && word[i] != null
						&& word[i].b_boom == true; i++) {
					if (i == word.length - 1) {
						b_disappear = true;
						initds();
					}
				}
			} else if (b_disappear == true) {
				// The hold lasts until i_time passes 25. Because b_boom is set after this tick's
				// particle loop, the particles burst on the next logic call.
				if (i_time > 25 && b_boom != true) {
					b_boom = true;
					bp.dbe.dArc.addElement(new DrawArc(i_x
							- BattleStatic.i_mapmovex, i_y
							- BattleStatic.i_mapmovey,
							6869734, 0,
							50, 3));
				} else {
					i_time++;
				}
			}
			// The effect ends only when the last slot is reached with no live particle before it;
			// slots are not null here because init filled all of them for kinds 1 and 2.
			for (i = 0; i < word.length; i++) {
				if (word[i].b_exist != true) {
					if (i == word.length - 1)
						b_exist = false;
				} else {
					break;
				}
			}
			return;
		} else if (i_kind==0) {
			b_disappear = true;
			if (i_time > 20) {
				b_exist = false;
			} else {
				i_time++;
				i_y--;
			}
		}
		return;
	}

}
