/*
 * Compiles small COBOL programs into Java source with Pcc, builds that source with the system Java
 * compiler, loads the class from the temporary directory and runs it on a daemon thread with the
 * AWT client's GuiFactoryImpl set. The tests then wait in the AWT component tree for the program's
 * window and active ACCEPT, drive it with java.awt.Robot key and mouse events, and read the
 * program's working-storage items back by reflection once its thread has ended. A failure
 * reference is shared with the program thread and rethrown by the test after the join. Tests are
 * skipped without a display, and windows are disposed after each test.
 */
package com.veltera.gui.client.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.CobolProgram;
import com.veltera.compiler.Errors;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.TerminalAccept;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** Compiled programs' screens in the AWT client's windows, driven with real key and mouse events (Xvfb in CI). */
class AwtScreenTest {

	/**
	 * A label, an entry field bound to NAME-V and an OK button whose exception value, 100, reaches
	 * KEY-STATUS through CRT STATUS when the button ends the ACCEPT.
	 */
	private static final String SCREEN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTSCR.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       SPECIAL-NAMES.\n"
			+ "           CRT STATUS IS KEY-STATUS.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 NAME-V     PIC X(20).\n"
			+ "       01 KEY-STATUS PIC 9(4).\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LABEL LINE 2 COL 2 TITLE \"Name\".\n"
			+ "          03 EF-NAME ENTRY-FIELD LINE 2 COL 10 SIZE 20 USING NAME-V.\n"
			+ "          03 PB-OK PUSH-BUTTON LINE 4 COL 10 TITLE \"OK\"\n"
			+ "                EXCEPTION-VALUE 100.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Awt\"\n"
			+ "               LINES 8 SIZE 40.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * A check box bound to CHK-V, a grid given a heading line and two records by MODIFY, and an OK
	 * button; after the ACCEPT the INQUIRE stores the grid's CURSOR-Y in ROW-V.
	 */
	private static final String GRID = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTGRID.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       SPECIAL-NAMES.\n"
			+ "           CRT STATUS IS KEY-STATUS.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 KEY-STATUS PIC 9(4).\n"
			+ "       01 CHK-V      PIC 9 VALUE 0.\n"
			+ "       01 ROW-V      PIC 9(4).\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          05 CB-1 CHECK-BOX TITLE \"Urgent\" LINE 2 COL 2 USING CHK-V.\n"
			+ "          05 GR-1 GRID LINE 4 COL 2 SIZE 30 LINES 5\n"
			+ "             COLUMN-HEADINGS DATA-COLUMNS (1, 11)\n"
			+ "             DISPLAY-COLUMNS (1, 15).\n"
			+ "          05 PB-OK PUSH-BUTTON TITLE \"OK\" EXCEPTION-VALUE 100\n"
			+ "             LINE 11 COL 2 SIZE 10.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"AwtGrid\"\n"
			+ "               LINES 14 SIZE 40.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY GR-1 RECORD-TO-ADD \"Code      Qty  \".\n"
			+ "           MODIFY GR-1 RECORD-TO-ADD \"A1        10   \".\n"
			+ "           MODIFY GR-1 RECORD-TO-ADD \"B2        20   \".\n"
			+ "           ACCEPT SCR.\n"
			+ "           INQUIRE GR-1 CURSOR-Y IN ROW-V.\n"
			+ "           GOBACK.\n";

	/**
	 * No ACCEPT, so the program runs to its end with no input: one MODIFY sets row 3 and column 2
	 * together, and one INQUIRE reads both back.
	 */
	private static final String CURSOR = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTCUR.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 ROW-V      PIC 9(4).\n"
			+ "       01 COL-V      PIC 9(4).\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          05 GR-1 GRID LINE 2 COL 2 SIZE 30 LINES 5\n"
			+ "             COLUMN-HEADINGS DATA-COLUMNS (1, 11).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"AwtCur\".\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY GR-1 RECORD-TO-ADD \"Code      Qty  \".\n"
			+ "           MODIFY GR-1 RECORD-TO-ADD \"A1        10   \".\n"
			+ "           MODIFY GR-1 RECORD-TO-ADD \"B2        20   \".\n"
			+ "           MODIFY GR-1 CURSOR-Y 3 CURSOR-X 2.\n"
			+ "           INQUIRE GR-1 CURSOR-Y IN ROW-V CURSOR-X IN COL-V.\n"
			+ "           GOBACK.\n";

