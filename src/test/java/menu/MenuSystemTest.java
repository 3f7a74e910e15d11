/*
 * Saves a hero with a known level and stone count through the system menu, waits for slot game1 to
 * exist, reads the slot back to compare both values, and then returns to the map.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import cover.IntoRms;
import elreVo.Record;
import game.sprite.Role;
import map.Map;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** System menu: 'record' opens the save screen, and confirming slot 1 saves the game there. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuSystemTest {

	@Test
	public void recordSavesToSlot() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.setLevel(7);
		role.addStone(123);
		MenuLeftTest.enter(role);
		MenuLeftTest.open(5);
		Host.await(MenuSystem.class, 50);
		Host.run(1000);

		Host.tap(312, 228);
		Host.await(IntoRms.class, 50);
		// The slot must start empty, or the later check could pass on an older save.
		assertFalse(Record.getRmsState("game1"));
		Host.tap(240, 100);
		// Polls at most 20 times at 200 ms, about 4 s, for the write to land.
		for (int i = 0; i < 20 && !Record.getRmsState("game1"); i++) {
			Host.run(200);
		}
		Host.run(500);
		assertTrue(role.loadRmsTemp(1));
		assertEquals(7, role.getrmslevel());
		assertEquals(123, role.getrmsstone());

		Host.tap(450, 303);
		Host.await(Map.class, 50);
	}
}
