/*
 * Holds one floating number's state: position, direction, label text, color, digit row and frame
 * counter; the speed is added to y each frame and starts at -6, so the number rises unless another
 * speed is given.
 */
package ixvadex;

class Damage {

	int i_mapmovex, i_mapmovey, i_x, i_y, i_dir, i_speed = -6, i_time = 0, i_color, i_row;

	String str = "", i_num;

	public Damage(String _str, int i_color, String _num, int _x, int _y,
			int _dir, int i_row) {
		init(_str, i_color, _num, _x, _y, _dir);
		setrow(i_row);

	}

	public Damage(String str, int i_color, String _num, int _x, int _y,
			int _dir, int _speed, int i_row) {
		init(str, i_color, _num, _x + i_mapmovex, _y + i_mapmovey, _dir);
		setspeed(_speed);
		setrow(i_row);

	}

	private void init(String _str, int _color, String _num, int _x, int _y,
			int _dir) {

		i_num = _num;
		i_x = _x;
		i_y = _y;
		i_dir = _dir;
		str = _str;
		i_color = _color;
	}

	private void setrow(int _row) {
		i_row = _row;
	}

	/**
	 * A negative speed moves the number up the screen and a positive one moves it down.
	 */
	public void setspeed(int _speed) {
		i_speed = _speed;
	}

}
