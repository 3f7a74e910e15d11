/*
 * A two-image star sprite. DELAY maps the frame counter to an image: image 0 for frames 0 to 4,
 * then image 1. movement() advances the frame until index 9 and moves y by speed on every call,
 * even after the animation ends.
 */
package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Imageload;

/**
 * 星星
 */
public class Star {
	private int x;
	private int y;
	private Image[] image;
	private byte frame;
	private final byte[] DELAY={0,0,0,0,0,1,1,1,1,1};
	private final String[] path={"/res/cover/star0","/res/cover/star1"};
	private byte speed;
	
	public Star(int x,int y) {
		this.x=x;
		this.y=y;
		Imageload.addImage(path);
		image=new Image[path.length];
		for(int i=0;i<image.length;i++)
			image[i]=Imageload.getImage(path[i]);
	}
	
	public void paint(Graphics g){
		g.drawImage(image[DELAY[frame]], x, y, 3);
	}
	
	public void movement() {
		if(!end())
			frame++;
		y+=speed;
	}
	
	public void setSpeed(int s) {
		// The speed is cast to byte, so 200 wraps to -56.
		speed=(byte)s;
	}
	
	public boolean end() {
		return frame>=DELAY.length-1;
	}
	
	public void released() {
		image=null;
	}
}
