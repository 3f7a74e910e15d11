/*
 * Starts the game and checks its first screens in order: the logo, the music prompt, then the
 * title. It also checks that each answer to the prompt sets the music wish and goes on to the
 * title. After one second the logo still takes input; by five seconds the prompt does.
 */
package telderen.JLZH.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import cover.Cover;
import elreVo.Media;
import main.GameManage;
import main.SoundsetMenu;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsLogosThenMusicPromptThenTitle() throws Exception {
		Host.start();
		Host.run(1000);
		assertEquals(Logo.class, Host.module().getClass());
		Host.run(4000);
		assertEquals(SoundsetMenu.class, Host.module().getClass());

		Host.tap(40, 300);
		assertTrue(Media.musicWish);
		assertEquals(Cover.class, Host.module().getClass());

		// 'no' on the prompt turns music off and also goes on to the title.
		GameManage.changeDesk(new SoundsetMenu());
		// Bottom right, the prompt's 'no'.
		Host.tap(440, 300);
		assertFalse(Media.musicWish);
		assertEquals(Cover.class, Host.module().getClass());
	}
}
