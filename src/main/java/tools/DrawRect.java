/*
 * Animates a framed box that opens out from, and closes back to, a horizontal line at midy,
 * drawing it each frame from two border images loaded through Imageload. changerect grows or
 * shrinks the half-height rh by speed toward half the requested height, depending on isexpand. It
 * then draws an offset shadow frame followed by the main frame, and updates the flag that
 * getExpand reports and collideWish checks.
 */
package tools;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawRect {
	/*
	 * 显示框 framey:框y坐标 framex:框x坐标 framew:框宽 rh:展开的半高
	 */
	public int framey;

	public int rh;

	public int framex;
	public int framew;
	public boolean isexpand = true;
	/**
	 * Defaults to the vertical centre of the screen; the box is drawn symmetrically above and
	 * below this line.
	 */
	public int midy = GameCanvas.height >> 1;
	String str[] = { "/res/part/9G", "/res/part/9GT" };
	boolean bool = true;

	public DrawRect(int framex, int framew) {
		this.framex = framex;
		this.framew = framew;
		Imageload.addImage(str);
	}

	public DrawRect(Image img) {
		this.framew = GameCanvas.width;
		Imageload.addImage(str);

	}

	public DrawRect(Image img, Image icon, int framex, int framew) {
		this.framex = framex;
		this.framew = framew;
		Imageload.addImage(str);
	}

	public boolean changerect(Graphics g, int frameh, int speed) {
		boolean over = false;
		if (isexpand) {
			// For example, with frameh 100 and speed 15, rh goes 15, 30, 45, and then 60 is
			// clamped to 50.
			if (this.rh < frameh >> 1) {
				this.rh += speed;
				if (this.rh >= frameh >> 1) {
					this.rh = frameh >> 1;

				}
				framey = midy - (frameh >> 1);
			}
		} else {
			if (this.rh > 0) {
				this.rh -= speed;
			}
			if (this.rh < 0) {
				this.rh = 0;

			}
		}
		framey = midy - (frameh >> 1);
		// The shadow pass is offset by 5 and 6 pixels and drawn first, so the main frame drawn
		// next covers it.
		renderFrame(g, Imageload.getImage(str[1]), 5, 6, 0x81280F, 0x81280F);
		renderFrame(g, Imageload.getImage(str[0]), 0, 0, 0xFFD26F, 0xffffff);

		// over and bool are true while the box is opening or whenever it is closing, and become
		// false only once it is fully open.
		if (isexpand) {
			if (this.rh < frameh >> 1) {
				bool = true;
				over = true;
			} else {
				bool = false;
			}
		} else {
			bool = true;
			over = true;
		}

		return over;
	}

	public boolean getExpand() {
		return bool;
	}

	void renderFrame(Graphics g, Image img, int dx, int dy, int edge, int in) {
		int judge = 2;

		// 画外框
		g.setColor(in);
		g.drawRect(framex, midy - rh, framew, rh << 1);
		g.drawRect(framex + 1 + dx, midy - (rh - 1) + dy, framew - 2,
				(rh << 1) - 2);

		g.drawRect(framex + 2 + dx, midy - (rh - 2) + dy, framew - 4,
				(rh << 1) - 4);
		// Four pieces of the border image sit at the corners, two pixels outside the outline, and
		// are drawn only while isexpand is set.
		if (isexpand) {
			Imageload.paint(g, img, framex - judge + dx, midy - rh - judge + dy,
					0, 1, 0, 0);
			Imageload
					.paint(g, img, framex - judge + dx, midy + rh + judge + dy,
							0, 1, 36, 6);
			Imageload.paint(g, img, framex + framew + judge + dx, midy + rh
					+ judge + dy, 0, 1, 40, 3);
			Imageload.paint(g, img, framex + framew + judge + dx, midy - rh
					- judge + dy, 0, 1, 24, 1);
		}
		g.setColor(edge);
		ShowText.setClip(g);
		// The fill is inset by three pixels so the outline lines drawn above remain visible around
		// it.
		g.fillRect(framex + 3 + dx, midy - (rh - 3) + dy, framew - 5,
				(rh << 1) - 5);

	}

	// 设置中间值
	public void setmidy(int midy) {
		this.midy = midy;
	}

	// 取得中间值
	public int getmidy() {
		return midy;
	}

	public int getframex() {
		return framex;
	}

	public int gethalfframew() {
		return (framew >> 1);
	}

	public void setframex(int framex) {
		this.framex = framex;
	}

	public int getLeftX() {
		return framex;
	}

	public int getY() {
		return this.framey;
	}

	public int getMiddleX() {
		return this.framex + (this.framew >> 1);
	}

	public boolean collideWish(int x, int y) {
		// Hits count only when fully open, anywhere from framey down to framey + 2 * rh.
		return bool ? false : ((x > framex && x < framex + framew && y > framey && y < framey
				+ (rh << 1)) ? true : false);
	}
}
