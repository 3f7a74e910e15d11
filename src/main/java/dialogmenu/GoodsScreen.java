/*
 * A scrolling list of Goods with two modes. The byte-array constructor builds a buy list, one new
 * Item per id. The Role-only constructor builds a sell list from the items in the role's bag.
 * Choosing an entry loads a ShopItem with that entry's item and mode. In sell mode, movement()
 * removes entries whose item count has dropped to zero or below.
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.data.Item;
import game.sprite.Role;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import menu.BaseItemScreen;
import menu.BaseOption;

import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;

class GoodsScreen extends BaseItemScreen {
	private Role role;
	private boolean sellWish;

	public GoodsScreen(Role role, byte[] goodsID) {
		super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 320,
				176, Graphics.HCENTER | Graphics.VCENTER), Picture
				.getImage("/res/rfont/37"), 28);
		this.role = role;
		for (int i = 0; i < goodsID.length; i++) {
			append(new Goods(
					new Item(goodsID[i]),
					dr.getWidth() - 72,
					optionDelay, 200, false));
		}
		sellWish = false;
		// The keyboard stays hidden while this list is open; close() sets the flag back to true.
		GameConfig.showKeyBoard = false;
	}

	public GoodsScreen(Role role) {
		super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 320,
				176, Graphics.HCENTER | Graphics.VCENTER), Picture
				.getImage("/res/rfont/37"), 28);
		this.role = role;
		for (Enumeration e = role.getSP().getItemBag().elements(); e
				.hasMoreElements();) {
			append(new Goods(
					(Item) e.nextElement(),
					dr.getWidth() - 72,
					optionDelay, 200, true));

		}
		sellWish = true;
		GameConfig.showKeyBoard = false;
	}

	protected void create() throws Exception {
		super.create();
		// Visible rows are the frame height minus 32, divided by the row spacing; a 176-high frame
		// with spacing 28 gives 144 / 28 = 5 rows.
		setViewOptionLimit((dr.getHeight() - 32) / optionDelay);
		setOptionPosition(dr.getLeftX() + 24, dr.getTopY() + 16);
	}

	protected void movement() {
		if (sellWish) {
			// Copy the options to an array first, so that removing entries during the loop does
			// not shift the items still to be checked.
			Goods[] gg = new Goods[getOptions().size()];
			getOptions().copyInto(gg);
			for (int i = 0; i < gg.length; i++) {
				if (gg[i].getItem().amount() <= 0) {
					// Each sold-out entry is removed from the list, has its image released, and
					// its slot is cleared.
					remove(gg[i]);
					gg[i].released();
					gg[i] = null;
				}
			}
		}
	}

	protected void close() {
		GameConfig.showKeyBoard = true;
		GameManage.loadModule(null);
	}

	protected void clear() {
		super.clear();
		role = null;
	}

	protected void selectdItem(BaseOption option) {
		// The mode is passed along so the next screens know whether to buy or sell.
		GameManage.loadModule(new ShopItem(
				role,
				((Goods) option).getItem(), sellWish));
	}
}
