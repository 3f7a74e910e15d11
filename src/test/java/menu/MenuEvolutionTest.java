package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.data.Data_Fairy;
import game.sprite.Role;
import main.GameManage;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Evolution altar: refused with an empty slot; a level-9 fairy with full exp and a god stone evolves. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuEvolutionTest {

	@Test
	public void refusesEmptyThenEvolves() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(1);
		Data_Fairy lilith = role.getSP().getFairyset(0);
		lilith.setLevel(9);
		lilith.setexp(100);
		role.getSP().addItem(33, 1);
		MenuLeftTest.enter(role);
		// what NPC 17's ring button opens (Map.activedialog)
		GameManage.loadModule(new MenuEvolution(role));
		MenuLeftTest.await(MenuEvolution.class);
		Host.run(1000);

		Host.tap(308, 240);
		MenuLeftTest.await(MessageBox.class);
		Host.run(1000);
		Host.tap(240, 178);
		MenuLeftTest.await(MenuEvolution.class);

		// the fairy frame, then the list's first row
		Host.tap(156, 160);
		MenuLeftTest.await(Class.forName("menu.MenuEvolution$SelectFairy"));
		Host.run(1000);
		Host.tap(200, 116);
		MenuLeftTest.await(MenuEvolution.class);
		// stone slot 0, then the god stone (+100% rate)
		Host.tap(230, 112);
		MenuLeftTest.await(Class.forName("menu.MenuEvolution$SelectEvolutionItem"));
		Host.run(1000);
		Host.tap(200, 130);
		MenuLeftTest.await(MenuEvolution.class);
		assertNull(role.getSP().getItemFromBag(33));

		Host.tap(308, 240);
		assertEquals(1, role.getSP().getFairyNum());
		assertEquals(2, role.getSP().getFairyset(0).getDistinction());
	}
}
