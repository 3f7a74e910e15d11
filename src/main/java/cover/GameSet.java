/*
 * Music on/off dialog: two buttons sit 40 pixels either side of the centre of a 216×72 frame and
 * act as a radio pair. The pressed one reflects Media.musicWish. Touching one switches the setting
 * and starts or stops music at once, and the return button closes the dialog and restores the
 * cover menu.
 */
package cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import menu.BaseMenu;

import tool.GameConfig;
import tool.Picture;

import elreVo.Media;

import tools.MenuRect;

import ui.BackButton;

public class GameSet extends BaseMenu {
	private BackButton btnOpen, btnClose;

	public GameSet() {
		super(new MenuRect(GameCanvas.width >> 1,
				GameCanvas.height >> 1, 216, 72, Graphics.HCENTER
						| Graphics.VCENTER),
				Picture.getImage("/res/rfont/19"));
	}

	protected void create() throws Exception {
		Image yf = Picture.getImage("/res/part/yf");
		Image bf = Picture.getImage("/res/part/bf");
		btnOpen = new BackButton(Picture.getImage("/res/rfont/50"), yf, bf,
				dr.getMiddleX() - 40, dr.getMiddleY(), Graphics.HCENTER
						| Graphics.VCENTER);
		btnClose = new BackButton(Picture.getImage("/res/rfont/51"), yf, bf,
				dr.getMiddleX() + 40, dr.getMiddleY(), Graphics.HCENTER
						| Graphics.VCENTER);
		// At creation, exactly one button is shown pressed to match the current setting.
		if (!Media.musicWish) {
			btnClose.onKey(true);
		} else {
			btnOpen.onKey(true);
		}
	}

	protected void render(Graphics g) {
		btnOpen.paint(g);
		btnClose.paint(g);
	}

	protected void pointerDown(int x, int y) {
		// Acts on press rather than release, and always unpresses the other button so the pair
		// stays exclusive.
		if (btnOpen.collideWish(x, y)) {
			btnOpen.onKey(true);
			btnClose.onKey(false);
			Media.musicWish = true;
			GameManage.playMusic(Media.getPlayName(), -1);
		} else if (btnClose.collideWish(x, y)) {
			btnOpen.onKey(false);
			btnClose.onKey(true);
			Media.musicWish = false;
			Media.stopMusic();
		} else if (btnReturn.collideWish(x, y)) {
			btnReturn.onKey(true);
		}
	}

	protected void pointerUp(int x, int y) {
		if (btnReturn.collideWish(x, y)) {
			// Closes only when the release lands on the return button and it is still pressed from
			// pointerDown.
			if (btnReturn.keyWish()) {
				dr.close();
			}
		}
		btnReturn.onKey(false);
	}

	/**
	 * Removes from the Picture cache each image this dialog loaded in its constructor and create.
	 */
	protected void clear() {
		btnOpen = null;
		btnClose = null;
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/rfont/50");
		Picture.remove("/res/rfont/51");
		Picture.remove("/res/rfont/19");
	}

	/**
	 * Resets the same flags as GameAbout.close so the title menu is drawn again.
	 */
	protected void close() {
		GameConfig.showKeyBoard = true;
		GameConfig.showCoverMenu = true;
		GameManage.foldModule(null);
	}
}
