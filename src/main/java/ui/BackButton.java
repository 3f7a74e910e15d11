/*
 * A button that draws a pressed or normal background, both centred on the button, and then its
 * icon over them.
 */
package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BackButton extends Button {
	private Image image;
	private Image backOff;
	public BackButton(Image image, Image backOn,Image backOff,
			int x, int y,int anchor) {
		super(backOn, x, y,anchor);
		this.image=image;
		this.backOff=backOff;
	}
	public BackButton(Image image, Image backOn,Image backOff,
			int x, int y,int collideWidth,int collideHeight,int anchor) {
		super(backOn, x, y,collideWidth,collideHeight,anchor);
		this.image=image;
		this.backOff=backOff;
	}
	public void paint(Graphics g){
		if(keyWish()){
			g.drawImage(backOff, getMiddleX(),getMiddleY(), 3);		
		}else{		
			g.drawImage(getImage(), getMiddleX(),getMiddleY(), 3);		
		}
		// The icon is drawn one pixel above the centre, over either background.
		g.drawImage(image, getMiddleX(), getMiddleY()-1, 3);
	}

}
