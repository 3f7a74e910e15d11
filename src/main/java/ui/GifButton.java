/*
 * A button that shows a second image while pressed, drawing either one with its top-left corner at
 * the button's computed left and top, whatever its anchor.
 */
package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GifButton extends Button{
	private Image off;
	public GifButton(Image on,Image off,
			int x, int y,int anchor) {
		super(on, x, y,anchor);
		this.off=off;
	}
	public GifButton(Image on,Image off,
			int x, int y,int collideWidth,int collideHeight,int anchor) {
		super(on, x, y,collideWidth,collideHeight,anchor);
		this.off=off;
	}
	public void paint(Graphics g){
		if(keyWish())
		g.drawImage(off, getLeftX(),getTopY(), 20);	
		else
			g.drawImage(getImage(), getLeftX(),getTopY(), 20);		
	}
}
