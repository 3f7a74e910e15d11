package cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.BoxS;
import game.sprite.Role;
import map.Mapclass;
import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;
import tool.GameConfig;

/** A game saved to slot 2 shows in the continue screen and loads back with its values. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntoRmsTest {

	@Test
	public void savedSlotLoadsBack() throws Exception {
		GameActivity.activity = Robolectric.buildActivity(GameActivity.class).get();
		BoxS.initBox();
		Role saved = new Role(0);
		saved.setname("Ayla");
		saved.setLevel(7);
		saved.addStone(123);
		Mapclass.mapindex = 5;
		GameConfig.pretaketime = 60000;
		saved.save(2);
		long time = GameConfig.pretaketime;

		Mapclass.mapindex = 0;
		GameConfig.pretaketime = 0;
		Role next = new Role(0);
		new IntoRms(next, false);
		assertFalse(next.loadRmsTemp(1));
		assertEquals(7, next.getrmslevel());
		assertEquals(123, next.getrmsstone());
		next.load(2);
		assertEquals("Ayla", next.getName());
		assertEquals(7, next.getLevel());
		assertEquals(123, next.getStone());
		assertEquals(5, Mapclass.mapindex);
		assertEquals(time, GameConfig.pretaketime);
	}

	/** A save that can't be written gives the screen its input back instead of leaving it stuck. */
	@Test
	public void failedSaveGivesInputBack() throws Exception {
		GameActivity.activity = Robolectric.buildActivity(GameActivity.class).get();
		BoxS.initBox();
		IntoRms rms = new IntoRms(new Role(0), true);
		// a folder where the save record goes makes its write and reread fail
		assertTrue(new File(GameActivity.activity.getFilesDir(), "rms_game1_2").mkdirs());
		rms.keyPressed(32768);
		Field keywish = IntoRms.class.getDeclaredField("keywish");
		keywish.setAccessible(true);
		for (int i = 0; i < 100 && !keywish.getBoolean(rms); i++) {
			Thread.sleep(20);
		}
		assertTrue(keywish.getBoolean(rms));
	}
}
