/*
 * Runs GameMain's carrier check against a local HTTP server. The check path answers with an auth
 * URL and a wap URL that point back to the same server, and the auth path answers with a retcode.
 * Each test sets the TYPE property and a calendar date, starts a GameMain, then reads back the
 * commands shown, the shared status text and the "check" record store the check writes. The
 * handlers count requests so a test can see when a stored result spares a network call.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The carrier checks of GameMain: the TCC subscription and the FET trial date. */
@RunWith(MidletRunner.class)
public class CarrierCheckTest {
	TestEmulator emulator;
	HttpServer responder;
	/**
	 * Bodies the two handlers send; tests change them between calls.
	 */
	String checkAnswer;
	String authAnswer = "retcode=0;";
	int requests;
	/**
	 * Every GameMain a test makes, so stop can shut down each one's engine.
	 */
	Vector mains = new Vector();

	@Before
	public void start() throws IOException {
		emulator = TestEmulator.install();
		try {
			// Removes an earlier run's stored check; a missing store throws and is ignored.
			RecordStore.deleteRecordStore("check");
		} catch (Exception e) {
		}
		// Port 0 lets the system pick a free port, which is read back to build the URLs.
		responder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String self = "http://127.0.0.1:" + responder.getAddress().getPort();
		checkAnswer = "return=0;auth=" + self + "/auth?gameid=7;wap=" + self + "/wap;";
		responder.createContext("/check", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, checkAnswer);
			}
		});
		responder.createContext("/auth", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, authAnswer);
			}
		});
		responder.start();
		// The application properties GameMain reads for its check.
		emulator.properties.setProperty("URL_CHECK", self + "/check");
		emulator.properties.setProperty("gameid", "7");
		emulator.properties.setProperty("URL_WAP", self + "/wap");
		emulator.properties.setProperty("DL_DATE", "20260801");
	}

	@After
	public void stop() throws Exception {
		responder.stop(0);
		for (int i = 0; i < mains.size(); i++) {
			((GameMain) mains.elementAt(i)).navigator.engine.shutdown();
		}
		releaseStatus();
		emulator.uninstall();
	}

	/** The status item is shared by every GameMain; an earlier check form gives it up. */
	void releaseStatus() throws Exception {
		for (int i = 0; i < mains.size(); i++) {
			((Form) field((GameMain) mains.elementAt(i), "checkForm")).deleteAll();
		}
	}

	void answer(HttpExchange exchange, String body) throws IOException {
		requests++;
		byte[] bytes = body.getBytes("US-ASCII");
		// The length is given up front, and closing the stream ends the exchange.
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	GameMain main(int year, int month, int day) throws Exception {
		// Frees the shared status item before another GameMain is built.
		releaseStatus();
		GameMain main = new GameMain();
		main.calendar = Calendar.getInstance();
		// Calendar months count from 0, hence month - 1.
		main.calendar.set(year, month - 1, day);
		mains.addElement(main);
		return main;
	}

	/** The labels of the commands the screen carries, once it carries the awaited one. */
	static String commands(Displayable screen, String awaited) throws Exception {
		// getCommands is not public, so it is reached by reflection.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		String labels = "";
		// Polls up to 200 times, 10 ms apart, since the commands may arrive after startApp
		// returns; if the awaited label never appears it returns the labels last seen.
		for (int i = 0; i < 200 && labels.indexOf(awaited) < 0; i++) {
			Vector commands = (Vector) getCommands.invoke(screen);
			labels = "";
			for (int j = 0; j < commands.size(); j++) {
				labels += ((Command) commands.elementAt(j)).getLabel() + " ";
			}
			Thread.sleep(labels.indexOf(awaited) < 0 ? 10 : 0);
		}
		return labels.trim();
	}

	static byte[] checkRecord() throws Exception {
		RecordStore store = RecordStore.openRecordStore("check", false);
		byte[] record = store.getRecord(1);
		store.closeRecordStore();
		return record;
	}

	static Object field(GameMain main, String name) throws Exception {
		Field field = GameMain.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(main);
	}

	@Test
	public void subscriptionRefusedEndsOnTheRefusalCommands() throws Exception {
		emulator.properties.setProperty("TYPE", "TCC");
		GameMain main = main(2026, 12, 12);
		main.startApp();
		Form check = (Form) field(main, "checkForm");
		assertSame(check, TestEmulator.shown(main, check));
		// The default auth reply, retcode 0, refuses: the form ends with quit and go-to-site
		// commands, the status shows the raw reply and the record holds two zero bytes.
		assertEquals("離開 去月租網", commands(check, "去月租網"));
		assertEquals("retcode=0;", GameMain.statusItem.getText());
		assertArrayEquals(new byte[] { 0, 0 }, checkRecord());
		main.commandAction((Command) field(main, "quitCommand"), check);
		assertTrue(emulator.destroyed);
	}

	@Test
	public void trialPastItsDateRefusesAndKeepsRefusing() throws Exception {
		emulator.properties.setProperty("TYPE", "FET");
		GameMain main = main(2026, 12, 12);
		main.startApp();
		Form check = (Form) field(main, "checkForm");
		assertEquals("離開 去月租網", commands(check, "去月租網"));
		// Byte 2 of the record is 2 after the refusal.
		assertEquals(2, checkRecord()[2]);

		// A second start with a date inside the trial is still refused, because the stored record
		// says so.
		main = main(2026, 8, 2);
		main.startApp();
		assertEquals("離開 去月租網", commands((Form) field(main, "checkForm"), "去月租網"));
		assertEquals(2, checkRecord()[2]);
	}

	@Test
	public void trialDateBranches() throws Exception {
		// isPlayable gives 1 from the download date up to the same day a month later and 0 outside
		// that span; the last case, with another DL_DATE, also gives 0.
		assertEquals(0, main(2026, 7, 31).isPlayable());
		assertEquals(1, main(2026, 8, 1).isPlayable());
		assertEquals(1, main(2026, 9, 1).isPlayable());
		assertEquals(0, main(2026, 9, 2).isPlayable());
		emulator.properties.setProperty("DL_DATE", "19990101");
		assertEquals(0, main(1999, 1, 5).isPlayable());
	}

	@Test
	public void checkUrlReadsAuthAndWapOrTheMessage() throws Exception {
		GameMain main = main(2026, 12, 12);
		Method checkUrl = GameMain.class.getDeclaredMethod("checkUrl", String.class);
		checkUrl.setAccessible(true);
		String url = emulator.properties.getProperty("URL_CHECK");
		checkAnswer = "return=0;auth=http://a/x?y=1;wap=http://w;";
		// A return of 0 gives true, with the auth URL in checkResult and the wap URL in wapUrl; a
		// nonzero return gives false with msg in checkResult.
		assertEquals(Boolean.TRUE, checkUrl.invoke(main, url));
		assertEquals("http://a/x?y=1", field(main, "checkResult"));
		assertEquals("http://w", field(main, "wapUrl"));
		checkAnswer = "return=3;msg=closed;";
		assertEquals(Boolean.FALSE, checkUrl.invoke(main, url));
		assertEquals("closed", field(main, "checkResult"));
	}

	@Test
	public void fetchAuthMapsEachRetcode() throws Exception {
		GameMain main = main(2026, 12, 12);
		String auth = emulator.properties.getProperty("URL_CHECK").replace("check", "auth?gameid=7");
		// Retcodes 0, 1 and 2 each have their own message, any other retcode a general one, and a
		// body with no retcode comes back unchanged; lastResponse keeps the raw body each time.
		String[][] cases = { { "retcode=0;", "使用者尚未申請服務" }, { "retcode=1;", "OK" },
				{ "retcode=2;", "您使用的瀏覽器不支援" }, { "retcode=9;", "伺服機不明錯誤" }, { "busy", "busy" } };
		for (int i = 0; i < cases.length; i++) {
			authAnswer = cases[i][0];
			assertEquals(cases[i][1], main.fetchAuth(auth));
			assertEquals(cases[i][0], main.lastResponse);
		}
	}

	@Test
	public void aGrantedPassIsTrustedForFourStarts() throws Exception {
		authAnswer = "retcode=1;";
		GameMain main = main(2026, 12, 12);
		main.mode = 1;
		// The first run makes two requests, check and auth; the next four reuse the stored grant
		// and make none; the sixth asks again, bringing the count to four.
		int[] expected = { 2, 2, 2, 2, 2, 4 };
		for (int i = 0; i < expected.length; i++) {
			main.run();
			assertEquals(expected[i], requests);
		}
		assertArrayEquals(new byte[] { 1, 1 }, checkRecord());
	}
}
