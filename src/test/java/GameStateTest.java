/*
 * Drives GameState through keyPressed as a player would, from the title of a started GameMain on
 * the shipped data, and repaints after every key so each screen's paint runs too. Each test starts
 * with the save store deleted and ends by stopping the game thread.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The game's jobs, each driven by keys from the title screen on the shipped data. */
@RunWith(MidletRunner.class)
public class GameStateTest {
	TestEmulator emulator;
	GameMain main;
	GameState game;

	@Before
	public void start() {
		emulator = TestEmulator.install();
		try {
			// With no save, continue has nothing to load.
			RecordStore.deleteRecordStore("sanguo");
		} catch (Exception e) {
		}
		main = new GameMain();
		main.startApp();
		game = main.navigator;
	}

	@After
	public void stop() {
		game.engine.shutdown();
		emulator.uninstall();
	}

	void press(int action) {
		// Turns a game action into this canvas's key code, which keyPressed maps back.
		game.keyPressed(game.getKeyCode(action));
		paint();
	}

	void key(int keyCode) {
		game.keyPressed(keyCode);
		paint();
	}

	void paint() {
		// Paints onto an offscreen image the size of the screen.
		game.paint(Image.createImage(240, 320).getGraphics());
	}

	/** Title, scenario number scenario, then the first nation. */
	void newGame(int scenario) {
		// FIRE on title index 0 opens the scenarios; the nation chosen is always the first.
		press(Canvas.FIRE);
		for (int i = 0; i < scenario; i++)
			press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(GameState.NATIONS, game.screen);
		press(Canvas.FIRE);
		assertEquals(GameState.KINGDOM, game.screen);
	}

	GameDataManager kingdom() {
		return game.nation[game.nation_id];
	}

	@Test
	public void newGameInEachScenarioReachesTheKingdomView() {
		newGame(0);
		assertEquals(190, game.G_year);
		assertEquals(1, game.G_month);
		assertEquals(4, game.nation.length);
		assertEquals(3, kingdom().cities.size());
		assertEquals(2, kingdom().roles.size());
		assertEquals("曹操", game.king(kingdom()).name);

		// Star returns to the title with the cursor at 0, so FIRE starts a new game; DOWN and FIRE
		// pick the second scenario, then DOWN and FIRE the second nation.
		key(Canvas.KEY_STAR);
		press(Canvas.FIRE);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(200, game.G_year);
		assertEquals(1, game.nation_id);
		assertEquals("劉備", game.king(kingdom()).name);
		assertEquals(4, kingdom().roles.size());
	}

	@Test
	public void kingdomViewShowsTheCityOfTheKingAndItsGenerals() {
		newGame(1);
		Region city = (Region) kingdom().cities.elementAt(game.cityCursor);
		assertEquals("許昌", city.name);
		Vector roles = game.shownRoles();
		// The city cursor starts on the king's city, which holds only the king.
		assertEquals(1, roles.size());
		assertTrue(((General) roles.elementAt(0)).isSelected);
		// Capacity minus 10 for the one shown role.
		assertEquals(city.capacity - 10, kingdom().computeRemainingCount(city.capacity));

		// In city mode DOWN moves to the next city.
		press(Canvas.DOWN);
		assertEquals(game.cityCursor, kingdom().cities.indexOf(game.cities[63]));
		key(Canvas.KEY_NUM1);
		assertEquals(2, game.shownRoles().size());
		// sortKey 1 orders by force.
		key(Canvas.KEY_NUM3);
		assertEquals(1, game.sortKey);
		assertEquals("夏侯惇", ((General) game.shownRoles().elementAt(0)).name);
	}

	@Test
	public void generalDetailShowsTheGeneralWithItsItems() {
		newGame(0);
		press(Canvas.FIRE);
		assertEquals(GameState.DETAIL, game.screen);
		assertEquals("曹操", game.detail.name);
		assertEquals("倚天劍", game.detail.weaponItem.name);
		assertEquals("陳留", kingdom().findCityById(game.detail.cityId).name);
		assertEquals(100, game.detail.attackStat);
		press(Canvas.FIRE);
		assertEquals(GameState.KINGDOM, game.screen);
	}

	@Test
	public void itemsViewListsTheNationsItemsByCategory() {
		newGame(0);
		key(Canvas.KEY_NUM7);
		assertEquals(GameState.ITEMS, game.screen);
		// Category 0 holds no items here; category 1 holds one weapon, and category 2 starts with
		// a horse.
		assertEquals(0, kingdom().filteredItems.size());
		press(Canvas.RIGHT);
		assertEquals(1, game.itemType);
		assertEquals(1, kingdom().filteredItems.size());
		press(Canvas.RIGHT);
		assertEquals("爪黃飛電", ((ItemType) kingdom().filteredItems.elementAt(0)).name);
		press(Canvas.FIRE);
		assertEquals(GameState.KINGDOM, game.screen);
	}

	@Test
	public void saveThenContinueBringsTheSameNationBack() {
		newGame(0);
		// UP moves the city cursor off the king's city, so the restore can be seen to go back
		// there.
		press(Canvas.UP);
		// With a null in NullRole the save reports failure; it succeeds once the null is removed.
		game.NullRole.addElement(null);
		key(Canvas.KEY_NUM9);
		assertFalse(game.saved);
		game.NullRole.removeElement(null);
		key(Canvas.KEY_NUM9);
		assertTrue(game.saved);
		int cities = kingdom().cities.size();

		game.engine.shutdown();
		// A new GameMain without startApp; DOWN and FIRE on the title choose continue.
		main = new GameMain();
		game = main.navigator;
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(GameState.KINGDOM, game.screen);
		assertEquals(0, game.nation_id);
		assertEquals(190, game.G_year);
		assertEquals(cities, kingdom().cities.size());
		assertEquals("曹操", game.king(kingdom()).name);
		assertEquals("陳留", ((Region) kingdom().cities.elementAt(game.cityCursor)).name);
	}

	@Test
	public void continueNeedsASave() {
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(GameState.TITLE, game.screen);
	}

	@Test
	public void scenarioTextShowsBesideTheGameAndGoesBack() throws Exception {
		press(Canvas.FIRE);
		press(Canvas.DOWN);
		// Key 1 on the second scenario shows its text form.
		key(Canvas.KEY_NUM1);
		assertSame(main.mainForm, TestEmulator.shown(main, main.mainForm));
		assertEquals("返回", CarrierCheckTest.commands(main.mainForm, "返回"));
		assertEquals("曹操與袁紹對峙於官渡，劉備據汝南。", ((StringItem) main.mainForm.get(0)).getText());
		main.commandAction(main.backCommand, main.mainForm);
		assertSame(game, TestEmulator.shown(main, game));
	}

	@Test
	public void exitGoesThroughTheAboutForm() throws Exception {
		// UP wraps the title cursor to the last entry, exit.
		press(Canvas.UP);
		press(Canvas.FIRE);
		assertSame(main.aboutForm, TestEmulator.shown(main, main.aboutForm));
		assertEquals("離開 確定", CarrierCheckTest.commands(main.aboutForm, "離開"));
		main.commandAction(main.exitCommand, main.aboutForm);
		assertTrue(emulator.destroyed);
		// Exiting also stops the game thread.
		assertFalse(game.engine.running);
	}
}
