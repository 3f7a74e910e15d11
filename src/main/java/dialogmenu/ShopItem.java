/*
 * An item detail screen, drawn by its superclass, with one extra button labelled buy or sell.
 * Releasing that button closes the screen and sets next, so runFinally() loads an InputAmounts for
 * the same role, item and mode. The return button and exit() close it without setting next.
 */
package dialogmenu;

import game.data.Item;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import menu.ItemInformationScreen;

import tool.Picture;

import ui.BackButton;

class ShopItem extends ItemInformationScreen {
	private BackButton btn;
	/**
	 * Set only by the extra button; it tells runFinally() whether to open the quantity dialog.
	 */
	private boolean next;
	private Role role;
	private boolean sellWish;

	public ShopItem(Role role, Item item, boolean sellWish) {
		super(item);
		this.role = role;
		this.sellWish = sellWish;
	}

	protected void create() throws Exception {
		super.create();
		// The button's image depends on the mode, and clear() removes the matching path.
		btn = new BackButton(
				sellWish ? Picture.getImage("/res/rfont/15") : Picture
						.getImage("/res/rfont/37"),
				Picture.getImage("/res/part/yf"), Picture
						.getImage("/res/part/bf"), dr.getLeftX()
						+ dr.getWidth() - 72, dr.getTopY() + dr.getHeight(),
				Graphics.HCENTER | Graphics.VCENTER);
	}

	protected void render(Graphics g) {
		super.render(g);
		btn.paint(g);
	}

	protected void runFinally() {
		// Without next, closing simply ends the screen and no quantity dialog opens.
		if (next) {
			GameManage.loadModule(new InputAmounts(
					role, item, sellWish));
		}
	}

	protected void pointerDown(int x, int y) {
		if (btnReturn.collideWish(x, y)) {
			btnReturn.onKey(true);
		} else if (btn.collideWish(x, y)) {
			btn.onKey(true);
		}
	}

	protected void pointerUp(int x, int y) {
		// 退出菜单键
		if (btnReturn.collideWish(x, y) && btnReturn.keyWish()) {
			dr.close();
		}
		// 选择
		else if (btn.collideWish(x, y) && btn.keyWish()) {
			// next is set in the same handler as close(), so it is already true when runFinally()
			// reads it.
			dr.close();
			next = true;
		}
		// 取消消按键
		btnReturn.onKey(false);
		btn.onKey(false);
	}
	protected void clear() {
		btn = null;
		// Removes only the label image that create() loaded for this mode.
		if (sellWish) {
			Picture.remove("/res/rfont/15");
		} else {
			Picture.remove("/res/rfont/37");
		}
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
	}

	/**
	 * Closes without setting next, so no quantity dialog follows.
	 */
	public void exit() {
		dr.close();
	}
}
