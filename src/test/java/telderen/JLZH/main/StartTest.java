package telderen.JLZH.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import cover.Cover;
import elreVo.Media;
import engineModule.Manage;
import main.GameManage;
import main.SoundsetMenu;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private static Object screen() throws Exception {
		Field f = Manage.class.getDeclaredField("controlModule");
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void startShowsLogosThenMusicPromptThenTitle() throws Exception {
		Host.start();
		Host.run(1000);
		assertEquals(Logo.class, screen().getClass());
		Host.run(4000);
		assertEquals(SoundsetMenu.class, screen().getClass());

		Host.tap(40, 300);
		assertTrue(Media.musicWish);
		assertEquals(Cover.class, screen().getClass());

		// 'no' on the prompt turns music off and also goes on to the title.
		GameManage.changeDesk(new SoundsetMenu());
		Host.tap(440, 300);
		assertFalse(Media.musicWish);
		assertEquals(Cover.class, screen().getClass());
	}
}
