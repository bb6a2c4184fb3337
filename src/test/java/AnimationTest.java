/*
 * Checks the animation pieces the title uses against the shipped archive: PackedArchive cutting
 * out named entries, the tables DataLoader reads, AnimationPlayer's four play modes, and clip
 * drawing in both facings, read back pixel by pixel from offscreen images.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The title's animation chain: archive, loader and player, from the shipped archive. */
@RunWith(MidletRunner.class)
public class AnimationTest {
	/**
	 * Always reads the archive's "unit" entry; only the loader's name changes, and that name is
	 * the key mirrored clips are cached under.
	 */
	static DataLoader unit(String name) {
		DataLoader loader = new DataLoader();
		loader.load(new PackedArchive('a', 4).openStream("unit"), name);
		return loader;
	}

	@Test
	public void archiveCutsFilesAtTheirRunningOffsets() throws Exception {
		PackedArchive archive = new PackedArchive('t', 4);
		DataInputStream x = archive.openStream("x");
		DataInputStream y = archive.openStream("y");
		// x holds 5 bytes starting with 'A' and y holds 3 starting with 'x'; a name not in the
		// archive gives null.
		assertEquals(5, x.available());
		assertEquals('A', x.read());
		assertEquals(3, y.available());
		assertEquals('x', y.read());
		assertNull(archive.openStream("z"));
	}

	@Test
	public void loaderReadsTheShippedAnimation() {
		DataLoader loader = unit("unit");
		assertEquals("unit", loader.name);
		assertEquals(1, loader.stringCount);
		assertEquals("unit.png", loader.strings[0]);
		assertEquals(4, loader.clipCount);
		assertArrayEquals(new int[] { 0, 16, 0, 16, 16 }, loader.clips[1]);
		assertEquals(3, loader.frameCount);
		assertEquals(2, loader.frameClipCounts[2]);
		assertArrayEquals(new int[] { 3, 16, 2 }, loader.frames[2][1]);
		assertEquals(2, loader.animCount);
		assertArrayEquals(new int[] { 2, 1 }, loader.animations[1]);
	}

	static int[] frames(AnimationPlayer player, int advances) {
		int[] seen = new int[advances];
		for (int i = 0; i < advances; i++) {
			player.advance(false);
			seen[i] = player.frameIndex;
		}
		return seen;
	}

	@Test
	public void playModesLoopHoldCountAndRestart() {
		AnimationPlayer player = new AnimationPlayer(unit("unit"), new Image[1], 0);
		// Mode 0 loops over frames 0 to 2, and advance(true) keeps the current frame.
		player.play(0, 0);
		assertArrayEquals(new int[] { 1, 2, 0, 1 }, frames(player, 4));
		player.advance(true);
		assertEquals(1, player.frameIndex);

		// Mode 1 stops on the last frame.
		player.play(0, 1);
		assertArrayEquals(new int[] { 1, 2, 2, 2 }, frames(player, 4));

		// Mode 2 also stops on the last frame, leaves tickB at 2, and the next paint sends the
		// player back to frame 0.
		player.play(1, 2);
		assertEquals(1, player.getAnimId());
		assertArrayEquals(new int[] { 1, 2, 2 }, frames(player, 3));
		assertEquals(2, AnimationPlayer.tickB);
		player.paint(Image.createImage(10, 10).getGraphics(), 0, 0);
		assertEquals(0, player.frameIndex);

		// Mode 3 runs on past the animation's end, and the player ends on animation 0.
		player.play(1, 3);
		assertArrayEquals(new int[] { 1, 2, 0, 1, 2 }, frames(player, 5));
		assertEquals(0, player.getAnimId());
	}

	/** A 64x16 sheet, red but for the right half of clip 0, which is blue. */
	static Image sheet() {
		Image sheet = Image.createImage(64, 16);
		Graphics g = sheet.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 64, 16);
		g.setColor(0x0000FF);
		g.fillRect(8, 0, 8, 16);
		return sheet;
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so colours compare as plain RGB.
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void framesDrawTheirClipsFacingEitherWay() {
		// Mirrored clips are cached under the loader's name, which the title's units already use.
		AnimationPlayer player = new AnimationPlayer(unit("sheet"), new Image[] { sheet() }, 0);
		player.play(0, 0);
		Image screen = Image.createImage(240, 20);
		player.paint(screen.getGraphics(), 100, 0);
		// Facing right, the frame is drawn to the right of x 100 as stored: blue at 112 falls in
		// clip 0's right half, and 133 lies outside every clip, so it stays white.
		assertEquals(0xFF0000, pixel(screen, 104, 5));
		assertEquals(0x0000FF, pixel(screen, 112, 5));
		assertEquals(0xFF0000, pixel(screen, 130, 5));
		assertEquals(0xFFFFFF, pixel(screen, 133, 5));

		player.facingRight = false;
		screen = Image.createImage(240, 20);
		player.paint(screen.getGraphics(), 100, 0);
		// Facing left, the frame is mirrored to the left of x 100: the blue now lands at 86 and
		// nothing is drawn at 101.
		assertEquals(0x0000FF, pixel(screen, 86, 5));
		assertEquals(0xFF0000, pixel(screen, 96, 5));
		assertEquals(0xFF0000, pixel(screen, 70, 5));
		assertEquals(0xFFFFFF, pixel(screen, 66, 5));
		assertEquals(0xFFFFFF, pixel(screen, 101, 5));
	}
}
