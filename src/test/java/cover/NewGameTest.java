package cover;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import map.Map;
import map.Mapclass;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Title entry 0 plays the story intro, which ends on the map screen in map 30 with the reset hero. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest {

	@Test
	public void newGameRunsStoryThenMap30() throws Exception {
		Host.toTitle();
		Host.tap(240, 160);
		// Entry 0: the 120x28 button at (48,96).
		Host.tap(108, 110);
		assertEquals(Story.class, Host.module().getClass());
		Host.await(Map.class, 100);
		assertEquals(30, Mapclass.mapindex);
		Field f = Map.class.getDeclaredField("role");
		f.setAccessible(true);
		Role hero = (Role) f.get(Host.module());
		assertEquals("狄金斯", hero.getName());
		assertEquals(0x101, hero.getSP().taskNO[0]);
	}
}
