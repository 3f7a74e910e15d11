package status;

import javax.microedition.lcdui.Graphics;

/**
 * One line of a status list: its subclasses draw at x,y and drop their images in released.
 */
public abstract class Status {
	protected int x;
	protected int y;

	public void setPoint(int x, int y){
		this.x = x;
		this.y = y;
	}

	public abstract void paint(Graphics g);

	public abstract void released();
}
