/*
 * Opens the settings screen from the title, taps its off and on choices, and checks
 * Media.musicWish and the private static player field after each. It then taps return and waits
 * until the title is current again with its menu shown.
 */
package cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import elreVo.Media;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tool.GameConfig;

/** Title entry 3: "off" stops the music, "on" plays it again, return goes back to the title. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSetTest {

	private static Object player() throws Exception {
		Field f = Media.class.getDeclaredField("player");
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void musicOffOnThenReturn() throws Exception {
		Host.toTitle();
		Host.tap(240, 160);
		// Entry 3: the 120x28 button at (48,192).
		Host.tap(108, 206);
		GameSet set = (GameSet) Host.module();
		// The loop stops as soon as dr reports opened, or after 20 runs of 200 ms, which is 4 s;
		// the taps after it assume an open frame.
		for (int i = 0; i < 20 && !set.dr.opened(); i++) {
			Host.run(200);
		}
		Host.tap(280, 160);
		assertFalse(Media.musicWish);
		assertNull(player());
		Host.tap(200, 160);
		assertTrue(Media.musicWish);
		assertNotNull(player());

		Host.tap(332, 196);
		// Leaving is not immediate, so this polls until the module is no longer the settings
		// screen, again at most 20 x 200 ms.
		for (int i = 0; i < 20 && Host.module() == set; i++) {
			Host.run(200);
		}
		assertEquals(Cover.class, Host.module().getClass());
		assertTrue(GameConfig.showCoverMenu);
	}
}
