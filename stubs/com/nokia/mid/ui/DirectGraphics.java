/*
 * Replacement for the phone maker's UI API (not to be had here): a small working DirectGraphics on the J2ME
 * adapter's Graphics. Rotations are counter-clockwise degrees and are applied before the flip.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
	int FLIP_HORIZONTAL = 0x2000;
	int ROTATE_90 = 90;
	int ROTATE_180 = 180;
	int ROTATE_270 = 270;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
