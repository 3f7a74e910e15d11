/*
 * Loads the game's raw data through its own reader classes, with a built but not started
 * GameActivity set first. It checks shop items and the bag, fairy records and their skills, and
 * the mission text that task numbers select for the NPC Maroni.
 */
package game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import dialog.Conect;
import dialog.Mission;
import game.sprite.Role;
import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameTestRunner;
import tool.GameConfig;

/** The res/raw tables read through the game's own readers give what the jobs use. */
@RunWith(GameTestRunner.class)
public class DataTablesTest {

	@Before
	public void activity() {
		// getInputStreamFromRaw opens raw resources through GameActivity.activity, so each test
		// sets it before any table is read.
		GameActivity.activity = Robolectric.buildActivity(GameActivity.class).get();
	}

	@Test
	public void shopGoodsGoToTheBagByTheirId() {
		Role role = new Role(0);
		// Each id must load as an item carrying that same id and a positive buy price. Adding 2 of
		// it must leave exactly 2 in the bag.
		for (int id : new int[] { 1, 21, 23, 26, 35, 41, 42, 64, 72, 74 }) {
			Item item = new Item(id);
			assertEquals(id, item.id());
			assertTrue(item.buy() > 0);
			role.getSP().addItem(id, 2);
			assertEquals(2, role.getSP().getItemFromBag(id).amount());
		}
		assertEquals(7, new Item(72).type());
		assertEquals(7, new Item(74).type());
		assertTrue(role.getSP().equipItemWish(new Item(42)));
		// a chest's odds of enemy, heal, stones and exp leave room for items
		short[] chest = new RadItem(11).Rad_item;
		assertTrue(chest[0] + chest[1] + chest[2] + chest[3] < 100);
	}

	@Test
	public void fairiesHaveAFreeAttackAndADefence() {
		Data_Fairy lilith = new Data_Fairy(1, 0);
		assertEquals("莉莉丝", lilith.getName());
		Skill first = lilith.getskillset(0);
		assertEquals(lilith.getSkill()[0], first.skillNO());
		assertTrue(first.skilltype() != 4 && first.power() == 0);
		assertEquals(4, lilith.getskillset(1).skilltype());
		// a random encounter: npc record 20..63 on a rank-1 weapon unit
		Data_Fairy wild = new Data_Fairy(63, GameConfig.LOWER[5][2], 3, 1);
		assertEquals("下位", wild.getDistinctions());
		assertEquals(3, wild.getLevel());
		assertEquals(2, new Data_Fairy(20, 0).getElfType());
	}

	@Test
	public void maroniOffersTheStepTheTaskIsAt() {
		Role hero = new Role(0);
		Role maroni = new Role(1);
		maroni.getSP().addFairy(15);
		// Six task numbers, one per entry; the first, 263, picks the step whose talk the asserts
		// below read.
		hero.getSP().taskNO = new int[] { 263, 512, 768, 1024, 1280, 1536 };
		Mission m = new Conect().getMiss(hero.getSP().taskNO, maroni, hero);
		// getMiss also leaves GameConfig.taskindex set: it reads 0 for this list and 1 for the
		// next one.
		assertEquals(0, GameConfig.taskindex);
		assertEquals("做得不错。", m.gettalk()[0]);
		assertEquals("获得了精灵莉莉丝！", m.gettalk()[2]);
		assertEquals(99, m.getManNO()[2]);
		assertEquals(0x2001, m.getMissresult()[1]);
		assertEquals("到野外抓一只精灵，带回来给马罗妮看。", m.gettalk()[19]);
		assertEquals(1, m.getbak()[2]);

		hero.getSP().taskNO = new int[] { 271, 513, 768, 1024, 1280, 1536 };
		m = new Conect().getMiss(hero.getSP().taskNO, maroni, hero);
		assertEquals(1, GameConfig.taskindex);
		assertEquals("到精灵村找暗之女王。", m.gettalk()[19]);
	}
}
