/*
 * Checks that entering the map with a fairy holding 120 exp brings up the level-up panel and
 * raises the fairy one level, and that closing the panel returns to the map without raising it
 * again.
 */
package menu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.data.Data_Fairy;
import game.sprite.Role;
import map.Map;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** On the map, a fairy with over 100 exp and level below 9 levels up; a release closes the panel. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FairyLevelUpTest {

	@Test
	public void fairyExpOver100RaisesLevel() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(2);
		Data_Fairy fairy = role.getSP().getFairyset(0);
		fairy.setExp(120);
		int level = fairy.getLevel();
		Host.enter(role, 30, 32, 100);
		Host.await(FairyLEVELUP.class, 50);
		assertEquals(level + 1, fairy.getLevel());
		// The 100 exp that a level costs is taken off, so 120 leaves 20.
		assertEquals(20, fairy.getExp());

		Host.run(1000);
		Host.tap(240, 160);
		Host.await(Map.class, 50);
		assertEquals(level + 1, fairy.getLevel());
	}
}
