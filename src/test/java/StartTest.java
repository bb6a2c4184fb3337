import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.MIDletBridge;

@RunWith(MidletRunner.class)
public class StartTest {
	@Test
	public void gameMainShowsTheGameCanvas() throws Exception {
		GameMain main = (GameMain) MIDletBridge.getCurrentMIDlet();
		assertSame(main.navigator, TestEmulator.shown(main, main.navigator));
		assertTrue(main.navigator.engine.isAlive());
	}
}
