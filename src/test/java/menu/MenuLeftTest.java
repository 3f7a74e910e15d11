package menu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cover.Cover;
import game.sprite.Role;
import map.Map;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tool.GameConfig;

/** The map's menu button opens the side menu; 'close' folds it and 'back' offers the title. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuLeftTest {

	/** Puts the hero on map 1, in the village below its shops. */
	public static void enter(Role role) {
		Host.enter(role, 1, 7 * 16, 17 * 16 - 30);
	}

	/** Taps the map's menu button and, once the buttons have slid up, side-menu entry i (bottoms 28 px apart up from 317). */
	public static void open(int i) {
		Host.tap(445, 305);
		Host.await(MenuLeft.class, 50);
		Host.run(1500);
		Host.tap(445, 304 - (8 - i) * 28);
	}

	@Test
	public void closeAndBackToTitle() {
		Host.toTitle();
		enter(Host.newRole());
		open(7);
		Host.await(Map.class, 50);
		assertTrue(GameConfig.showKeyBoard);

		open(8);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Host.await(Cover.class, 50);
	}
}
