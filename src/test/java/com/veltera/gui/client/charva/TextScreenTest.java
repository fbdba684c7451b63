package com.veltera.gui.client.charva;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.tools.ToolProvider;

import org.jline.terminal.Size;
import org.jline.terminal.TerminalBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.CobolProgram;
import com.veltera.compiler.Errors;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;
import com.veltera.gui.GuiFactory;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** A program's screens through the text-mode client, on a terminal whose keys and screen are in-memory streams. */
class TextScreenTest {

	private static final String SCREEN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. TXTSCR.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 NAME-V     PIC X(10) VALUE \"Bob\".\n"
			+ "       01 CITY-V     PIC X(8).\n"
			+ "       01 QTY-V      PIC X(3).\n"
			+ "       01 KEY-V      PIC X.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LINE 2 COL 3 VALUE \"Customer\".\n"
			+ "          03 LINE 4 COL 3 VALUE \"Name:\".\n"
			+ "          03 LINE 4 COL 10 PIC X(10) USING NAME-V.\n"
			+ "          03 LINE 6 COL 3 VALUE \"City:\".\n"
			+ "          03 LINE 6 COL 10 PIC X(8) TO CITY-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           DISPLAY \"Qty:\" LINE 8 COL 3.\n"
			+ "           ACCEPT QTY-V LINE 8 COL 10.\n"
			+ "           CALL \"CBL_READ_KBD_CHAR\" USING KEY-V.\n"
			+ "           DISPLAY \"NAME=[\" NAME-V \"] CITY=[\" CITY-V \"] QTY=[\" QTY-V\n"
			+ "               \"] KEY=\" KEY-V\n"
			+ "               UPON SYSOUT.\n"
			+ "           GOBACK.\n";

	@TempDir
	Path dir;

	private final List<String> typedOn = new ArrayList<String>();

	/** The steps of StandardPhases, which is not loaded: its class initialisation runs the licence check. */
	static class TestPhases implements Phases {
		final List<String> sources = new ArrayList<String>();

		public void generateSourceCode(Pcc pcc) throws GeneralErrorException {
			((CobolProgram) pcc).doCode();
		}

		public int generateBinaryCode(Pcc pcc) {
			for (CobolProgram cp : pcc.getCobolPrograms()) {
				sources.add(cp.getProgName());
			}
			return 0;
		}
	}

	private static final String BOX = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. TXTBOX.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 ANSWER-V   PIC 9 VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY \"after erase\" LINE 2 COL 1 ERASE.\n"
			+ "           DISPLAY MESSAGE BOX \"Keep it?\" TITLE \"Ask\"\n"
			+ "               TYPE 2 GIVING ANSWER-V.\n"
			+ "           DISPLAY \"ANSWER=[\" ANSWER-V \"]\" UPON SYSOUT.\n"
			+ "           GOBACK.\n";

	@Test
	void screenSectionAcceptAtLineColAndReadKbdChar() throws Exception {
		Class<?> c = compile("TXTSCR", SCREEN);
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		// the name field is typed over, Tab goes to the city, Enter ends the screen; then the quantity, and a key
		String printed = run(c, screen, "Customer", "Carol\tRome\r", "Qty:", "42\rz");
		// The values are padded to their pictures: "Carol" to X(10), "Rome" to X(8), "42" to X(3).
		assertEquals("NAME=[Carol     ] CITY=[Rome    ] QTY=[42 ] KEY=z", printed);
		String[] rows = rows(screen.toString(StandardCharsets.UTF_8), 80, 24);
		assertEquals("  Customer", rows[1].stripTrailing());
		assertEquals("  Name:  Carol", rows[3].stripTrailing());
		assertEquals("  City:  Rome", rows[5].stripTrailing());
		assertEquals("  Qty:   42", rows[7].stripTrailing());
	}

	@Test
	void escapeTypesNothingIntoTheField() throws Exception {
		Class<?> c = compile("TXTSCR", SCREEN);
		// Escape alone after the name, then Enter ends the screen
		String printed = run(c, new ByteArrayOutputStream(), "Customer", "Carol\033", "Carol", "\r", "Qty:", "42\rz");
		assertEquals("NAME=[Carol     ] CITY=[        ] QTY=[42 ] KEY=z", printed);
	}

