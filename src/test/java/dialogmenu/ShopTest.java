package dialogmenu;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.data.Item;
import game.sprite.Role;
import map.Map;
import menu.BaseMenu;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.MenuRect;

/** The general store NPC 20 sells goods for stones and buys bag items back. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	/** Picks the list's first row, its trade button, n times the amount's right arrow, confirms, and leaves the list. */
	private static void trade(int n) {
		MenuRect dr = ((BaseMenu) DialogMenuTest.await(GoodsScreen.class)).dr;
		Host.tap(dr.getLeftX() + 124, dr.getTopY() + 30);
		DialogMenuTest.button(ShopItem.class, 72);
		dr = ((BaseMenu) DialogMenuTest.await(InputAmounts.class)).dr;
		for (int i = 0; i < n; i++) {
			Host.tap(dr.getMiddleX() + 68, dr.getTopY() + 24);
		}
		DialogMenuTest.button(InputAmounts.class, 72);
		DialogMenuTest.button(GoodsScreen.class, 16);
		DialogMenuTest.await(Map.class);
	}

	@Test
	public void buyTwoThenSellOne() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.setStone(500);
		// Below NPC 20 at cell (10,16) of map 1; its third ring button opens the shop.
		Host.enter(role, 1, 10 * 16, 17 * 16 + 12 - 30 + 8);
		Item item = new Item(1);

		// Buy 2 of the first goods (item 1): stones go down by 2 x its price, the bag holds 2.
		DialogMenuTest.ring(2);
		DialogMenuTest.button(Shop.class, 128);
		trade(2);
		assertEquals(500 - 2 * item.buy(), role.getStone());
		assertEquals(2, role.getSP().getItemFromBag(1).amount());

		// Sell 1 of it back: stones go up by its sell price, 1 is left.
		DialogMenuTest.ring(2);
		DialogMenuTest.button(Shop.class, 72);
		trade(1);
		assertEquals(500 - 2 * item.buy() + item.sell(), role.getStone());
		assertEquals(1, role.getSP().getItemFromBag(1).amount());
	}
}
