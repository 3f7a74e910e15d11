/*
 * One shop list entry for an item: it draws an icon frame, one 15-pixel cell of the item's icon
 * strip, the name in one of two colours depending on keyWish(), and a price followed by a gem
 * image. The sellWish flag picks the sell or buy price.
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.data.Item;
import game.data.ItemInformation;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

class Goods extends ItemInformation {
	private boolean sellWish;
	private Image gem;

	public Goods(Item item, int w, int h, int delay, boolean sellWish) {
		super(item, w, h, delay);
		this.sellWish = sellWish;
		this.gem = Picture.getImage("/res/item/s0");
	}

	public void paint(Graphics g) {
		g.drawImage(iconframe, x - 3, y + (h >> 1) - 1, Graphics.VCENTER
				| Graphics.LEFT);
		// Clip to a 15x15 box so only one cell of the icon strip shows.
		g.setClip(x, y + ((h-15) >> 1) - 2, 15, 15);
		// Shifting the strip left by iconIndex * 15 puts cell iconIndex inside the clip box; for
		// example, index 2 draws the strip 30 pixels to the left.
		g.drawImage(icon, x - iconIndex * 15, y + (h >> 1) - 2, Graphics.VCENTER
				| Graphics.LEFT);
		// Restore the full-screen clip, or the text and price drawn next would be cut off.
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		if (keyWish()) {
			DrawFrame.drawDoubleString(g, name, x + 24, y + ((h - GameCanvas.fontHeight) >> 1),
					20, 6855423, 16777215);
		} else {
			DrawFrame.drawDoubleString(g, name, x + 24, y + ((h - GameCanvas.fontHeight) >> 1),
					20, 9907216, 16777215);
		}
		// The price is cut to an int and drawn delay pixels right of x, with the gem image just
		// left of it.
		DrawFrame.drawNumber(g, number, 8, 11, x + delay, y + (h >> 1), 8, 4,
				String.valueOf(sellWish ? (int) item.sell() : (int) item.buy()),
				Graphics.VCENTER | Graphics.LEFT);
		g.drawImage(gem, x + delay - 4, y + (h >> 1), Graphics.VCENTER
				| Graphics.RIGHT);
	}

	public void released() {
		super.released();
		gem = null;
		Picture.remove("/res/item/s0");
	}
}
