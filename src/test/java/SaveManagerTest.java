import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.MIDletBridge;

/** SaveManager's record: every list survives a save and a load, in the documented size. */
@RunWith(MidletRunner.class)
public class SaveManagerTest {
	GameState saved;
	GameState loaded;

	@Before
	public void start() {
		try {
			// Starts without the record store, so hasSave is false; the exception when none exists
			// is ignored.
			RecordStore.deleteRecordStore("sanguo");
		} catch (Exception e) {
		}
		GameMain main = (GameMain) MIDletBridge.getCurrentMIDlet();
		saved = new GameState(main);
		// Two states on one MIDlet: loaded gets its data only through the record store.
		loaded = new GameState(main);
	}

	@After
	public void stop() {
		saved.engine.shutdown();
		loaded.engine.shutdown();
	}

	/**
	 * Every field gets a different value from one seed, so a field saved into another's place
	 * fails the comparison.
	 */
	static Region city(GameState game, int id, int seed) {
		Region city = new Region(game, id);
		city.party = seed;
		city.rangeHigh = seed + 1;
		city.level = 300 + seed;
		city.weight = 70000 + seed;
		city.score = 2000 + seed;
		city.rank = 500 + seed;
		city.cost = 600 + seed;
		city.reserve = 700 + seed;
		city.capacity = 50 + seed;
		city.distance = 20 + seed;
		city.tier = 400 + seed;
		return city;
	}

