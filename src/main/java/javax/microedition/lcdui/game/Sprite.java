/*
 * Holds MIDP's transform numbers, which Graphics.drawRegion and Image.createImage read, and draws
 * a whole image with its top-left at the set position. The transform starts as TRANS_NONE.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** MIDP Sprite: its transform numbers, and a whole-image sprite drawn through Graphics.drawRegion. */
public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	private final Image image;
	private int transform;
	private int x, y;

	public Sprite(Image image) {
		this.image = image;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void paint(Graphics g) {
		// The size after the turn is used, so a 20x10 image under TRANS_ROT90 covers 10x20 from x,
		// y.
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
