/*
 * Draws a capped bar with text scrolling from right to left inside it. Each movement call advances
 * the scroll, and paint clips the text to the inner area.
 */
package game.data;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Picture;

/**
 * 游戏详细介绍栏
 */
public class InformationStrip {
	private String s = "";
	private int x, y, w, n, move, moveWidth;
	private Image angle, strip;

	/**
	 * @param s 要显示的字符串
	 * @param px 左端点X
	 * @param py Y
	 * @param pw 宽度
	 */
	public InformationStrip(String s, int px, int py, int pw) {
		this.s = s;
		x = px;
		y = py;
		w = pw;
		angle = Picture.getImage("/res/part/0");
		strip = Picture.getImage("/res/part/2");
		// For example, w=200 with 39-px pieces gives (200-78)/39+1 = 4 tiles.
		n = (w - angle.getWidth() * 2) / strip.getWidth() + 1;
		// The scroll span covers the inner width plus the text width, estimated as fontWidth per
		// character, so the text fully leaves the bar before it wraps.
		moveWidth =  w-78+GameCanvas.fontWidth*s.length()+40;
	}
	
	public void setText(String s){
		
	}
	
	public void paint(Graphics g) {
		g.drawImage(angle, x, y, 6);
		// Clips to the area between the end caps, 39 px in from each end.
		g.setClip(x + 39, y - 30, w - 78, 60);
		for (int i = 0; i < n; i++) {
			g.drawImage(strip, x + 39 + i * 39, y, 6);
		}
		g.setColor(0x81280f);
		// The text starts 40 px before the right end and moves left by move.
		g.drawString(s, (x + w - 40) - move, y-(GameCanvas.fontHeight>>1), 20);
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		Picture.drawRegion(g, angle, x+w, y, 10, 2);
	}
	public void movement()
	{
		// Advances 2 px per call and wraps to 0 once past moveWidth.
		if(move<moveWidth)
			move+=2;
		else
			move=0;
	}
	
	public void released()
	{
		angle=null;
		strip=null;
		Picture.remove("/res/part/0");
		Picture.remove("/res/part/2");
	}

}
