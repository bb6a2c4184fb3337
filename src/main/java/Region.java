/**
 * Builds one of 70 map regions from an index 0 to 69: a switch sets the screen position, name,
 * neighbour list and usually a group, and index stores the input plus one. Neighbour lists use the
 * 0-based switch numbers while index is 1-based, so the two numberings differ by one. Fields the
 * constructor doesn't set keep Java defaults (0, false, null).
 */
public final class Region
{
	/**
	 * Set by the switch; stays null for an index outside 0 to 69.
	 */
	String name;
	/**
	 * Map coordinates, spanning 3 to 433 horizontally and 13 to 347 vertically across the 70
	 * cases.
	 */
	int x, y;
	/**
	 * This and the other fields below except neighbors and group are not assigned by the
	 * constructor.
	 */
	int tier;
	int level;
	int weight;
	int rank;
	int cost;
	int distance;
	int index;
	/**
	 * Starts at 0 and stays 0 for cases that don't assign it; assigned values run from 1 to 5.
	 */
	int group = 0;
	int party;
	int rangeHigh;
	/**
	 * Count-prefixed list: {2, 1, 48} means two neighbours, regions 1 and 48 in switch numbering.
	 */
	int[] neighbors;
	int capacity;
	boolean active;
	int score;
	int reserve;
	int zone;

