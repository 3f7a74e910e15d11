/*
 * Draws an image flipped or rotated by wrapping it in a new Sprite on each call, turning the
 * caller's code into a Sprite transform before painting at x, y.
 */
package torleNia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SpriteTurn implements FlipConnect{
	@Override
	public void drawImage(Graphics g, Image img, int x, int y, int code) {
		final Sprite s = new Sprite(img);
		s.setTransform(transCommand(code));
		s.setPosition(x, y);
		s.paint(g);
	}
	/**
	 * Codes 1 to 5, 8 and 9 select mirror and rotation transforms. Any other code, 0 included,
	 * gives 0, which is Sprite.TRANS_NONE.
	 */
	private int transCommand(int code) {
		final int i;
		switch (code) {
		case 1:
			i = Sprite.TRANS_MIRROR;
			break;
		case 2:
			i = Sprite.TRANS_ROT90;
			break;
		case 3:
			i = Sprite.TRANS_MIRROR_ROT90;
			break;
		case 4:
			i = Sprite.TRANS_ROT180;
			break;
		case 5:
			i = Sprite.TRANS_MIRROR_ROT180;
			break;
		case 8:
			i = Sprite.TRANS_ROT270;
			break;
		case 9:
			i = Sprite.TRANS_MIRROR_ROT270;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}
}
