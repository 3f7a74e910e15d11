/*
 * Implements FlipConnect with both drawImage methods empty, so drawing through it paints nothing.
 */
package torleNia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NokiaTurn implements FlipConnect {
	public void drawImage(Graphics g, Image img, int x, int y,
			int anchorx, int anchory, int truns){}
	
	public void drawImage(Graphics g, Image img, int x, int y, int trans){}
}
