/*
 * Opens the title menu and taps its exit entry, then checks that the activity is finishing.
 */
package cover;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Title entry 6 ends the activity. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {

	@Test
	public void exitFinishesTheActivity() {
		Host.toTitle();
		Host.tap(240, 160);
		// Entry 6: the 120x28 button at (192,288).
		Host.tap(252, 302);
		// The tap hit that button's centre: 192 + 120/2 = 252 and 288 + 28/2 = 302.
		assertTrue(GameActivity.activity.isFinishing());
	}
}
