import java.io.InputStream;
import java.util.Properties;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;

/**
 * Wraps the running emulator for one test: the test sets the JAD properties, and a MIDlet that
 * ends or asks for a page is only recorded, so the emulator itself goes on.
 */
public class TestEmulator implements MicroEmulator {
	/**
	 * Captured before install replaces it, so uninstall puts back the emulator that was running.
	 */
	final MicroEmulator real = MIDletBridge.getMicroEmulator();
	final Properties properties = new Properties();
	boolean destroyed;
	String requested;

	static TestEmulator install() {
		TestEmulator emulator = new TestEmulator();
		MIDletBridge.setMicroEmulator(emulator);
		return emulator;
	}

	void uninstall() {
		MIDletBridge.setMicroEmulator(real);
	}

	/** The MIDlet's current screen once it is expected, or whatever it shows after two seconds. */
	static Displayable shown(MIDlet midlet, Displayable expected) throws InterruptedException {
		Display display = Display.getDisplay(midlet);
		// Polls every 10 ms, at most 200 times, about two seconds.
		for (int i = 0; i < 200 && display.getCurrent() != expected; i++) {
			Thread.sleep(10);
		}
		return display.getCurrent();
	}

	public String getAppProperty(String key) {
		// Properties start empty, so a key the test did not set gives null.
		return properties.getProperty(key);
	}

	/**
	 * Only recorded and not passed on, so the emulator keeps running for later tests.
	 */
	public void notifyDestroyed(MIDletContext context) {
		destroyed = true;
	}

	/**
	 * Likewise only recorded.
	 */
	public void destroyMIDletContext(MIDletContext context) {
		destroyed = true;
	}

	public boolean platformRequest(String url) {
		requested = url;
		// The URL is recorded and false returned; no page is opened.
		return false;
	}

	public RecordStoreManager getRecordStoreManager() {
		return real.getRecordStoreManager();
	}

	public Launcher getLauncher() {
		return real.getLauncher();
	}

	public InputStream getResourceAsStream(String name) {
		return real.getResourceAsStream(name);
	}

	public int checkPermission(String permission) {
		return real.checkPermission(permission);
	}
}
