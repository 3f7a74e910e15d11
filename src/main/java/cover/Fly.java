package cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import melviRa.Triangle;

import tools.ShowText;
import tools.ToolMaths;

/**
 * A single character that hops and then flies off-screen. Each update runs inside paint: after an
 * index*3-frame delay, mode 0 pops the character up and lets it settle. Once the caller switches
 * to mode 1 with setmode and another index*3 frames pass, it moves along one of three angles and
 * speeds up. getisout reports when it leaves the left or bottom edge.
 */
public class Fly{
	int Fx, Fy;
	int upy;
	byte downy;
	char Fc;
	int limity, templimity;
	byte mode;
	boolean isreach;
	boolean isoutScreen;
	byte upyspeed = 16;
	int startspeed;
	byte delaytime, delayfly;
	int degree;

	public Fly(int x, int y, char c, int index) {
		Fx = x;
		Fy = y;
		Fc = c;
		limity = GameCanvas.height - 50;
		templimity = limity + 15;
		delaytime = (byte) (index * 3);
		delayfly = (byte) (index * 3);
		// The two getRandom calls are separate draws and pick 150, 210 or 180 degrees.
		if (ToolMaths.getRandom(3) == 0)
			degree = 150;
		else if (ToolMaths.getRandom(3) == 1)
			degree = 210;
		else
			degree = 180;
	}

	public void paint(Graphics g) {
		logic();
		ShowText.drawChar(g, Fc, Fx, Fy + upy + downy, 0, 0, 0xffffff);
	}

	void logic() {
		if (delaytime > 0) {
			delaytime--;
			return;
		}
		switch (mode) {
		case 0:
			mode0();
			break;
		case 1:
			if (delayfly > 0) {
				delayfly--;
				return;
			}
			mode1();
			break;
		}

	}

	void mode0() {
		// Speed runs 14, 12 … 0, lifting upy by 56 in total. After that, speeds 2, 4 and 6 drop it
		// by 12, so it settles at upy -44.
		if (!isreach && upyspeed > 0) {
			setupyspeed(getupyspeed() - 2);
			upy -= getupyspeed();
		} else {
			isreach = true;
			if (upyspeed < 5) {
				setupyspeed(getupyspeed() + 2);
				upy += getupyspeed();
			}
		}
	}

	void mode1() {
		Fx += Triangle.cos(degree, startspeed);
		Fy += Triangle.sin(degree, startspeed);
		startspeed += 2;

		// Only the left and bottom edges count, and the vertical test includes the hop offset.
		if (Fx < 0 || Fy + upy + downy > GameCanvas.height) {
			isoutScreen = true;
		}

	}

	public void setmode(int i) {
		mode = (byte) i;
	}

	public boolean getisout() {
		return isoutScreen;
	}

	public int getupyspeed() {
		return upyspeed;
	}

	public void setupyspeed(int s) {
		upyspeed = (byte) s;

	}

	public int getupy() {
		return upy;
	}

	public void setupy(int u) {
		upy = u;
	}

	public boolean getisreach() {
		return isreach;
	}

}
