package dialogmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.data.Data_Fairy;
import game.sprite.Role;
import menu.BaseMenu;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.MenuRect;
import ui.GifButton;

/** The doctor NPC 19 heals the role or the whole party for stones. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorTest {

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

	@Test
	public void curesOneThenAllForStones() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.setStone(100);
		role.getSP().addFairy(1);
		Data_Fairy fairy = role.getSP().getFairyset(0);
		role.setLife(role.getLifeMax() - 40);
		fairy.setLife(fairy.getLifeMax() - 20);
		fairy.setPower(fairy.getPowerMax() - 10);
		// Below the doctor NPC 19 at cell (28,22) of map 1; its third ring button.
		Host.enter(role, 1, 28 * 16, 23 * 16 + 12 - 30 + 8);
		ring(2);
		Class<?> cure = Class.forName("dialogmenu.Doctor$CureDefine");

		// The role's row (the first): 40 missing life costs 4 stones; the fairy stays hurt.
		MenuRect dr = ((BaseMenu) await(Doctor.class)).dr;
		Host.tap(dr.getLeftX() + 152, dr.getTopY() + 28);
		button(cure, 72);
		await(Doctor.class);
		assertEquals(role.getLifeMax(), role.getLife());
		assertEquals(96, role.getStone());
		assertEquals(fairy.getLifeMax() - 20, fairy.getLife());

		// Cure all: the fairy's 20 life + 10 power cost 3 stones.
		button(Doctor.class, 72);
		button(cure, 72);
		await(Doctor.class);
		assertEquals(fairy.getLifeMax(), fairy.getLife());
		assertEquals(fairy.getPowerMax(), fairy.getPower());
		assertEquals(93, role.getStone());
	}
}
