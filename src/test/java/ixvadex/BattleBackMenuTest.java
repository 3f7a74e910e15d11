package ixvadex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cover.Cover;
import game.sprite.Role;
import menu.MenuLeftTest;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** A battle's System command, third button: the back menu's dialog; cancel gives the battle back, its first item the title. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleBackMenuTest {

	/** Taps the System icon, then its third button. */
	private static ShadowAlertDialog backMenu() {
		Host.tap(59 + 62 * 6, 182);
		Host.run(300);
		Host.tap(240, 271);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backMenuCancelsToBattleAndLeadsToTitle() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(2);
		DrawAtkDefMenu menu = BattleTest.encounter(role).bp.drawadmenu;
		backMenu().clickOnItem(2);
		Host.run(300);
		Host.tap(59, 182);
		assertNotNull(menu.orderAttack);

		backMenu().clickOnItem(0);
		Host.await(Cover.class, 50);
	}
}
