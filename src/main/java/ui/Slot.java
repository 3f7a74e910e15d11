/*
 * A progress bar that draws a frame image and a fill image clipped to a width, move. Each run()
 * call steps move by one pixel toward percent of the fill's width. The anchor places the frame;
 * the get*X and get*Y methods turn x, y and the frame size into the frame's edges and centre. The
 * fill is drawn centred on the frame's centre, shifted by the migration offsets.
 */
package ui;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 进度条
 */
public class Slot {
	private Image frame;
	private Image slot;
	private int x;
	private int y;
	private int anchor;
	private int w;
	private int h;
	private int slotWidth;
	private int slotHeight;
	private int move;
	/**
	 * Starts at 100, so the bar grows toward the full fill width until setPercent is called.
	 */
	private int percent=100;
	private int slotMigrationX;
	
	private int slotMigrationY;
	
	/**
	 * @param frame 进度条边框图片
	 * @param slot 进度条内容图片
	 * @param x 进度条X方向的位置
	 * @param y 进度条Y方向的位置
	 * @param anchor 进度条的锚点
	 */
	public Slot(Image frame,Image slot,int x,int y,int anchor) {
		this.frame=frame;
		this.slot=slot;
		this.x=x;
		this.y=y;
		this.anchor=anchor;
		w=frame.getWidth();
		h=frame.getHeight();
		slotWidth=slot.getWidth();
		slotHeight=slot.getHeight();
		// The shown width starts at the frame width, and run() moves it from there toward the
		// target.
		move=w;
	}
	
	public void paint(Graphics g) {
		g.drawImage(frame, getLeftX(), getTopY(), Graphics.TOP|Graphics.LEFT);
		// The clip starts at the left edge of the centred fill image and is move pixels wide, so
		// only the left move pixels of the fill show.
		g.setClip(getMiddleX()-(slotWidth>>1),getTopY(),move,h);
		g.drawImage(slot, getMiddleX()+slotMigrationX, getMiddleY()+slotMigrationY, 3);
		// Resets the clip to the whole canvas so that later drawing is not cut off.
		g.setClip(0,0,GameCanvas.width,GameCanvas.height);
	}
	
	public void run() {
		// The target is slotWidth*percent/100, with the multiplication done first to keep
		// precision: width 50 at 33% gives 1650/100=16. move changes by one per call and stays
		// within 1..slotWidth, so a percent above 100 holds it at slotWidth.
		if(move<slotWidth*percent/100)
			move=Math.min(slotWidth, ++move);
		else if(move>slotWidth*percent/100)
			move=Math.max(1, --move);
	}
	
	/**
	 * 设置图片X方向的移动量
	 * @param x
	 */
	public void setSlotMigrationX(int x){
		this.slotMigrationX=x;
	}
	
	/**
	 * 设置图片Y方向轴上的移动量
	 * @param y
	 */
	public void setSlotMigrationY(int y){
		slotMigrationY=y;
	}
	
	/**
	 * 设置百分比
	 * @param percent
	 */
	public void setPercent(int percent){
		this.percent=percent;
	}
	
	/**
	 * 返回最左方X坐标
	 * @return 最左方X坐标
	 */
	public int getLeftX() {
		// Anchors other than the nine handled here fall through and are treated as left-aligned.
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.LEFT|Graphics.VCENTER:
			return x;
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.RIGHT:
			return x-w;
		case Graphics.TOP|Graphics.HCENTER:
		case Graphics.BOTTOM|Graphics.HCENTER:
		case Graphics.VCENTER|Graphics.HCENTER:
			// Uses half the width rounded down, so a 101 px frame anchored at x=200 starts at 150.
			return x-(w>>1);
		}
		return x;
	}
	
	/**
	 * 返回最上方Y点坐标
	 * @return 最上方Y点坐标
	 */
	public int getTopY(){
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.TOP|Graphics.HCENTER:
			return y;
		case Graphics.LEFT|Graphics.VCENTER:
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.VCENTER|Graphics.HCENTER:
			return y-(h>>1);
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.HCENTER:
			return y-h;
		}
		return y;
	}
	
	/**
	 * 返回中心点X坐标
	 * @return 中心点X方坐标
	 */
	public int getMiddleX(){
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.LEFT|Graphics.VCENTER:
			return x+(w>>1);
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.RIGHT:
			return x-(w>>1);
		case Graphics.TOP|Graphics.HCENTER:
		case Graphics.BOTTOM|Graphics.HCENTER:
		case Graphics.VCENTER|Graphics.HCENTER:
			return x;
		}
		return x;
	}
	
	
	/**
	 * 返回中心点Y坐标
	 * @return 中心点Y坐标
	 */
	public int getMiddleY(){
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.TOP|Graphics.HCENTER:
			return y+(h>>1);
		case Graphics.LEFT|Graphics.VCENTER:
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.VCENTER|Graphics.HCENTER:
			return y;
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.HCENTER:
			return y-(h>>1);
		}
		return y;	
	}
}
