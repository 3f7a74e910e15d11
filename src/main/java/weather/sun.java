package weather;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;

public class sun {
	byte count;//计数
	byte limit = (byte) DrawFrame.getRandom(3, 1);
	byte index = (byte) DrawFrame.getRandom(0, 4);
	byte min = 0;
	byte max = 4;
	boolean isdown;

	/**Steps index up to max and back down to min, one step after every limit calls.*/
	public void renderL(Graphics g, int x, int y, Image img) {
		// count runs from 0 to limit, so index moves once every limit+1 calls; with limit 2 it
		// steps on every third call.
		if (count < limit) {
			count++;
		} else {
			count = 0;
			if (!isdown) {
				index++;
				if (index >= max) {
					isdown = true;
					index = max;
				}
			} else {
				index--;
				if (index <= min) {
					index = min;
					isdown = false;
				}
			}
		}
		g.drawImage(img, x, y, Graphics.LEFT | Graphics.BOTTOM);
	}

	public byte getindex() {
		return index;
	}
}
