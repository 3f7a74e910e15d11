package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.BoxS;
import game.sprite.Role;
import map.Map;
import map.RadThing;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.MenuRect;

/** The action button next to a chest offers to open it; confirming gives its contents once. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenBoxTest {

	/** Waits for the screen named c and for its frame (field name) to open. */
	private static void await(String c, String name) throws Exception {
		for (int i = 0; i < 40 && !Host.module().getClass().getName().equals(c); i++) {
			Host.run(200);
		}
		assertEquals(c, Host.module().getClass().getName());
		Field f = Host.module().getClass().getDeclaredField(name);
		f.setAccessible(true);
		MenuRect r = (MenuRect) f.get(Host.module());
		for (int i = 0; i < 20 && !r.opened(); i++) {
			Host.run(200);
		}
	}

	private static String state(Role role) {
		return role.getLife() + "," + role.getStone() + "," + role.getExp() + "," + role.getSP().getItemBag().size();
	}

	/**
	 * Opens the chest ahead: action button, confirm (280x72 panel, 72 left of its right edge), tap the report away.
	 * Gives the question the panel asked.
	 */
	private static String open(Role role) throws Exception {
		Host.tap(416, 227);
		await("menu.OpenBox", "mr");
		Field f = OpenBox.class.getDeclaredField("str");
		f.setAccessible(true);
		String asked = (String) f.get(Host.module());
		Host.tap(240 + 140 - 72, 160 + 36);
		await("menu.OpenBox$BoxReport", "dr");
		Host.tap(240, 160);
		Host.await(Map.class, 40);
		return asked;
	}

	@Test
	public void chestGivesItsContentsOnce() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		// Chest 101 of map 2 is a gold chest (type 3), which never holds a monster.
		BoxS.s_BoxP[1][0] = 3;
		// Below it at cell (21,15); the pad walks the hero up against it.
		Host.enter(role, 2, 21 * 16, 16 * 16 + 12 - 30 + 8);
		Host.drag(72, 180, 72, 190);

		// Heal, stones, exp or items: something is gained, and the chest is marked opened.
		role.setLife(role.getLifeMax() - 10);
		String before = state(role);
		open(role);
		assertNotEquals(before, state(role));
		assertTrue((BoxS.s_BoxP[1][0] & (1 << 4)) != 0);

		// Opened again: the map knows this chest is emptied, and nothing is found.
		role.setLife(role.getLifeMax() - 10);
		before = state(role);
		assertEquals(new RadThing().haveOpen(101), open(role));
		assertEquals(before, state(role));
	}
}
