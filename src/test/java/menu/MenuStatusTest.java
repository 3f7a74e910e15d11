package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import game.sprite.Role;
import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Status screen: an empty accessory slot opens the picker, equipping moves the ring out of the bag, the filled slot puts it back. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuStatusTest {

	@Test
	public void equipAndUnequipARing() {
		Host.toTitle();
		Role role = Host.newRole();
		role.getSP().addItem(42, 1);
		int life = role.getLifeMax();
		MenuLeftTest.enter(role);
		MenuLeftTest.open(1);
		Host.await(MenuStatus.class, 50);
		Host.run(1000);

		// slot 0's button: right of its 56 px title at 96,196
		Host.tap(259, 196);
		Host.await(EquipItems.class, 50);
		Host.run(1000);
		Host.tap(300, 180);
		Host.await(MenuStatus.class, 50);
		assertEquals(42, role.getSP().firstEquip().id());
		assertNull(role.getSP().getItemFromBag(42));
		assertEquals(life + 20, role.getLifeMax());

		Host.tap(259, 196);
		assertNull(role.getSP().firstEquip());
		assertEquals(1, role.getSP().getItemFromBag(42).amount());
		assertEquals(life, role.getLifeMax());
	}
}