	static General role(GameState game, int id) {
		General role = new General(game, id, "");
		role.level = 90;
		role.force = 80;
		role.intellect = 70;
		role.bingli = 1000 + id;
		role.experience = 900 + id;
		role.mountItem = new ItemType(2, 1);
		role.weaponItem = new ItemType(1, 14);
		role.tokenItem = new ItemType(0, 6);
		role.cityId = 9;
		role.rank = 1;
		// Fourteen distinct values for the same reason.
		int[] small = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };
		role.monikeji = small[0];
		role.m_limit = small[1];
		role.t_limit = small[2];
		role.value1 = small[3];
		role.value2 = small[4];
		role.value3 = small[5];
		role.morale_min = small[6];
		role.morale_max = small[7];
		role.troop_min = small[8];
		role.troop_max = small[9];
		role.fangyu = small[10];
		role.gongji = small[11];
		role.fangshou = small[12];
		role.gongxian = small[13];
		role.alive = true;
		role.attacking = true;
		return role;
	}

	static void assertCity(Region expected, Region actual) {
		int[] a = { expected.index, expected.party, expected.rangeHigh, expected.level, expected.weight,
				expected.score, expected.rank, expected.cost, expected.reserve, expected.capacity, expected.distance,
				expected.tier };
		int[] b = { actual.index, actual.party, actual.rangeHigh, actual.level, actual.weight, actual.score,
				actual.rank, actual.cost, actual.reserve, actual.capacity, actual.distance, actual.tier };
		assertArrayEquals(a, b);
		assertEquals(expected.name, actual.name);
	}

	static void assertRole(General expected, General actual) {
		int[] a = { expected.roleId, expected.level, expected.force, expected.intellect, expected.bingli,
				expected.experience, expected.cityId, expected.rank, expected.monikeji, expected.m_limit,
				expected.t_limit, expected.value1, expected.value2, expected.value3, expected.morale_min,
				expected.morale_max, expected.troop_min, expected.troop_max, expected.fangyu, expected.gongji,
				expected.fangshou, expected.gongxian, expected.mountItem.id, expected.weaponItem.id,
				expected.tokenItem.id };
		int[] b = { actual.roleId, actual.level, actual.force, actual.intellect, actual.bingli, actual.experience,
				actual.cityId, actual.rank, actual.monikeji, actual.m_limit, actual.t_limit, actual.value1,
				actual.value2, actual.value3, actual.morale_min, actual.morale_max, actual.troop_min,
				actual.troop_max, actual.fangyu, actual.gongji, actual.fangshou, actual.gongxian,
				actual.mountItem.id, actual.weaponItem.id, actual.tokenItem.id };
		assertArrayEquals(a, b);
		// equipmentLevel is checked against the loaded level, not against the saved role.
		assertEquals(actual.level, actual.equipmentLevel);
	}

	@Test
	public void everyListSurvivesSaveAndLoad() {
		saved.G_year = 1234;
		saved.G_month = 7;
		saved.nation_id = 1;
		// City ids 3 and 40 sit at array positions 0 and 1; assertCity compares the ids too.
		saved.cities = new Region[] { city(saved, 3, 1), city(saved, 40, 2) };
		saved.cities[1].zone = 3;
		saved.cities[1].active = true;
		GameDataManager kingdom = new GameDataManager(saved);
		kingdom.nation_nameid = 300;
		kingdom.selectedRoleId = 260;
		kingdom.Pcity_id = 270;
		kingdom.roles.addElement(role(saved, 260));
		kingdom.roles.addElement(role(saved, 5));
		kingdom.cities.addElement(city(saved, 9, 3));
		kingdom.cities.addElement(city(saved, 10, 4));
		kingdom.items.addElement(new ItemType(1, 3));
		kingdom.wtl.addElement(new ArmyData(300, 40, 500));
		// A null nation slot must load back as null.
		saved.nation = new GameDataManager[] { null, kingdom };
		saved.NullCity.addElement(city(saved, 12, 5));
		saved.NullRole.addElement(role(saved, 7));
		saved.NullTools.addElement(new ItemType(2, 4));
		saved.NullTools.addElement(new ItemType(1, 0));
		// False here because the store was deleted before the test.
		assertFalse(new SaveManager(saved).hasSave());
		new SaveManager(saved).save();
		assertTrue(new SaveManager(loaded).hasSave());

		new SaveManager(loaded).load();
		assertEquals(1234, loaded.G_year);
		assertEquals(7, loaded.G_month);
		assertEquals(1, loaded.nation_id);
		assertEquals(2, loaded.cities.length);
		assertCity(saved.cities[1], loaded.cities[1]);
		assertEquals(3, loaded.cities[1].zone);
		assertTrue(loaded.cities[1].active);
		// Only the city that was set active comes back active.
		assertFalse(loaded.cities[0].active);
		assertNull(loaded.nation[0]);
		GameDataManager back = loaded.nation[1];
		assertEquals(300, back.nation_nameid);
		assertEquals(260, back.selectedRoleId);
		assertEquals(270, back.Pcity_id);
		assertEquals(2, back.roles.size());
		for (int i = 0; i < 2; i++) {
			assertRole((General) kingdom.roles.elementAt(i), (General) back.roles.elementAt(i));
			assertCity((Region) kingdom.cities.elementAt(i), (Region) back.cities.elementAt(i));
		}
		assertTrue(((General) back.roles.elementAt(1)).alive);
		assertTrue(((General) back.roles.elementAt(1)).attacking);
		// ItemType(1, 3) has id 7 + 3 = 10.
		assertEquals(10, ((ItemType) back.items.elementAt(0)).id);
		ArmyData army = (ArmyData) back.wtl.elementAt(0);
		assertArrayEquals(new int[] { 300, 40, 500 }, new int[] { army.troops, army.supply, army.client });
		assertCity((Region) saved.NullCity.elementAt(0), (Region) loaded.NullCity.elementAt(0));
		assertRole((General) saved.NullRole.elementAt(0), (General) loaded.NullRole.elementAt(0));
		// Saved alive but loaded not alive: for this free role alive does not come back from the
		// record.
		assertFalse(((General) loaded.NullRole.elementAt(0)).alive);
		assertEquals(2, loaded.NullTools.size());
		// ItemType(2, 4) is 22 + 4 = 26; ItemType(1, 0) is 7.
		assertEquals(26, ((ItemType) loaded.NullTools.elementAt(0)).id);
		assertEquals(7, ((ItemType) loaded.NullTools.elementAt(1)).id);
	}

	@Test
	public void recordSizeMatchesTheDocumentedExample() throws Exception {
		saved.cities = new Region[] { city(saved, 0, 0), city(saved, 1, 0) };
		GameDataManager kingdom = new GameDataManager(saved);
		kingdom.roles.addElement(role(saved, 1));
		saved.nation = new GameDataManager[] { kingdom };
		new SaveManager(saved).save();
		// Saving twice still leaves one record, so a save replaces the record rather than adding
		// one.
		new SaveManager(saved).save();
		RecordStore store = RecordStore.openRecordStore("sanguo", false);
		assertEquals(1, store.getNumRecords());
		// The last record added has id getNextRecordID() - 1; 102 bytes for two cities, one nation
		// with one role and empty free lists.
		assertEquals(102, store.getRecordSize(store.getNextRecordID() - 1));
		store.closeRecordStore();
	}
}
