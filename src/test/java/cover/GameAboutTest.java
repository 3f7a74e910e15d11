package cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tool.GameConfig;

/** Title entry 5 shows the about text; return closes it back to the title. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameAboutTest {

	@Test
	public void aboutReturnsToTitle() {
		Host.toTitle();
		Host.tap(240, 160);
		// Entry 5: the 120x28 button at (128,256).
		Host.tap(188, 270);
		GameAbout about = (GameAbout) Host.module();
		for (int i = 0; i < 20 && !about.dr.opened(); i++) {
			Host.run(200);
		}
		Host.tap(384, 256);
		for (int i = 0; i < 20 && Host.module() == about; i++) {
			Host.run(200);
		}
		assertEquals(Cover.class, Host.module().getClass());
		assertTrue(GameConfig.showCoverMenu);
	}
}
