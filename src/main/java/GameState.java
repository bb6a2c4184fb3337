/*
 * Builds and runs the game screen. The constructor loads the title's battle animations, the frame,
 * digit and item images and the song, then starts an Engine thread that advances those animations,
 * repaints and sleeps 100 ms in a loop. Key presses go through keyPressed, which moves the cursors
 * of the current screen and switches screens with open, while paint draws whichever screen is
 * current from the same fields. A new game fills generals, nations, cities and items through the
 * ResourceLoader and ends on the nation list, whose FIRE calls chooseNation; a continued game
 * comes back through SaveManager and calls chooseNation directly. The kingdom, detail and item
 * screens all read nation[nation_id].
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's full-screen Canvas. It holds the world that the loaders fill and SaveManager keeps,
 * runs the game loop, and draws and steers the screens: title, scenarios, nations, kingdom, a
 * general's detail and the items.
 */
public final class GameState extends Canvas {
	/**
	 * Screen ids held in screen; keyPressed and paint both switch on them.
	 */
	static final int TITLE = 0;
	static final int SCENARIOS = 1;
	static final int NATIONS = 2;
	static final int KINGDOM = 3;
	static final int DETAIL = 4;
	static final int ITEMS = 5;
	/**
	 * Entries in cursor order: FIRE on index 0 starts a new game, on 1 continues, and on any other
	 * index shows the about form.
	 */
	static final String[] TITLE_MENU = { "新遊戲", "繼續遊戲", "離開" };

	General[] generals;
	Region[] cities;
	/**
	 * On a new game there is one manager per slot, in slot order; nation_id picks the player's.
	 */
	GameDataManager[] nation;
	/**
	 * NullRole, NullCity and NullTools are replaced with empty vectors at each new game; NullTools
	 * then holds the items that no role took.
	 */
	Vector NullRole = new Vector();
	Vector NullCity = new Vector();
	Vector NullTools = new Vector();
	/**
	 * One flag per item across the 23 item ids; newGame sets all to 1 before the loaders run and
	 * afterwards turns each entry still at 1 into an unclaimed item.
	 */
	int[] takenFlags;
	Info[] menus;
	Slot[] slots;
	int G_year;
	int G_month;
	int nation_id;
	int[] NationPresent;
	Engine engine;

	GameMain main;
	ResourceLoader loader;
	SaveManager saver;
	MidiPlayer music;
	BattleUnit[] units;
	Image[] framePieces = new Image[8];
	Image digits;
	Image itemStrip;
	int screen = TITLE;
	/**
	 * Row cursor of the title, scenario and nation lists; open resets it to 0.
	 */
	int cursor;
	/**
	 * Position in the player's cities vector; chooseNation sets it and open leaves it alone, so it
	 * survives a visit to the detail or item screen.
	 */
	int cityCursor;
	/**
	 * Position in shownRoles(); reset to 0 whenever the list it indexes changes (city change,
	 * all-roles toggle, open).
	 */
	int roleCursor;
	/**
	 * Passed to sortRoles, cycling 0 to 3; GameDataManagerTest expects level, force, intellect and
	 * role id, each highest first.
	 */
	int sortKey;
	boolean allRoles;
	/**
	 * The item category listed on the items screen, 0 to 2, passed straight to filterItemsByType.
	 */
	int itemType;
	General detail;
	/**
	 * Result of the last save; open clears it, so the saved note only shows until the screen
	 * changes.
	 */
	boolean saved;

