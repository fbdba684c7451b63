/*
 * Compiles small COBOL programs with the product's compiler, builds the generated Java with the
 * system Java compiler, loads the classes and runs each program on a daemon thread. Meanwhile the
 * test thread finds the program's Swing windows and drives them with a Robot. Each GUI test waits
 * for its window inside a 20 s preemptive timeout, types or clicks, joins the program thread and
 * then reads the program's working-storage items by reflection. A Throwable raised on the program
 * thread is passed back through an AtomicReference and rethrown after the timeout block. The last
 * three tests run no program; they check the key mapping and the search panel directly, but like
 * every test here they are skipped when AWT is headless.
 */
package com.veltera.gui.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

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
import com.veltera.gui.client.RemoteVirtualKeyboard;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalAccept;
import com.veltera.gui.client.swing.CompositeLabel;
import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.gui.client.swing.SearchPanel;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;

/** A compiled program's graphical window, driven with real key and mouse events under a display (Xvfb in CI). */
class ScreenTest {

	/**
	 * Graphical program: a standard window with a label, an entry field bound to NAME-V and a push
	 * button whose EXCEPTION-VALUE 100 ends the ACCEPT; CRT STATUS makes KEY-STATUS receive the
	 * value that ended it, which the first test reads back.
	 */
	private static final String SCREEN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. SCREEN1.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       SPECIAL-NAMES.\n"
			+ "           CRT STATUS IS KEY-STATUS.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 WIN-H      HANDLE OF WINDOW.\n"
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
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Screen\"\n"
			+ "               LINES 8 SIZE 40 HANDLE WIN-H.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * Opens a floating window, destroys it at once and then displays a screen upon the stale
	 * handle, so the program is expected to stop with a runtime error rather than show anything.
	 */
	private static final String GONE = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. GONE.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 WIN-H      HANDLE OF WINDOW.\n"
			+ "       01 NAME-V     PIC X(20).\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 EF-NAME ENTRY-FIELD LINE 2 COL 10 SIZE 20 USING NAME-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY FLOATING GRAPHICAL WINDOW TITLE \"Gone\"\n"
			+ "               LINES 8 SIZE 40 HANDLE WIN-H.\n"
			+ "           DESTROY WIN-H.\n"
			+ "           DISPLAY SCR UPON WIN-H.\n"
			+ "           GOBACK.\n";

	/**
	 * Character-mode screen with no window of its own: two literals, a FROM item showing GREET-V
	 * and a USING field for NAME-V, all drawn on the default window's terminal.
	 */
	private static final String TEXT = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. TEXTSCR.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 GREET-V    PIC X(5) VALUE \"HELLO\".\n"
			+ "       01 NAME-V     PIC X(10).\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LINE 2 COL 2 VALUE \"Greeting:\".\n"
			+ "          03 LINE 2 COL 12 PIC X(5) FROM GREET-V.\n"
			+ "          03 LINE 4 COL 2 VALUE \"Name:\".\n"
			+ "          03 LINE 4 COL 12 PIC X(10) USING NAME-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * Displays the screen twice, the second time after TOTAL-V becomes 37.5, so the test can see
	 * whether a FROM item is read again on each DISPLAY; the one-character USING field gives the
	 * ACCEPT something to wait on.
	 */
	private static final String FROM2 = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. FROM2.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 TOTAL-V    PIC 9(3)V99 VALUE 0.\n"
			+ "       01 X-V        PIC X.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LINE 2 COL 2 VALUE \"Total:\".\n"
			+ "          03 LINE 2 COL 9 PIC ZZ9.99 FROM TOTAL-V.\n"
			+ "          03 LINE 3 COL 2 PIC X USING X-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MOVE 37.5 TO TOTAL-V.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * New for each test; it holds the .cbl source, the generated Java and the compiled classes,
	 * and is the root of the class loader that compile builds.
	 */
	@TempDir
	Path dir;

