/*
 * The shop's entry dialog, with a buy button and a sell button. Releasing one of them stores the
 * choice in state and closes the dialog. runFinally() then loads a GoodsScreen: the goods id list
 * for buying, or the role's bag for selling. The return button closes with state left at 0, so
 * nothing further loads. The keyboard is hidden from construction until close().
 */
package dialogmenu;

import engineModule.GameCanvas;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import menu.BaseMenu;

import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;

import ui.BackButton;

public class Shop extends BaseMenu {
	private BackButton btnBuy, btnSell;
	/**
	 * Stays 0 unless buy or sell was released; runFinally() reads it.
	 */
	private byte state;
	private final byte BUY = 1, SELL = 2;
	private Role role;
	/**
	 * Passed unchanged to the buy-mode GoodsScreen.
	 */
	private byte[] goodsID;

	public Shop(Role role, byte[] goodsID) {
		super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 176,
				64, Graphics.HCENTER | Graphics.VCENTER), Picture
				.getImage("/res/rfont/14"));
		this.role = role;
		this.goodsID = goodsID;
		GameConfig.showKeyBoard = false;
	}

	protected void create() throws Exception {
		// Both buttons share these two background images, and clear() removes each path once.
		Image yf = Picture.getImage("/res/part/yf"), bf = Picture
				.getImage("/res/part/bf");
		// The buttons sit on the frame's bottom edge, centred 128 and 72 pixels in from the left
		// edge.
		btnBuy = new BackButton(Picture.getImage("/res/rfont/37"), yf, bf, dr
				.getLeftX()
				+ dr.getWidth() - 128, dr.getTopY() + dr.getHeight(),
				Graphics.HCENTER | Graphics.VCENTER);
		btnSell = new BackButton(Picture.getImage("/res/rfont/15"), yf, bf, dr
				.getLeftX()
				+ dr.getWidth() - 72, dr.getTopY() + dr.getHeight(),
				Graphics.HCENTER | Graphics.VCENTER);
	}

	protected void render(Graphics g) {
		g.setColor(8464399);
		g.drawString("欢迎光临", dr.getMiddleX(), dr.getMiddleY()
				- (GameCanvas.fontHeight >> 1), Graphics.TOP | Graphics.HCENTER);
		btnBuy.paint(g);
		btnSell.paint(g);
	}

	protected void close() {
		GameConfig.showKeyBoard = true;
		GameManage.loadModule(null);
	}

	/**
	 * No other value of state loads anything, so leaving via return simply ends the shop.
	 */
	protected void runFinally() {
		switch (state) {
		case BUY:
			GameManage.loadModule(new GoodsScreen(role, goodsID));
			break;
		case SELL:
			GameManage.loadModule(new GoodsScreen(role));
			break;
		default:
			break;
		}
	}
	/**
	 * Pressing only marks a button; pointerUp acts on it.
	 */
	protected void pointerDown(int x, int y) {
		if (btnReturn.collideWish(x, y)) {
			btnReturn.onKey(true);
		} else if (btnBuy.collideWish(x, y)) {
			btnBuy.onKey(true);
		} else if (btnSell.collideWish(x, y)) {
			btnSell.onKey(true);
		}
	}

	protected void pointerUp(int x, int y) {
		// 退出菜单键
		if (btnReturn.collideWish(x, y) && btnReturn.keyWish()) {
			dr.close();
		} // 选择
		else if (btnBuy.collideWish(x, y) && btnBuy.keyWish()) {
			state = BUY;
			dr.close();
		}
		else if (btnSell.collideWish(x, y) && btnSell.keyWish()) {
			state = SELL;
			dr.close();
		}
		// 取消消按键
		btnReturn.onKey(false);
		btnBuy.onKey(false);
		btnSell.onKey(false);
	}

	/**
	 * Frees the images create() loaded and drops the buttons.
	 */
	protected void clear() {
		btnBuy = null;
		btnSell = null;
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/rfont/37");
		Picture.remove("/res/rfont/15");
	}
}
