/**
 * Maps a category and a subtype to a display name and an id that keeps counting across categories.
 * Category 0 takes subtypes 0 to 6 as ids 0 to 6, category 1 takes subtypes 0 to 14 as ids 7 to
 * 21, and category 2 takes subtypes 0 to 7 as ids 22 to 29. Within a category, the id is the
 * subtype plus that category's starting id, so category 1 with subtype 3 gives id 10. Any other
 * pair leaves name null and id 0.
 */
public final class ItemType {
    int category;
    int subtype;
    String name;
    int id;

    public ItemType(int cat, int sub) {

        this.category = cat;
        this.subtype = sub;
        switch (this.category) {
            case 0:
                switch (this.subtype) {
                    case 0:
                        this.name = "刀兵兵符";
                        this.id = 0;
                        break;
                    case 1:
                        this.name = "槍兵兵符";
                        this.id = 1;
                        break;
                    case 2:
                        this.name = "弩兵兵符";
                        this.id = 2;
                        break;
                    case 3:
                        this.name = "錘兵兵符";
                        this.id = 3;
                        break;
                    case 4:
                        this.name = "騎兵兵符";
                        this.id = 4;
                        break;
                    case 5:
                        this.name = "武鬥兵兵符";
                        this.id = 5;
                        break;
                    case 6:
                        this.name = "鐵騎兵兵符";
                        this.id = 6;
                        break;
                }
                break;
            case 1:
                switch (this.subtype) {
                    case 0:
                        this.name = "方天畫戟";
                        this.id = 7;
                        break;
                    case 1:
                        this.name = "青龍偃月刀";
                        this.id = 8;
                        break;
                    case 2:
                        this.name = "丈八蛇矛";
                        this.id = 9;
                        break;
                    case 3:
                        this.name = "倚天劍";
                        this.id = 10;
                        break;
                    case 4:
                        this.name = "七星寶刀";
                        this.id = 11;
                        break;
                    case 5:
                        this.name = "太平要術";
                        this.id = 12;
                        break;
                    case 6:
                        this.name = "遁甲天書";
                        this.id = 13;
                        break;
                    case 7:
                        this.name = "兵書二十四章";
                        this.id = 14;
                        break;
                    case 8:
                        this.name = "孟德新書";
                        this.id = 15;
                        break;
                    case 9:
                        this.name = "孫子兵法";
                        this.id = 16;
                        break;
                    case 10:
                        this.name = "戰國策";
                        this.id = 17;
                        break;
                    case 11:
                        this.name = "春秋";
                        this.id = 18;
                        break;
                    case 12:
                        this.name = "史記";
                        this.id = 19;
                        break;
                    case 13:
                        this.name = "老子";
                        this.id = 20;
                        break;
                    case 14:
                        this.name = "論語";
                        this.id = 21;
                }
                break;
            case 2:
                switch (this.subtype) {
                    case 0:
                        this.name = "赤兔馬";
                        this.id = 22;
                        break;
                    case 1:
                        this.name = "爪黃飛電";
                        this.id = 23;
                        break;
                    case 2:
                        this.name = "的盧";
                        this.id = 24;
                        break;
                    case 3:
                        this.name = "絕影";
                        this.id = 25;
                        break;
                    case 4:
                        this.name = "照夜玉獅子";
                        this.id = 26;
                        break;
                    case 5:
                        this.name = "快航";
                        this.id = 27;
                        break;
                    case 6:
                        this.name = "烏椎馬";
                        this.id = 28;
                        break;
                    case 7:
                        this.name = "燎原火";
                        this.id = 29;
            }
        }
    }
}
