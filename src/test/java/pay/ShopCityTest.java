package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import map.Map;
import menu.MenuLeftTest;
import telderen.JLZH.main.ActiveStatic;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tool.GameConfig;

/** Side-menu entry 0 opens the paid shop; with no SMS billing both buys end unpaid and the game goes on. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopCityTest {

	@Test
	public void buysEndUnpaid() {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(1);
		MenuLeftTest.enter(role);
		MenuLeftTest.open(0);
		Host.await(ShopCity.class, 50);
		for (int i = 0; i < 2; i++) {
			Host.run(1000);
			Host.tap(104, 99 + 24 * i);
			Host.run(1000);
			Host.tap(416, 248);
			// the fee request for this entry went out (1 item, 2 fairy)
			assertEquals(i + 1, ActiveStatic.state);
		}
		assertNull(role.getSP().getItemFromBag(73));
		assertEquals(0, role.getSP().getFairyset(0).getExp());
		assertFalse(GameConfig.GamePause);

		Host.tap(120, 248);
		Host.await(Map.class, 50);
	}
}
