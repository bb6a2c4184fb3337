import static org.junit.Assert.*;

import java.io.FilterInputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.MIDletBridge;
import org.microemu.app.util.MIDletResourceLoader;

/** ResourceLoader's parsing of the shipped data, and where it routes cities, generals and items. */
@RunWith(MidletRunner.class)
public class LoaderTest {
	/**
	 * Each test gets a fresh GameState on the one running MIDlet, so state never carries between
	 * tests.
	 */
	GameState game;

	@Before
	public void start() {
		game = new GameState((GameMain) MIDletBridge.getCurrentMIDlet());
	}

	@After
	public void stop() {
		// Each test starts its own engine, so it is shut down here or it would outlive the test.
		game.engine.shutdown();
	}

	@Test
	public void recordsFillTheirFieldsInOrder() {
		// A phone's resource stream may report fewer bytes than the file holds.
		final ClassLoader real = MIDletResourceLoader.classLoader;
		// Every stream opened through the loader reports one byte available, so loadObjects
		// passing shows it reads whole records rather than trusting available().
		MIDletResourceLoader.classLoader = new ClassLoader(real) {
			public InputStream getResourceAsStream(String name) {
				return new FilterInputStream(real.getResourceAsStream(name)) {
					public int available() {
						return 1;
					}
				};
			}
		};
		try {
			game.loader.loadObjects("AgeObject");
		} finally {
			// Restored even when loading throws, so later loads read the real files.
			MIDletResourceLoader.classLoader = real;
		}
		assertEquals(12, game.generals.length);
		General guan = game.generals[3];
		// The general at index 3 has roleId 3.
		assertEquals(3, guan.roleId);
		assertEquals("關羽", guan.name);
		// Straight from the file: cityId and party still hold 1000 until newGame places the
		// general.
		assertArrayEquals(new int[] { 95, 95, 97, 75, 62, 93, 23, 9, 0, 1, 0, 1000, 1000 },
				new int[] { guan.level, guan.equipmentLevel, guan.force, guan.intellect, guan.politics, guan.charm,
						guan.mountId, guan.weaponId, guan.tokenId, guan.grade, guan.selectIndex, guan.cityId,
						guan.party });

		game.loader.loadMenus("AgeMenu");
		assertEquals(2, game.menus.length);
		assertEquals(2, game.menus[1].code);
		assertEquals("官渡之戰", game.menus[1].label);
		assertEquals(200, game.menus[1].count);

		game.loader.loadScripts("1");
		assertEquals(4, game.slots.length);
		assertArrayEquals(new int[] { 3, 28, 2 },
				new int[] { game.slots[2].index, game.slots[2].row, game.slots[2].col });
	}

	@Test
	public void citiesAndGeneralsGoToTheirPartyOrTheFreeLists() {
		game.loader.loadMenus("AgeMenu");
		game.newGame(game.menus[0]);
		// newGame clears the generals array; they are reached through nation roles and NullRole
		// instead.
		assertNull(game.generals);
		assertEquals(70, game.cities.length);
		Region chenliu = game.cities[9];
		assertEquals(10, chenliu.index);
		assertArrayEquals(new int[] { 1, 1, 53, 130000, 833, 0, 0, 1099, 50, 29 },
				new int[] { chenliu.party, chenliu.rangeHigh, chenliu.level, chenliu.weight, chenliu.score,
						chenliu.rank, chenliu.cost, chenliu.reserve, chenliu.capacity, chenliu.distance });
		assertTrue(game.nation[0].cities.contains(chenliu));
		assertTrue(game.NullCity.contains(game.cities[0]));
		// 59 of the 70 cities sit in NullCity.
		assertEquals(70 - 11, game.NullCity.size());

		General guan = (General) game.nation[1].roles.elementAt(1);
		assertEquals("關羽", guan.name);
		// Party is nation index plus one: here nation[1] gives party 2, Chenliu in nation[0] has
		// party 1, and a free general has 0.
		assertEquals(2, guan.party);
		assertEquals(3, game.NullRole.size());
		assertEquals("袁紹", ((General) game.NullRole.elementAt(2)).name);
		assertEquals(0, ((General) game.NullRole.elementAt(2)).party);
	}

	@Test
	public void carriedItemsAreTakenAndAddTheirBonus() {
		game.loader.loadMenus("AgeMenu");
		game.newGame(game.menus[0]);
		General guan = (General) game.nation[1].roles.elementAt(1);
		assertEquals(8, guan.weaponItem.id);
		assertEquals(22, guan.mountItem.id);
		// Level and equipmentLevel go from 95 to 103 once the carried items are taken; force and
		// intellect stay 97 and 75.
		assertArrayEquals(new int[] { 103, 103, 97, 75, 8 },
				new int[] { guan.level, guan.equipmentLevel, guan.force, guan.intellect, guan.mountBonus });
		General zhuge = (General) game.NullRole.elementAt(1);
		assertEquals(38 + 10, zhuge.force);
		General yuan = (General) game.NullRole.elementAt(2);
		assertEquals(70 + 6, yuan.intellect);
		General zhang = (General) game.nation[1].roles.elementAt(2);
		assertEquals(4, zhang.tokenItem.id);

		// Taken item ids are flagged 0 and left out of NullTools: 23 - 7 = 16 remain.
		int[] taken = { 1, 2, 3, 5, 12, 15, 16 };
		for (int i = 0; i < taken.length; i++) {
			assertEquals(0, game.takenFlags[taken[i]]);
		}
		assertEquals(23 - taken.length, game.NullTools.size());
		assertEquals(5, game.nation[1].items.size());
	}
}
