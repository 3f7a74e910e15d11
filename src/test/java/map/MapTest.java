package map;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Player;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

	/** The map screen; a map change loads the next map into this same instance. */
	private static Map map;

	private static Player player() throws Exception {
		Field f = Map.class.getDeclaredField("player");
		f.setAccessible(true);
		return (Player) f.get(map);
	}

	/** Holds a direction key until the player stands still or the map changes. */
	private static void walk(int key) throws Exception {
		int index = Mapclass.mapindex;
		map.keyPressed(key);
		int last = Integer.MIN_VALUE;
		for (int i = 0; i < 100 && Mapclass.mapindex == index; i++) {
			Host.run(300);
			int now = player().getX() * 1000 + player().getY();
			if (now == last) {
				break;
			}
			last = now;
		}
		map.keyReleased(key);
		Host.run(1000);
	}

	@Test
	public void wallStopsFloorPassesAndExitLeadsToItsMap() throws Exception {
		Host.toTitle();
		// A new game past the prologue, in the start room (map 30), at sprite (32,100).
		map = Host.enter(Host.newRole(), 30, 32, 100);
		assertEquals(100, player().getY());

		// Up crosses the floor rows and stops at the wall row 0: feet box top (y+19) at 16.
		walk(65536);
		assertEquals(30, Mapclass.mapindex);
		assertEquals(32, player().getX());
		assertEquals(-3, player().getY());

		// Down reaches the exit cells (1..3,11), which lead to map 29 at cell (2,3), facing down.
		walk(131072);
		assertEquals(29, Mapclass.mapindex);
		assertEquals(2 * 16, player().getX());
		assertEquals(3 * 16 + 12 - 30, player().getY());
	}
}
