/*
 * Draws a title image and, 16 pixels right of it, a string in two colours through
 * DrawFrame.drawDoubleString. The string is raised by half a font height so its top-anchored text
 * centres on y, like the title. The two-argument constructor leaves the position to be set
 * separately.
 */
package status;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;

public class StringStatus extends Status {
	private Image title;
	private String s;
	private int titleWidth;
	public StringStatus(Image title, String s, int x, int y){
		this.title = title;
		this.s = s;
		this.x = x;
		this.y = y;
		this.titleWidth = title.getWidth();
	}
	public StringStatus(Image title, String s){
		this.title = title;
		this.s = s;
		this.titleWidth = title.getWidth();
	}
	public void paint(Graphics g) {
		g.drawImage(title, x, y, Graphics.VCENTER | Graphics.LEFT);
		DrawFrame.drawDoubleString(g,s,x+titleWidth+16, y-(GameCanvas.fontHeight>>1),Graphics.LEFT | Graphics.TOP,0x972c10,0x00ffffff);
	}

	public void released() {
		title = null;
		s = null;
	}
}
