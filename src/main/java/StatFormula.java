/**
 * Level-based growth formulas that use integer division; for example, level 10 gains 23 hp, 12 mp,
 * 5 attack and 5 defense. calcIncome divides cityCount by 10000 first, so any count below 10000
 * gives 0.
 */
public final class StatFormula {

	public static int calcHpGain(int level) {
		// hp增加公式，其中level为当前等级
		return (level * 30) / 100 + 20;
	}

	public static int calcMpGain(int level) {
		// mp增加公式，其中level为当前等级
		return (level * 20) / 100 + 10;
	}

	public static int calcAtkGain(int level) {
		// 攻击力及智力增加公式，其中level为当前等级
		return (level * 30) / 100 + 2;
	}

	public static int calcDefGain(int level) {
		// 防御力及politics增加公式
		return (level * 20) / 100 + 3;
	}

	public static int calcIncome(int domesticRate, int cityCount) {

		return domesticRate * 200 / 1000 * (cityCount / 10000) / 10;
	}

}