	@Test
	void messageBoxShowsTheButtonsOfItsTypeAndSendsTheAnswer() throws Exception {
		Class<?> c = compile("TXTBOX", BOX);
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		// Tab goes from Yes to No, Enter chooses it
		String printed = run(c, screen, "Keep it?", "\t\r");
		assertEquals("ANSWER=[2]", printed);
		// the box stays over the screen the client draws again after ERASE, and leaves it when answered
		String[] rows = rows(typedOn.get(0), 80, 24);
		assertEquals("after erase", rows[1].strip());
		assertEquals("x Keep it?        x", rows[10].strip());
		assertEquals("x [ Yes ]  [ No ] x", rows[12].strip());
		rows = rows(screen.toString(StandardCharsets.UTF_8), 80, 24);
		assertEquals("after erase", rows[1].strip());
		assertEquals("", rows[12].strip());
	}

	@Test
	void abortRetryIgnoreBoxAnswersRetry() throws Exception {
		Class<?> c = compile("TXTBOX", BOX.replace("TYPE 2", "TYPE 6"));
		// Tab goes from Abort to Retry, Enter chooses it
		assertEquals("ANSWER=[5]", run(c, new ByteArrayOutputStream(), "Keep it?", "\t\r"));
	}

	@Test
	void f10EndsTheAcceptWithException10() throws Exception {
		Class<?> c = compile("TXTF10", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. TXTF10.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       CONFIGURATION SECTION.\n"
				+ "       SPECIAL-NAMES.\n"
				+ "           CRT STATUS IS KEY-STATUS.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 KEY-STATUS PIC 9(4) VALUE 0.\n"
				+ "       01 QTY-V      PIC X(3).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN.\n"
				+ "           DISPLAY \"Qty:\" LINE 8 COL 3.\n"
				+ "           ACCEPT QTY-V LINE 8 COL 10\n"
				+ "             ON EXCEPTION CONTINUE\n"
				+ "           END-ACCEPT.\n"
				+ "           IF KEY-STATUS = 10 DISPLAY \"F10\" UPON SYSOUT.\n"
				+ "           GOBACK.\n");
		// F10 as xterm sends it
		assertEquals("F10", run(c, new ByteArrayOutputStream(), "Qty:", "\033[21~"));
	}

	@Test
	void cursorStandsAtTheCellDrawnLast() throws Exception {
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		terminal("xterm", new PipedInputStream(new PipedOutputStream()), screen);
		try {
			Graphics g = new Graphics();
			g.addChar('x', 13, 2);
			g.repaintD();
		} finally {
			TerminalBuilder.setTerminalOverride(null);
		}
		int[] cursor = new int[2];
		assertEquals('x', rows(screen.toString(StandardCharsets.UTF_8), 80, 24, cursor)[2].charAt(13));
		assertArrayEquals(new int[] { 2, 13 }, cursor);
	}

	@Test
	void lineDrawingSetIsEnabledBeforeLinesAreDrawn() throws Exception {
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		terminal("screen", new PipedInputStream(new PipedOutputStream()), screen);
		try {
			Graphics g = new Graphics();
			g.addChar(' ', 0, 0);
			g.drawLine(0, 0, 5, 0);
			g.repaintD();
		} finally {
			TerminalBuilder.setTerminalOverride(null);
		}
		// screen draws the lines in the G1 set (shift out), which holds the line-drawing characters once ena_acs set it
		String out = screen.toString(StandardCharsets.UTF_8);
		assertTrue(out.contains("qqqqq"));
		// The line-drawing set must be named as G1 before the first shift out (\016); if it came
		// later, the first lines would be drawn in the wrong set.
		assertTrue(out.indexOf("\033)0") >= 0 && out.indexOf("\033)0") < out.indexOf('\016'));
	}