	/**
	 * A message box titled Info with the text Saved.; the test closes it with Enter and then waits
	 * for the program thread to end.
	 */
	private static final String MESSAGE = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTMSG.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"AwtMsg\".\n"
			+ "           DISPLAY MESSAGE BOX \"Saved.\" TITLE \"Info\".\n"
			+ "           GOBACK.\n";

	/**
	 * No graphical window is displayed, so the screen goes to the program's initial window, whose
	 * title is empty; the MOVE to FIRST-V between the two ACCEPTs tells the test that the first
	 * one has ended.
	 */
	private static final String TWICE = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTTWICE.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 NAME-V     PIC X(10).\n"
			+ "       01 FIRST-V    PIC X(10) VALUE SPACES.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          05 LINE 2 COL 12 PIC X(10) USING NAME-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           MOVE NAME-V TO FIRST-V.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * A drop-list combo box filled by three MODIFYs and shown again by the second DISPLAY SCR; the
	 * entry field before it takes the focus when the ACCEPT starts, and ON EXCEPTION CONTINUE
	 * ignores the exception that the OK button raises.
	 */
	private static final String COMBO = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTCMB.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 DELIV-V    PIC X(10) VALUE SPACES.\n"
			+ "       01 NAME-V     PIC X(10) VALUE SPACES.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          05 LINE 2 COL 12 PIC X(10) USING NAME-V.\n"
			+ "          05 CMB-1 COMBO-BOX DROP-LIST VALUE DELIV-V\n"
			+ "             LINE 4 COL 2 SIZE 14 LINES 4.\n"
			+ "          05 PB-OK PUSH-BUTTON TITLE \"OK\" EXCEPTION-VALUE 60\n"
			+ "             LINE 7 COL 2 SIZE 10.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY CMB-1 ITEM-TO-ADD \"Standard\".\n"
			+ "           MODIFY CMB-1 ITEM-TO-ADD \"Express\".\n"
			+ "           MODIFY CMB-1 ITEM-TO-ADD \"Courier\".\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR ON EXCEPTION CONTINUE END-ACCEPT.\n"
			+ "           GOBACK.\n";

	/**
	 * An unsorted list box of three items whose item at QUERY-INDEX 2 is then given a new value;
	 * with no ACCEPT the test reads the AWT list after the program has ended.
	 */
	private static final String LIST = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTLST.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          05 LB-1 LIST-BOX UNSORTED LINE 2 COL 2 SIZE 15 LINES 4.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"AwtLst\".\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY LB-1 ITEM-TO-ADD \"Apple\".\n"
			+ "           MODIFY LB-1 ITEM-TO-ADD \"Pear\".\n"
			+ "           MODIFY LB-1 ITEM-TO-ADD \"Plum\".\n"
			+ "           MODIFY LB-1 QUERY-INDEX 2 ITEM-VALUE \"Fig\".\n"
			+ "           GOBACK.\n";

	/**
	 * A radio button in GROUP 0 whose item holds 1; INQUIRE copies the button's value into RB-OUT
	 * without any input.
	 */
	private static final String RADIO = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. AWTRAD.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 RB-V       PIC 9 VALUE 1.\n"
			+ "       01 RB-OUT     PIC 9.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          05 RB-1 RADIO-BUTTON TITLE \"Alone\" GROUP 0\n"
			+ "             LINE 2 COL 2 USING RB-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"AwtRad\".\n"
			+ "           DISPLAY SCR.\n"
			+ "           INQUIRE RB-1 VALUE IN RB-OUT.\n"
			+ "           GOBACK.\n";

	/**
	 * The per-test temporary directory: it holds the .cbl source, the generated Java source and
	 * the classes that compile's class loader loads.
	 */
	@TempDir
	Path dir;

	/** The steps of StandardPhases, which is not loaded: its class initialisation runs the licence check. */
	static class TestPhases implements Phases {
		/**
		 * Filled by generateBinaryCode; compile hands only the first entry to javac.
		 */
		final List<String> sources = new ArrayList<String>();

