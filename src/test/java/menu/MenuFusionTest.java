package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import main.GameManage;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Fusion altar: refused without a fusion stone; with the god stone the left fairy absorbs the right one. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuFusionTest {

	/** Taps a frame or slot at x, y and then the first row of the list it opens. */
	private static void put(int x, int y, String list, int rowY) throws Exception {
		Host.tap(x, y);
		Host.await(Class.forName("menu.MenuFusion$" + list), 50);
		Host.run(1000);
		Host.tap(200, rowY);
		Host.await(MenuFusion.class, 50);
	}

	@Test
	public void refusesWithoutStoneThenFuses() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(1);
		role.getSP().addFairy(3);
		role.getSP().addItem(34, 1);
		MenuLeftTest.enter(role);
		// what NPC 18's ring button opens once taskNO[0] >= 267 (Map.activedialog)
		GameManage.foldModule(new MenuFusion(role));
		Host.await(MenuFusion.class, 50);
		Host.run(1000);

		put(124, 160, "SelectFairy", 116);
		put(216, 160, "SelectFairy", 116);
		assertEquals(0, role.getSP().getFairyNum());
		Host.tap(348, 240);
		Host.await(MessageBox.class, 50);
		Host.run(1000);
		Host.tap(240, 178);
		Host.await(MenuFusion.class, 50);

		put(268, 112, "SelectFusionItem", 130);
		assertNull(role.getSP().getItemFromBag(34));
		Host.tap(348, 240);
		for (int i = 0; i < 200 && role.getSP().getFairyNum() == 0; i++) {
			Host.run(200);
		}
		// the host (left) stays, raised by the guest's level; the guest is gone
		assertEquals(1, role.getSP().getFairyNum());
		assertEquals("莉莉丝", role.getSP().getFairyset(0).getName());
		assertEquals(2, role.getSP().getFairyset(0).getDistinction());
	}

	/** Leaving by Return gives back the stones placed in the condition slots. */
	@Test
	public void returnGivesStonesBack() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addItem(34, 1);
		MenuLeftTest.enter(role);
		GameManage.foldModule(new MenuFusion(role));
		Host.await(MenuFusion.class, 50);
		Host.run(1000);

		put(268, 112, "SelectFusionItem", 130);
		assertNull(role.getSP().getItemFromBag(34));
		Host.tap(404, 240);
		Host.run(1000);
		assertNotNull(role.getSP().getItemFromBag(34));
	}
}
