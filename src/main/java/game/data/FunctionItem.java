/*
 * Draws one item slot: a background button, a down button at its right edge, and, while an item is
 * set, that item's icon cut from a shared strip, plus its name. append and remove change the shown
 * item; released drops the images from the Picture cache.
 */
package game.data;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

import ui.Button;
import ui.GifButton;

public class FunctionItem {
	public Item item;
	/** 道具属性数据栏 */
	public GifButton itemRect;
	public Button btnDown;
	/**
	 * Column in the icon strip, where each cell is 15 px wide.
	 */
	private int iconIndex = 4;
	private int x, y;
	private Image icon;
	public FunctionItem(int px, int py, int w) {
		x = px;
		y = py;
		Image yf = Picture.getImage("/res/part/xq");
		Image bf = Picture.getImage("/res/part/xq2");
		Image down = Picture.getImage("/res/item/u");
		// The background is centred on px with its top at py. The down button's right edge sits at
		// px+w, centred vertically on the background.
		itemRect = new GifButton(yf, bf, px, py, Graphics.HCENTER
				| Graphics.TOP);
		btnDown = new Button(down, px + w, itemRect
				.getMiddleY(), 20, 20,
				Graphics.RIGHT | Graphics.VCENTER);
		icon = Picture.getImage("/res/item/icon");
	}
	public void paint(Graphics g)
	{	
		itemRect.paint(g);
		if(this.item!=null)
			{
			// Clips to one 15x16 cell and shifts the strip left by iconIndex*15, so only that icon
			// shows. The full-screen clip is restored afterwards.
			g.setClip(itemRect.getMiddleX() - 7, itemRect.getMiddleY() - 8, 15, 16);
			g.drawImage(icon, itemRect.getMiddleX() - 7 - iconIndex * 15, itemRect.getMiddleY() - 8,
					Graphics.LEFT | Graphics.TOP);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			btnDown.paint(g);
			DrawFrame.drawDoubleString(g, item.name(), x+32, itemRect
						.getMiddleY()
						- (GameCanvas.fontHeight >> 1), Graphics.LEFT | Graphics.TOP, 0xff, 0xffffff);
			}

	}
	/**
	 * 将道具加入到道具栏中
	 */
	public void append(Item item) {
		this.item = item;
		this.iconIndex = item.icon();
	}
	
	/** 清空道具栏 */
	public void remove() {
		item = null;
		// The -1 is never drawn, because paint draws the icon only while item is set.
		iconIndex = -1;
	}
	/**
	 * itemRect becomes null, so paint must not be called after this.
	 */
	public void released() {
		item = null;
		itemRect=null;
		btnDown=null;
		Picture.remove("/res/part/xq");
		Picture.remove("/res/part/xq2");
		Picture.remove("/res/item/u");
		Picture.remove("/res/item/icon");

	}
	

}
