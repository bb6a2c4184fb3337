/*
 * Tests GameDataManager alone, with a null game, on three hand-made roles and two cities: finding
 * the king and his city, role filters with and without busy roles, the four sort keys, city order
 * and the item filter.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** GameDataManager's filters, sorts and look-ups, found and not found. */
public class GameDataManagerTest {
	GameDataManager kingdom;

	static General role(int id, int level, int force, int intellect, int cityId, boolean busy) {
		General role = new General(null, id, "r" + id);
		role.level = level;
		role.force = force;
		role.intellect = intellect;
		role.cityId = cityId;
		role.isBusy = busy;
		return role;
	}

	@Before
	public void start() {
		kingdom = new GameDataManager(null);
		// Role 4 is idle in city 2, role 7 busy in city 5, role 2 busy in city 2.
		kingdom.roles.addElement(role(4, 50, 90, 10, 2, false));
		kingdom.roles.addElement(role(7, 80, 20, 60, 5, true));
		kingdom.roles.addElement(role(2, 70, 40, 95, 2, true));
		// Regions built from ids 5 and 2; findCityById(2) gives index 3 below.
		kingdom.cities.addElement(new Region(null, 5));
		kingdom.cities.addElement(new Region(null, 2));
	}

	static int[] ids(Vector roles) {
		int[] ids = new int[roles.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((General) roles.elementAt(i)).roleId;
		}
		return ids;
	}

	@Test
	public void selectedRoleAndItsCity() {
		// An unknown id leaves selectedRoleIndex as it was; role 7 sits at position 1, and its
		// city id 5 is the first city, so the city index is 0.
		kingdom.selectedRoleId = 99;
		kingdom.selectedRoleIndex = -1;
		kingdom.markSelectedRole();
		assertEquals(-1, kingdom.selectedRoleIndex);

		kingdom.selectedRoleId = 7;
		kingdom.markSelectedRole();
		assertEquals(1, kingdom.selectedRoleIndex);
		assertTrue(((General) kingdom.roles.elementAt(1)).isSelected);
		kingdom.selectCityForRole();
		assertEquals(0, kingdom.selectedCityIndex);

		assertEquals(3, kingdom.findCityById(2).index);
		assertNull(kingdom.findCityById(3));
		assertNull(new GameDataManager(null).findCityById(2));
	}

	@Test
	public void filtersSkipBusyRolesOnlyWhenAsked() {
		// The filter takes the region index 3, which matches both roles with cityId 2.
		kingdom.filterRolesByCity(3, false);
		Vector old = kingdom.filteredRoles;
		assertArrayEquals(new int[] { 4, 2 }, ids(old));
		kingdom.filterRolesByCity(3, true);
		// A new filter empties the earlier vector and fills a new one.
		assertEquals(0, old.size());
		assertArrayEquals(new int[] { 4 }, ids(kingdom.filteredRoles));
		kingdom.filterRoles(true);
		assertArrayEquals(new int[] { 4 }, ids(kingdom.filteredRoles));
		kingdom.filterRoles(false);
		assertArrayEquals(new int[] { 4, 7, 2 }, ids(kingdom.filteredRoles));
		// 50 minus 10 for each of the three filtered roles gives 20.
		assertEquals(20, kingdom.computeRemainingCount(50));
	}

	@Test
	public void sortsAreDescendingByTheirKey() {
		kingdom.filterRoles(false);
		// Keys 0 to 3 order by level, force, intellect and role id, highest first; key 4 gives the
		// same order as key 3.
		int[][] expected = { { 7, 2, 4 }, { 4, 2, 7 }, { 2, 7, 4 }, { 7, 4, 2 } };
		for (int k = 0; k < 4; k++) {
			kingdom.sortRoles(k);
			assertArrayEquals(expected[k], ids(kingdom.filteredRoles));
		}
		kingdom.sortRoles(4);
		assertArrayEquals(expected[3], ids(kingdom.filteredRoles));

		kingdom.sortCities();
		// Cities end in ascending index order.
		assertEquals(3, ((Region) kingdom.cities.elementAt(0)).index);
		assertEquals(6, ((Region) kingdom.cities.elementAt(1)).index);
	}

	@Test
	public void itemsFilterByCategoryZeroToTwo() {
		kingdom.items.addElement(new ItemType(2, 1));
		kingdom.items.addElement(new ItemType(0, 3));
		kingdom.items.addElement(new ItemType(2, 5));
		// The type matches the category exactly; a type of 3 finds nothing even with a category-3
		// item present.
		kingdom.filterItemsByType(2);
		Vector old = kingdom.filteredItems;
		assertEquals(2, old.size());
		kingdom.filterItemsByType(0);
		assertEquals(0, old.size());
		assertEquals(1, kingdom.filteredItems.size());
		kingdom.filterItemsByType(1);
		assertEquals(0, kingdom.filteredItems.size());
		kingdom.items.addElement(new ItemType(3, 0));
		kingdom.filterItemsByType(3);
		assertEquals(0, kingdom.filteredItems.size());
	}
}
