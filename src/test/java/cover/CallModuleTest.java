/*
 * Takes a started game from the title onto map 30, then pauses and resumes the activity through
 * its Robolectric controller. It checks which screen module is current and whether Media's private
 * static player is set. That field is read by reflection.
 */
package cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import elreVo.Media;
import map.Map;
import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Pausing the activity on the map folds the pause screen over it; a touch folds it away and play goes on. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallModuleTest {

	/**
	 * f.get(null) works only because player is static; a null result means no player object is
	 * held at that moment.
	 */
	private static Object player() throws Exception {
		Field f = Media.class.getDeclaredField("player");
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void pauseShowsPauseScreenAndTouchResumes() throws Exception {
		ActivityController<GameActivity> c = Host.start();
		Host.run(5000);
		Host.tap(40, 300);
		Host.run(300);
		Map map = Host.enter(Host.newRole(), 30, 32, 100);

		// Pausing must both swap the map for the pause screen and release the player; resuming
		// alone brings neither back until the tap.
		c.pause();
		assertEquals(CallModule.class, Host.module().getClass());
		assertNull(player());

		c.resume();
		Host.tap(240, 160);
		assertSame(map, Host.module());
		assertNotNull(player());
	}
}
