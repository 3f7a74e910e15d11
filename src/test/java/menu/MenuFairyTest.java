package menu;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Fairy list: 'queue' makes a fairy the lead; 'release' refuses the lead and the last fairy and releases another after confirm. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuFairyTest {

	/** Opens the details of list row i, then taps its 'release' button. */
	private static void release(int i) {
		Host.await(MenuFairy.class, 50);
		Host.tap(200, 116 + 28 * i);
		Host.await(MenuFairyInformation.class, 50);
		Host.run(1000);
		Host.tap(312, 248);
	}

	/** The refusal shown, closed with its OK button. */
	private static String refusal() throws Exception {
		Host.await(MessageBox.class, 50);
		Field f = MessageBox.class.getDeclaredField("text");
		f.setAccessible(true);
		String s = (String) f.get(Host.module());
		Host.run(1000);
		Host.tap(240, 178);
		Host.await(MenuFairyInformation.class, 50);
		return s;
	}

	@Test
	public void queueAndRelease() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(1);
		role.getSP().addFairy(3);
		MenuLeftTest.enter(role);
		MenuLeftTest.open(2);
		Host.await(MenuFairy.class, 50);
		Host.run(1000);

		Host.tap(200, 144);
		Host.await(MenuFairyInformation.class, 50);
		Host.run(1000);
		Host.tap(256, 248);
		assertEquals("暗之女王", role.getSP().getFairyset(0).getName());

		// list rows keep their order: row 1 is now the lead
		release(1);
		assertEquals("首发精灵不可遗弃", refusal());
		Host.tap(368, 248);

		release(0);
		Host.run(1000);
		Host.tap(202, 184);
		assertEquals(1, role.getSP().getFairyNum());
		assertEquals("暗之女王", role.getSP().getFairyset(0).getName());

		release(0);
		assertEquals("至少带着一个精灵", refusal());
		assertEquals(1, role.getSP().getFairyNum());
	}
}
