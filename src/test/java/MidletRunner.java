import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test class inside MicroEmulator. The emulator starts GameMain once for the whole run, and
 * the test class is loaded by the game's own MIDlet class loader, so it sees the game's classes and
 * resources as the phone does.
 */
public class MidletRunner extends BlockJUnit4ClassRunner {
	public MidletRunner(Class<?> test) throws Exception {
		super(load(test.getName()));
	}

	@SuppressWarnings("unchecked")
	static synchronized Class<?> load(String name) throws Exception {
		// Only the first runner starts the emulator; synchronized so two runners cannot both start
		// it.
		if (MIDletBridge.getCurrentMIDlet() == null) {
			Headless.main(new String[] { "GameMain" });
			MIDletClassLoader loader = (MIDletClassLoader) loader();
			// Lets the MIDlet class loader find the compiled tests as well as the game.
			loader.addURL(new File("target/test-classes").toURI().toURL());
			// Classes outside the default package (JUnit, the emulator) come from the parent, so
			// the game, the tests and the emulator share one copy of each.
			Field names = MIDletClassLoader.class.getDeclaredField("noPreporcessingNames");
			names.setAccessible(true);
			// Any dotted name goes to the parent; default-package names still go through the
			// emulator's own set.
			Set<String> parentNames = new HashSet<String>() {
				public boolean contains(Object name) {
					return ((String) name).indexOf('.') >= 0 || super.contains(name);
				}
			};
			parentNames.addAll((Set<String>) names.get(loader));
			names.set(loader, parentNames);
		}
		return loader().loadClass(name);
	}

	static ClassLoader loader() {
		return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
	}
}
