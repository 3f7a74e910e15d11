package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import android.os.SystemClock;
import android.view.MotionEvent;

import dialogmenu.DialogRandomEnemy;
import game.sprite.Role;
import ixvadex.DrawBattle;
import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.GameView;
import telderen.JLZH.main.Host;

/** Walking on a field map meets an enemy: its dialog opens, no second encounter starts while it shows, and a tap starts the battle. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncounterTest {

	@Test
	public void walkingOnAFieldLeadsToBattle() throws Exception {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addFairy(1);
		// Map 2, west end of the open row 12.
		Map map = Host.enter(role, 2, 2 * 16, 12 * 16 + 12 - 30);
		// The encounter threshold at its floor: the next check (after 16 steps) always meets.
		Field f = Map.class.getDeclaredField("chance");
		f.setAccessible(true);
		f.setShort(map, (short) 0);

		// Hold the pad's right arrow until the enemy's dialog shows, then lift the finger.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150 * GameView.coefficientCol, 224 * GameView.coefficientRow, 0);
		GameActivity.gameView.dispatchTouchEvent(e);
		Host.await(DialogRandomEnemy.class, 100);
		e.setAction(MotionEvent.ACTION_UP);
		GameActivity.gameView.dispatchTouchEvent(e);
		e.recycle();

		// The threshold at its floor again, and the dialog kept open: no second encounter starts under it.
		f.setShort(map, (short) 0);
		Host.run(30000);
		assertEquals(6, Map.EnyDong);
		assertTrue(Host.module() instanceof DialogRandomEnemy);
		Host.tap(240, 280);
		Host.await(DrawBattle.class, 50);
	}
}
