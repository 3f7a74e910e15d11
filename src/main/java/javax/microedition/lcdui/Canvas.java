package javax.microedition.lcdui;

/**
 * MIDP Canvas. The Android view calls paint, the pointer events and the notifications from another package, so
 * they are public here.
 */
public abstract class Canvas extends Displayable {

	public abstract void paint(Graphics g);

	public void showNotify() {
	}

	public void hideNotify() {
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}
}
