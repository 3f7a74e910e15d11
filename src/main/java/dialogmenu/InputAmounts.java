/*
 * A dialog for choosing how many of an item to buy or sell. create() sets the upper limit from the
 * role's bag, and render() previews the owned count, the gem balance after the trade, and the
 * total cost or gain. Arrow buttons step the number, and holding an arrow repeats the step through
 * the keyState and keyTime fields, which pointerDown sets and pointerUp resets. The confirm button
 * checks the quantity, and for a purchase the gem balance, then updates gems and the bag and
 * closes.
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.data.InputNumber;
import game.data.Item;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import menu.BaseMenu;
import menu.MessageBox;

import tool.DrawFrame;
import tool.Picture;

import tools.MenuRect;

import ui.BackButton;

class InputAmounts extends BaseMenu {
	private BackButton btnDefine;
	private InputNumber in;
	private Image number;
	private Role role;
	private Item item, itemInBag;
	/**
	 * Stays 0 when the bag holds none of this item.
	 */
	private int itemInBagAmount;
	private boolean sellWish;

	public InputAmounts(Role role, Item item, boolean sellWish) {
		super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 240,
				120, Graphics.HCENTER | Graphics.VCENTER), null);
		this.role = role;
		this.item = item;
		this.sellWish = sellWish;
	}

	protected void create() throws Exception {
		// The button image depends on the mode; clear() removes the matching path, so the two
		// choices must stay in step.
		btnDefine = new BackButton(
				sellWish ? Picture.getImage("/res/rfont/15") : Picture
						.getImage("/res/rfont/37"),
				Picture.getImage("/res/part/yf"), Picture
						.getImage("/res/part/bf"), dr.getLeftX()
						+ dr.getWidth() - 72, dr.getTopY() + dr.getHeight(),
				Graphics.HCENTER | Graphics.VCENTER);
		itemInBag = role.getSP().getItemFromBag(item.id());
		// The default limit of 99 applies when the item is not in the bag. For selling, the limit
		// is the owned count; for buying, it is 99 minus the owned count, so owning 30 allows
		// buying 69.
		int limit = 99;
		if (itemInBag != null) {
			itemInBagAmount = itemInBag.amount();
			if (sellWish) {
				limit = itemInBagAmount;
			} else {
				limit = 99 - itemInBagAmount;
			}
		}
		in = new InputNumber(dr.getMiddleX() + 32, dr.getTopY() + 24, 40, limit);
		number = Picture.getImage("/res/part/num");
	}

	protected void render(Graphics g) {
		DrawFrame.drawDoubleString(g, item.name(), dr.getMiddleX() - 16, dr
				.getTopY()
				+ 24 - (GameCanvas.fontHeight >> 1), 24, 9777405,
				16777215);
		in.paint(g);
		DrawFrame.drawDoubleString(g, "拥有个数：", dr.getMiddleX() - 8, dr
				.getTopY()
				+ 48 - (GameCanvas.fontHeight >> 1), 24, 9907216,
				16777215);
		DrawFrame.drawNumber(g, number, 8, 11, dr.getMiddleX() + 8, dr
				.getTopY()
				+ 48, 8, 4, String.valueOf(itemInBagAmount), Graphics.VCENTER
				| Graphics.LEFT);
		if (sellWish) {
			renderSell(g);
		} else {
			renderBuy(g);
		}
		btnDefine.paint(g);
	}

	private void renderBuy(Graphics g) {
		DrawFrame.drawDoubleString(g, "当前宝石：", dr.getMiddleX() - 8, dr
				.getTopY()
				+ 72 - (GameCanvas.fontHeight >> 1), 24, 9907216,
				16777215);
		// A balance that would go negative is drawn with a different style argument and 8 pixels
		// further left. For example, 50 gems, a price of 20 and a quantity of 3 show -10.
		if (role.getStone() - item.buy() * in.getNumber() < 0) {
			DrawFrame.drawNumber(g, number, 8, 11, dr.getMiddleX(), dr
					.getTopY()
					+ 72, 8, 0, String.valueOf(role.getStone() - item.buy()
					* in.getNumber()), Graphics.VCENTER | Graphics.LEFT);
		} else {
			DrawFrame.drawNumber(g, number, 8, 11, dr.getMiddleX() + 8, dr
					.getTopY()
					+ 72, 8, 2, String.valueOf(role.getStone() - item.buy()
					* in.getNumber()), Graphics.VCENTER | Graphics.LEFT);
		}
		DrawFrame.drawDoubleString(g, "所需宝石：", dr.getMiddleX() - 8, dr
				.getTopY()
				+ 96 - (GameCanvas.fontHeight >> 1), 24, 9907216,
				16777215);
		DrawFrame.drawNumber(g, number, 8, 11, dr.getMiddleX() + 8, dr
				.getTopY()
				+ 96, 8, 2, String.valueOf(item.buy() * in.getNumber()),
				Graphics.VCENTER | Graphics.LEFT);
	}

	private void renderSell(Graphics g) {
		DrawFrame.drawDoubleString(g, "当前宝石：", dr.getMiddleX() - 8, dr
				.getTopY()
				+ 72 - (GameCanvas.fontHeight >> 1), 24, 9907216,
				16777215);
		// The sell preview adds the sell price times the chosen quantity to the current gems.
		DrawFrame.drawNumber(g, number, 8, 11, dr.getMiddleX() + 8, dr
				.getTopY()
				+ 72, 8, 2, String.valueOf(role.getStone() + item.sell()
				* in.getNumber()), Graphics.VCENTER | Graphics.LEFT);
		DrawFrame.drawDoubleString(g, "所得宝石：", dr.getMiddleX() - 8, dr
				.getTopY()
				+ 96 - (GameCanvas.fontHeight >> 1), 24, 9907216,
				16777215);
		DrawFrame.drawNumber(g, number, 8, 11, dr.getMiddleX() + 8, dr
				.getTopY()
				+ 96, 8, 2, String.valueOf(item.sell() * in.getNumber()),
				Graphics.VCENTER | Graphics.LEFT);
	}

	/**
	 * 0 means no arrow is held, 1 means the right arrow (increase) and 2 means the left arrow
	 * (decrease).
	 */
	private byte keyState;
	private int keyTime;

	protected void movement() {
		if (keyState > 0) {
			// The first five calls while an arrow is held only count up keyTime; after that, each
			// call steps the number by one.
			if (keyTime < 5) {
				keyTime++;
			} else {
				if (keyState == 1) {
					in.setNumber(in.getNumber() + 1);
				} else if (keyState == 2) {
					in.setNumber(in.getNumber() - 1);
				}
			}
		}
	}

	protected void close() {
		GameManage.loadModule(null);
	}

	protected void clear() {
		btnDefine = null;
		// The input's own resources are released before the reference is dropped.
		in.released();
		in = null;
		itemInBag = null;
		number = null;
		// Removes the same button image path that create() chose for this mode.
		Picture.remove(sellWish ? "/res/rfont/15" : "/res/rfont/37");
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/part/num");
	}

	protected void pointerDown(int x, int y) {
		// A press only marks the control under the pointer. The action happens in pointerUp, and
		// only if the release is over a control that is marked as pressed.
		if (btnReturn.collideWish(x, y)) {
			btnReturn.onKey(true);
		} else if (btnDefine.collideWish(x, y)) {
			btnDefine.onKey(true);
		} else if (in.arrowLeft.collideWish(x, y)) {
			keyState = 2;
			in.arrowLeft.onKey(true);
		} else if (in.arrowRight.collideWish(x, y)) {
			keyState = 1;
			in.arrowRight.onKey(true);
		}
	}

	protected void pointerUp(int x, int y) {
		// 退出菜单键
		if (btnReturn.collideWish(x, y) && btnReturn.keyWish()) {
			dr.close();
		}
		// 选择
		else if (btnDefine.collideWish(x, y) && btnDefine.keyWish()) {
			// A quantity of zero is rejected with a message, so nothing is traded.
			if (in.getNumber() > 0) {
				if (sellWish) {
					// For a sale, gems are added for the whole quantity, and then that many items
					// are taken from the bag.
					role.setStone(role.getStone() + item.sell() * in.getNumber());
					role.getSP().cutItem(item.id(), in.getNumber());
					dr.close();
				} else {
					// For a purchase, if the cost exceeds the gems held, a message is shown and
					// neither the gems nor the bag change.
					if (role.getStone() - item.buy() * in.getNumber() < 0) {
						GameManage.loadModule(new MessageBox(
								"你没有那么多宝石哦", 176, 72));
					} else {
						role.setStone(role.getStone() - item.buy()
								* in.getNumber());
						role.getSP().addItem(item.id(), in.getNumber());
						dr.close();
					}
				}
			} else {
				GameManage.loadModule(new MessageBox("你还没有输入数量哦", 176, 72));
			}
		}
		// 数量左选择
		else if (in.arrowLeft.collideWish(x, y) && in.arrowLeft.keyWish()) {
			// A tap on an arrow steps once more on release, on top of any repeats counted in
			// movement().
			in.setNumber(in.getNumber() - 1);
		}
		// 数量右选择
		else if (in.arrowRight.collideWish(x, y) && in.arrowRight.keyWish()) {
			in.setNumber(in.getNumber() + 1);
		}
		// 取消消按键
		btnReturn.onKey(false);
		btnDefine.onKey(false);
		in.arrowLeft.onKey(false);
		in.arrowRight.onKey(false);

		keyState = 0;
		keyTime = 0;
	}
}
