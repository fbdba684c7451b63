// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

import charva.awt.event.KeyEvent;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jline.terminal.Attributes;
import org.jline.terminal.Size;
import org.jline.terminal.Terminal;
import org.jline.terminal.TerminalBuilder;
import org.jline.utils.AttributedString;
import org.jline.utils.AttributedStringBuilder;
import org.jline.utils.AttributedStyle;
import org.jline.utils.Curses;
import org.jline.utils.Display;
import org.jline.utils.InfoCmp.Capability;
import org.jline.utils.NonBlockingReader;

/**
 * The terminal. Drawing goes to a screen of cells (character, attributes, colour pair) kept here;
 * sync and redrawWin send it to the terminal. Keys are read from the terminal, turned into key codes
 * (the character for ordinary keys, the curses key numbers for the others) and posted as key events
 * to the system event queue. The terminal itself (raw mode, cursor, colours, key sequences) is
 * handled by JLine; the terminal is opened on the first drawing or read, and put back as it was when
 * the program ends.
 */
public class Toolkit {

	public static final int A_BOLD = 1;
	public static final int A_UNDERLINE = 2;
	public static final int A_REVERSE = 4;
	public static final int A_BLINK = 8;

	public static final int ACS_HLINE = '\u2500';
	public static final int ACS_VLINE = '\u2502';
	public static final int ACS_ULCORNER = '\u250c';
	public static final int ACS_URCORNER = '\u2510';
	public static final int ACS_LLCORNER = '\u2514';
	public static final int ACS_LRCORNER = '\u2518';
	public static final int ACS_LTEE = '\u251c';
	public static final int ACS_RTEE = '\u2524';
	public static final int ACS_TTEE = '\u252c';
	public static final int ACS_BTEE = '\u2534';
	public static final int ACS_PLUS = '\u253c';

	static final int KEY_DOWN = 258;
	static final int KEY_UP = 259;
	static final int KEY_LEFT = 260;
	static final int KEY_RIGHT = 261;
	static final int KEY_HOME = 262;
	static final int KEY_BACKSPACE = 263;
	static final int KEY_F0 = 264;
	static final int KEY_DC = 330;
	static final int KEY_IC = 331;
	static final int KEY_NPAGE = 338;
	static final int KEY_PPAGE = 339;
	static final int KEY_ENTER = 343;
	static final int KEY_BTAB = 353;
	static final int KEY_END = 360;

	private static Toolkit instance;

	private static Color defaultForeground = Color.white;
	private static Color defaultBackground = Color.black;

	private final EventQueue eventQueue = new EventQueue();
	private final List<Window> windows = new ArrayList<Window>();

	private Terminal terminal;
	private Attributes savedAttributes;
	private Display display;
	private NonBlockingReader reader;
	private final Map<String, Integer> keySequences = new HashMap<String, Integer>();
	private boolean colors;
	private boolean colorsStarted;

	private int columns;
	private int rows;
	private char[][] chars;
	private int[][] attrs;
	private int[][] pairs;
	private int cursorX;
	private int cursorY;

	private Toolkit() {
	}

	public static synchronized Toolkit getDefaultToolkit() {
		if (instance == null) {
			instance = new Toolkit();
		}
		return instance;
	}

