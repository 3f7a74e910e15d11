package torleNia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws an image at x, y turned and mirrored by one of the codes of SpriteTurn.
 */
public interface FlipConnect {
	public void drawImage(Graphics g, Image img, int x, int y, int code);
}