	public GameState(GameMain main) {
		this.main = main;
		setFullScreenMode(true);
		loader = new ResourceLoader(this);
		saver = new SaveManager(this);
		try {
			// Each string of the unit loader names one image resource, loaded below in the same
			// order.
			PackedArchive archive = new PackedArchive('a', 4);
			DataLoader unit = new DataLoader();
			unit.load(archive.openStream("unit"), "unit");
			Image[] images = new Image[unit.stringCount];
			for (int i = 0; i < images.length; i++) {
				images[i] = Image.createImage("/" + unit.strings[i]);
			}
			// The second unit gets two animation sets, and both of its players are turned to face
			// left, so it faces the first unit across the title.
			units = new BattleUnit[2];
			units[0] = new BattleUnit(unit, images);
			units[1] = new BattleUnit(unit, images, unit, images);
			units[1].primaryAnim.facingRight = false;
			units[1].secondaryAnim.facingRight = false;
			// One image serves all eight frame pieces.
			Image piece = Image.createImage("/frame.png");
			for (int i = 0; i < framePieces.length; i++) {
				framePieces[i] = piece;
			}
			digits = Image.createImage("/digits.png");
			itemStrip = Image.createImage("/items.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		music = new MidiPlayer();
		music.loadSong("/song.mid");
		// Started last, after units and music exist, because its loop reads units and its shutdown
		// closes the song.
		engine = new Engine();
		engine.start();
	}

	/**
	 * What an item adds to the stat it raises: weapons and books (category 1) give 10 for the
	 * first of each group of five down to 2 for the last, horses (category 2) give 8 down to 1,
	 * troop tokens give nothing.
	 */
	static int itemBonus(ItemType item) {
		// Example: subtype 7 gives 7 % 5 = 2, so 10 - 4 = 6; subtypes 5 and 10 begin new groups at
		// 10.
		if (item.category == 1) {
			return 10 - item.subtype % 5 * 2;
		}
		if (item.category == 2) {
			// newGame creates horse subtypes 0 to 7 (flag index minus 15), so this gives 8 down to
			// 1.
			return 8 - item.subtype;
		}
		return 0;
	}

	/**
	 * The game loop: it moves the title's animations on and repaints about ten times a second.
	 */
	final class Engine extends Thread {
		/**
		 * Volatile so that a shutdown from another thread stops the loop, which ends after its
		 * current sleep at most.
		 */
		volatile boolean running = true;

		public void run() {
			while (running) {
				for (int i = 0; units != null && i < units.length; i++) {
					// AnimationTest shows that false moves the frame on while true keeps it.
					units[i].primaryAnim.advance(false);
					if (units[i].secondaryAnim != null) {
						units[i].secondaryAnim.advance(false);
					}
				}
				repaint();
				try {
					// An interrupt only cuts the sleep short; only running ends the loop.
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}

		void shutdown() {
			running = false;
			// Also closes the song, so one shutdown call tears down both the loop and the music.
			music.closeSong();
		}
	}

	protected void showNotify() {
		// The song plays only while this canvas is shown and stops while it is hidden.
		music.playSong(true);
	}

	protected void hideNotify() {
		music.stopSong();
	}

	/**
	 * Loads a scenario in the order the loaders need: generals, nations, cities, then roles.
	 */
	void newGame(Info scenario) {
		// The scenario code, as a string, names the script, city and role data loaded below.
		String code = "" + scenario.code;
		loader.loadObjects("AgeObject");
		loader.loadScripts(code);
		nation = new GameDataManager[slots.length];
		for (int i = 0; i < slots.length; i++) {
			nation[i] = new GameDataManager(this);
			// Each slot's index becomes the nation name id, its row Pcity_id and its col
			// selectedRoleId, the id that king() and markSelectedRole look up.
			nation[i].nation_nameid = slots[i].index;
			nation[i].Pcity_id = slots[i].row;
			nation[i].selectedRoleId = slots[i].col;
		}
		// Every item starts free; whatever flag is still 1 after the cities and roles load is
		// listed as unclaimed.
		takenFlags = new int[23];
		for (int i = 0; i < takenFlags.length; i++) {
			takenFlags[i] = 1;
		}
		// Reset before the loaders run, so nothing from an earlier game survives.
		NullRole = new Vector();
		NullCity = new Vector();
		loader.loadCities(code);
		loader.loadRoles(code);
		NullTools = new Vector();
		for (int i = 0; i < takenFlags.length; i++) {
			if (takenFlags[i] == 1) {
				// Ids 0 to 14 become category 1 with the id as subtype, and ids 15 to 22 category
				// 2 with subtype id minus 15; flag 17, for example, gives ItemType(2, 2).
				NullTools.addElement(i < 15 ? new ItemType(1, i) : new ItemType(2, i - 15));
			}
		}
		for (int i = 0; i < nation.length; i++) {
			// Every item a role carries joins its nation's item list, which the items screen
			// filters by category.
			for (int j = 0; j < nation[i].roles.size(); j++) {
				General role = (General) nation[i].roles.elementAt(j);
				if (role.weaponItem != null)
					nation[i].items.addElement(role.weaponItem);
				if (role.mountItem != null)
					nation[i].items.addElement(role.mountItem);
				if (role.tokenItem != null)
					nation[i].items.addElement(role.tokenItem);
			}
			// GameDataManagerTest expects cities in ascending index order after this.
			nation[i].sortCities();
		}
		// The scenario's count is its starting year, also shown beside its name in the scenario
		// list.
		G_year = scenario.count;
		G_month = 1;
		open(NATIONS);
	}

	/**
	 * Brings a saved game back; loadObjects gives the loaded generals their names again.
	 */
	void continueGame() {
		loader.loadObjects("AgeObject");
		saver.load();
		for (int i = 0; i < nation.length; i++) {
			// The null check in the condition skips nation entries the save left empty.
			for (int j = 0; nation[i] != null && j < nation[i].roles.size(); j++) {
				General role = (General) nation[i].roles.elementAt(j);
				for (int k = 0; k < generals.length; k++) {
					// A role whose roleId matches no general keeps the name the save gave it.
					if (generals[k].roleId == role.roleId)
						role.name = generals[k].name;
				}
			}
		}
		// nation_id comes from the save, so the same nation reopens, with the city cursor on its
		// king's city rather than where it was at save time.
		chooseNation(nation_id);
	}

	void chooseNation(int id) {
		nation_id = id;
		// markSelectedRole must come first: it flags the role whose id is selectedRoleId and
		// records its index, and selectCityForRole then finds that role's city, whose position
		// becomes the starting cityCursor.
		nation[id].markSelectedRole();
		nation[id].selectCityForRole();
		cityCursor = nation[id].selectedCityIndex;
		allRoles = false;
		open(KINGDOM);
	}

	/** The roles shown in the kingdom view: the city's under the cursor, or all the nation's. */
	Vector shownRoles() {
		GameDataManager n = nation[nation_id];
		if (allRoles) {
			// false keeps busy roles in the view; each filter call puts a new vector in
			// filteredRoles and empties the old one (GameDataManagerTest), so an earlier result
			// must not be held across calls.
			n.filterRoles(false);
		} else {
			// The filter takes the region's index field, not its position in the cities vector.
			n.filterRolesByCity(((Region) n.cities.elementAt(cityCursor)).index, false);
		}
		n.sortRoles(sortKey);
		return n.filteredRoles;
	}

	void showScenarioText(Info scenario) {
		// A new Form each time, with GameMain as listener; GameStateTest shows its back command
		// returning to this canvas.
		main.mainForm = new Form(scenario.label);
		main.mainForm.append(scenario.text);
		main.mainForm.addCommand(main.backCommand);
		main.mainForm.addCommand(main.blankCommand);
		main.mainForm.setCommandListener(main);
		main.show(main.mainForm);
	}

	void open(int next) {
		// cityCursor, itemType and sortKey are left as they are.
		screen = next;
		cursor = 0;
		roleCursor = 0;
		saved = false;
		repaint();
	}

	static int step(int value, int count, int by) {
		// Adding count keeps the sum non-negative for a step of -1: value 0, count 3, by -1 gives
		// (0 - 1 + 3) % 3 = 2, and value 2, by 1 gives 6 % 3 = 0; a count of 0 returns 0 instead
		// of dividing by zero.
		return count == 0 ? 0 : (value + by + count) % count;
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		// Up and left step back, down and right step forward; every other action, FIRE included,
		// gives 0, so FIRE acts on the unmoved cursor.
		int by = action == UP || action == LEFT ? -1 : action == DOWN || action == RIGHT ? 1 : 0;
		switch (screen) {
		case TITLE:
			cursor = step(cursor, TITLE_MENU.length, by);
			if (action == FIRE) {
				if (cursor == 0) {
					// Menus are loaded only here, before SCENARIOS reads them.
					loader.loadMenus("AgeMenu");
					open(SCENARIOS);
				} else if (cursor == 1) {
					// Without a save nothing happens and the title stays.
					if (saver.hasSave())
						continueGame();
				} else {
					main.show(main.aboutForm);
				}
			}
			break;
		case SCENARIOS:
			cursor = step(cursor, menus.length, by);
			// Raw key codes are checked before FIRE, so key 1 shows the text and star returns to
			// the title.
			if (keyCode == KEY_NUM1)
				showScenarioText(menus[cursor]);
			else if (keyCode == KEY_STAR)
				open(TITLE);
			else if (action == FIRE)
				newGame(menus[cursor]);
			break;
		case NATIONS:
			cursor = step(cursor, nation.length, by);
			if (action == FIRE)
				chooseNation(cursor);
			break;
		case KINGDOM:
			GameDataManager n = nation[nation_id];
			if (keyCode == KEY_NUM1) {
				allRoles = !allRoles;
				roleCursor = 0;
			} else if (keyCode == KEY_NUM3) {
				sortKey = (sortKey + 1) % 4;
			} else if (keyCode == KEY_NUM7) {
				itemType = 0;
				open(ITEMS);
			} else if (keyCode == KEY_NUM9) {
				saved = saver.save();
			} else if (keyCode == KEY_STAR) {
				open(TITLE);
			} else if (action == FIRE) {
				// FIRE opens the role under the cursor; recalcStats runs before the detail screen
				// shows attackStat and defenseStat.
				Vector roles = shownRoles();
				if (roles.size() > 0) {
					detail = (General) roles.elementAt(roleCursor);
					detail.recalcStats();
					open(DETAIL);
				}
			} else if (allRoles || action == LEFT || action == RIGHT) {
				roleCursor = step(roleCursor, shownRoles().size(), by);
			} else if (by != 0) {
				cityCursor = step(cityCursor, n.cities.size(), by);
				roleCursor = 0;
			}
			break;
		case DETAIL:
			// Any key leaves the detail screen.
			open(KINGDOM);
			break;
		case ITEMS:
			if (action == LEFT || action == RIGHT)
				itemType = step(itemType, 3, by);
			else
				open(KINGDOM);
			break;
		}
		// open repaints too; this one covers keys that only move a cursor.
		repaint();
	}

	protected void paint(Graphics g) {
		ScreenDraw.drawBox(g, 0, 0, 239, 319, 200, 160, 80, 90, 60, 20, 30, 20, 10);
		g.setColor(255, 255, 255);
		switch (screen) {
		case TITLE:
			// units is null if the constructor failed before setting it.
			if (units != null) {
				units[0].primaryAnim.paint(g, 50, 120);
				units[1].primaryAnim.paint(g, 190, 120);
				units[1].secondaryAnim.paint(g, 190, 140);
			}
			for (int i = 0; i < TITLE_MENU.length; i++) {
				item(g, i, TITLE_MENU[i], 200);
			}
			break;
		case SCENARIOS:
			g.drawString("選擇劇本  1:說明 *:返回", 10, 10, 0);
			for (int i = 0; i < menus.length; i++) {
				// Each scenario shows its label and starting year.
				item(g, i, menus[i].label + " " + menus[i].count + "年", 40);
			}
			break;
		case NATIONS:
			g.drawString("選擇勢力", 10, 10, 0);
			for (int i = 0; i < nation.length; i++) {
				// king is null when no role has the nation's selectedRoleId, and the row then
				// shows no name.
				General king = king(nation[i]);
				item(g, i, (king == null ? "" : king.name) + " 城" + nation[i].cities.size()
						+ " 將" + nation[i].roles.size(), 40);
			}
			break;
		case KINGDOM:
			paintKingdom(g);
			break;
		case DETAIL:
			paintDetail(g);
			break;
		case ITEMS:
			GameDataManager n = nation[nation_id];
			// Filtered on each paint so the list follows itemType; types 0, 1 and 2 match
			// categories 0, 1 and 2 (tokens, weapons and books, horses).
			n.filterItemsByType(itemType);
			g.drawString("道具 " + (itemType + 1) + "/3", 10, 10, 0);
			for (int i = 0; i < n.filteredItems.size(); i++) {
				ItemType item = (ItemType) n.filteredItems.elementAt(i);
				// Rows sit 20 pixels apart from y 40; subtype and category pick the icon from the
				// strip.
				ScreenDraw.drawRowImage(g, itemStrip, item.subtype, 10, 40 + i * 20, item.category);
				g.setColor(255, 255, 255);
				g.drawString(item.name, 70, 40 + i * 20, 0);
			}
			break;
		}
	}

	void item(Graphics g, int i, String text, int y) {
		// Rows are 30 pixels apart from y, and the highlight starts 4 pixels above the text: row 1
		// with y 200 draws the text at 230 and the box at 226.
		if (i == cursor) {
			ScreenDraw.drawBox(g, 20, y + i * 30 - 4, 200, 24, 255, 220, 120, 120, 80, 20, 90, 40, 20);
		}
		g.setColor(255, 255, 255);
		g.drawString(text, 40, y + i * 30, 0);
	}

	General king(GameDataManager n) {
		for (int i = 0; i < n.roles.size(); i++) {
			// Linear search by roleId; returns null when nothing matches.
			if (((General) n.roles.elementAt(i)).roleId == n.selectedRoleId)
				return (General) n.roles.elementAt(i);
		}
		return null;
	}

	void paintKingdom(Graphics g) {
		GameDataManager n = nation[nation_id];
		ScreenDraw.drawPanelFrame(g, framePieces, 0, 0, 240, 30, 60, 40, 20);
		g.setColor(255, 255, 255);
		g.drawString("年", 50, 8, 0);
		g.drawString("月", 90, 8, 0);
		ScreenDraw.drawNumber(g, digits, G_year, 40, 12);
		ScreenDraw.drawNumber(g, digits, G_month, 80, 12);
		if (saved)
			g.drawString("已儲存", 170, 8, 0);
		// City names in a column 18 pixels apart from 38, with the one under cityCursor boxed.
		for (int i = 0; i < n.cities.size(); i++) {
			Region city = (Region) n.cities.elementAt(i);
			if (i == cityCursor) {
				ScreenDraw.drawBox(g, 4, 36 + i * 18, 60, 18, 255, 220, 120, 120, 80, 20, 90, 40, 20);
			}
			g.setColor(255, 255, 255);
			g.drawString(city.name, 10, 38 + i * 18, 0);
		}
		// The nation needs at least one city here, because cityCursor indexes the vector directly.
		Region city = (Region) n.cities.elementAt(cityCursor);
		g.drawString("金 " + city.score + "  收入 " + StatFormula.calcIncome(city.level, city.weight), 80, 38, 0);
		// shownRoles also leaves filteredRoles as the set computeRemainingCount counts: the tests
		// expect capacity minus 10 for each filtered role.
		Vector roles = shownRoles();
		g.drawString((allRoles ? "全部武將" : "城中武將") + " 餘 " + n.computeRemainingCount(city.capacity), 80, 58, 0);
		for (int i = 0; i < roles.size(); i++) {
			General role = (General) roles.elementAt(i);
			// The > marks roleCursor and the suffix marks the king, followed by level, force and
			// intellect.
			g.drawString((i == roleCursor ? ">" : " ") + role.name + (role.isSelected ? "(君主)" : "")
					+ " " + role.level + "/" + role.force + "/" + role.intellect, 80, 78 + i * 18, 0);
		}
		g.drawString("1:全部 3:排序 7:道具 9:儲存 *:標題", 4, 300, 0);
	}

	void paintDetail(Graphics g) {
		General role = detail;
		// null when the role's city is not one of this nation's cities; the first line then shows
		// no city name.
		Region city = nation[nation_id].findCityById(role.cityId);
		// The last line's level-up gains depend only on the role's level.
		String[] lines = {
				role.name + "  " + (city == null ? "" : city.name),
				"統帥 " + role.level + "  武力 " + role.force + "  智力 " + role.intellect,
				"星 " + role.stars + "  攻 " + role.attackStat + "  防 " + role.defenseStat,
				"武器 " + (role.weaponItem == null ? "" : role.weaponItem.name),
				"坐騎 " + (role.mountItem == null ? "" : role.mountItem.name),
				"兵符 " + (role.tokenItem == null ? "" : role.tokenItem.name),
				"升級 HP+" + StatFormula.calcHpGain(role.level) + " MP+" + StatFormula.calcMpGain(role.level)
						+ " 攻+" + StatFormula.calcAtkGain(role.level) + " 防+" + StatFormula.calcDefGain(role.level) };
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 10, 20 + i * 24, 0);
		}
	}
}
