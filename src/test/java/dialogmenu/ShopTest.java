package dialogmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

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
import ui.GifButton;

/** The general store NPC 20 sells goods for stones and buys bag items back. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	/** Waits for screen c and, for a panel, for its frame to open. */
	private static Object await(Class<?> c) {
		for (int i = 0; i < 40 && !c.isInstance(Host.module()); i++) {
			Host.run(200);
		}
		assertTrue(Host.module().getClass().getName(), c.isInstance(Host.module()));
		for (int i = 0; i < 20 && Host.module() instanceof BaseMenu && !((BaseMenu) Host.module()).dr.opened(); i++) {
			Host.run(200);
		}
		return Host.module();
	}

	/** Taps the button centred dx left of panel c's bottom-right corner. */
	private static void button(Class<?> c, int dx) {
		MenuRect dr = ((BaseMenu) await(c)).dr;
		Host.tap(dr.getLeftX() + dr.getWidth() - dx, dr.getTopY() + dr.getHeight());
	}

	/** Walks up against the NPC with the pad, presses the action button, then ring button i once the ring has settled. */
	private static void ring(int i) throws Exception {
		Host.drag(72, 180, 72, 190);
		Host.tap(416, 227);
		Object menu = await(DialogMenu.class);
		Field f = DialogMenu.class.getDeclaredField("keyWish");
		f.setAccessible(true);
		for (int n = 0; n < 20 && !f.getBoolean(menu); n++) {
			Host.run(200);
		}
		f = DialogMenu.class.getDeclaredField("btnmenu");
		f.setAccessible(true);
		GifButton b = ((GifButton[]) f.get(menu))[i];
		Host.tap(b.getMiddleX(), b.getMiddleY());
	}

	/** Picks the list's first row, its trade button, n times the amount's right arrow, confirms, and leaves the list. */
	private static void trade(int n) {
		MenuRect dr = ((BaseMenu) await(GoodsScreen.class)).dr;
		Host.tap(dr.getLeftX() + 124, dr.getTopY() + 30);
		button(ShopItem.class, 72);
		dr = ((BaseMenu) await(InputAmounts.class)).dr;
		for (int i = 0; i < n; i++) {
			Host.tap(dr.getMiddleX() + 68, dr.getTopY() + 24);
		}
		button(InputAmounts.class, 72);
		button(GoodsScreen.class, 16);
		await(Map.class);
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
		ring(2);
		button(Shop.class, 128);
		trade(2);
		assertEquals(500 - 2 * item.buy(), role.getStone());
		assertEquals(2, role.getSP().getItemFromBag(1).amount());

		// Sell 1 of it back: stones go up by its sell price, 1 is left.
		ring(2);
		button(Shop.class, 72);
		trade(1);
		assertEquals(500 - 2 * item.buy() + item.sell(), role.getStone());
		assertEquals(1, role.getSP().getItemFromBag(1).amount());
	}
}
