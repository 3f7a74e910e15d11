package menu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import cover.Cover;
import game.sprite.Role;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tool.GameConfig;

/**
 * Back on the map from a battle with the hero at 0 life, the map takes 1 charm and shows the game over; a tap
 * returns to the title. (DrawBattle raises a loser's life to 1 before it builds the map, so a real lost battle
 * does not get here.)
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefeatTest {

	@Test
	public void deadHeroGetsGameOverThenTitle() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(2);
		role.addMeiLi(5);
		int charm = role.getMeili();
		role.setLife(0);
		GameConfig.battle = 1;
		Host.enter(role, 30, 32, 100);
		Host.await(Request.class, 50);
		assertEquals(charm - 1, role.getMeili());

		Host.tap(240, 160);
		Host.await(Cover.class, 50);
	}
}
