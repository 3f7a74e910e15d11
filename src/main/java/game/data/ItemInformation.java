/*
 * Draws one inventory row for an Item: a frame, the item's icon cut from a strip of 15-pixel
 * cells, its name, and its amount right-aligned at x+delay. The x,y position comes from
 * BaseOption. The name colour follows keyWish, and collideWish hit-tests the w by h box at x,y.
 * released clears the references and removes the three image paths from Picture; InputNumber and
 * PlayerStatus load /res/part/num as well.
 */
package game.data;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import menu.BaseOption;

import tool.DrawFrame;
import tool.Picture;

public class ItemInformation extends BaseOption{
	protected Item item;
	protected int w;
	protected int h;
	protected int delay;
	protected String name;
	protected int iconIndex;
	protected Image icon;
	protected Image iconframe;
	protected Image number;
	
	public ItemInformation(Item item,int w,int h,int delay){
		this.item=item;
		this.w=w;
		this.h=h;
		this.delay=delay;
		this.name=item.name();
		// Cached here, so painting does not call back into the item for the icon cell.
		this.iconIndex=item.icon();
		icon=Picture.getImage("/res/item/icon");
		iconframe=Picture.getImage("/res/part/ib");
		number=Picture.getImage("/res/part/num");
	}
	
	public void paint(Graphics g){
		
		g.drawImage(iconframe, x-3, y+(h>>1)-1,Graphics.LEFT|Graphics.VCENTER);
		
		// clip to a single 15x15 cell of the icon strip
		g.setClip(x, y+(h-15>>1)-2, 15, 15);
		// Shifting the strip left by iconIndex*15 puts the wanted cell under the clip: index 2
		// draws the strip at x-30.
		g.drawImage(icon, x-(iconIndex*15), y+(h>>1)-2, Graphics.LEFT|Graphics.VCENTER);
		// Restores the full-canvas clip; without it, later drawing would be cut to the icon cell.
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		
		if(keyWish())DrawFrame.drawDoubleString(g, name, x+24, y+(h-GameCanvas.fontHeight>>1),20,0x689aff/*key_control_color*/,0xffffff/*normal_control_color*/);
		else DrawFrame.drawDoubleString(g, name, x+24, y+(h-GameCanvas.fontHeight>>1),20,0x972c10/*normal_frame_color*/,0xffffff/*normal_control_color*/);
		DrawFrame.drawNumber(g, number, 8, 11, x+delay, y+(h>>1), 8, 4, String.valueOf(item.amount()), Graphics.RIGHT
				| Graphics.VCENTER);
	}
	
	public Item getItem(){
		return this.item;
	}
	
	public int getLeftX(){
		return x;
	}
	public int getTopY(){
		return y;
	}
	public int getWidth(){
		return w;
	}
	public int getHeight(){
		return h;
	}
	
	public boolean collideWish(int tx,int ty){
		// Strict comparisons, so points exactly on the border count as outside.
		return tx>getLeftX()&&tx<getLeftX()+getWidth()&&ty>getTopY()&&ty<getTopY()+getHeight();
	}
	
	public void released(){
		this.item=null;
		this.name=null;
		icon=null;
		iconframe=null;
		number=null;
		Picture.remove("/res/item/icon");
		Picture.remove("/res/part/ib");
		Picture.remove("/res/part/num");
	}
}
