package tool;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import engineModule.GameCanvas;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.GameView;

/** The adapter's drawing rules, read off the pixels that the game's own helpers draw. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdapterRulesTest {
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, WHITE = 0xFFFFFFFF;

	private Bitmap screen;
	private Graphics g;

	@Before
	public void setUp() {
		GameCanvas.width = GameView.WIDTH;
		GameCanvas.height = GameView.HEIGHT;
		screen = Bitmap.createBitmap(GameView.WIDTH, GameView.HEIGHT, Bitmap.Config.ARGB_8888);
		screen.eraseColor(WHITE);
		g = new Graphics(screen);
	}

	/** An image of the given colours side by side, each w x h. */
	private static Image strip(int w, int h, int... colours) {
		int[] rgb = new int[w * colours.length * h];
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] = colours[i % (w * colours.length) / w];
		}
		return Image.createRGBImage(rgb, w * colours.length, h, true);
	}

	@Test
	public void anchorsPlaceTheTurnedRegion() {
		Image img = strip(2, 2, RED, BLUE);
		// Mirrored and anchored by its bottom right corner at 20,20: it fills 16..19 x 18..19, blue first.
		Picture.drawRegion(g, img, 20, 20, Graphics.BOTTOM | Graphics.RIGHT, Sprite.TRANS_MIRROR);
		assertEquals(BLUE, screen.getPixel(16, 18));
		assertEquals(RED, screen.getPixel(19, 19));
		assertEquals(WHITE, screen.getPixel(15, 18));
		assertEquals(WHITE, screen.getPixel(16, 17));
		// A quarter turn clockwise stands it up, 2 x 4 round its centre 40,40: the left half goes on top.
		Picture.drawRegion(g, img, 40, 40, Graphics.HCENTER | Graphics.VCENTER, Sprite.TRANS_ROT90);
		assertEquals(RED, screen.getPixel(39, 38));
		assertEquals(BLUE, screen.getPixel(40, 41));
		assertEquals(WHITE, screen.getPixel(41, 40));
		// Half a turn: blue on the left, anchored by its top left corner.
		Picture.drawRegion(g, img, 60, 60, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_ROT180);
		assertEquals(BLUE, screen.getPixel(60, 60));
		assertEquals(RED, screen.getPixel(63, 61));
	}

	@Test
	public void clipShowsOneFrameAndSetClipReplacesIt() {
		// Frame 1 of a three-frame strip at 10,10 shows green alone.
		ImageloadN.paint(g, strip(4, 4, RED, GREEN, BLUE), 10, 10, 1, 3, Graphics.TOP | Graphics.LEFT, 0);
		assertEquals(GREEN, screen.getPixel(10, 10));
		assertEquals(GREEN, screen.getPixel(13, 13));
		assertEquals(WHITE, screen.getPixel(14, 10));
		assertEquals(WHITE, screen.getPixel(9, 10));
		// A small clip, then the full-screen one: the second replaces the first.
		g.setClip(0, 0, 5, 5);
		DrawFrame.setClip(g);
		g.setColor(0x0000FF);
		g.fillRect(100, 100, 2, 2);
		assertEquals(BLUE, screen.getPixel(101, 101));
		// clipRect narrows the clip and follows translate.
		g.translate(50, 0);
		g.clipRect(0, 0, 10, 10);
		g.fillRect(0, 0, 20, 20);
		assertEquals(BLUE, screen.getPixel(59, 9));
		assertEquals(WHITE, screen.getPixel(60, 9));
	}
}
