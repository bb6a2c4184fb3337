/*
 * Static drawing helpers for a 240 by 320 screen. drawImageClipped and drawRowImage set a clip
 * window, draw the image shifted so the wanted part lands inside it, and then reset the clip to
 * the full screen. drawNumber builds digits from a strip of 5-pixel glyphs using drawImageClipped.
 * cachedSub keeps mirrored sub-images in a 32-entry ObjectCache.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScreenDraw {
	/**
	 * Once 32 keys are stored, each new key overwrites the oldest entry, and an overwritten image
	 * is rebuilt the next time it is requested.
	 */
	private static ObjectCache mirrored = new ObjectCache(32);

	/**
	 * Shows the w-by-h part of img that starts at (ox, oy) at screen position (x, y), by drawing
	 * the whole image shifted up and left by the offset inside the clip.
	 */
	public static void drawImageClipped(Graphics g, Image img, int x, int y,
			int w, int h, int ox, int oy) {
		g.setClip(x, y, w, h);
		g.drawImage(img, x - ox, y - oy, 0);
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Draws num right-aligned, with its last digit at x and each earlier digit 6 pixels further
	 * left. Digit d uses the 5-by-8 glyph at d*5 in the strip. For 347, the 3 goes at x-12, the 4
	 * at x-6 and the 7 at x. Values of 10,000,000 or more draw nothing.
	 */
	public static void drawNumber(Graphics g, Image img, int num, int x, int y) {
		if (num < 10) {
			drawImageClipped(g, img, x, y, 5, 8, num * 5, 0);
		} else if (num >= 10 && num < 100) {
			drawImageClipped(g, img, x - 6, y, 5, 8, num / 10 * 5, 0);
			drawImageClipped(g, img, x, y, 5, 8, num % 10 * 5, 0);
		} else if (num >= 100 && num < 1000) {
			drawImageClipped(g, img, x - 12, y, 5, 8, num / 100 * 5, 0);
			drawImageClipped(g, img, x - 6, y, 5, 8, num % 100 / 10 * 5, 0);
			drawImageClipped(g, img, x, y, 5, 8, num % 10 * 5, 0);
		} else if (num >= 1000 && num < 10000) {
			drawImageClipped(g, img, x - 18, y, 5, 8, num / 1000 * 5, 0);
			drawImageClipped(g, img, x - 12, y, 5, 8, num % 1000 / 100 * 5, 0);
			drawImageClipped(g, img, x - 6, y, 5, 8, num % 100 / 10 * 5, 0);
			drawImageClipped(g, img, x - 0, y, 5, 8, num % 10 * 5, 0);
		} else if (num >= 10000 && num < 100000) {
			drawImageClipped(g, img, x - 24, y, 5, 8, num / 10000 * 5, 0);
			drawImageClipped(g, img, x - 18, y, 5, 8, num % 10000 / 1000 * 5, 0);
			drawImageClipped(g, img, x - 12, y, 5, 8, num % 1000 / 100 * 5, 0);
			drawImageClipped(g, img, x - 6, y, 5, 8, num % 100 / 10 * 5, 0);
			drawImageClipped(g, img, x - 0, y, 5, 8, num % 10 * 5, 0);
		} else if (num >= 100000 && num < 1000000) {
			drawImageClipped(g, img, x - 30, y, 5, 8, num / 100000 * 5, 0);
			drawImageClipped(g, img, x - 24, y, 5, 8, num % 100000 / 10000 * 5,
					0);
			drawImageClipped(g, img, x - 18, y, 5, 8, num % 10000 / 1000 * 5, 0);
			drawImageClipped(g, img, x - 12, y, 5, 8, num % 1000 / 100 * 5, 0);
			drawImageClipped(g, img, x - 6, y, 5, 8, num % 100 / 10 * 5, 0);
			drawImageClipped(g, img, x - 0, y, 5, 8, num % 10 * 5, 0);
		} else if (num >= 1000000 && num < 10000000) {
			drawImageClipped(g, img, x - 36, y, 5, 8, num / 1000000 * 5, 0);
			drawImageClipped(g, img, x - 30, y, 5, 8,
					num % 1000000 / 100000 * 5, 0);
			drawImageClipped(g, img, x - 24, y, 5, 8, num % 100000 / 10000 * 5,
					0);
			drawImageClipped(g, img, x - 18, y, 5, 8, num % 10000 / 1000 * 5, 0);
			drawImageClipped(g, img, x - 12, y, 5, 8, num % 1000 / 100 * 5, 0);
			drawImageClipped(g, img, x - 6, y, 5, 8, num % 100 / 10 * 5, 0);
			drawImageClipped(g, img, x, y, 5, 8, num % 10 * 5, 0);
		}
	}

	/**
	 * Draws a framed panel in three passes: the fill, then the tiled edges, then the corners last
	 * so they cover the ends of the tiles. img slots are 0 top-left, 1 bottom-left, 2 top-right, 3
	 * bottom-right, 4 top, 5 bottom, 6 left, 7 right.
	 */
	public static void drawPanelFrame(Graphics g, Image img[], int x, int y,
			int w, int h, int red, int green, int blue) {
		g.setColor(red, green, blue);
		// The fill is inset 2 pixels on every side, leaving the border to the frame images.
		g.fillRect(x + 2, y + 2, w - 4, h - 4);
		// countX is how many whole edge tiles fit between the corners. The loop runs to countX
		// inclusive, so one extra tile covers any remainder, and the corners drawn last hide the
		// overlap. countY does the same for the side edges.
		int countX = (w - img[0].getWidth() - img[2].getWidth())
				/ img[4].getWidth();
		for (int a = 0; a <= countX; a++) {
			g.drawImage(img[4], x + img[0].getWidth() + a * img[4].getWidth()
					- 2, y + 2, 0);
			g.drawImage(img[5], x + img[0].getWidth() + a * img[5].getWidth()
					- 2, y - 4 + h, 0);
		}
		int countY = (h - img[0].getHeight() - img[1].getHeight())
				/ img[6].getHeight();
		for (int a = 0; a <= countY; a++) {
			g.drawImage(img[6], x + 2, y + img[0].getHeight() + a
					* img[6].getHeight() - 2, 0);
			g.drawImage(img[7], x + w - 4, y + img[0].getHeight() + a
					* img[7].getHeight() - 2, 0);
		}
		g.drawImage(img[0], x, y, 0);
		g.drawImage(img[2], x + w - img[2].getWidth(), y, 0);
		g.drawImage(img[1], x, y + h - img[1].getHeight(), 0);
		g.drawImage(img[3], x + w - img[3].getWidth(),
				y + h - img[3].getHeight(), 0);
	}

	public static void drawIndexedImage(Graphics g, Image img[], int k, int x,
			int y) {
		g.drawImage(img[k], x, y, 0);
	}

	/**
	 * Fills with the last colour, then draws an outer outline in the first colour and an inner
	 * outline one pixel in with the second colour.
	 */
	public static void drawBox(Graphics g, int x, int y, int w, int h, int r1,
			int g1, int b1, int r2, int g2, int b2, int r, int gg, int bb) {
		g.setColor(r, gg, bb);
		g.fillRect(x, y, w, h);
		g.setColor(r1, g1, b1);
		g.drawRect(x, y, w, h);
		g.setColor(r2, g2, b2);
		g.drawRect(x + 1, y + 1, w - 2, h - 2);
	}

	/**
	 * Shows one row of a strip of 12-pixel-high rows by shifting the image up by row*12. subType 0
	 * clips 36 pixels wide and subTypes 1 and 2 clip 48 pixels wide; any other subType keeps the
	 * current clip.
	 */
	public static void drawRowImage(Graphics g, Image img, int row, int x, int y, int subType) {
		if(subType==0)
		g.setClip(x, y, 36, 12);
		if(subType==1)
			g.setClip(x, y, 48, 12);
		if(subType==2)
			g.setClip(x, y, 48, 12);
		g.drawImage(img, x, y-row*12, 0);
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * The w-by-h window of img at (x, y), mirrored. It is made once and then kept under key.
	 */
	public static Image cachedSub(Image img, int x, int y, int w, int h, String key) {
		Image sub = (Image) mirrored.get(key);
		// A new image is created only on a cache miss. Until the entry is evicted, a key returns
		// the first image stored under it, even if img or the window differ.
		if (sub == null) {
			sub = Image.createImage(img, x, y, w, h, Sprite.TRANS_MIRROR);
			mirrored.put(sub, key);
		}
		return sub;
	}
}
