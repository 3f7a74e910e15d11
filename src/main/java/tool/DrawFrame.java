package tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import engineModule.GameCanvas;

import tools.ShowText;
import tools.ToolMaths;

/**
 * Drawing and number helpers shared by the menus and the battle. Text paging, splitStr and the full-screen
 * setClip come from ShowText; the rest calls its home in ToolMaths and Picture or is written here.
 */
public class DrawFrame extends ShowText {

	/** Glyph order of the coloured digit sheet /res/part/num: 13 cells a row, one colour a row. */
	private static final String NUM_GLYPHS = "0123456789/+-";
	/** Glyph order of the digit strip /res/part/nnn. */
	private static final String TIME_GLYPHS = "0123456789:";

	/** base plus a random value from 0 to span, both ends included. */
	public static int getRandom(int base, int span) {
		return base + ToolMaths.getRandom(span + 1);
	}

	public static int getPercent(int cur, int max, int len) {
		return ToolMaths.getPercent(cur, max, len);
	}

	public static boolean IsRectCrossing(int[] a, int[] b) {
		return ToolMaths.rectcollide(a, b);
	}

	/** Moves cur toward target by 1/2^step of the distance, at least 1, so it lands exactly. */
	public static int wave(int target, int cur, int step) {
		if (cur < target) {
			cur += Math.max(1, (target - cur) >> step);
		} else if (cur > target) {
			cur -= Math.max(1, (cur - target) >> step);
		}
		return cur;
	}

	/** Keeps the box {x, y, w, h} inside the canvas. */
	public static int[] getclip(int[] clip) {
		int x = Math.max(clip[0], 0);
		int y = Math.max(clip[1], 0);
		int w = Math.max(0, Math.min(clip[0] + clip[2], GameCanvas.width) - x);
		int h = Math.max(0, Math.min(clip[1] + clip[3], GameCanvas.height) - y);
		return new int[] { x, y, w, h };
	}

	public static void setClip(Graphics g, int x, int y, int w, int h) {
		int[] clip = getclip(new int[] { x, y, w, h });
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	public static void drawDoubleString(Graphics g, String s, int x, int y, int anchor, int c1, int c2) {
		drawString(g, s, x, y, anchor, c1, c2);
	}

	/** Battle text prints whole lines, whatever mode the last dialog left b_fanzi in. */
	public static void drawTString(Graphics g, int x, int y, int width, int height, String s, int c) {
		boolean fanzi = b_fanzi;
		b_fanzi = false;
		drawText(g, x, y, width, height, s, c);
		b_fanzi = fanzi;
	}

	public static void drawRect(Graphics g, int x, int y, int w, int h, int pos, int col, int type, int r1, int r2) {
		Picture.drawRect(g, x, y, w, h, pos, col, type, r1, r2);
	}

	/** Number from the coloured digit sheet: glyphs w x h, one every step px, row picks the colour. */
	public static void drawNumber(Graphics g, Image img, int w, int h, int x, int y, int step, int row,
			String number, int anchor) {
		drawGlyphs(g, img, w, h, x, y, step, row, NUM_GLYPHS, number, anchor);
	}

	/** Number from the one-row digit strip, glyphs w x h side by side. */
	public static void drawNumber(Graphics g, Image img, int w, int h, int x, int y, String number, int anchor) {
		drawGlyphs(g, img, w, h, x, y, w, 0, TIME_GLYPHS, number, anchor);
	}

	private static void drawGlyphs(Graphics g, Image img, int w, int h, int x, int y, int step, int row,
			String glyphs, String number, int anchor) {
		int total = step * number.length();
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= total >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= total;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= h >> 1;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		}
		for (int i = 0; i < number.length(); i++) {
			int cell = glyphs.indexOf(number.charAt(i));
			if (cell >= 0) {
				g.setClip(x + i * step, y, w, h);
				g.drawImage(img, x + i * step - cell * w, y - row * h, Graphics.TOP | Graphics.LEFT);
			}
		}
		setClip(g);
	}

	/** Draws n left to right from x; each character is the cell of its index in glyphs, row picks the strip. */
	public static void drawnumber(Graphics g, Image img, int x, int y, int width, int height, int row,
			char[] glyphs, String n) {
		drawGlyphs(g, img, width, height, x, y, width, row, new String(glyphs), n, Graphics.TOP | Graphics.LEFT);
	}
}
