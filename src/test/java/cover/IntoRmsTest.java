package cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
}
