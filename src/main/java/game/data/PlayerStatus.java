/*
 * Draws one character row: the name at the left, life/max centred and power/max right-aligned at
 * x+w, all vertically centred in height h. The position starts at 0,0 until setPoint is called, so
 * setPoint should come before paint. onKey stores a focus flag read back by keyWish, and
 * collideWish hit-tests the w by h box. released drops the character and removes the number image
 * from Picture.
 */
package game.data;

import engineModule.GameCanvas;

import game.inter.CharcterConnect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

public class PlayerStatus {
	private CharcterConnect charcter;
	private int x;
	private int y;
	private int w;//整體寬
	private int h;
	private Image number;
	private boolean keyWish;
	public PlayerStatus(CharcterConnect charcter,int w,int h){
		this.charcter=charcter;
		this.w=w;
		this.h=h;
		number=Picture.getImage("/res/part/num");
	}
	public void paint(Graphics g){
		DrawFrame.drawDoubleString(g, charcter.getName(),x,y+(h-GameCanvas.fontHeight>>1),20,0x972c10/*normal_frame_color*/,0xffffff/*normal_control_color*/);
		// Builds text such as life "/" lifeMax and centres it on the middle of the row.
		DrawFrame.drawNumber(g, number, 8, 11,x+(w>>1),y+(h>>1), 8, 4, charcter.getLife()+"/"+charcter.getLifeMax(), Graphics.HCENTER| Graphics.VCENTER);
		DrawFrame.drawNumber(g, number, 8, 11,x+w,y+(h>>1), 8, 1, charcter.getPower()+"/"+charcter.getPowerMax(), Graphics.RIGHT| Graphics.VCENTER);
	}
	public CharcterConnect getCharcter(){
		return charcter;
	}

	public void setPoint(int x, int y) {
		this.x=x;
		this.y=y;
	}
	public void onKey(boolean b){
		keyWish=b;
	}
	public boolean keyWish(){
		return keyWish;
	}
	public boolean collideWish(int tx,int ty){
		// Strict bounds, so a touch exactly on an edge misses.
		return tx>x&&tx<x+w&&ty>y&&ty<y+h;
	}
	public void released(){
		charcter=null;
		number=null;
		Picture.remove("/res/part/num");
	}
}
