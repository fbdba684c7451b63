// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

import java.util.ArrayList;
import java.util.List;

/**
 * An RGB colour. Its "curses colour" is the RGB value packed in 24 bits (0xRRGGBB), so it fits in the
 * low bits of a cell attribute word. A pair of a foreground and a background colour gets a small
 * number, as colour pairs do in curses; the Toolkit draws cells with such pair numbers.
 */
public class Color {

	public static final Color black = new Color(0, 0, 0);
	public static final Color white = new Color(255, 255, 255);

	/** Pair number n is at index n: the foreground RGB in the high 32 bits, the background in the low. */
	private static final List<Long> pairs = new ArrayList<Long>();

	private final int rgb;

	public Color(int red, int green, int blue) {
		rgb = ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
	}

	/**
	 * The RGB value in 24 bits.
	 */
	public int getCursesColor() {
		return rgb;
	}

	/**
	 * The colour whose RGB value is in the low 24 bits of the given word; higher bits are ignored.
	 */
	public static Color fromCursesColor(int color) {
		return new Color((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
	}

	/**
	 * The number of the pair of these two colours; a pair not seen before gets the next number.
	 */
	public static int getCursesColor(Color foreground, Color background) {
		long key = ((long) foreground.rgb << 32) | background.rgb;
		synchronized (pairs) {
			int n = pairs.indexOf(key);
			if (n < 0) {
				n = pairs.size();
				pairs.add(key);
			}
			return n;
		}
	}

	/** Foreground RGB of a pair number (white for an unknown number). */
	static int pairForeground(int pair) {
		synchronized (pairs) {
			return pair >= 0 && pair < pairs.size() ? (int) (pairs.get(pair) >> 32) : 0xffffff;
		}
	}

	/** Background RGB of a pair number (black for an unknown number). */
	static int pairBackground(int pair) {
		synchronized (pairs) {
			return pair >= 0 && pair < pairs.size() ? (int) (long) pairs.get(pair) : 0;
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}
}