		/**
		 * The Pcc is cast to CobolProgram, so the run must pass in a CobolProgram or this throws
		 * ClassCastException.
		 */
		public void generateSourceCode(Pcc pcc) throws GeneralErrorException {
			((CobolProgram) pcc).doCode();
		}

		/**
		 * Compiles nothing and reports 0; compile builds the generated source with javac instead.
		 */
		public int generateBinaryCode(Pcc pcc) {
			for (CobolProgram cp : pcc.getCobolPrograms()) {
				sources.add(cp.getProgName());
			}
			return 0;
		}
	}

	@BeforeEach
	void display() {
		// Robot and real windows need a display: on a headless JVM every test here is reported as
		// skipped, not failed.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
	}

	/** The programs end with their windows showing: closed here, so that none covers a later test's window. */
	@AfterEach
	void closeWindows() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** Compiles the source and returns the program's class. */
	private Class<?> compile(String name, String source) throws Exception {
		// Installed on the test thread for Pcc.run; start installs it again on the program's own
		// thread.
		BehindLicence.install();
		// doCode waits for the compiler's activation (slot 1), set by the licence check this test stands behind
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		// The old slot value is restored in the finally even when Pcc.run throws, so the change
		// never outlives the compile.
		char state = states[1];
		states[1] = 'O';
		// The file takes the program name in lower case, e.g. AWTSCR gives awtscr.cbl, while the
		// class loaded at the end takes the name as passed.
		Path src = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(src, source);
		TestPhases phases = new TestPhases();
		Errors errors = new Errors();
		try {
			// Output goes to dir, given with a trailing separator; -cnlz is the only option
			// besides the source path.
			Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { "-cnlz", src.toString() }),
					phases, errors, null, true, null);
		} finally {
			states[1] = state;
		}
		// Comparing with an empty list makes a failed compile print its messages.
		assertEquals(List.of(), errors.getAllMessages());
		// The javac class path: the location of the runtime's Factory class followed by the test's
		// own class path, so the generated source can refer to runtime classes.
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Diagnostics collect in err and become the failure message when javac returns anything
		// but 0.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-d", dir.toString(), "-cp", cp,
				phases.sources.get(0));
		assertEquals(0, rc, err.toString());
		// The test's loader is the parent, so the program class shares the runtime classes with
		// the test and item can cast its fields to ICobolVar; each compile gets a new loader, so
		// two tests compiling AWTGRID each load their own class.
		URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader());
		return cl.loadClass(name);
	}

	/** Runs the program on a thread of its own, behind the licence, with the AWT client in this JVM. */
	private Thread start(Class<?> c, AtomicReference<VelteraCall> program, AtomicReference<Throwable> failure) {
		Thread t = new Thread(() -> {
			try {
				BehindLicence.install();
				// Set on the program thread before the program is created, so its screens open AWT
				// windows.
				VelteraSystem.set(com.veltera.gui.GuiFactory.class, new GuiFactoryImpl());
				// Published before call, so the test can read the program's items after the thread
				// ends, even if call throws.
				program.set((VelteraCall) c.getConstructor().newInstance());
				// The program is pushed as the active call with an empty argument array before it
				// is called.
				com.veltera.rts.Factory.activeCallsPush(program.get(), new Object[0]);
				program.get().call(null);
			} catch (Throwable e) {
				// Any Throwable, assertion errors included, is kept for the test to rethrow after
				// the join; the thread itself ends without reporting it.
				failure.set(e);
			}
		}, "program");
		// A daemon, so a program left waiting in an ACCEPT after a timed-out test does not keep
		// the JVM running.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Depth-first in component order, returning the first showing component of the type, or null;
	 * a hidden container is still searched, so a showing child inside it can be returned.
	 */
	private static <T extends Component> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && k.isShowing()) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T found = find((Container) k, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The program's window once the ACCEPT is active on a control of the given type. */
	private static Window window(String title, Class<? extends Component> accepting, Thread t,
			AtomicReference<Throwable> failure) throws InterruptedException {
		// Polls every 50 ms with no limit of its own: the callers run it inside
		// assertTimeoutPreemptively. The first showing control of the type must be a PicobolWidget
		// whose ACCEPT is active, so input is only sent once the program waits for it.
		while (true) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle())
						&& find(w, accepting) instanceof PicobolWidget
						&& ((PicobolWidget) find(w, accepting)).getActiveAccept()) {
					return w;
				}
			}
			// Checked only after a full scan, so a matching window is still returned when the
			// program ends during the scan; otherwise the program's failure becomes the cause.
			if (!t.isAlive()) {
				throw new AssertionError("the program ended before its window showed", failure.get());
			}
			Thread.sleep(50);
		}
	}

	/** Waits until the window is the active one and the entry field of its ACCEPT has the focus. */
	private static void accepting(Window w) throws InterruptedException {
		// Also loops without a limit; the caller's timeout ends it.
		while (!w.isActive() || !(w.getFocusOwner() instanceof TerminalAccept)) {
			Thread.sleep(50);
		}
	}

	/**
	 * x and y are offsets from the component's top-left corner on screen; waitForIdle lets AWT
	 * handle the press and release before the caller checks any state.
	 */
	private static void click(Robot robot, Component c, int x, int y) {
		Point p = c.getLocationOnScreen();
		robot.mouseMove(p.x + x, p.y + y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	private static void click(Robot robot, Component c) {
		// The centre, e.g. a 60 by 20 button is clicked at 30, 10.
		click(robot, c, c.getWidth() / 2, c.getHeight() / 2);
	}

	/** Types upper-case letters (as lower case) and Enter as key codes. */
	private static void keys(Robot robot, String codes) {
		// Robot takes key codes: VK_A to VK_Z equal the upper-case characters, and VK_ENTER equals
		// '\n', so "AB\n" types a, b and Enter without Shift.
		robot.waitForIdle();
		for (char ch : codes.toCharArray()) {
			robot.keyPress(ch);
			robot.keyRelease(ch);
		}
	}

	private static int[] pixels(Robot robot, Rectangle r) {
		// ARGB values row by row, width times height of them; two captures are equal only if every
		// pixel matches.
		return robot.createScreenCapture(r).getRGB(0, 0, r.width, r.height, null, 0, r.width);
	}

	private static void shot(Robot robot, Window w, String name) throws Exception {
		// Kept under target in the working directory for inspection; no assertion reads it.
		Files.createDirectories(Path.of("target"));
		ImageIO.write(robot.createScreenCapture(w.getBounds()), "png", new File("target/" + name));
	}

	private static ICobolVar item(Object program, String field) throws Exception {
		// getDeclaredField looks only at the program's own class; the items are fields named after
		// the COBOL names with hyphens as underscores, e.g. NAME-V becomes NAME_V.
		Field f = program.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (ICobolVar) f.get(program);
	}

	@Test
	void screenSectionTakesTypedValueAndButtonsExceptionValue() throws Exception {
		Class<?> c = compile("AWTSCR", SCREEN);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			Robot robot = new Robot();
			// Waits for the ACCEPT on the button's control before anything is found or typed.
			Window w = window("Awt", PicobolAwtButton.class, t, failure);
			robot.waitForIdle();
			MultiLineLabelAWT label = find(w, MultiLineLabelAWT.class);
			MyTextField field = find(w, MyTextField.class);
			Button button = find(w, Button.class);
			assertNotNull(label);
			assertNotNull(field);
			assertEquals("Name", label.getText().trim());
			assertEquals("OK", button.getLabel().trim());
			click(robot, field);
			// The click's focus change arrives later; keys typed before it would go to another
			// control.
			while (!field.isFocusOwner()) {
				Thread.sleep(50);
			}
			for (char ch : "ADA".toCharArray()) {
				// Shift is held for each letter, so the field gets upper-case ADA, unlike keys,
				// which types lower case.
				robot.keyPress(KeyEvent.VK_SHIFT);
				robot.keyPress(ch);
				robot.keyRelease(ch);
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
			robot.waitForIdle();
			assertEquals("ADA", field.getText().trim());
			shot(robot, w, "awt-screen.png");
			// The button ends the ACCEPT and GOBACK ends call, so the join returns.
			click(robot, button);
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// NAME-V is PIC X(20): ADA followed by 17 spaces.
		assertEquals("ADA                 ", item(program.get(), "NAME_V").toString());
		// The push button's EXCEPTION-VALUE, stored through CRT STATUS.
		assertEquals(100, item(program.get(), "KEY_STATUS").toint());
	}

	@Test
	void checkBoxAndGridRowComeBackFromAccept() throws Exception {
		Class<?> c = compile("AWTGRID", GRID);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			Robot robot = new Robot();
			Window w = window("AwtGrid", PicobolGrid.class, t, failure);
			robot.waitForIdle();
			Checkbox box = find(w, Checkbox.class);
			PicobolGrid grid = find(w, PicobolGrid.class);
			assertEquals("Urgent", box.getLabel().trim());
			// A point 6 pixels in from the left edge at mid-height; the box must show as checked
			// at once, as the item started at 0.
			click(robot, box, 6, box.getHeight() / 2);
			assertTrue(box.getState());
			// the second record, on the grid's third line
			click(robot, grid, 20, grid.getHeight() * 5 / 10);
			shot(robot, w, "awt-grid.png");
			click(robot, find(w, Button.class));
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// The click changed CHK-V from its VALUE 0 to 1 when the ACCEPT ended.
		assertEquals(1, item(program.get(), "CHK_V").toint());
		assertEquals(100, item(program.get(), "KEY_STATUS").toint());
		// CURSOR-Y counts the heading line
		assertEquals(3, item(program.get(), "ROW_V").toint());
	}

	@Test
	void gridRowPressedAfterTheHeadingBecomesTheCursor() throws Exception {
		Class<?> c = compile("AWTGRID", GRID);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			Robot robot = new Robot();
			Window w = window("AwtGrid", PicobolGrid.class, t, failure);
			robot.waitForIdle();
			PicobolGrid grid = find(w, PicobolGrid.class);
			// the heading line, then the second record on the grid's third line
			click(robot, grid, 20, grid.getHeight() / 10);
			// Clicked after the heading, so the assertion below shows that the heading press does
			// not change the row.
			click(robot, grid, 20, grid.getHeight() * 5 / 10);
			click(robot, find(w, Button.class));
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		assertEquals(3, item(program.get(), "ROW_V").toint());
	}

	@Test
	void modifyCursorYAndXTogetherMovesTheGridCursor() throws Exception {
		Class<?> c = compile("AWTCUR", CURSOR);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		// Nothing to type: the test only waits for the program to end.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		assertEquals(3, item(program.get(), "ROW_V").toint());
		assertEquals(2, item(program.get(), "COL_V").toint());
	}

	@Test
	void radioButtonWithoutAGroupTakesItsValue() throws Exception {
		Class<?> c = compile("AWTRAD", RADIO);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		assertEquals(1, item(program.get(), "RB_OUT").toint());
	}

	/** A radio button whose group is set to 0 leaves the group it was in. */
	@Test
	void radioButtonSetToGroupZeroLeavesItsGroup() throws Exception {
		BehindLicence.install();
		// A button made directly through the client's factory, without a compiled program.
		RemoteRadioButton button = new RemoteRadioButton(new GuiFactoryImpl());
		button.setProp(103, "1", 1);
		// The group is captured before the second setProp, which may replace rbGroup; the
		// assertion is on the size of that old group.
		RadioButtonGroup group = button.rbGroup;
		button.setProp(103, "0", 1);
		assertEquals(0, group.size());
	}

	@Test
	void itemValueReplacesTheListBoxItemInItsPlace() throws Exception {
		Class<?> c = compile("AWTLST", LIST);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// A holder the lambda below can fill, since a local set inside it must be effectively
		// final.
		AtomicReference<java.awt.List> list = new AtomicReference<java.awt.List>();
		// the window shows on the AWT thread, maybe after the program has ended
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			while (list.get() == null) {
				for (Window w : Window.getWindows()) {
					// Only the program's window is searched, picked by its title AwtLst.
					if (w.isShowing() && w instanceof Frame && "AwtLst".equals(((Frame) w).getTitle())) {
						list.set(find(w, java.awt.List.class));
					}
				}
				Thread.sleep(50);
			}
		});
		// QUERY-INDEX counts from 1, so index 2 is Pear, replaced in place: Apple, Fig, Plum in
		// their added order.
		assertEquals(List.of("Apple", "Fig", "Plum"), Arrays.stream(list.get().getItems()).map(String::trim).toList());
	}

	@Test
	void messageBoxShowsTextAndClosesOnItsButton() throws Exception {
		Class<?> c = compile("AWTMSG", MESSAGE);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			Robot robot = new Robot();
			Dialog box = null;
			// Polls every 50 ms for a showing Info dialog that already holds its button.
			while (box == null) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof Dialog && "Info".equals(((Dialog) w).getTitle())
							&& find(w, Button.class) != null) {
						box = (Dialog) w;
					}
				}
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its message box showed", failure.get());
				}
				Thread.sleep(50);
			}
			robot.waitForIdle();
			// Compared untrimmed: the label must hold exactly the text of the DISPLAY MESSAGE BOX.
			assertEquals("Saved.", find(box, MultiLineLabelAWT.class).getText());
			// Enter on the button the box focuses: the dialog's bounds on the Java side can still be those before
			// the box was centred, which a click at them would miss
			while (box.getFocusOwner() != find(box, Button.class)) {
				Thread.sleep(50);
			}
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
	}

	@Test
	void screenAcceptedTwiceTakesTheSecondTypedValue() throws Exception {
		Class<?> c = compile("AWTTWICE", TWICE);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			Robot robot = new Robot();
			// the program's initial window, which has no title
			accepting(window("", TerminalAccept.class, t, failure));
			// Typed as key codes, so the field receives lower-case ab and then Enter, which ends
			// the ACCEPT.
			keys(robot, "AB\n");
			// the first ACCEPT has ended once FIRST-V is set; the second makes the field active again
			while (t.isAlive() && item(program.get(), "FIRST_V").toString().isBlank()) {
				Thread.sleep(50);
			}
			// The second ACCEPT makes the same field active in the same untitled window.
			accepting(window("", TerminalAccept.class, t, failure));
			keys(robot, "CD\n");
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// Both items are PIC X(10): ab and cd, each followed by 8 spaces.
		assertEquals("ab        ", item(program.get(), "FIRST_V").toString());
		assertEquals("cd        ", item(program.get(), "NAME_V").toString());
	}

	@Test
	void comboListOpenedFromTheEntryFieldStaysAboveTheWindow() throws Exception {
		Class<?> c = compile("AWTCMB", COMBO);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			Robot robot = new Robot();
			// Untitled, as the program displays no window of its own; the ACCEPT must be active on
			// the combo box's control.
			Window w = window("", PicobolChoice.class, t, failure);
			// the window is the active one and the entry field has the focus: the click's focus change makes
			// the window come to the front again
			accepting(w);
			robot.waitForIdle();
			PicobolChoice combo = find(w, PicobolChoice.class);
			Point p = combo.getLocationOnScreen();
			// An area one combo height tall just below the combo box, captured while the list is
			// closed as the reference.
			Rectangle below = new Rectangle(p.x, p.y + combo.getHeight(), combo.getWidth(), combo.getHeight());
			int[] closed = pixels(robot, below);
			click(robot, combo);
			// the list shows under the combo box and stays there a whole second, in which the window would
			// come to the front over it
			int shown = 0;
			// At most 200 samples 50 ms apart, about 10 seconds; 20 differing samples in a row,
			// about a second, are needed, and any sample equal to the closed capture sets the
			// count back to 0.
			for (int i = 0; i < 200 && shown < 20; i++) {
				robot.delay(50);
				shown = Arrays.equals(closed, pixels(robot, below)) ? 0 : shown + 1;
			}
			assertEquals(20, shown, "no list under the combo box");
			// Express, the second of the sorted items: the list has closed on it before OK is clicked
			click(robot, combo, combo.getWidth() / 2, combo.getHeight() + combo.getHeight() * 3 / 4);
			// The selection changes on the AWT thread after the click, so it is polled before OK
			// is clicked.
			while (!"Express".equals(combo.getSelectedItem())) {
				Thread.sleep(50);
			}
			click(robot, find(w, Button.class));
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// DELIV-V is PIC X(10): Express followed by 3 spaces.
		assertEquals("Express   ", item(program.get(), "DELIV_V").toString());
	}
}
