package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Enumeration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.data.Item;
import game.sprite.Role;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.MenuRect;

/** Item bag: a herb heals the hero and is used up one by one, discard drops it, a material can't be used now. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuItemTest {

	/** Taps the bag row of item id (rows follow the bag's order), and on its box 'use' or 'discard' (bottom edge). */
	private static void pick(Role role, int id, int button) {
		Host.await(MenuItem.class, 50);
		int row = 0;
		for (Enumeration e = role.getSP().getItemBag().elements(); ((Item) e.nextElement()).id() != id; row++) {
		}
		Host.tap(200, 115 + 28 * row);
		Host.await(UseItemScreen.class, 50);
		Host.run(1000);
		press(button);
	}

	private static void press(int button) {
		MenuRect dr = ((BaseMenu) Host.module()).dr;
		Host.tap(button, dr.getTopY() + dr.getHeight());
		Host.run(1000);
	}

	@Test
	public void useDiscardAndRefuse() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addItem(1, 2);
		role.getSP().addItem(27, 1);
		role.setLife(role.getLifeMax() - 50);
		MenuLeftTest.enter(role);
		MenuLeftTest.open(3);
		Host.await(MenuItem.class, 50);
		Host.run(1000);

		// a herb (type 1, life 30) on the hero, the first row of the target list
		pick(role, 1, 248);
		Host.await(MenuPlayerSelect.class, 50);
		Host.tap(300, 166);
		assertEquals(role.getLifeMax() - 20, role.getLife());
		assertEquals(1, role.getSP().getItemFromBag(1).amount());

		Host.await(UseItemScreen.class, 50);
		press(304);
		Host.tap(179, 187);
		assertNull(role.getSP().getItemFromBag(1));

		// a material (type 8)
		pick(role, 27, 248);
		Host.await(MessageBox.class, 50);
		Field f = MessageBox.class.getDeclaredField("text");
		f.setAccessible(true);
		assertTrue(((String) f.get(Host.module())).startsWith("现在无法使用"));
		assertEquals(1, role.getSP().getItemFromBag(27).amount());
	}
}
