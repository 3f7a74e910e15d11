/*
 * Keeps a list of floating damage numbers, and each paint moves, draws and expires them. addDamage
 * creates the list on first use and appends entries. paint moves each entry by its speed, then
 * draws an optional text label and the number using cells cut from a grid image. It then walks the
 * list backward to drop finished entries. Unlabelled entries fall and vanish once their speed
 * passes 10, while labelled ones rise by 1 per frame and vanish after more than 20 frames at or
 * above y=120.
 */
package ixvadex;

import engineModule.GameCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.ImageloadN;

/**
 * @describe:伤害显示Module
 */
public class DamageShow extends engineModule.Module {

	Vector damage;
	int i_rowlimit = 5;// 数字图片行数
	/**
	 * Glyph order within each image row; cell width is image width divided by this length, so any
	 * array passed to setnumber must match the image's column count.
	 */
	private char Chars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'/', '+', '-' };
	int i_mapmovex = 0, i_mapmovey = 0;
	Image img_damage;

	public DamageShow(Image _img) {
		if (_img == null) {
			String strnum = "/res/part/num";
			ImageloadN.addpicture(strnum);
			img_damage = ImageloadN.getImage(strnum);
		} else {
			img_damage = _img;
		}
	}

	public void setnumber(char[] _char) {
		Chars = _char;
	}

	/**
	 * <p>Description:伤害数值添加,
	 * 		同一x坐标上已有的数值会使新数值下移20</p>
	 */
	public void addDamage(String str, int i_color, String _num, int _x, int _y,
			int _dir, int i_row) {
		if (damage == null) {
			damage = new Vector();
		}
		Enumeration e = damage.elements();
		int i_num = 0;
		while (e.hasMoreElements()) {
			Damage d = (Damage) e.nextElement();
			// Only entries with exactly the same x count: two already at x=50 push the new one 40
			// pixels lower.
			if (d.i_x == _x) {
				i_num++;
			}
		}
		damage.addElement(new Damage(str, i_color, _num, _x, _y + i_num * 20,
				_dir, i_row));
	}

	public void addDamage(String str, int i_color, String _num, int _x, int _y,
			int _dir, int i_speed, int i_row) {
		if (damage == null) {
			damage = new Vector();
		}
		damage.addElement(new Damage(str, i_color, _num, _x, _y, _dir, i_speed,
				i_row));
	}

	public void paint(Graphics g) {
		int i_mapmovex = 0, i_mapmovey = 0;
		if (damage != null) {
			Enumeration e = damage.elements();
			int i_num = 0;
			while (e.hasMoreElements()) {
				Damage _damage = (Damage) e.nextElement();
				// Sideways drift is a third of the speed's magnitude, at least 1: speed -6 gives 2
				// pixels, speed -2 gives 1.
				int tempspeed = Math.abs(_damage.i_speed / 3);
				if (tempspeed == 0) {
					tempspeed = 1;
				}
				if (_damage.i_dir == 0) {
					_damage.i_x -= tempspeed;
				} else if (_damage.i_dir == 1) {
					_damage.i_x += tempspeed;
				}
				_damage.i_y += _damage.i_speed;
				if (_damage.i_y <= 120 || _damage.str.equals("")) {
					if (!_damage.str.equals("")) {
						g.setColor(_damage.i_color);
						g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
						g.drawString(_damage.str, _damage.i_x + i_mapmovex,
								_damage.i_y - 3 + i_mapmovey, Graphics.TOP
										| Graphics.RIGHT);
					}
					DrawFrame.drawnumber(g, img_damage, _damage.i_x
							+ i_mapmovex, _damage.i_y + i_mapmovey,
							img_damage.getWidth() / Chars.length, img_damage
									.getHeight()
									/ i_rowlimit, _damage.i_row, Chars,
							String.valueOf(_damage.i_num));
				}
				i_num++;
			}
			// Walking from the end keeps the remaining indices valid while entries are removed.
			for (int k = damage.size() - 1; k >= 0; k--) {
				Damage _damage = (Damage) damage.elementAt(k);
				if (_damage.str.equals("")) {
					// Speed grows by one each frame, so an entry starting at -6 is removed after
					// 17 frames, when its speed reaches 11.
					_damage.i_speed += 1;
					_damage.i_time++;
					if (_damage.i_speed > 10) {
						damage.removeElementAt(damage.indexOf(_damage));
					}
				} else {
					_damage.i_speed = -1;
					if (_damage.i_y <= 120) {
						_damage.i_time++;
					}
					if (_damage.i_time > 20) {
						damage.removeElementAt(damage.indexOf(_damage));
					}
				}
				i_num++;
			}
		}
	}
}
