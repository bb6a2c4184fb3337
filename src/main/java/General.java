/**
 * Holds one general's identity, stats, equipment and state flags. The constructor sets starting
 * values: 90 hp, 10 mp, cost 10, attack and defense 100, morale base 50, troop base 15, one star
 * and no experience. recalcStats rebuilds attack, defense and mp from stars. unitType 2 gains two
 * attack and one defense per star above one; every other type gains the reverse, and mp is ten per
 * star. For example, three stars with unitType 2 give attack 104, defense 102 and mp 30.
 */
public final class General {
    String name;
    int roleId;
    int intellect;
    int force;
    int level;
    int wisdom;
    int valor;
    int charm;
    int politics;
    int mountId;
    int cityId;
    int party;
    int fame;
    int rank;
    int unitType;
    int baseHp;
    int baseMp;
    int costValue;
    int baseAttack;
    int baseDefense;
    int attackStat;
    int defenseStat;
    int moraleBase;
    int troopBase;
    boolean isRecruited;
    boolean isBusy;
    boolean isSelected;
    int equipmentLevel;
    boolean hasMount;
    boolean canFight;
    boolean canLead;
    ItemType mountItem;
    ItemType weaponItem;
    ItemType tokenItem;
    int stars;
    int experience;
    int weaponId;
    int tokenId;
    int grade;
    int selectIndex;
    int mountBonus;
    int bingli;
    int monikeji;
    int m_limit;
    int t_limit;
    int value1;
    int value2;
    int value3;
    int morale_min;
    int morale_max;
    int troop_min;
    int troop_max;
    int fangyu;
    int gongji;
    int fangshou;
    int gongxian;
    boolean alive;
    boolean attacking;

    public General(GameState gs, int id, String name) {

        this.roleId = id;
        this.name = name;
        this.baseHp = 90;
        this.costValue = 10;
        this.baseMp = 10;
        this.baseAttack = 100;
        this.attackStat = 100;
        this.baseDefense = 100;
        this.defenseStat = 100;
        this.moraleBase = 50;
        this.troopBase = 15;
        this.stars = 1;
        this.experience = 0;
    }

    public final void recalcStats() {
        if (this.unitType == 2) {
            this.attackStat = 100 + ((this.stars - 1) << 1);
            this.defenseStat = 100 + (this.stars - 1);
        } else {
            this.attackStat = 100 + (this.stars - 1);
            this.defenseStat = 100 + ((this.stars - 1) << 1);
        }
        this.baseMp = this.stars * 10;
    }
}