	/**
	 * Opens the terminal (once): raw mode, keypad keys sent as their sequences, the line-drawing set enabled, screen
	 * cleared.
	 */
	private synchronized void open() {
		if (terminal != null) {
			return;
		}
		try {
			terminal = TerminalBuilder.builder().system(true).build();
		} catch (IOException e) {
			throw new IllegalStateException("cannot open the terminal: " + e, e);
		}
		savedAttributes = terminal.enterRawMode();
		reader = terminal.reader();
		Integer n = terminal.getNumericCapability(Capability.max_colors);
		colors = n != null && n >= 8;
		Size size = terminal.getSize();
		columns = size.getColumns() > 0 ? size.getColumns() : 80;
		rows = size.getRows() > 0 ? size.getRows() : 24;
		chars = new char[rows][columns];
		attrs = new int[rows][columns];
		pairs = new int[rows][columns];
		int blank = Color.getCursesColor(defaultForeground, defaultBackground);
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {
				chars[y][x] = ' ';
				pairs[y][x] = blank;
			}
		}
		readKeySequences();
		terminal.puts(Capability.keypad_xmit);
		terminal.puts(Capability.ena_acs);
		terminal.puts(Capability.clear_screen);
		terminal.flush();
		display = new Display(terminal, true);
		display.resize(rows, columns);
		Runtime.getRuntime().addShutdownHook(new Thread(this::close, "charva-close"));
	}

	/**
	 * Puts the terminal back as it was, with the cursor below the screen's last row.
	 */
	private synchronized void close() {
		if (terminal == null) {
			return;
		}
		terminal.puts(Capability.cursor_address, rows - 1, 0);
		terminal.writer().println();
		terminal.puts(Capability.keypad_local);
		terminal.setAttributes(savedAttributes);
		terminal.flush();
	}

	/**
	 * The sequences of the special keys: those the terminal description gives, and the usual
	 * ANSI/xterm ones.
	 */
	private void readKeySequences() {
		String e = "\033";
		String[][] ansi = {
			{"[A", "259"}, {"[B", "258"}, {"[C", "261"}, {"[D", "260"},
			{"OA", "259"}, {"OB", "258"}, {"OC", "261"}, {"OD", "260"},
			{"[H", "262"}, {"[F", "360"}, {"OH", "262"}, {"OF", "360"},
			{"[1~", "262"}, {"[4~", "360"}, {"[7~", "262"}, {"[8~", "360"},
			{"[2~", "331"}, {"[3~", "330"}, {"[5~", "339"}, {"[6~", "338"}, {"[Z", "353"},
			{"OP", "265"}, {"OQ", "266"}, {"OR", "267"}, {"OS", "268"},
			{"[11~", "265"}, {"[12~", "266"}, {"[13~", "267"}, {"[14~", "268"},
			{"[15~", "269"}, {"[17~", "270"}, {"[18~", "271"}, {"[19~", "272"},
			{"[20~", "273"}, {"[21~", "274"}, {"[23~", "275"}, {"[24~", "276"},
		};
		for (String[] k : ansi) {
			keySequences.put(e + k[0], Integer.valueOf(k[1]));
		}
		Object[][] caps = {
			{Capability.key_up, KEY_UP}, {Capability.key_down, KEY_DOWN},
			{Capability.key_left, KEY_LEFT}, {Capability.key_right, KEY_RIGHT},
			{Capability.key_home, KEY_HOME}, {Capability.key_end, KEY_END},
			{Capability.key_ic, KEY_IC}, {Capability.key_dc, KEY_DC},
			{Capability.key_npage, KEY_NPAGE}, {Capability.key_ppage, KEY_PPAGE},
			{Capability.key_btab, KEY_BTAB},
			{Capability.key_f1, KEY_F0 + 1}, {Capability.key_f2, KEY_F0 + 2},
			{Capability.key_f3, KEY_F0 + 3}, {Capability.key_f4, KEY_F0 + 4},
			{Capability.key_f5, KEY_F0 + 5}, {Capability.key_f6, KEY_F0 + 6},
			{Capability.key_f7, KEY_F0 + 7}, {Capability.key_f8, KEY_F0 + 8},
			{Capability.key_f9, KEY_F0 + 9}, {Capability.key_f10, KEY_F0 + 10},
			{Capability.key_f11, KEY_F0 + 11}, {Capability.key_f12, KEY_F0 + 12},
		};
		for (Object[] k : caps) {
			String s = terminal.getStringCapability((Capability) k[0]);
			if (s != null) {
				StringWriter sw = new StringWriter();
				Curses.tputs(sw, s);
				if (sw.toString().startsWith(e)) {
					keySequences.put(sw.toString(), (Integer) k[1]);
				}
			}
		}
	}

	public boolean hasColors() {
		open();
		return colors;
	}

	/**
	 * From now on cells are drawn in their colours (when the terminal has colours).
	 */
	public void startColors() {
		colorsStarted = true;
	}

	public static Color getDefaultForeground() {
		return defaultForeground;
	}

	public static Color getDefaultBackground() {
		return defaultBackground;
	}

	public static void setDefaultForeground(Color color) {
		defaultForeground = color;
	}

	public static void setDefaultBackground(Color color) {
		defaultBackground = color;
	}

	// ---- drawing

	/**
	 * Moves the drawing position to column x, row y.
	 */
	public synchronized void setCursor(int x, int y) {
		cursorX = x;
		cursorY = y;
	}

	private void put(int x, int y, int c, int attributes, int pair) {
		if (x >= 0 && y >= 0 && x < columns && y < rows) {
			chars[y][x] = (char) c;
			attrs[y][x] = attributes;
			pairs[y][x] = pair;
		}
	}

	/**
	 * Draws a character at the drawing position and moves the position one column on.
	 */
	public synchronized void addChar(int c, int attributes, int colorpair) {
		open();
		put(cursorX, cursorY, c, attributes, colorpair);
		cursorX++;
	}

	/**
	 * Draws a line of the given length rightwards from the drawing position, which stays.
	 */
	public synchronized void addHorizontalLine(int length, int attributes, int colorpair) {
		open();
		for (int i = 0; i < length; i++) {
			put(cursorX + i, cursorY, ACS_HLINE, attributes, colorpair);
		}
	}

	/**
	 * Draws a line of the given length downwards from the drawing position, which stays.
	 */
	public synchronized void addVerticalLine(int length, int attributes, int colorpair) {
		open();
		for (int i = 0; i < length; i++) {
			put(cursorX, cursorY + i, ACS_VLINE, attributes, colorpair);
		}
	}

	/**
	 * Blanks the cells of the box in the colours of the pair.
	 */
	public synchronized void blankBox(Point origin, Dimension size, int colorpair) {
		open();
		for (int y = origin.y; y < origin.y + size.height; y++) {
			for (int x = origin.x; x < origin.x + size.width; x++) {
				put(x, y, ' ', 0, colorpair);
			}
		}
	}

	/**
	 * Brings the terminal up to date: the windows shown are drawn again, the last shown on top, so that
	 * what was drawn under a window does not hide it; then only the changed cells are sent, and the
	 * terminal cursor goes to the drawing position.
	 */
	public synchronized void sync() {
		open();
		for (Window w : windows) {
			w.draw();
		}
		List<AttributedString> lines = new ArrayList<AttributedString>(rows);
		for (int y = 0; y < rows; y++) {
			AttributedStringBuilder sb = new AttributedStringBuilder(columns);
			for (int x = 0; x < columns; x++) {
				sb.style(style(attrs[y][x], pairs[y][x]));
				sb.append(chars[y][x]);
			}
			lines.add(sb.toAttributedString());
		}
		int x = Math.max(0, Math.min(cursorX, columns - 1));
		int y = Math.max(0, Math.min(cursorY, rows - 1));
		// the Display reads the position as row * (columns + 1) + column
		display.update(lines, y * (columns + 1) + x);
		terminal.flush();
	}

	/**
	 * Sends the whole screen again, whatever the terminal shows now.
	 */
	public synchronized void redrawWin() {
		open();
		// the next update of the display clears the terminal first
		display.clear();
		sync();
	}

	private AttributedStyle style(int attributes, int pair) {
		AttributedStyle s = AttributedStyle.DEFAULT;
		if (colors && colorsStarted) {
			int fg = Color.pairForeground(pair);
			int bg = Color.pairBackground(pair);
			s = s.foreground((fg >> 16) & 0xff, (fg >> 8) & 0xff, fg & 0xff)
					.background((bg >> 16) & 0xff, (bg >> 8) & 0xff, bg & 0xff);
		}
		if ((attributes & A_BOLD) != 0) {
			s = s.bold();
		}
		if ((attributes & A_UNDERLINE) != 0) {
			s = s.underline();
		}
		if ((attributes & A_REVERSE) != 0) {
			s = s.inverse();
		}
		if ((attributes & A_BLINK) != 0) {
			s = s.blink();
		}
		return s;
	}

	public void beep() {
		open();
		terminal.puts(Capability.bell);
		terminal.flush();
	}

	/**
	 * The screen size in cells.
	 */
	public Dimension getScreenSize() {
		open();
		return new Dimension(columns, rows);
	}

	/**
	 * A copy of the cells of an area, for restoreArea.
	 */
	synchronized Object saveArea(int x0, int y0, int width, int height) {
		open();
		List<int[]> cells = new ArrayList<int[]>();
		for (int y = Math.max(0, y0); y < Math.min(rows, y0 + height); y++) {
			for (int x = Math.max(0, x0); x < Math.min(columns, x0 + width); x++) {
				cells.add(new int[] {x, y, chars[y][x], attrs[y][x], pairs[y][x]});
			}
		}
		return cells;
	}

	/**
	 * Puts back the cells saveArea copied.
	 */
	@SuppressWarnings("unchecked")
	synchronized void restoreArea(Object saved) {
		for (int[] c : (List<int[]>) saved) {
			put(c[0], c[1], c[2], c[3], c[4]);
		}
	}

	// ---- windows

	synchronized void addWindow(Window w) {
		windows.remove(w);
		windows.add(w);
	}

	synchronized void removeWindow(Window w) {
		windows.remove(w);
	}

	/**
	 * The window shown last and still shown, or null.
	 */
	public synchronized Window getTopWindow() {
		return windows.isEmpty() ? null : windows.get(windows.size() - 1);
	}

	// ---- keys

	public EventQueue getSystemEventQueue() {
		return eventQueue;
	}

	/**
	 * Waits a little (at most a tenth of a second) for a key; a key read is posted to the system
	 * event queue.
	 */
	public void checkForKeystroke() {
		int key = readKey();
		if (key >= 0) {
			fireKeystroke(key);
		}
	}

	/**
	 * Posts a key event for the key to the system event queue, for the focus of the top window; with
	 * no window shown the key is dropped.
	 */
	public void fireKeystroke(int key) {
		Component source = getTopWindow();
		if (source == null) {
			// no window to take the key
			return;
		}
		try {
			source = ((Window) source).getCurrentFocus();
		} catch (IllegalComponentStateException e) {
			// the event goes to the window itself
		}
		eventQueue.postEvent(new KeyEvent(key, isActionKey(key) ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_TYPED,
				source));
	}

	/**
	 * Reads one key, waiting at most a tenth of a second: its code as readKey(long) gives it, or -1.
	 */
	public int readKey() {
		return readKey(100);
	}

	/**
	 * Reads one key, waiting at most the given milliseconds: its code, or -1 when none came. Enter
	 * gives KEY_ENTER, Backspace KEY_BACKSPACE, a known escape sequence its key number, and Escape
	 * alone (or with an unknown sequence) 27.
	 */
	int readKey(long timeout) {
		open();
		try {
			int c = reader.read(timeout);
			if (c == NonBlockingReader.EOF) {
				Thread.sleep(timeout);
				return -1;
			}
			if (c == NonBlockingReader.READ_EXPIRED) {
				return -1;
			}
			if (c == '\r' || c == '\n') {
				return KEY_ENTER;
			}
			if (c == 8 || c == 127) {
				return KEY_BACKSPACE;
			}
			if (c != 27) {
				return c;
			}
			StringBuilder seq = new StringBuilder().append((char) c);
			while (true) {
				Integer k = keySequences.get(seq.toString());
				if (k != null) {
					return k;
				}
				if (!isSequencePrefix(seq.toString())) {
					return 27;
				}
				int n = reader.read(50);
				if (n < 0) {
					return 27;
				}
				seq.append((char) n);
			}
		} catch (IOException e) {
			// the input is gone: as at its end, wait instead of reading again at once
			try {
				Thread.sleep(timeout);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
			return -1;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return -1;
		}
	}

	private boolean isSequencePrefix(String s) {
		for (String k : keySequences.keySet()) {
			if (k.length() > s.length() && k.startsWith(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keys with a code of 256 or more (the curses key numbers) are action keys.
	 */
	public static boolean isActionKey(int key) {
		return key >= 256;
	}

	/**
	 * The text of a key code: the character itself for printable codes, "^X" for control codes, and
	 * the curses name (KEY_UP, KEY_F(1) ...) for key numbers.
	 */
	public static String key2ASCII(int key) {
		if (key < 32) {
			return "^" + (char) (key + 64);
		}
		if (key == 127) {
			return "^?";
		}
		if (key < 256) {
			return String.valueOf((char) key);
		}
		if (key > KEY_F0 && key <= KEY_F0 + 63) {
			return "KEY_F(" + (key - KEY_F0) + ")";
		}
		switch (key) {
		case KEY_DOWN: return "KEY_DOWN";
		case KEY_UP: return "KEY_UP";
		case KEY_LEFT: return "KEY_LEFT";
		case KEY_RIGHT: return "KEY_RIGHT";
		case KEY_HOME: return "KEY_HOME";
		case KEY_BACKSPACE: return "KEY_BACKSPACE";
		case KEY_DC: return "KEY_DC";
		case KEY_IC: return "KEY_IC";
		case KEY_NPAGE: return "KEY_NPAGE";
		case KEY_PPAGE: return "KEY_PPAGE";
		case KEY_ENTER: return "KEY_ENTER";
		case KEY_BTAB: return "KEY_BTAB";
		case KEY_END: return "KEY_END";
		default: return "KEY_" + key;
		}
	}
}