	/** The steps of StandardPhases, which is not loaded: its class initialisation runs the licence check. */
	static class TestPhases implements Phases {
		/**
		 * Names collected by generateBinaryCode; compile hands the first entry to javac as the
		 * source to build, so at least one program must have been compiled.
		 */
		final List<String> sources = new ArrayList<String>();

		/**
		 * Only writes the generated Java; the cast relies on the Pcc handed in being the
		 * CobolProgram itself.
		 */
		public void generateSourceCode(Pcc pcc) throws GeneralErrorException {
			((CobolProgram) pcc).doCode();
		}

		/**
		 * Builds nothing itself; it records each program's name so that compile can run javac on
		 * the result afterwards.
		 */
		public int generateBinaryCode(Pcc pcc) {
			for (CobolProgram cp : pcc.getCobolPrograms()) {
				sources.add(cp.getProgName());
			}
			return 0;
		}
	}

	/**
	 * Applies to every test in the class, including those that open no window, because Robot and
	 * showing windows need a display.
	 */
	@BeforeEach
	void display() {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
	}

	/** Compiles the source and returns the program's class. */
	private Class<?> compile(String name, String source) throws Exception {
		BehindLicence.install();
		// doCode waits for the compiler's activation (slot 1), set by the licence check this test stands behind
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		// The file name is the lower-cased program name, e.g. SCREEN1 gives screen1.cbl in the
		// temp directory.
		Path src = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(src, source);
		TestPhases phases = new TestPhases();
		Errors errors = new Errors();
		try {
			// Output goes to the temp directory, given with a trailing separator; the option list
			// repeats the source path after -cnlz, as on a command line.
			Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { "-cnlz", src.toString() }),
					phases, errors, null, true, null);
		} finally {
			states[1] = state;
		}
		// Any message the compiler recorded fails the test, and the messages appear in the
		// assertion's output.
		assertEquals(List.of(), errors.getAllMessages());
		// The class path for javac starts with the location the runtime's Factory class was loaded
		// from, then adds the test JVM's own class path, so the generated code finds the runtime
		// classes whether they sit in a jar or a directory.
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// javac's error output is captured in err and becomes the failure message when rc is not
		// 0; the classes are written back into dir.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-d", dir.toString(), "-cp", cp,
				phases.sources.get(0));
		assertEquals(0, rc, err.toString());
		// The parent is the test's own class loader, so the loaded program shares runtime classes
		// such as VelteraCall with the test, and the cast in start succeeds.
		URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader());
		return cl.loadClass(name);
	}

	/**
	 * Runs the program on a thread of its own, behind the licence, with the Swing client in this JVM, as its main
	 * does; the program goes to program, a failure to failure.
	 */
	private Thread start(Class<?> c, AtomicReference<VelteraCall> program, AtomicReference<Throwable> failure) {
		// The licence and the Swing GUI factory are installed inside the new thread before the
		// program is built. The program is then created with its public no-argument constructor,
		// pushed as the active call with no arguments and called.
		Thread t = new Thread(() -> {
			try {
				BehindLicence.install();
				VelteraSystem.set(com.veltera.gui.GuiFactory.class, new GuiFactoryImpl());
				// program is set before the call, so the test can still read the program's fields
				// after the call returns or throws.
				program.set((VelteraCall) c.getConstructor().newInstance());
				com.veltera.rts.Factory.activeCallsPush(program.get(), new Object[0]);
				program.get().call(null);
			} catch (Throwable e) {
				failure.set(e);
			}
		}, "program");
		// A daemon thread, so a program left waiting in ACCEPT after a timed-out test does not
		// keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Depth-first search that returns the first showing component of the type. A match is returned
	 * before its own children are searched. When none is showing it returns null, which the wait
	 * loops treat as not ready yet.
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

	/**
	 * Returns the first showing Frame whose title equals title exactly; the empty title finds the
	 * untitled default window used by the text screen, and dialogs are never matched.
	 */
	private static Window window(String title) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle())) {
				return w;
			}
		}
		return null;
	}

	/**
	 * Clicks the middle of the component, e.g. a 100×20 field at screen point (300, 200) is
	 * clicked at (350, 210). It then waits for the event queue to drain, so the click has been
	 * handled before the caller goes on.
	 */
	private static void click(Robot robot, Component c) {
		Point p = c.getLocationOnScreen();
		robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/** Waits until the window is the active one and the entry field of its ACCEPT has the focus. */
	private static void accepting(Window w) throws InterruptedException {
		// Polls every 50 ms with no limit of its own; the caller's preemptive timeout ends it if
		// the field never gets the focus. Keys sent before this point could reach some other
		// focused component.
		while (!w.isActive() || !(w.getFocusOwner() instanceof TerminalAccept)) {
			Thread.sleep(50);
		}
	}

	/** What the terminal shows at line and col, given 3 s to become the expected text. */
	private static String shown(Terminal terminal, int line, int col, String expected) throws InterruptedException {
		// Reads exactly as many characters as expected has, so the compare is length for length.
		// It reads again every 50 ms until the text matches or 3 s pass, then returns the last
		// read, so the caller's assertEquals shows what was actually there.
		String s = terminal.acceptFromScreen(line, col, expected.length());
		for (long end = System.currentTimeMillis() + 3000; !expected.equals(s)
				&& System.currentTimeMillis() < end; s = terminal.acceptFromScreen(line, col, expected.length())) {
			Thread.sleep(50);
		}
		return s;
	}

	/**
	 * Gets a working-storage item by its Java field name, in which the hyphens of the COBOL name
	 * are underscores (NAME-V is NAME_V); getDeclaredField sees only fields declared on the
	 * program class itself.
	 */
	private static ICobolVar item(Object program, String field) throws Exception {
		Field f = program.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (ICobolVar) f.get(program);
	}

	@Test
	void typedValueAndButtonsExceptionValueComeBackFromAccept() throws Exception {
		Class<?> c = compile("SCREEN1", SCREEN);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		// Everything, including the wait for the window and the join, must finish within 20 s; the
		// lambda runs on a separate thread that is abandoned on timeout.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			Robot robot = new Robot();
			Window w;
			// Waits for the button as well as the titled frame, because the frame can show before
			// its controls are added; a dead program thread means it ended early, and its failure
			// becomes the cause.
			while ((w = window("Screen")) == null || find(w, AbstractButton.class) == null) {
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its window showed", failure.get());
				}
				Thread.sleep(50);
			}
			// Lets pending layout and paint events finish, so the components are at their final
			// screen positions before they are clicked.
			robot.waitForIdle();
			CompositeLabel label = find(w, CompositeLabel.class);
			JTextComponent field = find(w, JTextComponent.class);
			AbstractButton button = find(w, AbstractButton.class);
			assertNotNull(label);
			assertNotNull(field);
			assertEquals("Name", label.getPicobolLabel().getText().trim());
			assertEquals("OK", button.getText().trim());
			click(robot, field);
			// Keys are typed only after the field owns the focus, otherwise they would go
			// elsewhere.
			while (!field.isFocusOwner()) {
				Thread.sleep(50);
			}
			// Shift is held around each letter to type capitals; Robot.keyPress takes key codes,
			// and for A to Z the char value equals its VK_ code.
			for (char ch : "ADA".toCharArray()) {
				robot.keyPress(KeyEvent.VK_SHIFT);
				robot.keyPress(ch);
				robot.keyRelease(ch);
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
			robot.waitForIdle();
			// Trimmed, so any padding the field shows does not matter.
			assertEquals("ADA", field.getText().trim());
			Rectangle bounds = w.getBounds();
			// Saves a screenshot of the window under target/ for inspection after a run; nothing
			// asserts on it.
			Files.createDirectories(Path.of("target"));
			ImageIO.write(robot.createScreenCapture(bounds), "png", new File("target/screen.png"));
			// Clicking OK ends the ACCEPT with exception value 100, and join then waits for
			// GOBACK.
			click(robot, button);
			t.join();
		});
		// Rethrown outside the timeout so that an exception on the program side fails the test
		// even though join returned normally.
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// NAME-V is PIC X(20), so the three typed letters come back followed by 17 spaces.
		assertEquals("ADA                 ", item(program.get(), "NAME_V").toString());
		// the CRT STATUS gets the push button's EXCEPTION-VALUE
		assertEquals(100, item(program.get(), "KEY_STATUS").toint());
	}

	@Test
	void textScreenShowsLiteralsAndFromValueAndAcceptReturnsTypedValue() throws Exception {
		Class<?> c = compile("TEXTSCR", TEXT);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			Robot robot = new Robot();
			Window w;
			Terminal terminal = null;
			// the screen's entries are drawn on the default window's character terminal
			while ((w = window("")) == null || (terminal = find(w, Terminal.class)) == null
					|| find(w, TerminalAccept.class) == null || !"Name:".equals(terminal.acceptFromScreen(4, 2, 5))) {
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its screen showed", failure.get());
				}
				Thread.sleep(50);
			}
			robot.waitForIdle();
			assertEquals("Greeting: HELLO", terminal.acceptFromScreen(2, 2, 15));
			accepting(w);
			// the field's prompt, drawn as it takes the focus
			assertEquals("__________", shown(terminal, 4, 12, "__________"));
			for (char ch : "ADA".toCharArray()) {
				robot.keyPress(KeyEvent.VK_SHIFT);
				robot.keyPress(ch);
				robot.keyRelease(ch);
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
			// Enter ends the ACCEPT, which moves the typed value into NAME-V.
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// NAME-V is PIC X(10): ADA followed by 7 spaces.
		assertEquals("ADA       ", item(program.get(), "NAME_V").toString());
	}

	@Test
	void secondDisplayShowsTheFromItemsNewValue() throws Exception {
		Class<?> c = compile("FROM2", FROM2);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			Terminal terminal = null;
			Window window = null;
			// in its own window, not one another test left showing
			while (terminal == null) {
				for (Window w : Window.getWindows()) {
					Terminal k = w.isShowing() ? find(w, Terminal.class) : null;
					if (k != null && find(w, TerminalAccept.class) != null && "Total:".equals(k.acceptFromScreen(2, 2, 6))) {
						terminal = k;
						window = w;
					}
				}
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its screen showed", failure.get());
				}
				Thread.sleep(50);
			}
			// the second DISPLAY's value, given the time to come
			assertEquals("37.50 ", shown(terminal, 2, 9, "37.50 "));
			// Nothing is typed until accepting confirms that the window is active and the USING
			// field has the focus.
			Robot robot = new Robot();
			accepting(window);
			// Enter ends the ACCEPT, so the program reaches GOBACK and join returns.
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
	}

	@Test
	void controlDisplayedUponADestroyedWindowIsAnInvalidHandle() throws Exception {
		Class<?> c = compile("GONE", GONE);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		// No window is driven; the program should end by itself by failing, so only the join is
		// timed.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> t.join());
		// assertInstanceOf also fails when nothing was thrown, because failure is then null.
		VelteraRuntimeException e = assertInstanceOf(VelteraRuntimeException.class, failure.get());
		// Error number 9 and a message naming WIN-H are what the runtime must report for the
		// destroyed handle.
		assertEquals(9, e.getErrNum());
		assertEquals("Invalid handle WIN-H", e.getMessage());
	}

	/**
	 * A-V holds 123.45 in PIC 9(5)V99, i.e. seven digits with an implied, unstored decimal point;
	 * one FROM item has its own picture and the other has none.
	 */
	private static final String DECIMALS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. SCRDEC.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 A-V        PIC 9(5)V99 VALUE 123.45.\n"
			+ "       01 X-V        PIC X.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LINE 2 COL 2 VALUE \"Amount:\".\n"
			+ "          03 LINE 2 COL 10 PIC 9(5)V99 FROM A-V.\n"
			+ "          03 LINE 3 COL 10 FROM A-V.\n"
			+ "          03 LINE 4 COL 2 PIC X USING X-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/** With -cnlz a numeric item with decimals shows all its digits, with its own picture or without. */
	@Test
	void numericFromItemShowsItsDecimals() throws Exception {
		Class<?> c = compile("SCRDEC", DECIMALS);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start(c, program, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			Terminal terminal = null;
			Window window = null;
			while (terminal == null) {
				for (Window w : Window.getWindows()) {
					Terminal k = w.isShowing() ? find(w, Terminal.class) : null;
					if (k != null && find(w, TerminalAccept.class) != null && "Amount:".equals(k.acceptFromScreen(2, 2, 7))) {
						terminal = k;
						window = w;
					}
				}
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its screen showed", failure.get());
				}
				Thread.sleep(50);
			}
			assertEquals("0012345", terminal.acceptFromScreen(2, 10, 7));
			// The item without a picture shows A-V's seven digits too, the same as the one with
			// PIC 9(5)V99.
			assertEquals("0012345", terminal.acceptFromScreen(3, 10, 7));
			Robot robot = new Robot();
			accepting(window);
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
	}

	/** F13 gives its own exception, 13, as F1 to F12 give 1 to 12. */
	@Test
	void functionKeyF13IsItsException() {
		// Built with null and used only for key mapping; the Label only serves as the source
		// component that a KeyEvent requires.
		RemoteVirtualKeyboard keyboard = new RemoteVirtualKeyboard(null);
		KeyEvent f13 = new KeyEvent(new java.awt.Label(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F13,
				KeyEvent.CHAR_UNDEFINED);
		// key F13 (top byte 0x1C), exception (0x100000) 13
		assertEquals(0x1C10000D, keyboard.mapKey(f13));
	}

	/** F3 made a grid's search key keeps its own key code and exception, and Enter is not made one. */
	@Test
	void searchKeyOnAFunctionKeyKeepsItsKeyCode() {
		RemoteVirtualKeyboard keyboard = new RemoteVirtualKeyboard(null);
		// Sets F3's exception to 3 and makes it the search key for grid, using the text form that
		// modifyKey takes.
		keyboard.modifyKey("f3", "exception=3 search=grid");
		KeyEvent f3 = new KeyEvent(new java.awt.Label(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F3,
				KeyEvent.CHAR_UNDEFINED);
		// Same layout as the F13 value: 0x100000 marks an exception, and the low part is the
		// configured exception 3.
		assertEquals(0x12100003, keyboard.mapKey(f3));
		// mapKey must leave the event itself unchanged: its key code is still F3.
		assertEquals(KeyEvent.VK_F3, f3.getKeyCode());
		// Enter was never configured, so it must not be treated as grid's search key.
		assertFalse(keyboard.isSearchKey(KeyEvent.VK_ENTER, false, false, false, "grid"));
	}

	/** With a search delay of 0 the typed text goes to the tree's filter at once. */
	@Test
	void searchPanelWithoutDelayFiltersAsTyped() throws Exception {
		BehindLicence.install();
		AtomicReference<String> filter = new AtomicReference<String>();
		SearchPanel panel = new SearchPanel(true, true, true, false, true, true, true, 0);
		// The notifier only keeps the last text it is given, so the assertion right after setText
		// passes only if the panel notifies during setText itself.
		panel.addSearchPanelNotifier(new SearchPanel.Notifier() {
			@Override
			public void filterTextChanged(String text) {
				filter.set(text);
			}
		});
		panel.getSearchText().setText("abc");
		assertEquals("abc", filter.get());
	}
}
