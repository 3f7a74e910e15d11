package dialogmenu;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import map.Map;
import menu.BaseMenu;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;
import tools.MenuRect;
import ui.GifButton;

/** Next to an NPC the action button opens its ring menu; the status button shows its fairy and exit closes. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogMenuTest {

	/** Waits for screen c and, for a panel, for its frame to open. */
	static Object await(Class<?> c) {
		Host.await(c, 40);
		for (int i = 0; i < 20 && Host.module() instanceof BaseMenu && !((BaseMenu) Host.module()).dr.opened(); i++) {
			Host.run(200);
		}
		return Host.module();
	}

	/** Taps the button centred dx left of panel c's bottom-right corner. */
	static void button(Class<?> c, int dx) {
		MenuRect dr = ((BaseMenu) await(c)).dr;
		Host.tap(dr.getLeftX() + dr.getWidth() - dx, dr.getTopY() + dr.getHeight());
	}

	/** Walks up against the NPC with the pad, presses the action button, then ring button i once the ring has settled. */
	static void ring(int i) throws Exception {
		Host.drag(72, 180, 72, 190);
		Host.tap(416, 227);
		Object menu = await(DialogMenu.class);
		Field f = DialogMenu.class.getDeclaredField("keyWish");
		f.setAccessible(true);
		for (int n = 0; n < 20 && !f.getBoolean(menu); n++) {
			Host.run(200);
		}
		f = DialogMenu.class.getDeclaredField("btnmenu");
		f.setAccessible(true);
		GifButton b = ((GifButton[]) f.get(menu))[i];
		Host.tap(b.getMiddleX(), b.getMiddleY());
	}

	@Test
	public void actionButtonOpensRingWhoseButtonsWork() throws Exception {
		Host.toTitle();
		// Below the shop NPC 16 at cell (7,16) of map 1.
		Host.enter(Host.newRole(), 1, 7 * 16, 17 * 16 + 12 - 30 + 8);
		// Status: the NPC's fairy; its return button leads back to the map.
		ring(1);
		button(FairyStatus.class, 16);
		await(Map.class);
		// The last button (exit) closes the ring.
		ring(3);
		await(Map.class);
	}
}
