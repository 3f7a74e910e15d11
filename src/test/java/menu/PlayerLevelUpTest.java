package menu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import map.Map;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** On the map, a hero with over 100 exp levels up: level+1, exp-100, max life +5 and full life; a tap closes it. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerLevelUpTest {

	@Test
	public void expOver100RaisesLevel() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.setExp(130);
		int level = role.getLevel();
		int lifeMax = role.getLifeMax();
		Host.enter(role, 30, 32, 100);
		Host.await(PlayerLEVELUP.class, 50);
		assertEquals(level + 1, role.getLevel());
		assertEquals(30, role.getExp());
		assertEquals(lifeMax + 5, role.getLifeMax());
		assertEquals(role.getLifeMax(), role.getLife());

		Host.run(1000);
		Host.tap(240, 160);
		Host.await(Map.class, 50);
		assertEquals(level + 1, role.getLevel());
	}
}
