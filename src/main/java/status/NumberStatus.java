/*
 * Draws a title image followed by a numeric string. The digits are drawn by DrawFrame.drawNumber
 * from the cached "/res/part/num" strip, using the colour variant given by colorType. One
 * constructor sets the position. The other leaves x and y at whatever Status already holds.
 */
package status;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

public class NumberStatus extends Status {
	private Image title;
	private Image number;
	private int colorType;
	private String s;
	private int titleWidth;
	public NumberStatus(Image title, String s, int x, int y, int colorType){
		this.title = title;
		this.s = s;
		this.x = x;
		this.y = y;
		this.titleWidth = title.getWidth();
		this.colorType = colorType;
		this.number = Picture.getImage("/res/part/num");
	}
	public NumberStatus(Image title, String s, int colorType){
		this.title = title;
		this.s = s;
		this.titleWidth = title.getWidth();
		this.colorType = colorType;
		this.number = Picture.getImage("/res/part/num");
	}
	public void paint(Graphics g) {
		// The digits start 16 pixels right of the title's measured width, on the same vertical
		// centre y.
		g.drawImage(title, x, y, Graphics.VCENTER | Graphics.LEFT);
		//数字宽8、高11,字间距8
		DrawFrame.drawNumber(g, number, 8, 11, x+titleWidth+16, y, 8, colorType, s,Graphics.VCENTER | Graphics.LEFT);
	}

	public void released() {
		title = null;
		number = null;
		s = null;
		// Removes the digit strip from the Picture cache by the same path the constructors loaded
		// it from.
		Picture.remove("/res/part/num");
	}

	public void setString(String newS)
	{
		s = newS;
	}
}
