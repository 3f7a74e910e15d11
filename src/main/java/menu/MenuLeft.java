/*
 * Pop-up column of nine buttons at the bottom right of the screen, used to pick and open one of
 * the map's menu entries. All buttons start at the same bottom-anchored point, and run() slides
 * each one up every frame until it reaches its own slot. The selected index moves with key presses
 * and wraps at both ends; a select key or a touch release on a button calls map.active(menuindex).
 * The constructor hides the on-screen keyboard, and leaving with the exit key shows it again.
 */
package menu;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.Map;

import telderen.JLZH.main.GameView;

import tool.GameConfig;
import tool.Picture;

import ui.BackButton;

public class MenuLeft extends engineModule.Module {
	private Vector menu;
	private int menuindex;
	/**
	 * The column's anchor is 60 px in from the right edge and 3 px above the bottom; every button
	 * starts with its bottom-left corner at this point.
	 */
	private int menux = GameCanvas.width - 60, menuy = GameCanvas.height - 3;
	private Map map;

	public MenuLeft(Map m) {
		map = m;
		GameConfig.showKeyBoard = false;
	}

	public void createRes() {
		Image yf = Picture.getImage("/res/part/yf");
		Image bf = Picture.getImage("/res/part/bf");
		menu = new Vector();
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/54"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/2"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/3"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/4"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/10"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/5"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/6"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/7"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
		menu.addElement(new BackButton(Picture.getImage("/res/rfont/8"), yf,
				bf, menux, menuy, Graphics.LEFT | Graphics.BOTTOM));
	}

	public void paint(Graphics g) {
		for (int i = 0; i < menu.size(); i++) {
			((BackButton) menu.elementAt(i)).paint(g);
		}
	}

	public void run() {
		for (int i = 0; i < menu.size(); i++) {
			BackButton bb = (BackButton) menu.elementAt(i);
			// Button i's target bottom edge is menuy - (n - 1 - i) * 28, so the last button stays
			// at menuy and each earlier one rests 28 px higher; with nine buttons, the first one
			// rises 224 px. Moving in 14 px steps lands each button exactly on its 28 px slot,
			// which takes two frames per slot.
			if (bb.getTopY() + bb.getHeight() > menuy - (menu.size() - 1 - i)
					* 28) {
				bb.setY(bb.getY() - 14);
			}
		}
	}

	public void keyPressed(int k) {
		switch (k) {
		// previous entry
		case 2:
		case 65536:
			menuindex--;
			if (menuindex < 0) {
				// Stepping back from 0 wraps to the last index, 8.
				menuindex = (byte) (menu.size() - 1);
			}
			break;
		// next entry
		case 128:
		case 131072:
			menuindex++;
			// Stepping forward past the last index wraps to 0.
			if (menuindex > (byte) menu.size() - 1) {
				menuindex = 0;
			}
			break;
		// open the selected entry
		case 16:
		case 4096:
		case 32768:
			// Both keyboard selection and touch release end here, and the map acts on the current
			// index.
			map.active(menuindex);
			break;
		// leave the menu
		case 8192:
			GameConfig.showKeyBoard = true;
			GameManage.foldModule(null);
			break;
		}
	}

	public void end() {
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/rfont/54");
		Picture.remove("/res/rfont/2");
		Picture.remove("/res/rfont/3");
		Picture.remove("/res/rfont/4");
		Picture.remove("/res/rfont/10");
		Picture.remove("/res/rfont/5");
		Picture.remove("/res/rfont/6");
		Picture.remove("/res/rfont/7");
		Picture.remove("/res/rfont/8");
		menu.removeAllElements();
		menu = null;
		map = null;
	}

	public void pointerPressed(int screenX, int screenY) {
		// Screen coordinates are divided by the view's column and row scale factors to get the
		// logical coordinates that the buttons use.
		int x = (int) (screenX / GameView.coefficientCol);
		int y = (int) (screenY / GameView.coefficientRow);

		for (int i = 0; i < menu.size(); i++) {
			BackButton bb = (BackButton) menu.elementAt(i);
			// Only the first button under the point is marked as pressed.
			if (bb.collideWish(x, y)) {
				bb.onKey(true);
				break;
			}
		}
	}

	public void pointerReleased(int screenX, int screenY) {
		int x = (int) (screenX / GameView.coefficientCol);
		int y = (int) (screenY / GameView.coefficientRow);

		for (int i = 0; i < menu.size(); i++) {
			BackButton bb = (BackButton) menu.elementAt(i);
			// A release selects a button only if it is over a button that is still pressed; it
			// then goes through the same keyPressed path as a select key, using code 32768.
			if (bb.collideWish(x, y) && bb.keyWish()) {
				menuindex = i;
				keyPressed(32768);
				break;
			}
			bb.onKey(false);
		}
	}
}
