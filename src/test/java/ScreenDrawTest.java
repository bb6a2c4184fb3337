import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/** ScreenDraw's rules as its comments state them, read back from pixels. */
@RunWith(MidletRunner.class)
public class ScreenDrawTest {
	static Image filled(int w, int h, int rgb) {
		Image image = Image.createImage(w, h);
		Graphics g = image.getGraphics();
		g.setColor(rgb);
		g.fillRect(0, 0, w, h);
		return image;
	}

	static int pixel(Image image, int x, int y) {
		return AnimationTest.pixel(image, x, y);
	}

	@Test
	public void numbersAreRightAlignedSixPixelsPerDigit() {
		// Ten 5-pixel glyphs whose red level is 10 + 20 * digit, so a pixel tells which digit was
		// drawn.
		Image digits = Image.createImage(50, 8);
		Graphics d = digits.getGraphics();
		for (int i = 0; i < 10; i++) {
			d.setColor(10 + i * 20, 0, 0);
			d.fillRect(i * 5, 0, 5, 8);
		}
		Image screen = Image.createImage(240, 20);
		Graphics g = screen.getGraphics();
		ScreenDraw.drawNumber(g, digits, 237, 100, 0);
		// For 237 the last digit starts at x = 100 and each earlier one 6 pixels left: 2 at 88, 3
		// at 94, with a blank column at 93 and 105.
		assertEquals(50 << 16, pixel(screen, 88, 2));
		assertEquals(70 << 16, pixel(screen, 94, 2));
		assertEquals(150 << 16, pixel(screen, 104, 7));
		assertEquals(0xFFFFFF, pixel(screen, 93, 2));
		assertEquals(0xFFFFFF, pixel(screen, 105, 2));
		// drawNumber leaves the clip at 240 by 320, whatever the image size.
		assertEquals(240, g.getClipWidth());
		assertEquals(320, g.getClipHeight());

		screen = Image.createImage(240, 20);
		// An eight-digit value leaves x = 100 blank.
		ScreenDraw.drawNumber(screen.getGraphics(), digits, 10000000, 100, 0);
		assertEquals(0xFFFFFF, pixel(screen, 100, 2));
	}

	@Test
	public void boxesPanelsAndRows() {
		Image screen = Image.createImage(100, 100);
		Graphics g = screen.getGraphics();
		ScreenDraw.drawBox(g, 10, 10, 20, 20, 255, 0, 0, 0, 255, 0, 0, 0, 255);
		// Outer edge at (30, 30), inner border at (11, 20), fill at the centre.
		assertEquals(0xFF0000, pixel(screen, 30, 30));
		assertEquals(0x00FF00, pixel(screen, 11, 20));
		assertEquals(0x0000FF, pixel(screen, 20, 20));

		Image[] pieces = new Image[8];
		for (int i = 0; i < 8; i++) {
			pieces[i] = filled(4, 4, i == 0 ? 0x00FF00 : 0x808080);
		}
		screen = Image.createImage(100, 100);
		ScreenDraw.drawPanelFrame(screen.getGraphics(), pieces, 0, 0, 40, 40, 1, 2, 3);
		// The centre takes the fill colour 1, 2, 3, and piece 0 is the top-left corner.
		assertEquals(0x010203, pixel(screen, 20, 20));
		assertEquals(0x00FF00, pixel(screen, 3, 3));

		Image strip = Image.createImage(48, 36);
		Graphics s = strip.getGraphics();
		s.setColor(0x0000FF);
		s.fillRect(0, 12, 48, 12);
		screen = Image.createImage(100, 100);
		// Rows are 12 pixels high: row 1 is the blue band, drawn from y = 50, and x = 40 stays
		// blank.
		ScreenDraw.drawRowImage(screen.getGraphics(), strip, 1, 0, 50, 0);
		assertEquals(0x0000FF, pixel(screen, 35, 55));
		assertEquals(0xFFFFFF, pixel(screen, 40, 55));
		assertEquals(0xFFFFFF, pixel(screen, 10, 45));
	}
}
