/*
 * Animates a circle whose diameter grows or shrinks toward a limit, then marks itself finished.
 * Each unpaused paint draws it at the map offset, changes the diameter by the speed and adds one
 * to the speed. Passing the limit clamps the diameter and clears b_exist.
 */
package ixvadex;

import javax.microedition.lcdui.Graphics;

import tool.DrawFrame;
import tool.GameConfig;

public class DrawArc {

	byte B_state = 0;// 状态=0圈由小变大 =1圈由大变小
	int i_x, i_y, i_r, i_c, i_rlimit, i_speed;
	boolean b_exist;

	public DrawArc(int _x, int _y, int _c, int _r, int _rlimit, int _speed) {
		init(_x, _y, _c, _r, _rlimit, _speed);
	}

	/**
	 * <p>
	 * Description: 初始化（x,y）,[r,rlimit]比较,r>rlimit->圈大->圈小
	 * </p>
	 */
	private void init(int _x, int _y, int _c, int _r, int _rlimit, int _speed) {
		i_x = _x;
		i_y = _y;
		i_r = _r;
		i_c = _c;
		i_rlimit = _rlimit;
		if (i_r > i_rlimit) {
			B_state = 1;
		}
		i_speed = _speed;
		b_exist = true;
	}

	public void paint(Graphics g) {
		DrawFrame.setClip(g);
		g.setColor(i_c);
		// drawArc takes the top-left corner of the bounding box, so half of the diameter i_r is
		// subtracted to centre the circle on (i_x, i_y).
		g.drawArc(i_x - i_r / 2 + BattleStatic.i_mapmovex, i_y - i_r / 2
				+ BattleStatic.i_mapmovey, i_r, i_r, 0, 360);
		if (!GameConfig.GamePause) {
			if (B_state == 0) {
				i_r += i_speed;
				i_speed++;
				if (i_r > i_rlimit) {
					i_r = i_rlimit;
					b_exist = false;
				}
			} else if (B_state == 1) {
				i_r -= i_speed;
				i_speed++;
				if (i_r < i_rlimit) {
					i_r = i_rlimit;
					b_exist = false;
				}
			}
		}
	}
}
