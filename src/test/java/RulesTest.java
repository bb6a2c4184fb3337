import static org.junit.Assert.*;

import org.junit.Test;

/** StatFormula, General.recalcStats and ItemType ids on their documented examples. */
public class RulesTest {
	@Test
	public void statFormulasTruncate() {
		// Worked examples; the two income calls show 20000 gives 2 and 9999 gives 0 at rate 50.
		assertEquals(21, StatFormula.calcHpGain(5));
		assertEquals(11, StatFormula.calcMpGain(5));
		assertEquals(32, StatFormula.calcAtkGain(100));
		assertEquals(23, StatFormula.calcDefGain(100));
		assertEquals(2, StatFormula.calcIncome(50, 20000));
		assertEquals(0, StatFormula.calcIncome(50, 9999));
	}

	@Test
	public void starsRaiseAttackOrDefenseByUnitType() {
		General general = new General(null, 0, "");
		general.recalcStats();
		// A general with no stars has attack and defense 100 and baseMp 10.
		assertArrayEquals(new int[] { 100, 100, 10 },
				new int[] { general.attackStat, general.defenseStat, general.baseMp });
		general.stars = 3;
		general.unitType = 2;
		general.recalcStats();
		// Three stars with unit type 2 add 4 to attack and 2 to defense, and raise baseMp to 30;
		// unit type 1 swaps the two gains.
		assertArrayEquals(new int[] { 104, 102, 30 },
				new int[] { general.attackStat, general.defenseStat, general.baseMp });
		general.unitType = 1;
		general.recalcStats();
		assertArrayEquals(new int[] { 102, 104 }, new int[] { general.attackStat, general.defenseStat });
	}

	@Test
	public void itemIdsRunAcrossCategories() {
		// Rows are {category, index, id}: category 0 ids run 0 to 6, category 1 from 7 to 21,
		// category 2 from 22.
		int[][] pairs = { { 0, 0, 0 }, { 0, 6, 6 }, { 1, 0, 7 }, { 1, 14, 21 }, { 2, 0, 22 }, { 2, 7, 29 } };
		for (int i = 0; i < pairs.length; i++) {
			ItemType item = new ItemType(pairs[i][0], pairs[i][1]);
			assertEquals(pairs[i][2], item.id);
			assertNotNull(item.name);
		}
		// An index past its category gives a null name and id 0.
		ItemType unknown = new ItemType(1, 15);
		assertNull(unknown.name);
		assertEquals(0, unknown.id);
	}
}