	/**
	 * The lists are rebuilt on each call, so each Region gets its own neighbour array.
	 */
	public Region(GameState g, int i)
	{
		// Neighbour lists: the first entry is the count, the rest are region indices.
		int[] xiangping = { 2, 1, 48 };
		int[] beiping = { 2, 0, 51 };
		int[] daixian = { 2, 3, 51 };
		int[] jinyang = { 2, 2, 54 };
		int[] nanpi = { 2, 51, 52 };
		int[] pingywan = { 2, 52, 53 };
		int[] ye = { 3, 53, 54, 57 };
		int[] beihai = { 2, 52, 56 };
		int[] puyang = { 2, 53, 55 };
		int[] chenliou = { 2, 55, 57 };
		// One of five four-neighbour lists, the most any list has, with shyzhou, runan, changsha
		// and yeangan.
		int[] louyang = { 4, 11, 21, 54, 63 };
		int[] hongnong = { 3, 10, 12, 22 };
		int[] changan = { 3, 11, 65, 67 };
		int[] anding = { 2, 64, 65 };
		int[] tianshui = { 3, 15, 38, 64 };
		// One of four single-neighbour lists, with yiunan, yizhou and lelang; each is listed back
		// by its neighbour, e.g. tianshui (14) includes 15.
		int[] xiliang = { 1, 14 };
		int[] xiapi = { 3, 32, 33, 56 };
		int[] shyzhou = { 4, 19, 31, 55, 56 };
		int[] shuchang = { 3, 19, 57, 63 };
		int[] qiao = { 3, 17, 18, 20 };
		int[] runan = { 4, 19, 21, 31, 61 };
		int[] wan = { 3, 10, 20, 22 };
		int[] sinye = { 3, 11, 21, 58 };
		int[] shyangyang = { 3, 58, 59, 61 };
		int[] shangyong = { 3, 41, 58, 68 };
		int[] jiangxia = { 3, 28, 35, 61 };
		int[] jianyeng = { 3, 27, 28, 59 };
		int[] wuling = { 3, 26, 30, 60 };
		int[] changsha = { 4, 25, 26, 29, 36 };
		int[] guiyang = { 3, 28, 30, 49 };
		int[] lingling = { 2, 27, 29 };
		int[] shoucheng = { 3, 17, 20, 62 };
		int[] jianye = { 3, 16, 33, 62 };
		int[] wu = { 3, 16, 32, 34 };
		int[] huijih = { 3, 33, 46, 47 };
		int[] lujiang = { 3, 25, 46, 62 };
		int[] yuzhang = { 3, 28, 45, 46 };
		int[] hanzhong = { 2, 66, 67 };
		int[] xiabian = { 3, 14, 39, 66 };
		int[] zitong = { 3, 38, 40, 68 };
		int[] chengdu = { 3, 39, 43, 69 };
		int[] yeangan = { 4, 24, 42, 60, 69 };
		int[] jiangjeo = { 2, 41, 50 };
		int[] jianning = { 3, 40, 44, 50 };
		int[] yiunan = { 1, 43 };
		int[] luling = { 2, 36, 49 };
		int[] poyang = { 3, 34, 35, 36 };
		int[] yizhou = { 1, 34 };
		int[] lelang = { 1, 0 };
		int[] nanhai = { 2, 29, 45 };
		int[] jiaozhi = { 2, 42, 43 };
		// Lists from here belong to cases 51 to 69; yanmen (51) links 1, 2 and 4, and beiping,
		// daixian and nanpi each list 51.
		int[] yanmen = { 3, 1, 2, 4 };
		int[] leling = { 3, 4, 5, 7 };
		int[] jiehchiou = { 3, 5, 6, 8 };
		int[] huguan = { 3, 3, 6, 10 };
		int[] dinteou = { 3, 8, 9, 17 };
		int[] duyang = { 3, 7, 16, 17 };
		int[] goantuu = { 3, 6, 9, 18 };
		int[] zhuyang = { 3, 22, 23, 24 };
		int[] changban = { 2, 23, 26 };
		int[] jianping = { 2, 27, 41 };
		int[] chihbii = { 3, 20, 23, 25 };
		int[] hefei = { 3, 31, 32, 35 };
		// Entries aren't in ascending order: 18 precedes 10 here; both shuchang (18) and louyang
		// (10) list 63 back.
		int[] fuleao = { 2, 18, 10 };
		int[] jieting = { 2, 13, 14 };
		int[] chencang = { 2, 12, 13 };
		int[] yangping = { 2, 37, 38 };
		int[] wuzhang = { 2, 12, 37 };
		int[] bohshuii = { 2, 24, 39 };
		int[] jiameng = { 2, 40, 41 };
		
		// Each case fills position, name, neighbours and, in 57 of 70 cases, group; an i outside 0
		// to 69 matches no case, leaving name and neighbors null and x, y at 0.
		switch (i) {
		case 0: {
			x = 392;
			y = 13;
			name = "襄平";
			neighbors = xiangping;
			group = 2;
			break;
		}
		case 1: {
			x = 344;
			y = 33;
			name = "北平";
			neighbors = beiping;
			group = 2;
			break;
		}
		case 2: {
			x = 257;
			y = 18;
			name = "代縣";
			neighbors = daixian;
			group = 4;
			break;
		}
		case 3: {
			x = 200;
			y = 43;
			name = "晉陽";
			neighbors = jinyang;
			group = 5;
			break;
		}
		case 4: {
			x = 313;
			y = 56;
			name = "南皮";
			neighbors = nanpi;
			group = 3;
			break;
		}
		case 5: {
			x = 273;
			y = 82;
			name = "平原";
			neighbors = pingywan;
			group = 2;
			break;
		}
		case 6: {
			x = 229;
			y = 105;
			name = "鄴";
			neighbors = ye;
			group = 1;
			break;
		}
		case 7: {
			// No group here, so region 7 keeps 0, as do 8, 9, 20, 26, 29, 31, 35, 47, 56, 58, 61
			// and 62.
			x = 372;
			y = 103;
			name = "北海";
			neighbors = beihai;
			break;
		}
		case 8: {
			x = 327;
			y = 111;
			name = "濮陽";
			neighbors = puyang;
			break;
		}
		case 9: {
			x = 289;
			y = 131;
			name = "陳留";
			neighbors = chenliou;
			break;
		}
		case 10: {
			x = 187;
			y = 157;
			name = "洛陽";
			neighbors = louyang;
			group = 2;
			break;
		}
		case 11: {
			x = 146;
			y = 136;
			name = "弘農";
			neighbors = hongnong;
			group = 2;
			break;
		}
		case 12: {
			x = 122;
			y = 164;
			name = "長安";
			neighbors = changan;
			group = 2;
			break;
		}
		case 13: {
			x = 110;
			y = 91;
			name = "安定";
			neighbors = anding;
			group = 4;
			break;
		}
		case 14: {
			x = 48;
			y = 91;
			name = "天水";
			neighbors = tianshui;
			group = 4;
			break;
		}
		// At x = 3 this is the leftmost region, linked only to 14.
		case 15: {
			x = 3;
			y = 49;
			name = "西涼";
			neighbors = xiliang;
			group = 4;
			break;
		}
		case 16: {
			x = 394;
			y = 168;
			name = "下邳";
			neighbors = xiapi;
			group = 2;
			break;
		}
		case 17: {
			x = 349;
			y = 153;
			name = "徐州";
			neighbors = shyzhou;
			group = 2;
			break;
		}
		case 18: {
			x = 268;
			y = 152;
			name = "許昌";
			neighbors = shuchang;
			group = 2;
			break;
		}
		case 19: {
			x = 313;
			y = 172;
			name = "譙";
			neighbors = qiao;
			group = 2;
			break;
		}
		case 20: {
			x = 288;
			y = 200;
			name = "汝南";
			neighbors = runan;
			break;
		}
		case 21: {
			x = 238;
			y = 175;
			name = "宛";
			neighbors = wan;
			group = 2;
			break;
		}
		case 22: {
			x = 202;
			y = 192;
			name = "新野";
			neighbors = sinye;
			group = 1;
			break;
		}
		case 23: {
			x = 242;
			y = 217;
			name = "襄陽";
			neighbors = shyangyang;
			group = 1;
			break;
		}
		case 24: {
			x = 133;
			y = 199;
			name = "上庸";
			neighbors = shangyong;
			group = 1;
			break;
		}
		case 25: {
			x = 290;
			y = 246;
			name = "江夏";
			neighbors = jiangxia;
			group = 3;
			break;
		}
		case 26: {
			x = 226;
			y = 271;
			name = "江陵";
			neighbors = jianyeng;
			break;
		}
		case 27: {
			x = 162;
			y = 284;
			name = "武陵";
			neighbors = wuling;
			group = 3;
			break;
		}
		case 28: {
			x = 250;
			y = 284;
			name = "長沙";
			neighbors = changsha;
			group = 1;
			break;
		}
		case 29: {
			x = 223;
			y = 326;
			name = "桂陽";
			neighbors = guiyang;
			break;
		}
		case 30: {
			x = 166;
			y = 325;
			name = "零陵";
			neighbors = lingling;
			group = 1;
			break;
		}
		case 31: {
			x = 339;
			y = 196;
			name = "壽春";
			neighbors = shoucheng;
			break;
		}
		case 32: {
			x = 384;
			y = 216;
			name = "建業";
			neighbors = jianye;
			group = 2;
			break;
		}
		case 33: {
			x = 417;
			y = 195;
			name = "吳";
			neighbors = wu;
			group = 2;
			break;
		}
		case 34: {
			x = 397;
			y = 249;
			name = "會稽";
			neighbors = huijih;
			group = 2;
			break;
		}
		case 35: {
			x = 335;
			y = 251;
			name = "廬江";
			neighbors = lujiang;
			break;
		}
		case 36: {
			x = 303;
			y = 282;
			name = "豫章";
			neighbors = yuzhang;
			group = 1;
			break;
		}
		case 37: {
			x = 70;
			y = 138;
			name = "漢中";
			neighbors = hanzhong;
			group = 3;
			break;
		}
		case 38: {
			x = 11;
			y = 137;
			name = "下卞";
			neighbors = xiabian;
			group = 3;
			break;
		}
		case 39: {
			x = 72;
			y = 182;
			name = "梓潼";
			neighbors = zitong;
			group = 3;
			break;
		}
		case 40: {
			x = 62;
			y = 231;
			name = "成都";
			neighbors = chengdu;
			group = 3;
			break;
		}
		case 41: {
			x = 128;
			y = 244;
			name = "永安";
			neighbors = yeangan;
			group = 3;
			break;
		}
		case 42: {
			x = 102;
			y = 286;
			name = "江州";
			neighbors = jiangjeo;
			group = 3;
			break;
		}
		case 43: {
			x = 36;
			y = 287;
			name = "建寧";
			neighbors = jianning;
			group = 3;
			break;
		}
		case 44: {
			x = 10;
			y = 331;
			name = "雲南";
			neighbors = yiunan;
			group = 5;
			break;
		}
		case 45: {
			x = 309;
			y = 319;
			name = "廬陵";
			neighbors = luling;
			group = 1;
			break;
		}
		case 46: {
			x = 356;
			y = 296;
			name = "鄱陽";
			neighbors = poyang;
			group = 2;
			break;
		}
		case 47: {
			x = 431;
			y = 318;
			name = "夷州";
			neighbors = yizhou;
			break;
		}
		// At x = 433 this is the rightmost region, linked only to region 0, whose list includes
		// 48.
		case 48: {
			x = 433;
			y = 15;
			name = "樂浪";
			neighbors = lelang;
			group = 4;
			break;
		}
		case 49: {
			x = 266;
			y = 347;
			name = "南海";
			neighbors = nanhai;
			group = 5;
			break;
		}
		case 50: {
			x = 72;
			y = 329;
			name = "交趾";
			neighbors = jiaozhi;
			group = 5;
			break;
		}
		case 51: {
			x = 298;
			y = 33;
			name = "雁門";
			neighbors = yanmen;
			group = 4;
			break;
		}
		case 52: {
			x = 306;
			y = 82;
			name = "樂陵";
			neighbors = leling;
			group = 2;
			break;
		}
		case 53: {
			x = 264;
			y = 106;
			name = "界橋";
			neighbors = jiehchiou;
			group = 3;
			break;
		}
		case 54: {
			x = 189;
			y = 95;
			name = "壺關";
			neighbors = huguan;
			group = 5;
			break;
		}
		case 55: {
			x = 326;
			y = 140;
			name = "定陶";
			neighbors = dinteou;
			group = 2;
			break;
		}
		case 56: {
			x = 369;
			y = 146;
			name = "都陽";
			neighbors = duyang;
			break;
		}
		case 57: {
			x = 250;
			y = 124;
			name = "官渡";
			neighbors = goantuu;
			group = 2;
			break;
		}
		case 58: {
			x = 165;
			y = 196;
			name = "筑陽";
			neighbors = zhuyang;
			break;
		}
		case 59: {
			x = 209;
			y = 238;
			name = "長板";
			neighbors = changban;
			group = 1;
			break;
		}
		case 60: {
			x = 156;
			y = 254;
			name = "建平";
			neighbors = jianping;
			group = 3;
			break;
		}
		case 61: {
			x = 269;
			y = 229;
			name = "赤壁";
			neighbors = chihbii;
			break;
		}
		case 62: {
			x = 360;
			y = 209;
			name = "合肥";
			neighbors = hefei;
			break;
		}
		case 63: {
			x = 230;
			y = 147;
			name = "虎牢";
			neighbors = fuleao;
			group = 2;
			break;
		}
		case 64: {
			x = 76;
			y = 87;
			name = "街亭";
			neighbors = jieting;
			group = 4;
			break;
		}
		case 65: {
			x = 113;
			y = 123;
			name = "陳倉";
			neighbors = chencang;
			group = 3;
			break;
		}
		case 66: {
			x = 37;
			y = 141;
			name = "陽平";
			neighbors = yangping;
			group = 3;
			break;
		}
		case 67: {
			x = 96;
			y = 148;
			name = "五丈";
			neighbors = wuzhang;
			group = 5;
			break;
		}
		case 68: {
			x = 101;
			y = 187;
			name = "白水";
			neighbors = bohshuii;
			group = 3;
			break;
		}
		// Last valid case; with index = i + 1 the regions number 1 to 70.
		case 69: {
			x = 95;
			y = 237;
			name = "葭萌";
			neighbors = jiameng;
			group = 5;
			break;
		}
		};
		// Stored one above i, so index runs 1 to 70 while the switch and neighbour entries use 0
		// to 69.
		index = i + 1;
	}
};
