package ixvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.inter.elfConnect;
import game.sprite.Role;
import map.Map;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.GameView;
import telderen.JLZH.main.Host;
import tools.ShowText;

/** A won battle shows the result box with whole lines, pays the enemy fairies' exp (shared with the summoned fairy) and stones, and returns to the map. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleResultTest {

	@Test
	public void winPaysExpAndStones() throws Exception {
		Host.toTitle();
		ShowText.b_fanzi = true; // as the story dialogs leave it
		Role role = Host.newRole();
		role.getSP().addFairy(2);
		DrawBattle battle = BattleTest.encounter(role);
		Role enemy = (Role) battle.player[1];
		enemy.setLife(1);
		battle.bad.Role[1][battle.bad.B_hp] = 1;
		int exp = 0, stones = 0;
		for (elfConnect elf : enemy.elf()) {
			exp += elf.getExp();
			int p = MathFP.pow(9, elf.getDistinction() - 1);
			stones += (p * elf.getLevel() + (elf.getDistinction() == 1 ? 0 : p)) * 2;
		}
		exp /= 2; // the hero and the summoned lead fairy
		int exp0 = role.getExp(), stones0 = role.getStone();

		Host.tap(59, 182);
		Host.run(300);
		Host.tap(200, 236);
		for (int i = 0; i < 150 && !(Host.module() instanceof DrawBattleInfo && ((DrawBattleInfo) Host.module()).b_talk); i++) {
			Host.run(200);
		}
		assertTrue(Host.module() instanceof DrawBattleInfo);
		DrawBattleInfo box = (DrawBattleInfo) Host.module();
		for (int i = 0; i < 50 && box.lines.size() < 2; i++) {
			Host.run(100);
		}
		String second = (String) box.lines.get(1);
		assertTrue(second, drawn(box).contains(second));
		for (int i = 0; i < 100 && !(Host.module() instanceof Map); i++) {
			Host.tap(240, 260);
			Host.run(200);
		}
		assertTrue(Host.module() instanceof Map);
		assertEquals(exp0 + exp, role.getExp());
		assertEquals(stones0 + stones, role.getStone());
	}

	/** The characters that one frame of box draws. */
	private static String drawn(DrawBattleInfo box) {
		StringBuilder text = new StringBuilder();
		box.paint(new Graphics(Bitmap.createBitmap(GameView.WIDTH, GameView.HEIGHT, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawString(String s, int x, int y, int anchor) {
				text.append(s);
			}
		});
		return text.toString();
	}
}
