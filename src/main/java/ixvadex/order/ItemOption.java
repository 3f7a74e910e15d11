/*
 * Draws one item row (icon, name and owned amount) and hit-tests touches on it, using the same
 * setPoint, onKey, paint and released cycle as the fairy row.
 */
package ixvadex.order;

import engineModule.GameCanvas;

import game.data.Item;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

/**
 * <p>
 * 道具选单项目
 */
public class ItemOption {
	private Image icon;
	private Item item;
	private String name;
	private Image number;
	private boolean keyWish;
	private int x, y;

	public ItemOption(Item item) {
		this.item = item;
		name = item.name();
		number = Picture.getImage("/res/part/num");
		icon = Picture.getImage("/res/item/icon");
	}

	public void paint(Graphics g) {
		// The clip admits only a 15 by 20 box at the row. Drawing the icon image 195 pixels to the
		// left exposes just that slice of it, and the full-screen clip is restored right after so
		// later drawing is not cut.
		g.setClip(x, y - 10, 15, 20);
		g.drawImage(icon, x - 195, y, Graphics.LEFT | Graphics.VCENTER);
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		if (keyWish()) {
			DrawFrame.drawDoubleString(g, name, x + 24, y - (GameCanvas.fontHeight >> 1), 20,
					255, 16777215);
		} else {
			DrawFrame.drawDoubleString(g, name, x + 24, y - (GameCanvas.fontHeight >> 1), 20,
					8464399, 16777215);
		}
		// The amount is read from the item on each paint, so it follows changes without rebuilding
		// the row.
		DrawFrame.drawNumber(g, number, 8, 11, x + 216, y, 8, 2, String.valueOf(item.amount()), 3);
	}

	public void released() {
		Picture.remove("/res/part/num");
		Picture.remove("/res/item/icon");
		icon = null;
		name = null;
		number = null;
	}

	/** 讯息框碰撞位置 */
	public boolean collideWish(int px, int py) {
		return px > x && px < x + 320 && py > y - 12 && py < y + 12;
	}

	public void setPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void onKey(boolean keyWish) {
		this.keyWish = keyWish;
	}

	/** 取得是否被点选 */
	public boolean keyWish() {
		return keyWish;
	}

	/** 取得道具 */
	public Item getItem() {
		return item;
	}
}
