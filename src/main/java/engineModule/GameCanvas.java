package engineModule;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import java.util.Vector;

import telderen.JLZH.main.GameActivity;
import torveRo.Net;

/**
 * The one Canvas of the game. It hosts the current screen (a CanvasConnect) and a sub-screen that is ticked beside
 * it; Drive queues it on the UI thread every frameDelay ms, and each frame ticks both screens and repaints the view.
 * Touches and notifications go to the current screen as they come: the screens scale touches themselves.
 */
public class GameCanvas extends Canvas implements Runnable {

	public static short width;
	public static short height;
	public static Font font;
	public static byte fontWidth;
	public static byte fontHeight;
	public static int frameDelay;
	public static int softLeftCode;
	public static int softRightCode;

	private static GameCanvas gameCanvas;
	private static CanvasConnect current;
	private static CanvasConnect subCurrent;
	/** The logged-in network connections; each frame reads the packets that came in on them. */
	private static final Vector nets = new Vector();
	/** The Form shown over the game, or null. */
	private static Form advance;

	private final Drive drive;

	public GameCanvas(MIDlet midlet, CanvasConnect first) {
		gameCanvas = this;
		current = first;
		GameActivity.gameView.setGraphics(this);
		Display display = Display.getDisplay(midlet);
		display.setCurrent(this);
		drive = new Drive(display, this);
		drive.start();
	}

	public static void setCurrent(CanvasConnect next) {
		current = next;
	}

	public static void setSubCurrent(CanvasConnect next) {
		subCurrent = next;
	}

	/**
	 * Asks to repeat an engine key while it is held (0 cancels). The Android view forwards no keys, so no key is
	 * ever held and there is nothing to repeat.
	 */
	public static void keyPressedRepeat(int key) {
	}

	public static void addNet(Net net) {
		nets.addElement(net);
	}

	public static void removeNet(Net net) {
		nets.removeElement(net);
	}

	/** Shows a Form over the game; null closes it and returns to the game. */
	public static void setAdvance(Displayable form) {
		if (advance != null) {
			advance.dismiss();
		}
		advance = (Form) form;
		if (advance != null) {
			advance.show();
		}
	}

	public static void closeApp() {
		GameActivity.exit();
	}

	/** Stops the frame thread. */
	public static void stop() {
		if (gameCanvas != null) {
			gameCanvas.drive.stopThread();
		}
	}

	public void run() {
		Object[] live = nets.toArray();
		for (int i = 0; i < live.length; i++) {
			((Net) live[i]).readData();
		}
		current.run();
		if (subCurrent != null) {
			subCurrent.run();
		}
		GameActivity.gameView.invalidate();
	}

	/** Like a MIDP paint, each frame starts untranslated and unclipped. */
	public void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, width, height);
		current.paint(g);
	}

	public void showNotify() {
		current.showNotify();
	}

	public void hideNotify() {
		current.hideNotify();
	}

	public void pointerPressed(int x, int y) {
		current.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		current.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		current.pointerDragged(x, y);
	}
}
