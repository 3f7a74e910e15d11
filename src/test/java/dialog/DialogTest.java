package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import map.Map;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** A new game's first scripted step (task 257) talks in the mission dialog; taps read it through and the task moves on. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogTest {

	@Test
	public void startTalkAdvancesTheTask() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().taskNO[0] = 257;
		// The bedroom (map 30) at the new game's start position.
		Host.enter(role, 30, 75, 65);
		Host.await(Dialog.class, 40);
		// The opening scene has moved the task on to the next step (258, bottom-left of the room).
		assertEquals(258, role.getSP().taskNO[0]);
		// A tap turns the talk on; it closes only when it has been read through.
		Host.tap(240, 160);
		assertTrue(Host.module() instanceof Dialog);

		for (int i = 0; i < 60 && !(Host.module() instanceof Map); i++) {
			Host.tap(240, 160);
			Host.run(300);
		}
		assertTrue(Host.module() instanceof Map);
		Host.run(1000);
		assertTrue(Host.module() instanceof Map);
		assertEquals(258, role.getSP().taskNO[0]);
	}
}
