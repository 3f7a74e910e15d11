/*
 * Draws a vertical slider: a 3-pixel bar of length pixels with a marker image centred at an offset
 * along it. movement turns a progress value into that offset, and collideWish tests touches near
 * the bar.
 */
package tools;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Slip {
	private int x,y,length,move;
	private Image ball;
	public Slip(int x,int y,int length){
		this.x=x;
		this.y=y;
		this.length=length;
		try {
			// A failed load is only printed, leaving ball null.
			ball=Image.createImage("/res/part/xia.png");
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	public Slip(int length){
		this.length=length;
		try {
			ball=Image.createImage("/res/part/xia.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void paint(Graphics g){
		g.setColor(0x81280f);
		g.fillRect(x-2, y, 3, length);
		g.drawImage(ball, x, y+move, 3);
	}
	/**
	 * 根据传入进度刷新滑块位置
	 * @param limit 总数
	 * @param select 当前进度
	 */
	public void movement(int limit,int select){
		if(limit!=0){
			move=length*select/limit;
		}
	}
	public boolean collideWish(int x,int y){
		// The hit area reaches 12 pixels either side of x and covers the bar's length, with the
		// edges excluded.
		return x>this.x-12&&x<this.x+12&&y>this.y&&y<this.y+length;
	}
	public void setPosition(int x,int y){
		this.x=x;
		this.y=y;
	
	}

}
