package ixvadex;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;

/**
 * Body kind 1's idle animation (R.raw.wait1), stepped as DrawBattleChar does: the sequence runs back
 * 0,2,1,0 and the upper body sinks 2 and 1 px with it; the other side (action 1) is mirrored.
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteXTest {
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

	@Test
	public void idleStepsThroughFrames() {
		GameActivity.activity = Robolectric.buildActivity(GameActivity.class).get();
		// The sheet's left half is red, its right half blue.
		Image sheet = Image.createImage(33, 42);
		Graphics sg = sheet.getGraphics();
		sg.setColor(RED);
		sg.fillRect(0, 0, 16, 42);
		sg.setColor(BLUE);
		sg.fillRect(16, 0, 17, 42);
		SpriteX sp = new SpriteX("/res/battle/role/role1/wait1.png", sheet);
		int[] seq = new int[4], top = new int[4];
		for (int i = 0; i < 4; i++) {
			seq[i] = sp.getSequenceFrame();
			top[i] = topRow(sp, RED);
			sp.prevFrame();
		}
		assertEquals("[0, 2, 1, 0]", Arrays.toString(seq));
		// Drawn bottom-centre at (40,60), the 42 px body starts at row 18, lower by the bob.
		assertEquals("[18, 20, 19, 18]", Arrays.toString(top));

		sp.prevFrame();
		sp.setAction(1);
		assertEquals(0, sp.getSequenceFrame());
		assertEquals(18, topRow(sp, BLUE));
	}

	/** The first row where column 30, left of the anchor, shows colour. */
	private static int topRow(SpriteX sp, int colour) {
		Image screen = Image.createImage(80, 80);
		sp.paint(screen.getGraphics(), 40, 60);
		int[] px = new int[1];
		for (int y = 0; y < 80; y++) {
			screen.getRGB(px, 0, 1, 30, y, 1, 1);
			if (px[0] == colour)
				return y;
		}
		return -1;
	}
}
