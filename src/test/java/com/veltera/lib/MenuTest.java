package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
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

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.CobolProgram;
import com.veltera.compiler.Errors;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;
import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/**
 * W$MENU called from a compiled program: the menu bar it builds on the window, and a chosen item's id back from ACCEPT;
 * W$MOUSE: the wait and arrow pointers it gives the window.
 */
class MenuTest {

	/**
	 * The menu program builds one File menu holding Open (id 100), a separator and Exit (id 200).
	 * ACCEPT on the screen is where a chosen item's id comes back. The lower-case w$menu call must
	 * reach the same routine, because the Exit item the test expects is added by that call.
	 */
	private static final String MENUS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MENU1.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       SPECIAL-NAMES.\n"
			+ "           CRT STATUS IS KEY-STATUS.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 MENU-H     PIC S9(9) COMP-4.\n"
			+ "       01 SUB-H      PIC S9(9) COMP-4.\n"
			+ "       01 KEY-STATUS PIC 9(4).\n"
			+ "       01 SHOWN      PIC S9(9).\n"
			+ "       01 NAME-V     PIC X(10).\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LABEL LINE 2 COL 2 TITLE \"Menus\".\n"
			+ "          03 ENTRY-FIELD LINE 4 COL 2 SIZE 10 USING NAME-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Menus\"\n"
			+ "               LINES 8 SIZE 40.\n"
			+ "           CALL \"W$MENU\" USING 1 GIVING MENU-H.\n"
			+ "           CALL \"W$MENU\" USING 1 GIVING SUB-H.\n"
			+ "           CALL \"W$MENU\" USING 3, MENU-H, 0, 0, \"&File\", 0, SUB-H.\n"
			+ "           CALL \"W$MENU\" USING 3, SUB-H, 0, 0, \"&Open\", 100.\n"
			+ "           CALL \"W$MENU\" USING 3, SUB-H, 0, 256.\n"
			+ "           CALL \"w$menu\" USING 3, SUB-H, 0, 0, \"E&xit\", 200.\n"
			+ "           CALL \"W$MENU\" USING 9, MENU-H, 200.\n"
			+ "           CALL \"W$MENU\" USING 10, MENU-H GIVING SHOWN.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           CALL \"W$MENU\" USING 2, MENU-H.\n"
			+ "           GOBACK.\n";

	/**
	 * Each C$SLEEP holds a pointer for a second. That is long enough for the test's 20 ms poll to
	 * see it before the next call or GOBACK changes it.
	 */
	private static final String POINTERS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MOUSE1.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 RC-WAIT    PIC S9(9).\n"
			+ "       01 RC-ARROW   PIC S9(9).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Pointers\"\n"
			+ "               LINES 8 SIZE 40.\n"
			+ "           CALL \"W$MOUSE\" USING 5, 4 GIVING RC-WAIT.\n"
			+ "           CALL \"C$SLEEP\" USING 1.\n"
			+ "           CALL \"W$MOUSE\" USING 5, 1 GIVING RC-ARROW.\n"
			+ "           CALL \"C$SLEEP\" USING 1.\n"
			+ "           GOBACK.\n";

	@TempDir
	Path dir;

	/** The steps of StandardPhases, which is not loaded: its class initialisation runs the licence check. */
	static class TestPhases implements Phases {
		/**
		 * These are the names the compiler hands to the binary step. compile passes only the first
		 * to javac, so one source holds one program.
		 */
		final List<String> sources = new ArrayList<String>();

		public void generateSourceCode(Pcc pcc) throws GeneralErrorException {
			((CobolProgram) pcc).doCode();
		}

