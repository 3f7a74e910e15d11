/*
 * From the title menu, taps entry 2 and checks the intent the activity started. Robolectric's
 * shadow records that intent instead of launching a browser.
 */
package cover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Title entry 2 opens the more-games page in a browser. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreGamesTest {

	@Test
	public void moreGamesOpensTheUrl() {
		Host.toTitle();
		Host.tap(240, 160);
		// Entry 2: the 120x28 button at (32,160).
		Host.tap(92, 174);
		// The tap at (92,174) is the centre of the 120x28 button at (32,160): 32 + 60 and 160 +
		// 14.
		Intent intent = shadowOf(GameActivity.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.games.example/", intent.getDataString());
	}
}
