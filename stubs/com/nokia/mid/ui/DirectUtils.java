/*
 * Replacement for the phone maker's UI API (not to be had here): DirectGraphics over the adapter's Graphics,
 * turning each flip and rotation into the matching Sprite transform of Graphics.drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {
	/** Sprite transform for 0, 90, 180 and 270 degrees counter-clockwise, without and with the horizontal flip. */
	private static final int[][] TRANSFORMS = {
			{ Sprite.TRANS_NONE, Sprite.TRANS_ROT270, Sprite.TRANS_ROT180, Sprite.TRANS_ROT90 },
			{ Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT90, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270 } };

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				int turns = (manipulation & 0x1FF) / 90 % 4;
				boolean flip = (manipulation & FLIP_HORIZONTAL) != 0;
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), TRANSFORMS[flip ? 1 : 0][turns], x, y,
						anchor);
			}
		};
	}
}