		/**
		 * Only records the names and answers 0. The test runs javac itself afterwards, with a
		 * class path that reaches the runtime.
		 */
		public int generateBinaryCode(Pcc pcc) {
			for (CobolProgram cp : pcc.getCobolPrograms()) {
				sources.add(cp.getProgName());
			}
			return 0;
		}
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
		Path src = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(src, source);
		TestPhases phases = new TestPhases();
		Errors errors = new Errors();
		try {
			Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { "-cnlz", src.toString() }),
					phases, errors, null, true, null);
		} finally {
			// Restored even when Pcc.run throws, so later tests in this JVM see the state they
			// started with.
			states[1] = state;
		}
		// The compile passes only with no message at all.
		assertEquals(List.of(), errors.getAllMessages());
		// The runtime's own jar or directory comes first, then the test class path, so the
		// generated source resolves the runtime classes.
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-d", dir.toString(), "-cp", cp,
				phases.sources.get(0));
		assertEquals(0, rc, err.toString());
		// The test's loader is the parent, so the program shares the runtime's static state
		// (VelteraSystem, Factory) that the program thread sets up.
		URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader());
		return cl.loadClass(name);
	}

	/**
	 * Searches depth-first and returns the first showing component of the type. A hidden component
	 * is passed over, but its children are still searched.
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

	private static JMenuBar menuBar(String title) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle())) {
				JMenuBar bar = find(w, JMenuBar.class);
				// A bar with no menus yet is passed over, so the poll waits until W$MENU has
				// filled it.
				if (bar != null && bar.getMenuCount() > 0) {
					return bar;
				}
			}
		}
		return null;
	}

	private static ICobolVar item(Object program, String field) throws Exception {
		Field f = program.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (ICobolVar) f.get(program);
	}

	@Test
	void menuBarShowsItsItemsAndAChosenItemsIdComesBackFromAccept() throws Exception {
		// Opening and clicking the menu goes through Swing, so this needs a real display.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		Class<?> c = compile("MENU1", MENUS);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// The program runs on its own thread, since ACCEPT blocks until an item is chosen. Any
		// throwable is kept for the checks after the join.
		Thread t = new Thread(() -> {
			try {
				BehindLicence.install();
				VelteraSystem.set(com.veltera.gui.GuiFactory.class, new GuiFactoryImpl());
				program.set((VelteraCall) c.getConstructor().newInstance());
				com.veltera.rts.Factory.activeCallsPush(program.get(), new Object[0]);
				program.get().call(null);
			} catch (Throwable e) {
				failure.set(e);
			}
		}, "program");
		// Daemon, so a program left in ACCEPT after a timeout does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		// The block runs in another thread and is cut off at 20 s, so a menu that never shows
		// fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			JMenuBar bar;
			while ((bar = menuBar("Menus")) == null) {
				// Fails at once, with the program's own exception as cause, if the program ended
				// without showing its menu.
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its menu showed", failure.get());
				}
				Thread.sleep(50);
			}
			assertEquals(1, bar.getMenuCount());
			JMenu file = bar.getMenu(0);
			assertEquals("File", file.getText());
			// opened, the menu shows all its items
			SwingUtilities.invokeAndWait(file::doClick);
			// Three components: Open, the separator from the call with 256, and Exit.
			Component[] items = file.getPopupMenu().getComponents();
			assertEquals(3, items.length);
			JMenuItem open = (JMenuItem) items[0];
			assertEquals("Open", open.getText());
			assertTrue(open.isEnabled());
			assertTrue(items[1] instanceof JSeparator);
			assertEquals("Exit", ((JMenuItem) items[2]).getText());
			// Exit must be disabled, since the call with 9 and id 200 comes before the menu is
			// shown.
			assertFalse(items[2].isEnabled());
			// Choosing Open ends the ACCEPT. The program then calls W$MENU with 2 and returns, and
			// the join waits for that.
			SwingUtilities.invokeAndWait(open::doClick);
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// Hyphens in COBOL names become underscores in the class's fields, so KEY-STATUS is read
		// as KEY_STATUS.
		assertEquals(1, item(program.get(), "SHOWN").toint());
		// a menu item's id is the exception value ACCEPT ends with
		assertEquals(100, item(program.get(), "KEY_STATUS").toint());
	}

	private static Frame frame(String title) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle())) {
				return (Frame) w;
			}
		}
		return null;
	}

	@Test
	void wMouseGivesTheCurrentWindowTheWaitPointerThenTheArrow() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		Class<?> c = compile("MOUSE1", POINTERS);
		AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = new Thread(() -> {
			try {
				BehindLicence.install();
				VelteraSystem.set(com.veltera.gui.GuiFactory.class, new GuiFactoryImpl());
				program.set((VelteraCall) c.getConstructor().newInstance());
				com.veltera.rts.Factory.activeCallsPush(program.get(), new Object[0]);
				program.get().call(null);
			} catch (Throwable e) {
				failure.set(e);
			}
		}, "program");
		t.setDaemon(true);
		t.start();
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			// The wait pointer must be seen first, then the default. Each inner loop polls until
			// the frame exists and has that pointer type.
			for (int type : new int[] { Cursor.WAIT_CURSOR, Cursor.DEFAULT_CURSOR }) {
				Frame f;
				while ((f = frame("Pointers")) == null || f.getCursor().getType() != type) {
					if (!t.isAlive()) {
						throw new AssertionError("the program ended before its window had pointer " + type, failure.get());
					}
					Thread.sleep(20);
				}
			}
			t.join();
		});
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		// Both W$MOUSE calls must give 1.
		assertEquals(1, item(program.get(), "RC_WAIT").toint());
		assertEquals(1, item(program.get(), "RC_ARROW").toint());
	}
}
