package menu;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.DrawString;

/** Mission log: each tab shows its chapter's stored summary, or that the chapter is done. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuMissionTest {

	/** Presses tab x and gives the text the log lays out. */
	private static String tab(int x) throws Exception {
		Host.tap(x, 256);
		Field f = MenuMission.class.getDeclaredField("ds");
		f.setAccessible(true);
		Field t = DrawString.class.getDeclaredField("textString");
		t.setAccessible(true);
		StringBuilder b = new StringBuilder();
		for (char[] line : (char[][]) t.get(f.get(Host.module()))) {
			b.append(line);
		}
		return b.toString();
	}

	@Test
	public void tabsShowChapterSummaries() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		MenuLeftTest.enter(role);
		// main chapter and side chapter one under way
		role.getSP().taskNO[1] = 0x201;
		role.getSP().benzhang = "去找女王";
		role.getSP().taskNO[3] = 0x402;
		role.getSP().waizhang1 = "雨中有人哭";
		MenuLeftTest.open(4);
		Host.await(MenuMission.class, 50);
		Host.run(1000);

		assertTrue(tab(216).contains("已完成"));
		assertTrue(tab(272).contains("去找女王"));
		assertTrue(tab(328).contains("雨中有人哭"));
	}
}
