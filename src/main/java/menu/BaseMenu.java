package menu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import engineModule.Module;

import telderen.JLZH.main.GameView;

import tool.Picture;

import tools.MenuRect;

import ui.BackButton;

/**
 * Base for pop-up menus drawn inside a MenuRect frame. paint draws the frame, and once it reports
 * opened also the optional title, the back button and the subclass content. run advances the
 * frame; once the frame reports closed, run calls close() and then runFinally(). Pointer events
 * are scaled to logical coordinates and reach subclasses only while the frame is open. createRes
 * must run before painting, and end releases the frame, the cached images and the subclass data.
 */
public abstract class BaseMenu extends Module {
	public MenuRect dr;
	// 返回键
	protected BackButton btnReturn;

	private Image titleRect;
	private Image titleWord;

	public BaseMenu(MenuRect dr, Image title) {
		this.dr = dr;
		titleWord = title;
	}

	protected abstract void render(Graphics g);

	protected void create() throws Exception {
	}

	public final void createRes() {
		try {
			if (titleWord != null) {
				// The title background is loaded only when a title image was given, which matches
				// the check in paint.
				titleRect = Picture.getImage("/res/part/yf");
			}

			// Subclass resources are created before btnReturn exists, so create() must not use the
			// back button.
			create();
			btnReturn = new BackButton(Picture.getImage("/res/rfont/7"),
					Picture.getImage("/res/part/yf"), Picture.getImage("/res/part/bf"), dr.getLeftX()
							+ dr.getWidth() - 16, dr.getTopY() + dr.getHeight(), 3);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	protected void movement() {
	}

	public final void paint(Graphics g) {

		dr.paint(g);
		if (dr.opened()) {
			if (titleWord != null) {
				g.drawImage(titleRect, dr.getLeftX() + 40, dr.getTopY(),
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(titleWord, dr.getLeftX() + 40, dr.getTopY() - 1,
						Graphics.HCENTER | Graphics.VCENTER);
			}
			btnReturn.paint(g);
			render(g);
		}

	}

	public final void run() {

		dr.run();

		movement();

		if (dr.closed()) {
			close();
			runFinally();
		}
	}

	protected abstract void close();

	protected void runFinally() {
	}

	public final void pointerPressed(int x, int y) {
		// Dividing by the GameView coefficients maps screen touch coordinates to the layout
		// coordinates that menus are drawn in.
		int _x = (int) ((x) / GameView.coefficientCol);
		int _y = (int) ((y) / GameView.coefficientRow);
		if ((dr != null) && (dr.opened())) {
			pointerDown(_x, _y);
		}

	}

	protected void pointerDown(int x, int y) {
	}

	public final void pointerReleased(int x, int y) {
		int _x = (int) ((x) / GameView.coefficientCol);
		int _y = (int) ((y) / GameView.coefficientRow);
		if ((dr != null) && (dr.opened())) {
			pointerUp(_x, _y);
		}
	}

	protected void pointerUp(int x, int y) {
	}

	public final void pointerDragged(int x, int y) {
		int _x = (int) ((x) / GameView.coefficientCol);
		int _y = (int) ((y) / GameView.coefficientRow);
		if ((dr != null) && (dr.opened())) {
			pointerMove(_x, _y);
		}
	}

	protected void pointerMove(int x, int y) {
	}

	public final void end() {
		dr.released();
		dr = null;
		titleRect = null;
		titleWord = null;
		btnReturn = null;
		Picture.remove("/res/part/yf");
		Picture.remove("/res/rfont/7");
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		clear();

	}

	protected void clear() {
	}
}
