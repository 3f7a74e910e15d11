package map;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import engineModule.Manage;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapProbe {
	static Object get(Class<?> c, Object o, String n) throws Exception {
		Field f = c.getDeclaredField(n);
		f.setAccessible(true);
		return f.get(o);
	}
	static Object screen() throws Exception {
		return get(Manage.class, null, "controlModule");
	}
	static void st(String s) throws Exception {
		Object m = screen();
		String pos = "";
		if (m instanceof Map) {
			Object p = get(Map.class, m, "player");
			if (p != null) pos = ((game.sprite.Player) p).getX() + "," + ((game.sprite.Player) p).getY();
		}
		System.out.println("PROBE " + s + " screen=" + m.getClass().getName() + " map=" + Mapclass.mapindex + " pos=" + pos);
	}
	static void walk(int dir, long ms) throws Exception {
		Object m = screen();
		Field f = Map.class.getDeclaredField("movedirection");
		f.setAccessible(true);
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (screen() instanceof Map) f.setByte(screen(), (byte) dir);
			Host.run(50);
		}
		if (screen() instanceof Map) f.setByte(screen(), (byte) 0);
	}

	@Test
	public void play() throws Exception {
		Host.start();
		Host.run(5000);
		Host.tap(40, 300);
		Host.run(500);
		Host.tap(240, 160);
		Host.run(500);
		st("title");
		Host.tap(60, 105);
		for (int i = 0; i < 20; i++) { Host.run(1000); st("t" + i); }
		Host.shot("/tmp/maps-shots/a.png");
		String script = System.getProperty("walk", "");
		int k = 0;
		for (String w : script.split(",")) {
			if (w.isEmpty()) continue;
			char c = w.charAt(0);
			if (c == 't') { String[] xy = w.substring(1).split("x"); Host.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])); }
			else if (c == 'w') Host.run(Long.parseLong(w.substring(1)));
			else if (c == 's') Host.shot("/tmp/maps-shots/" + (k++) + ".png");
			else walk("udlr".indexOf(c) + 1, Long.parseLong(w.substring(1)));
			st(w);
		}
	}
}
