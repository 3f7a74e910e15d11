/*
 * Draws an image that fades in and out by rewriting the alpha byte of its pixels on each frame.
 * The constructor copies the image's ARGB pixels into a buffer once. paint(g, speed) raises alpha
 * to 255 and sets the first finished flag, while paintReduce lowers it to 30 and sets the second;
 * both redraw the buffer at the current alpha. resetFinish and setFinish12 rearm the flags.
 */
package tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Alpha {

	private Image img;
	private boolean b_over1 = false;
	private boolean b_over2 = false;
	private short alpha = 30;
	private int x;
	private int y;
	private byte alphatime;
	private int width, height;
	private int[] buffImg;

	public Alpha(Image img, int x, int y) {
		super();
		this.img = img;
		this.x = x;
		this.y = y;
		width = img.getWidth();
		height = img.getHeight();
		buffImg = new int[width * height];

		img.getRGB(buffImg, 0, width, 0, 0, width, height);
	}

	public void paint(Graphics g, int speed) {

		render(g);
		if (!b_over1) {
			alpha += speed;
			// Once alpha passes 245 it is clamped to 255, and it stops changing until the flag is
			// reset.
			if (alpha > 245) {
				alpha = 255;
				b_over1 = true;
			}
		}
	}

	// 以当前透明度重写非透明像素后绘制
	void render(Graphics g) {
		for (int i = buffImg.length - 1; i >= 0; i--) {
			// Fully transparent pixels are skipped so the image's cut-out areas stay hidden; every
			// other pixel gets the same alpha.
			if (((buffImg[i] >> 24) & 0xff) != 0) {
				int r = buffImg[i] & 0xffffff;
				buffImg[i] = (alpha << 24) | r;
			}
		}
		g.drawRGB(buffImg, 0, width, x, y, width, height, true);
	}

	public void paintReduce(Graphics g, int speed) {

		render(g);
		if (!b_over2) {
			alpha -= speed;
			// Once alpha drops below 35 it is clamped to 30, and it stops changing until the flag
			// is reset.
			if (alpha < 35) {
				alpha = 30;
				b_over2 = true;
			}
		}
	}

	public void paint(Graphics g) {
		g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public boolean getFinish() {
		return b_over1;
	}

	public boolean getFinish2() {
		return b_over2;
	}

	public byte gettime() {
		return alphatime;
	}

	public void settime(int time) {
		this.alphatime = (byte) time;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setalpha(int a) {
		this.alpha = (short) a;
	}

	public void resetFinish() {
		b_over1 = false;
		b_over2 = false;
		alpha = 30;
	}

	public void setFinish12(int alp) {
		b_over1 = true;
		b_over2 = false;
		alpha = (short) alp;
	}
}
