package menu;

import javax.microedition.lcdui.Graphics;

/**
 * One row in a BaseItemScreen list; keyWish records a press on the row, so a release over the same
 * row counts as a selection.
 */
public abstract class BaseOption {
	private boolean keyWish;
	protected int x;
	protected int y;

	public final void setPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void onKey(boolean key) {
		keyWish = key;
	}

	public final boolean keyWish() {
		return keyWish;
	}

	public abstract boolean collideWish(int x, int y);

	public abstract void paint(Graphics g);

	public abstract void released();
}
