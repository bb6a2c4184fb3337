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
		AnimationPlayer walker = main.navigator.units[0].primaryAnim;
		AnimationPlayer mirrored = main.navigator.units[1].secondaryAnim;
		assertFalse(mirrored.facingRight);
		int frames = 0;
		// Ten samples 60 ms apart; more than two frame changes shows the walker animates on its
		// own.
		for (int i = 0, last = -1; i < 10; i++, Thread.sleep(60)) {
			frames += walker.frameIndex != last ? 1 : 0;
			last = walker.frameIndex;
		}
		assertTrue(frames > 2);
	}
}
