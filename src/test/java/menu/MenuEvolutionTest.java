package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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
		Host.await(MenuEvolution.class, 50);
		Host.run(1000);

		Host.tap(308, 240);
		Host.await(MessageBox.class, 50);
		Host.run(1000);
		Host.tap(240, 178);
		Host.await(MenuEvolution.class, 50);

		// the fairy frame, then the list's first row
		Host.tap(156, 160);
		Host.await(Class.forName("menu.MenuEvolution$SelectFairy"), 50);
		Host.run(1000);
		Host.tap(200, 116);
		Host.await(MenuEvolution.class, 50);
		// stone slot 0, then the god stone (+100% rate)
		Host.tap(230, 112);
		Host.await(Class.forName("menu.MenuEvolution$SelectEvolutionItem"), 50);
		Host.run(1000);
		Host.tap(200, 130);
		Host.await(MenuEvolution.class, 50);
		assertNull(role.getSP().getItemFromBag(33));

		Host.tap(308, 240);
		assertEquals(1, role.getSP().getFairyNum());
		assertEquals(2, role.getSP().getFairyset(0).getDistinction());
		// a second confirm while the evolution plays evolves nothing more
		Data_Fairy evolved = role.getSP().getFairyset(0);
		Host.run(300);
		Host.tap(308, 240);
		Host.run(1000);
		assertEquals(1, role.getSP().getFairyNum());
		assertSame(evolved, role.getSP().getFairyset(0));
	}
}
