package telderen.JLZH.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cover.Reset;
import engineModule.Manage;
import game.sprite.Role;
import main.GameManage;
import map.Map;
import map.Mapclass;
import tool.GameConfig;

/**
 * The host's part for the launcher and the tests: starts GameActivity under Robolectric, runs the main looper in
 * real time, taps in the game's 480x320 coordinates and takes what the screen shows.
 */
public class Host {
	/** The screen: the view draws on it whenever it has been invalidated, as Android's display does. */
	private static Bitmap shown;

	/** Starts the program as Android does; Robolectric's MediaPlayer gets the media facts it asks for (each tune lasts a minute). */
	public static ActivityController<GameActivity> start() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	/** Starts the program and goes past the logos and the music prompt ('yes') to the title. */
	public static void toTitle() {
		start();
		run(5000);
		tap(40, 300);
		run(300);
	}

	/** The screen module that takes input now. */
	public static Object module() {
		try {
			Field f = Manage.class.getDeclaredField("controlModule");
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True while the module taking input still shows its loader. */
	public static boolean loading() {
		try {
			Field f = engineModule.Module.class.getDeclaredField("loadModule");
			f.setAccessible(true);
			Object module = module();
			return module != null && f.get(module) != null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits, tries times 200 ms at the most, until the module taking input is a c, and asserts that it is. */
	public static void await(Class<?> c, int tries) {
		for (int i = 0; i < tries && !c.isInstance(module()); i++) {
			run(200);
		}
		assertEquals(c, module().getClass());
	}

	/** A new game's hero (the title's reset), past the prologue. */
	public static Role newRole() {
		Role role = new Role(0);
		new Reset().datareset(role);
		GameConfig.restart = 1;
		role.getSP().taskNO[0] = 271;
		return role;
	}

	/** Puts the hero on map index with the sprite at x, y, as a load or a map change does. */
	public static Map enter(Role role, int index, int x, int y) {
		role.getSP().s_mapx = x;
		role.getSP().s_mapy = y + 30;
		Mapclass.mapindex = (byte) index;
		Map map = new Map(role);
		GameManage.changeModule(map);
		run(1500);
		return map;
	}

	/** Lets ms of real time pass with the main looper running, as the frame thread posts frames. */
	public static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
			if (GameActivity.gameView.isDirty()) {
				draw();
			}
		}
	}

	private static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * GameView.coefficientCol, y * GameView.coefficientRow, 0);
		GameActivity.gameView.dispatchTouchEvent(e);
		e.recycle();
		run(60);
	}

	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public static void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	private static void draw() {
		if (shown == null) {
			shown = Bitmap.createBitmap(GameActivity.REAL_WIDTH, GameActivity.REAL_HEIGHT, Bitmap.Config.ARGB_8888);
		}
		GameActivity.gameView.draw(new android.graphics.Canvas(shown));
	}

	/** What the screen shows now, at the real screen's size. */
	public static Bitmap screen() {
		if (shown == null) {
			draw();
		}
		return shown;
	}

	public static void shot(String file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
