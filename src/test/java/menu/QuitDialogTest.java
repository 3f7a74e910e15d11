package menu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import game.sprite.Role;
import map.Map;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** The side menu's quit dialog: its cancel, or Back, gives the map back, with its menu button and its pad. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuitDialogTest {

	@Test
	public void cancelGivesTheMapBack() {
		Host.toTitle();
		Role role = Host.newRole();
		Host.enter(role, 30, 32, 100);
		MenuLeftTest.open(8);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Host.run(300);
		MenuLeftTest.open(8);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		Host.run(300);
		MenuLeftTest.open(7);
		Host.await(Map.class, 50);

		int x = role.getSP().s_mapx;
		Host.drag(150, 224, 150, 224);
		assertTrue(role.getSP().s_mapx > x);
	}
}
