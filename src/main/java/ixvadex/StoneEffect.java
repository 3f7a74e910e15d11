/*
 * Spawns a few stone chips at a point and animates them through logic(), once per tick. Each chip
 * flies outward along its angle while its speed is negative, then falls with a slight sideways
 * drift, and it is queued on the shared Anim every tick. The whole effect stops existing once
 * every chip has gone.
 */
package ixvadex;

import melviRa.Triangle;

import tool.DrawFrame;

//石块

class StoneEffect {
	EffectObject[] stone;// 石块
	String[] img_stone = { "/res/battle/effect/stone/1",
			"/res/battle/effect/stone/2","/res/battle/effect/stone/3" };
	boolean b_exist=true;
	Anim anim;

	public StoneEffect(Anim _anim, int x, int y, int _num) {
		anim = _anim;
		if(_num!=0){
			stone = new EffectObject[_num];
		}else {
			stone =new EffectObject[DrawFrame.getRandom(3, 2)];			
		}
		for (int i = 0; i < stone.length; i++) {
			stone[i] = new EffectObject();
			stone[i].i_initx = (short) x;
			stone[i].i_inity = (short) y;
			// Angles spread across the upper half-turn: with 3 stones they are 240, 300 and 360,
			// each plus a small random offset.
			stone[i].i_angle = (short) ((i + 1) * 180 / stone.length + 180 + DrawFrame
					.getRandom(0, 5));
			stone[i].i_x = (short) (stone[i].i_initx + Triangle.cos(
					stone[i].i_angle, stone[i].i_r));
			stone[i].i_y = (short) (stone[i].i_inity + Triangle.sin(
					stone[i].i_angle, stone[i].i_r));
			stone[i].i_speed = (short) (-DrawFrame.getRandom(5, 2));
			stone[i].b_exist = true;
			stone[i].i_kind = (short) DrawFrame.getRandom(0, 2);
		}
	}

	public void logic() {
		for (int i = 0; i < stone.length; i++) {
			if (stone[i].b_exist == true) {
				if(stone[i].i_speed<0){
					stone[i].i_x = (short) (stone[i].i_initx + Triangle.cos(stone[i].i_angle,
							stone[i].i_r));
					stone[i].i_y = (short) (stone[i].i_inity + Triangle.sin(stone[i].i_angle,
							stone[i].i_r));

					// Speed is negative here, so the radius grows by its magnitude.
					stone[i].i_r += -stone[i].i_speed;
				}else {
					// Falling chips drift by speed%2 away from 270 degrees, so chips on the left
					// move left and chips on the right move right.
					if(stone[i].i_angle<270){
						stone[i].i_x -= stone[i].i_speed%2;
					}else if(stone[i].i_angle>270){
						stone[i].i_x += stone[i].i_speed%2;
					}
					stone[i].i_y += stone[i].i_speed;
				}

				anim.addAnim(img_stone[stone[i].i_kind], stone[i].i_x,
						stone[i].i_y, 0, 1, new int[1],-1);

				stone[i].i_speed++;

				// Speed starts negative and gains 1 per tick, so a chip lives until its speed
				// passes 5. The inner loop marks the effect done only if all chips are gone.
				if (stone[i].i_speed > 5) {
					stone[i].b_exist = false;
					for (int j = 0; j < stone.length; j++) {
						if (stone[j].b_exist != true) {
							if (j == stone.length - 1)
								b_exist = false;
						} else {
							break;
						}
					}
				}
			}
		}
		return;
	}
}
