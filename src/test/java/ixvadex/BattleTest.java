package ixvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import dialogmenu.DialogRandomEnemy;
import game.sprite.Player;
import game.sprite.Role;
import main.GameManage;
import map.Map;
import menu.MessageBox;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tool.GameConfig;

/** A random encounter's battle: an Attack skill hurts the enemy; Flee returns to the map. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

	/** Starts a random encounter the way Map does and waits for the battle's player input. */
	public static DrawBattle encounter(Role role) throws Exception {
		Map map = Host.enter(role, 30, 32, 100);
		Field f = Map.class.getDeclaredField("player");
		f.setAccessible(true);
		GameConfig.battle = 1;
		GameManage.loadModule(new DialogRandomEnemy(role, (Player) f.get(map)));
		Host.run(1000);
		Host.tap(240, 160);
		for (int i = 0; i < 100 && !(Host.module() instanceof DrawBattle && BattleStatic.B_battleState == 2); i++) {
			Host.run(200);
		}
		return (DrawBattle) Host.module();
	}

	/** Waits until the battle takes input again or has ended and the map has loaded. */
	static void waitInput() {
		Host.run(500);
		for (int i = 0; i < 150 && (Host.module() instanceof DrawBattleInfo
				|| Host.module() instanceof DrawBattle && BattleStatic.B_battleState != 2 || Host.loading()); i++) {
			Host.run(200);
		}
	}

	@Test
	public void attackResolvesTurnAndFleeReturnsToMap() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(2);
		DrawBattle battle = encounter(role);
		assertEquals(2, BattleStatic.B_battleState);
		Role enemy = (Role) battle.player[1];
		DrawBattleChar hero = battle.dbc[0];
		int life = enemy.getLife() + enemy.elf()[0].getLife();
		// Attack icon, then its first skill row.
		Host.tap(59, 182);
		Host.run(300);
		Host.tap(200, 236);
		waitInput();
		assertTrue(enemy.getLife() + enemy.elf()[0].getLife() < life);

		// Flee icon and its confirm (in a new encounter if the hit won); the third try always succeeds.
		if (!(Host.module() instanceof DrawBattle)) {
			hero = encounter(role).dbc[0];
		}
		for (int i = 0; i < 6 && Host.module() instanceof DrawBattle; i++) {
			Host.tap(59 + 62 * 5, 182);
			Host.run(300);
			Host.tap(240, 276);
			waitInput();
		}
		assertEquals(1, hero.B_esc);
		assertTrue(Host.module() instanceof Map);
	}

	/** A regeneration ability heals the fairy from its own life, not from the hero's. */
	@Test
	public void fairyLifeChangesFromItsOwn() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(2);
		DrawBattleChar hero = encounter(role).dbc[0];
		hero.player.elf()[0].setLife(10);
		// as BattleActionDealwith does at the turn's start for abilities 9 and 11
		hero.setLife(2, 5, "生命", 0x2B5668);
		assertEquals(15, hero.player.elf()[0].getLife());
	}

	/** Where the battle's task forbids fleeing, Flee shows its message and the turn waits for a command. */
	@Test
	public void forbiddenFleeKeepsTheTurn() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(2);
		DrawBattle battle = encounter(role);
		battle.i_taskindex = 1;
		Host.tap(59 + 62 * 5, 182);
		Host.run(300);
		Host.tap(240, 276);
		Host.run(300);
		assertTrue(Host.module() instanceof MessageBox);
		assertEquals(2, BattleStatic.B_battleState);
	}
}
