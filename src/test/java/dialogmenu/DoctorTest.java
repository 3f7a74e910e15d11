package dialogmenu;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.data.Data_Fairy;
import game.sprite.Role;
import menu.BaseMenu;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.MenuRect;

/** The doctor NPC 19 heals the role or the whole party for stones. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorTest {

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
		DialogMenuTest.ring(2);
		Class<?> cure = Class.forName("dialogmenu.Doctor$CureDefine");

		// The role's row (the first): 40 missing life costs 4 stones; the fairy stays hurt.
		MenuRect dr = ((BaseMenu) DialogMenuTest.await(Doctor.class)).dr;
		Host.tap(dr.getLeftX() + 152, dr.getTopY() + 28);
		DialogMenuTest.button(cure, 72);
		DialogMenuTest.await(Doctor.class);
		assertEquals(role.getLifeMax(), role.getLife());
		assertEquals(96, role.getStone());
		assertEquals(fairy.getLifeMax() - 20, fairy.getLife());

		// Cure all: the fairy's 20 life + 10 power cost 3 stones.
		DialogMenuTest.button(Doctor.class, 72);
		DialogMenuTest.button(cure, 72);
		DialogMenuTest.await(Doctor.class);
		assertEquals(fairy.getLifeMax(), fairy.getLife());
		assertEquals(fairy.getPowerMax(), fairy.getPower());
		assertEquals(93, role.getStone());
	}

	/** With the role and five fairies the list scrolls, and its last row can be cured. */
	@Test
	public void scrollsToTheSixthRow() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.setStone(100);
		for (int i = 0; i < 5; i++) {
			role.getSP().addFairy(1);
		}
		Data_Fairy last = role.getSP().getFairyset(4);
		last.setLife(last.getLifeMax() - 20);
		Host.enter(role, 1, 28 * 16, 23 * 16 + 12 - 30 + 8);
		DialogMenuTest.ring(2);
		Class<?> cure = Class.forName("dialogmenu.Doctor$CureDefine");

		// Five rows show; dragging up one row brings in the sixth, where the fifth was.
		MenuRect dr = ((BaseMenu) DialogMenuTest.await(Doctor.class)).dr;
		int x = dr.getLeftX() + 152;
		Host.drag(x, dr.getTopY() + 124, x, dr.getTopY() + 84);
		Host.run(500);
		Host.tap(x, dr.getTopY() + 124);
		DialogMenuTest.button(cure, 72);
		DialogMenuTest.await(Doctor.class);
		assertEquals(last.getLifeMax(), last.getLife());
	}
}
