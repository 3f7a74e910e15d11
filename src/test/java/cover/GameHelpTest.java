package cover;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.MenuRect;

/** Title entry 4: a topic button shows its text; back and close return to the title. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameHelpTest {

	/** The help text box (112..368 x 80..208) as the screen shows it. */
	private static Bitmap text() {
		Host.run(300);
		return Bitmap.createBitmap(Host.screen(), 187, 120, 426, 192);
	}

	@Test
	public void topicChangesTextAndCloseReturns() throws Exception {
		Host.toTitle();
		Host.tap(240, 160);
		// Entry 4: the 120x28 button at (80,224).
		Host.tap(140, 238);
		Field f = GameHelp.class.getDeclaredField("dialog");
		f.setAccessible(true);
		MenuRect dialog = (MenuRect) f.get(Host.module());
		for (int i = 0; i < 20 && !dialog.opened(); i++) {
			Host.run(200);
		}
		// Topics, then the second topic (fairy lore).
		Host.tap(328, 256);
		Bitmap controls = text();
		Host.tap(216, 256);
		assertFalse(text().sameAs(controls));

		// Back to the first row, then close.
		Host.tap(384, 256);
		Host.tap(384, 256);
		Host.await(Cover.class, 20);
	}
}