	/**
	 * Runs the program on an 80x24 xterm whose keys and screen are in-memory streams: for each pair of steps, waits
	 * until the screen shows the text and rests, then types the keys (what the screen was sent till then goes to
	 * typedOn). Returns what the program printed, once the screen rests.
	 */
	private String run(Class<?> c, ByteArrayOutputStream screen, String... steps) throws Exception {
		PipedOutputStream keys = new PipedOutputStream();
		terminal("xterm", new PipedInputStream(keys), screen);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		PrintStream out = System.out;
		// The program's DISPLAY UPON SYSOUT goes to printed; the auto-flush leaves nothing
		// buffered when it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			Thread program = new Thread(() -> {
				try {
					BehindLicence.install();
					VelteraSystem.set(GuiFactory.class, new GuiFactoryImpl());
					VelteraCall p = (VelteraCall) c.getConstructor().newInstance();
					// The program is pushed as the active call with no arguments before it is
					// called, as the outermost program.
					com.veltera.rts.Factory.activeCallsPush(p, new Object[0]);
					p.call(null);
				} catch (Throwable e) {
					failure.set(e);
				}
			}, "program");
			// As a daemon, a program left waiting for keys does not keep the JVM alive.
			program.setDaemon(true);
			program.start();
			for (int i = 0; i + 1 < steps.length; i += 2) {
				typedOn.add(type(keys, screen, steps[i], steps[i + 1]));
			}
			// A program still waiting for keys makes the test fail here after 20 s instead of
			// hanging.
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> program.join());
		} finally {
			System.setOut(out);
			// Closing keys ends the input the terminal reads.
			keys.close();
			// Clearing the override makes later builders stop returning this terminal.
			TerminalBuilder.setTerminalOverride(null);
		}
		if (failure.get() != null) {
			throw new AssertionError("the program failed", failure.get());
		}
		// The client may still repaint after the program ends, so the screen is left to rest
		// before the caller reads it.
		rest(screen);
		// trim drops the line end after the DISPLAY.
		return printed.toString().trim();
	}

	/** The toolkit opens anew, on a terminal of that type and size 80x24 on the streams. */
	private static void terminal(String type, PipedInputStream keys, ByteArrayOutputStream screen) throws Exception {
		// system(false) keeps jline off the process's own terminal. The 80x24 size is the one the
		// tests pass to rows.
		TerminalBuilder.setTerminalOverride(TerminalBuilder.builder().system(false).type(type)
				.streams(keys, screen).size(new Size(80, 24)).build());
		// The toolkit is a singleton. Clearing it makes the next use open on this terminal instead
		// of one an earlier test built.
		Field f = charva.awt.Toolkit.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Waits (up to 10 s) until the terminal has been sent the text, and until the output rests; then types the keys.
	 * Returns what the terminal had been sent.
	 */
	private static String type(PipedOutputStream keys, ByteArrayOutputStream screen, String text, String typed)
			throws Exception {
		// 200 waits of 50 ms give the 10 s. If the text never comes, the keys are typed anyway,
		// and the assertions on the result are what fail.
		for (int i = 0; i < 200 && !screen.toString(StandardCharsets.UTF_8).contains(text); i++) {
			Thread.sleep(50);
		}
		String sent = rest(screen);
		keys.write(typed.getBytes(StandardCharsets.US_ASCII));
		keys.flush();
		return sent;
	}

	/** Waits until the output rests (the client repaints on a thread of its own a little after a change), and returns it. */
	private static String rest(ByteArrayOutputStream screen) throws InterruptedException {
		// Starting from -1 makes at least one 300 ms sleep happen. The loop stops when two reads
		// 300 ms apart give the same size.
		for (int size = -1; size != screen.size();) {
			size = screen.size();
			Thread.sleep(300);
		}
		return screen.toString(StandardCharsets.UTF_8);
	}

	private static String[] rows(String output, int columns, int lines) {
		return rows(output, columns, lines, new int[2]);
	}

	/**
	 * The rows of a terminal of that size after it was sent the output: text with xterm's wrap at the right margin,
	 * cursor moves (CSI A B C D H), clearing (CSI J K X), deleting and inserting characters (CSI P @); other
	 * sequences (colours, modes, character sets) change no cell. The cursor's row and column go to cursor.
	 */
	private static String[] rows(String output, int columns, int lines, int[] cursor) {
		char[][] cells = new char[lines][columns];
		for (char[] r : cells) {
			java.util.Arrays.fill(r, ' ');
		}
		int row = 0;
		int col = 0;
		for (int i = 0; i < output.length(); i++) {
			char c = output.charAt(i);
			if (c == '\033' && i + 1 < output.length() && output.charAt(i + 1) == '[') {
				int j = i + 2;
				// A control sequence ends at its first letter or at '@' (CSI @ inserts
				// characters), so the output must hold that final byte.
				while (!Character.isLetter(output.charAt(j)) && output.charAt(j) != '@') {
					j++;
				}
				// '?' is dropped so that private modes such as CSI ?25l still parse. n is 1 when
				// there is no parameter or when there are two, and only H reads both: CSI 3C moves
				// 3 columns, CSI C moves 1.
				String p = output.substring(i + 2, j).replace("?", "");
				int n = p.isEmpty() || p.contains(";") ? 1 : Integer.parseInt(p);
				if (output.charAt(j) != 'm') {
					// as in xterm, a sequence other than a colour ends the wait to wrap at the margin
					col = Math.min(col, columns - 1);
				}
				switch (output.charAt(j)) {
				case 'A': row -= n; break;
				case 'B': row += n; break;
				case 'C': col += n; break;
				case 'D': col -= n; break;
				case 'H':
					String[] rc = p.isEmpty() ? new String[] { "1", "1" } : p.split(";");
					row = Integer.parseInt(rc[0]) - 1;
					col = Integer.parseInt(rc[1]) - 1;
					break;
				case 'J':
					// With 2, J clears every row. With any other parameter it clears from the
					// cursor to the end: the cursor's row from col onwards, and every row below
					// it.
					for (int y = p.equals("2") ? 0 : row; y < lines; y++) {
						java.util.Arrays.fill(cells[y], y == row && !p.equals("2") ? col : 0, columns, ' ');
					}
					break;
				case 'K': java.util.Arrays.fill(cells[row], col, columns, ' '); break;
				case 'P':
					// Deletes n cells at the cursor and shifts the rest left. At col 5 with n 2 on
					// 80 columns, 73 cells move from 7 to 5 and cells 78 and 79 become blank.
					System.arraycopy(cells[row], col + n, cells[row], col, columns - col - n);
					java.util.Arrays.fill(cells[row], columns - n, columns, ' ');
					break;
				case '@':
					// Shifts the cells from col right by n and blanks the n cells opened. Whatever
					// passes the right margin is lost.
					System.arraycopy(cells[row], col, cells[row], col + n, columns - col - n);
					java.util.Arrays.fill(cells[row], col, col + n, ' ');
					break;
				case 'X': java.util.Arrays.fill(cells[row], col, Math.min(columns, col + n), ' '); break;
				default:
				}
				i = j;
			} else if (c == '\033') {
				// ESC ( and ESC ) name a character set and take one more byte. With the loop's own
				// step, all three bytes of "\033)0" are skipped. Any other ESC skips itself and
				// the next byte.
				i += output.charAt(i + 1) == '(' || output.charAt(i + 1) == ')' ? 2 : 1;
			} else if (c == '\r') {
				col = 0;
			} else if (c == '\n') {
				row++;
			} else if (c == '\b') {
				// From the waiting position, backspace goes back from the last column. On 80
				// columns, col 80 becomes 78, and col 0 stays 0.
				col = Math.max(0, Math.min(col, columns - 1) - 1);
			} else if (c >= ' ') {
				// The wrap happens only here, when a character comes while col equals columns.
				if (col == columns) {
					col = 0;
					row++;
				}
				cells[row][col++] = c;
			}
		}
		// Col may equal columns here while a wrap is waiting.
		cursor[0] = row;
		cursor[1] = col;
		String[] r = new String[lines];
		for (int y = 0; y < lines; y++) {
			r[y] = new String(cells[y]);
		}
		return r;
	}

	/** Compiles the source and returns the program's class. */
	private Class<?> compile(String name, String source) throws Exception {
		BehindLicence.install();
		// doCode waits for the compiler's activation (slot 1), set by the licence check this test stands behind
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		// Slot 1 is set only while Pcc.run works and is restored in the finally block, so other
		// tests see the state as it was.
		char state = states[1];
		states[1] = 'O';
		Path src = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(src, source);
		TestPhases phases = new TestPhases();
		Errors errors = new Errors();
		try {
			Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { "-cnlz", src.toString() }), phases,
					errors, null, true, null);
		} finally {
			states[1] = state;
		}
		assertEquals(List.of(), errors.getAllMessages());
		// javac sees the runtime's own location as well as the test class path, so the generated
		// source resolves the runtime classes.
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Only the first name that generateBinaryCode collected is compiled; each source here
		// holds one program.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-d", dir.toString(), "-cp",
				cp, phases.sources.get(0)), err.toString());
		// The parent is the test's loader, so the program shares the runtime classes with the
		// test. Without that, the cast to VelteraCall in run would fail.
		return new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader()).loadClass(name);
	}
}
