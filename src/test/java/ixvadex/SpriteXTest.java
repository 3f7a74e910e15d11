package ixvadex;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameActivity;

/** Body kind 1's idle animation (wait1) steps back through its frames, its upper body sinking 1 and 2 px. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteXTest {

	@Test
	public void idleStepsThroughFrames() {
		GameActivity.activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		Image sheet = Image.createImage(33, 42);
		Graphics sg = sheet.getGraphics();
		sg.setColor(0xff0000);
		sg.fillRect(0, 0, 33, 42);
		SpriteX sp = new SpriteX("/res/battle/role/role1/wait1.png", sheet);
		int[] seq = new int[4], top = new int[4];
		for (int i = 0; i < 4; i++) {
			seq[i] = sp.getSequenceFrame();
			top[i] = topRow(sp);
			sp.prevFrame();
		}
		assertEquals("[0, 2, 1, 0]", java.util.Arrays.toString(seq));
		// Drawn bottom-centre at y 60: the 42 px body starts at row 18, lower by the bob.
		assertEquals("[18, 20, 19, 18]", java.util.Arrays.toString(top));
	}

	private static int topRow(SpriteX sp) {
		Image screen = Image.createImage(80, 80);
		Graphics g = screen.getGraphics();
		sp.paint(g, 40, 60);
		int[] px = new int[1];
		for (int y = 0; y < 80; y++) {
			screen.getRGB(px, 0, 1, 40, y, 1, 1);
			if ((px[0] & 0xffffff) == 0xff0000)
				return y;
		}
		return -1;
	}
}
