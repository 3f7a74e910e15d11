package telderen.JLZH.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import tool.GameConfig;

/** With no SMS billing every purchase ends unpaid: nothing is unlocked or given, and the game goes on. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActiveStaticTest {

	@Test
	public void purchasesEndUnpaid() {
		Host.start();
		ActiveStatic.sendActive();
		assertFalse(ActiveStatic.hasActive || ActiveStatic.loadActiveState());
		// No ShopCity: a paid item would be given to it.
		ActiveStatic.sendShopCity(null, ActiveStatic.ITEM);
		ActiveStatic.sendShopCity(null, ActiveStatic.FAIRY);
		assertEquals(ActiveStatic.FAIRY, ActiveStatic.state);
		assertFalse(GameConfig.GamePause || ActiveStatic.isSend);
	}
}
