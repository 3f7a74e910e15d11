/*
 * Shows a number held between zero and a limit, drawn at x,y between two arrow buttons placed
 * delay/2 to either side. Callers set and read the value through setNumber and getNumber. released
 * drops the buttons and the image and removes their paths from the Picture cache, so paint must
 * not be called after it.
 */
package game.data;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

import ui.Button;

public class InputNumber {
	public Button arrowLeft;
	public Button arrowRight;
	private int x;
	private int y;
	private int value;
	private int limit;
	private int delay;
	private Image number;
	
	public InputNumber(int x,int y,int delay,int limit){
		this.x=x;
		this.y=y;
		this.limit=limit;
		this.delay=delay;
		number=Picture.getImage("/res/part/num");
		arrowLeft=new Button(Picture.getImage("/res/part/arrowLeft"),x-(delay>>1),y,32,32,10);
		arrowRight=new Button(Picture.getImage("/res/part/arrowRight"),x+(delay>>1),y,32,32,6);
	}
	
	
	public void paint(Graphics g){
		DrawFrame.drawNumber(g, number, 8, 11, x, y, 8, 2, String.valueOf(value), 3);
		arrowLeft.paint(g);
		arrowRight.paint(g);
	}
	public void setNumber(int number){
		// Clamps the input to 0..limit: with limit 50, setNumber(70) stores 50 and setNumber(-3)
		// stores 0.
		if(number>limit)value=limit;
		else if(number<0)value=0;
		else value=number;
	}
	public int getNumber(){
		return value;
	}
	public boolean collideMiddle(int tx,int ty){
		// True only strictly inside the gap between the arrows, trimmed by 10 pixels on each side
		// and by 16 pixels above and below y.
		return tx>x-(delay>>1)+10&&tx<x+(delay>>1)-10&&ty>y-16&&ty<y+16;
	}
	public void released(){
		arrowLeft=null;
		arrowRight=null;
		number=null;
		Picture.remove("/res/part/num");
		Picture.remove("/res/part/arrowLeft");
		Picture.remove("/res/part/arrowRight");
	}
}
