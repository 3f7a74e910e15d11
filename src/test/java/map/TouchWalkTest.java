package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import android.os.SystemClock;
import android.view.MotionEvent;

import game.sprite.Player;
import game.sprite.Role;
import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.GameView;
import telderen.JLZH.main.Host;

/** Holding the on-screen arrow pad walks the hero that way; releasing stops it. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchWalkTest {

	private static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * GameView.coefficientCol, y * GameView.coefficientRow, 0);
		GameActivity.gameView.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Holds the pad at x, y for ms, lets go away from the pad and lets the hero settle. */
	private static void hold(int x, int y, long ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		Host.run(ms);
		touch(MotionEvent.ACTION_UP, 300, 100);
		Host.run(500);
	}

	@Test
	public void padMovesHeroAndReleaseStops() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		Map map = Host.enter(role, 30, 32, 100);
		Field f = Map.class.getDeclaredField("player");
		f.setAccessible(true);
		Player player = (Player) f.get(map);

		// Right of the pad centre 72,224: the hero walks right along its row, and stops on release.
		hold(150, 224, 600);
		int x = player.getX();
		assertTrue(x > 32);
		assertEquals(100, player.getY());
		Host.run(500);
		assertEquals(x, player.getX());
		assertEquals(x, role.getSP().s_mapx);

		// Above the centre: up, the column stays.
		hold(72, 180, 400);
		assertTrue(player.getY() < 100);
		assertEquals(x, player.getX());
		assertEquals(player.getY() + 30, role.getSP().s_mapy);
	}
}
