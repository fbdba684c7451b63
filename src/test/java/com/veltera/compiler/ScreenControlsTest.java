/*
 * Compiles small COBOL screen programs, runs each on a daemon thread of its own, and drives or
 * inspects the Swing controls they show. Each test skips itself when there is no display. It
 * starts the program with start, finds its window's control with waitFor, acts on the control on
 * the event thread, and clicks OK or answers a box so that the program's ACCEPT or DISPLAY
 * returns. It then joins the thread and disposes of the window. The program thread stores the
 * program instance in program and any throwable in a failure reference, and both are read after
 * the join. Some programs have no ACCEPT and must end on their own, so for them a join that
 * finishes in time is the whole check.
 */
package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.toedter.calendar.JDayChooser;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.DateEntry;
import com.veltera.gui.client.swing.EntryField;
import com.veltera.gui.client.swing.GridCell;
import com.veltera.gui.client.swing.ListBox;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;

/**
 * A compiled program's list box, grid, tree view, message box and print preview in the Swing client, under a display
 * (Xvfb in CI): they need the client's images, the runtime's messages and, for the list box, its font before its first
 * paint.
 */
class ScreenControlsTest {

	/**
	 * The push button's exception value 100 ends ACCEPT SCR when OK is clicked. The grid gets two
	 * records and its cursor goes to row 2, so both inquiries should give 2. Yet the test expects
	 * "A1" at model row 0 of the JTable, so the first record, under COLUMN-HEADINGS, counts as a
	 * row for the program but is not in the table model.
	 */
	private static final String CONTROLS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. CTRLS.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 WIN-H      HANDLE OF WINDOW.\n"
			+ "       01 W-LAST     PIC 99.\n"
			+ "       01 W-CY       PIC 99.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LB LIST-BOX LINE 2 COL 2 SIZE 30 LINES 4\n"
			+ "                DATA-COLUMNS (1, 11) DISPLAY-COLUMNS (1, 15).\n"
			+ "          03 GR GRID LINE 8 COL 2 SIZE 30 LINES 5 COLUMN-HEADINGS\n"
			+ "                DATA-COLUMNS (1, 11) DISPLAY-COLUMNS (1, 15).\n"
			+ "          03 PB PUSH-BUTTON TITLE \"OK\" EXCEPTION-VALUE 100\n"
			+ "                LINE 14 COL 2 SIZE 10.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Controls\"\n"
			+ "               LINES 16 SIZE 40 HANDLE WIN-H.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY LB ITEM-TO-ADD \"Apple     12\".\n"
			+ "           MODIFY GR RECORD-TO-ADD \"Code      Qty\".\n"
			+ "           MODIFY GR RECORD-TO-ADD \"A1        10\".\n"
			+ "           INQUIRE GR LAST-ROW IN W-LAST.\n"
			+ "           MODIFY GR CURSOR-Y 2.\n"
			+ "           INQUIRE GR CURSOR-Y IN W-CY.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * Has no ACCEPT, so the run ends by itself after the INQUIRE. The cell's hidden data is then
	 * read back from WS-H, which is 20 characters wide, wide enough for the 14-character path.
	 */
	private static final String HIDDEN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HIDDEN1.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 WS-H       PIC X(20).\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 GR GRID LINE 2 COL 2 SIZE 30 LINES 5\n"
			+ "                DATA-COLUMNS (1, 11) DISPLAY-COLUMNS (1, 15).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Hidden\"\n"
			+ "               LINES 8 SIZE 40.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY GR RECORD-TO-ADD \"A1        10\".\n"
			+ "           MODIFY GR(1, 2) HIDDEN-DATA \"/data/custfile\".\n"
			+ "           INQUIRE GR(1, 2) HIDDEN-DATA IN WS-H.\n"
			+ "           GOBACK.\n";

	/**
	 * After deleting item 1 only "Pear" is left, so deleting item 2 points past the last chip.
	 * LAST-ITEM must then still be 1, and the run must reach GOBACK.
	 */
	private static final String CHIPS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. CHIPS1.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 W-LAST     PIC 99.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 CB CHIPS-BOX LINE 2 COL 2 SIZE 30 LINES 3.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Chips\"\n"
			+ "               LINES 6 SIZE 40.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY CB ITEM-TO-ADD \"Apple\".\n"
			+ "           MODIFY CB ITEM-TO-ADD \"Pear\".\n"
			+ "           MODIFY CB ITEM-TO-DELETE 1.\n"
			+ "           MODIFY CB ITEM-TO-DELETE 2.\n"
			+ "           INQUIRE CB LAST-ITEM IN W-LAST.\n"
			+ "           GOBACK.\n";

	/**
	 * TYPE 2 gives the box the button the test clicks as "No", and the answer expected in
	 * WS-ANSWER is 2.
	 */
	private static final String MSGBOX = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MSGBOX.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 WS-ANSWER  PIC 9 VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY MESSAGE BOX \"Keep it?\" TITLE \"Ask\"\n"
			+ "               TYPE 2 GIVING WS-ANSWER.\n"
			+ "           DISPLAY \"ANSWER=\" WS-ANSWER UPON SYSOUT.\n"
			+ "           GOBACK.\n";

	/**
	 * Two plain message boxes. The test's settings send each box to a custom program that cannot
	 * be called, so the run ends only if both boxes are answered.
	 */
	private static final String CUSTOM = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MBCUST.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY MESSAGE BOX \"First\".\n"
			+ "           DISPLAY MESSAGE BOX \"Second\".\n"
			+ "           GOBACK.\n";

	/**
	 * The destination comes from WS-DEST at run time. The test expects the run to stay alive until
	 * the preview's "Save PDF" button has been found and its save box approved.
	 */
	private static final String PREVIEW = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. PRTPRV.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT PRT ASSIGN TO PRINT WS-DEST.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD PRT.\n"
			+ "       01 PRT-REC PIC X(40).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 WS-DEST  PIC X(20) VALUE \"-P PREVIEW\".\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           OPEN OUTPUT PRT.\n"
			+ "           MOVE \"Report line one\" TO PRT-REC.\n"
			+ "           WRITE PRT-REC.\n"
			+ "           CLOSE PRT.\n"
			+ "           GOBACK.\n";

	/**
	 * W-DC holds 12.5. Per the test's comment, the value check accepts it as a data column and the
	 * client takes its whole part, 12. With no ACCEPT, ending the run is what shows this.
	 */
	private static final String DECIMALS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. DCOLS.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 W-DC       PIC 99V9 VALUE 12.5.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LB LIST-BOX LINE 2 COL 2 SIZE 30 LINES 4.\n"
			+ "          03 GR GRID LINE 7 COL 2 SIZE 30 LINES 4.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Columns\"\n"
			+ "               LINES 12 SIZE 40.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY LB DATA-COLUMNS W-DC.\n"
			+ "           MODIFY GR DATA-COLUMNS W-DC.\n"
			+ "           GOBACK.\n";

	/**
	 * Three items added after the window shows, so tests must wait until the list holds all three
	 * before they act. Two tests share this program.
	 */
	private static final String FIND = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. LBFIND.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LB LIST-BOX LINE 2 COL 2 SIZE 30 LINES 5.\n"
			+ "          03 PB PUSH-BUTTON TITLE \"OK\" EXCEPTION-VALUE 100\n"
			+ "                LINE 8 COL 2 SIZE 10.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Find\"\n"
			+ "               LINES 10 SIZE 40.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY LB ITEM-TO-ADD \"Apple\".\n"
			+ "           MODIFY LB ITEM-TO-ADD \"Banana\".\n"
			+ "           MODIFY LB ITEM-TO-ADD \"Pear\".\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * A single check-list box with one item. The test moves it and compares its size before and
	 * after.
	 */
	private static final String CHECKS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. LBCHK.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 LB LIST-BOX CHECK-LIST LINE 2 COL 2 SIZE 20 LINES 4.\n"
			+ "          03 PB PUSH-BUTTON TITLE \"OK\" EXCEPTION-VALUE 100\n"
			+ "                LINE 7 COL 2 SIZE 10.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Checks\"\n"
			+ "               LINES 9 SIZE 30.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY LB ITEM-TO-ADD \"One\".\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * The range 10 to 99 means a first typed digit such as 5 is below MIN-VAL on its own. It must
	 * not bring up a message box before the rest of the value is typed.
	 */
	private static final String RANGE = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. EFRANGE.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 W-N        PIC 99V99.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 EF ENTRY-FIELD LINE 2 COL 2 SIZE 10 NUMERIC\n"
			+ "                AUTO-DECIMAL 2 MIN-VAL 10 MAX-VAL 99 VALUE W-N.\n"
			+ "          03 PB PUSH-BUTTON TITLE \"OK\" EXCEPTION-VALUE 100\n"
			+ "                LINE 4 COL 2 SIZE 10.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Range\"\n"
			+ "               LINES 6 SIZE 30.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * A disabled field with a background colour of its own. The test runs it with a disabled-field
	 * colour setting whose flag is 0.
	 */
	private static final String GREYED = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. EFGREY.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 EF ENTRY-FIELD LINE 2 COL 2 SIZE 10 ENABLED 0\n"
			+ "                BACKGROUND-COLOR 5.\n"
			+ "          03 PB PUSH-BUTTON TITLE \"OK\" EXCEPTION-VALUE 100\n"
			+ "                LINE 4 COL 2 SIZE 10.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Greyed\"\n"
			+ "               LINES 6 SIZE 30.\n"
			+ "           DISPLAY SCR.\n"
			+ "           ACCEPT SCR.\n"
			+ "           GOBACK.\n";

	/**
	 * Adds a root and a child, then selects the child with MODIFY VALUE, with no ACCEPT. The join
	 * in the test ends only if that MODIFY returns under the event list and exclusion given here.
	 */
	private static final String TREE = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. TVSEL.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 H-ROOT     USAGE HANDLE.\n"
			+ "       01 H-CHILD    USAGE HANDLE.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 TV TREE-VIEW LINE 2 COL 2 SIZE 30 LINES 8\n"
			+ "                SHOW-SEL-ALWAYS EVENT PROCEDURE TV-EVT\n"
			+ "                EVENT-LIST (16412) EXCLUDE-EVENT-LIST 1.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Tree\"\n"
			+ "               LINES 12 SIZE 40.\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY TV ITEM-TO-ADD \"Root\" GIVING H-ROOT.\n"
			+ "           MODIFY TV PARENT H-ROOT ITEM-TO-ADD \"Child\"\n"
			+ "               GIVING H-CHILD.\n"
			+ "           MODIFY TV VALUE H-CHILD.\n"
			+ "           GOBACK.\n"
			+ "       TV-EVT.\n"
			+ "           CONTINUE.\n";

	/**
	 * RB-V starts at 1, so the lone button in group 0 is selected. After GROUP-VALUE 3, its VALUE
	 * inquiry is expected to give 3 in RB-OUT.
	 */
	private static final String RADIO = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. RADVAL.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 RB-V       PIC 9 VALUE 1.\n"
			+ "       01 RB-OUT     PIC 9.\n"
			+ "       SCREEN SECTION.\n"
			+ "       01 SCR.\n"
			+ "          03 RB RADIO-BUTTON TITLE \"Alone\" GROUP 0\n"
			+ "                LINE 2 COL 2 USING RB-V.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY STANDARD GRAPHICAL WINDOW TITLE \"Radio\".\n"
			+ "           DISPLAY SCR.\n"
			+ "           MODIFY RB GROUP-VALUE 3.\n"
			+ "           INQUIRE RB VALUE IN RB-OUT.\n"
			+ "           GOBACK.\n";

	/**
	 * Receives the compiled classes, which start loads back with a class loader over this
	 * directory, and the PDF files the tests write.
	 */
	@TempDir
	Path dir;

	/**
	 * Set on the program thread and read on the test thread after the join, either by field or
	 * directly by reflection. The atomic reference makes the instance visible across the two
	 * threads.
	 */
	private final AtomicReference<VelteraCall> program = new AtomicReference<VelteraCall>();

	private static void display() {
		// Skips the test rather than failing it when AWT runs headless, since every control needs
		// a real window.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
	}

	/** Compiles the source and runs its program on a thread of its own; a failure goes to failure. */
	private Thread start(String name, String source, AtomicReference<Throwable> failure, String... settings)
			throws Exception {
		// The settings are key/value pairs, as in "gui.disabled_field_color", "3,8;0". They are
		// installed on this thread before compiling.
		Programs.install(settings);
		// Compiles into dir, with the output name the program's name in lower case.
		Programs.compile(dir, new String[] { name.toLowerCase() }, new String[] { "-cnlz" }, true, source);
		// The test's class loader is the parent, so the loaded program shares the runtime classes,
		// Factory among them, with the test. The class is loaded by the PROGRAM-ID as written,
		// such as "CTRLS".
		Class<?> c = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())
				.loadClass(name);
		Thread t = new Thread(() -> {
			try {
				// The new thread installs the same settings again, as the event-thread blocks in
				// the tests do before they use the runtime.
				Programs.install(settings);
				program.set((VelteraCall) c.getConstructor().newInstance());
				// The program is pushed on the runtime's active calls with no arguments before it
				// is called, as its entry point.
				Factory.activeCallsPush(program.get(), new Object[0]);
				program.get().call(null);
			} catch (StopRunException e) {
				// the end of the run
			} catch (Throwable e) {
				// Any other throwable is kept for the test, which asserts after the join that none
				// was stored, or attaches it as the cause when the thread dies before its window
				// shows.
				failure.set(e);
			}
		}, "program");
		// As a daemon thread, a program still waiting in ACCEPT after a timed-out test does not
		// keep the JVM from exiting.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Searches depth first and returns the first showing component of the type, checking each
	 * child before its own children. It returns null when there is none. The isShowing check
	 * passes over hidden components and those of windows no longer shown.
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
	 * Matches the button's text exactly, so "OK" finds only a button titled "OK". It searches as
	 * find does and returns null when there is no match.
	 */
	private static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && k.isShowing() && text.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton found = button((Container) k, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Disposes of the windows with the title, so that a later test finds none of their controls. */
	private static void dispose(String title) throws Exception {
		// Runs on the event thread and waits there. It matches only Frames, so a dialog with the
		// same title is left alone.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle())) {
					w.dispose();
				}
			}
		});
	}

	/** Waits for a showing window that holds a component of the type, while the program runs. */
	private static <T extends Component> T waitFor(Class<T> type, Thread program, AtomicReference<Throwable> failure)
			throws Exception {
		return waitFor(type, null, program, failure);
	}

	/** As above, in a window of the title (null: any), so that a window other tests left showing is not taken. */
	private static <T extends Component> T waitFor(Class<T> type, String title, Thread program,
			AtomicReference<Throwable> failure) throws Exception {
		// Polls every 50 ms with no limit of its own; the caller's assertTimeoutPreemptively
		// bounds it.
		while (true) {
			for (Window w : Window.getWindows()) {
				// A null title takes any window. Otherwise only a Frame with exactly that title
				// counts, so dialogs never match a title.
				boolean its = title == null
						|| w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle());
				T found = w.isShowing() && its ? find(w, type) : null;
				if (found != null) {
					// A 300 ms pause once the component is found, before the caller acts on the
					// freshly shown window.
					Thread.sleep(300);
					return found;
				}
			}
			if (!program.isAlive()) {
				// Stops the wait as soon as the program thread is gone, with its stored failure,
				// if any, as the cause, instead of polling until the timeout.
				throw new AssertionError("the program ended before its window showed", failure.get());
			}
			Thread.sleep(50);
		}
	}

	@Test
	void listBoxWithColumnsAndGridPaintTheirRows() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("CTRLS", CONTROLS, failure);
		// The body runs in another thread and is cut off after 30 seconds, so a program that never
		// shows its window or never ends fails the test instead of hanging.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			ListBox list = waitFor(ListBox.class, t, failure);
			JTable grid = waitFor(JTable.class, t, failure);
			Window w = SwingUtilities.getWindowAncestor(list);
			SwingUtilities.invokeAndWait(() -> {
				// painting the list box needs its font height and columns
				BufferedImage img = new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_RGB);
				// Paints the whole window into an off-screen image, which makes the list box work
				// out its rows from its font before they are read.
				w.paint(img.getGraphics());
				assertTrue(list.getRows() > 0);
				// One item was added with ITEM-TO-ADD.
				assertEquals(1, list.getItemCount());
				assertEquals("A1", ((GridCell) grid.getValueAt(0, 0)).getText().trim());
				// Ends ACCEPT SCR through the button's exception value, so the program reaches
				// GOBACK and the join can return.
				button(w, "OK").doClick();
			});
			t.join();
		});
		dispose("Controls");
		assertNull(failure.get());
		// the grid's numeric inquiries: two rows, the cursor on the second
		assertEquals(2, field("W_LAST"));
		assertEquals(2, field("W_CY"));
	}

	/** Clearing a find keeps the item selected in the filtered list selected in the whole list. */
	@Test
	void clearingAFindKeepsTheFilteredSelection() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("LBFIND", FIND, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			ListBox list = waitFor(ListBox.class, t, failure);
			// The items are added after the window shows, so the test waits for the third before
			// filtering.
			while (list.getItemCount() < 3) {
				Thread.sleep(50);
			}
			// the filter shows only Pear, the third item, in the list's first row; the find panel runs on the event
			// thread, in an environment of its own behind the licence
			SwingUtilities.invokeAndWait(() -> {
				try {
					Programs.install();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
				list.setSearchPanel(1);
				list.findText("Pear", false, true, true);
			});
			SwingUtilities.invokeAndWait(() -> {
				JList<?> rows = find(list, JList.class);
				// The filtered model holds only the matching row.
				assertEquals(1, rows.getModel().getSize());
				rows.setSelectedIndex(0);
				// After the find is cleared the model is back to all three items, and the
				// selection made in the filtered view must still be on "Pear".
				list.findTextClear();
				assertEquals(3, rows.getModel().getSize());
				assertEquals("Pear", list.getSelectedValue());
				button(SwingUtilities.getWindowAncestor(list), "OK").doClick();
			});
			t.join();
		});
		dispose("Find");
		assertNull(failure.get());
	}

	/** Moving the selection down a list box reports the newly selected item, not the one it left. */
	@Test
	void listBoxSelectionMovedDownReportsTheNewItem() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("LBFIND", FIND, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			ListBox list = waitFor(ListBox.class, t, failure);
			while (list.getItemCount() < 3) {
				Thread.sleep(50);
			}
			SwingUtilities.invokeAndWait(() -> {
				AtomicReference<Object> item = new AtomicReference<Object>();
				// Records the item of the last item event, so only the event from the final
				// selection counts.
				list.addItemListener(e -> item.set(e.getItem()));
				JList<?> rows = find(list, JList.class);
				// Selecting row 0 and then row 2 moves the selection down two rows. The last event
				// must carry "Pear", the new item, and not "Apple", the one left.
				rows.setSelectedIndex(0);
				rows.setSelectedIndex(2);
				assertEquals("Pear", String.valueOf(item.get()));
				button(SwingUtilities.getWindowAncestor(list), "OK").doClick();
			});
			t.join();
		});
		dispose("Find");
		assertNull(failure.get());
	}

	/** A check-list box moved keeps its size. */
	@Test
	void checkListBoxMovedKeepsItsSize() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("LBCHK", CHECKS, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			ListBox list = waitFor(ListBox.class, t, failure);
			SwingUtilities.invokeAndWait(() -> {
				Dimension size = list.getSize();
				assertTrue(size.width > 0 && size.height > 0);
				// Moves the box 5 pixels to the right and no more; its width and height must be
				// the same after the move.
				list.setLocation(list.getX() + 5, list.getY());
				assertEquals(size, list.getSize());
				button(SwingUtilities.getWindowAncestor(list), "OK").doClick();
			});
			t.join();
		});
		dispose("Checks");
		assertNull(failure.get());
	}

	/** The first digit typed in an auto-decimal field with a range shows no out-of-range message box. */
	@Test
	void autoDecimalFieldWithARangeTakesItsFirstDigit() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("EFRANGE", RANGE, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			EntryField ef = waitFor(EntryField.class, "Range", t, failure);
			JTextComponent text = find(ef, JTextComponent.class);
			// Types only once the field is in an active ACCEPT, so that the typing is checked as
			// the program's input.
			while (!((PicobolWidget) text).getActiveAccept()) {
				Thread.sleep(50);
			}
			// the message box runs on the event thread, in an environment of its own behind the licence
			SwingUtilities.invokeLater(() -> {
				try {
					Programs.install();
				} catch (Exception e) {
					throw new AssertionError(e);
				}
				text.selectAll();
				text.replaceSelection("5");
			});
			// Gives any box one second to appear.
			Thread.sleep(1000);
			Window box = null;
			// Disposes of any dialog titled as the window so that the run can go on, and keeps it
			// so that the assertion can report it.
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && "Range".equals(((Dialog) w).getTitle())) {
					box = w;
					w.dispose();
				}
			}
			assertNull(box, "a message box for the first digit");
			// Clicks OK so that ACCEPT returns and the run ends.
			SwingUtilities.invokeAndWait(() -> button(SwingUtilities.getWindowAncestor(ef), "OK").doClick());
			t.join();
		});
		dispose("Range");
		assertNull(failure.get());
	}

	/** The disabled field colour with the flag 0 leaves a disabled field the background its program gave it. */
	@Test
	void disabledFieldColourWithFlagZeroKeepsTheProgramsBackground() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// Installed on both the compiling thread and the program thread.
		Thread t = start("EFGREY", GREYED, failure, "gui.disabled_field_color", "3,8;0");
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			EntryField ef = waitFor(EntryField.class, "Greyed", t, failure);
			SwingUtilities.invokeAndWait(() -> {
				// A null disabled background shows that no disabled colour replaced the program's
				// own.
				assertNull(ef.getDisabledBackground());
				button(SwingUtilities.getWindowAncestor(ef), "OK").doClick();
			});
			t.join();
		});
		dispose("Greyed");
		assertNull(failure.get());
	}

	/**
	 * A program's selection in a tree view with an event procedure is answered by the selection-done event; with that
	 * event excluded it is answered at once on the client, and the MODIFY ends.
	 */
	@Test
	void treeViewSelectionWithItsDoneEventExcludedEndsTheModify() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("TVSEL", TREE, failure);
		// The program has no ACCEPT, so the thread ends in time only if the MODIFY that selects
		// the child returns.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		dispose("Tree");
		assertNull(failure.get());
	}

	/**
	 * Reads a data item of the generated program by reflection. The tests name items with
	 * underscores for hyphens, as W_LAST for W-LAST, and toint gives the value as an int.
	 */
	private int field(String name) throws Exception {
		Field f = program.get().getClass().getDeclaredField(name);
		f.setAccessible(true);
		return ((ICobolVar) f.get(program.get())).toint();
	}

	/** The client answers a cell's HIDDEN-DATA in bytes: they reach the program's item. */
	@Test
	void gridCellsHiddenDataComesBackFromInquire() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("HIDDEN1", HIDDEN, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		assertNull(failure.get());
		Field hidden = program.get().getClass().getDeclaredField("WS_H");
		hidden.setAccessible(true);
		// The value comes back padded to PIC X(20), hence the trim.
		assertEquals("/data/custfile", ((ICobolVar) hidden.get(program.get())).toString().trim());
	}

	/** A selected radio button in no group given a group value reports that value. */
	@Test
	void radioButtonWithoutAGroupTakesItsGroupValue() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("RADVAL", RADIO, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		dispose("Radio");
		assertNull(failure.get());
		// Read only after the join, once INQUIRE has stored the value.
		assertEquals(3, field("RB_OUT"));
	}

	/** Deleting past the last chip leaves the chips as they are: the run goes on to its end. */
	@Test
	void chipsBoxDeletePastTheLastChipIsIgnored() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("CHIPS1", CHIPS, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		assertNull(failure.get());
		// Two chips were added and one deleted, and the second delete, past the end, changed
		// nothing.
		assertEquals(1, field("W_LAST"));
	}

	/** A data column with a decimal part, which the value check accepts, is taken as its whole part. */
	@Test
	void dataColumnsWithADecimalPartLetTheProgramGoOn() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("DCOLS", DECIMALS, failure);
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		assertNull(failure.get());
	}

	@Test
	void messageBoxShowsTheRuntimesButtonTextsAndGivesTheAnswer() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = start("MSGBOX", MSGBOX, failure);
		// The runtime's message bundle must give "No", the text the loop below looks for on the
		// box's button.
		assertEquals("No", Factory.getSysMsg("msg_no"));
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			AbstractButton no = null;
			// the box loads its icon, then shows the buttons with the bundle's texts
			while (no == null) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && no == null) {
						no = button(w, "No");
					}
				}
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its message box showed", failure.get());
				}
				Thread.sleep(50);
			}
			Thread.sleep(300);
			// Clicking No must close the box and leave 2 in WS-ANSWER.
			SwingUtilities.invokeAndWait(no::doClick);
			t.join();
		});
		assertNull(failure.get());
		Field answer = program.get().getClass().getDeclaredField("WS_ANSWER");
		answer.setAccessible(true);
		assertEquals(2, ((ICobolVar) answer.get(program.get())).toint());
	}

	/**
	 * A custom message box whose program cannot be called shows the error, and the box is answered; the next box is
	 * custom too: the run ends.
	 */
	@Test
	void customMessageBoxThatFailsIsAnswered() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// Both settings are key/value pairs installed on both threads of the run.
		Thread t = start("MBCUST", CUSTOM, failure, "gui.messagebox.custom_prog", "NOPROG,C",
				"display_message_timeout", "1");
		// Passes only if both boxes are answered and the thread ends within 30 seconds.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> t.join());
		assertNull(failure.get());
	}

	/** A date picked from the calendar while the date entry's "none" box is unticked ticks the box. */
	@Test
	void dateEntryPickFromTheCalendarTicksTheNoneBox() throws Exception {
		display();
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame("Dates");
			DateEntry de = new DateEntry(DateEntry.TEXT_FIELD_STYLE, "dd/MM/yyyy");
			de.setShowNone(true);
			f.add(de);
			f.pack();
			f.setVisible(true);
			de.showPopup();
			JDayChooser days = de.getJCalendar().getDayChooser();
			// Moves to a different day that is valid in any month: for a current day of 28 it
			// gives 1, for 5 it gives 6, for 31 it gives 4. Since d minus d % 28 is a multiple of
			// 28, the result never equals the current day.
			days.setDay(days.getDay() % 28 + 1);
			// Picking a day with the box unticked must tick it.
			assertTrue(de.isShowNoneChecked());
			de.dispose();
			f.dispose();
		});
	}

	@Test
	void printPreviewsSavePdfWritesTheReport() throws Exception {
		display();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// the save box straight from C$OPENSAVEBOX's Java dialog, which needs no run-environment routine
		Thread t = start("PRTPRV", PREVIEW, failure, "m25616", "false");
		// The file the chooser is pointed to, whose existence and header are checked after the
		// run.
		File pdf = dir.resolve("out.pdf").toFile();
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			AbstractButton save = null;
			while (save == null) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && save == null) {
						save = button(w, "Save PDF");
					}
				}
				if (!t.isAlive()) {
					throw new AssertionError("the program ended before its preview showed", failure.get());
				}
				Thread.sleep(50);
			}
			Thread.sleep(300);
			// the save box runs on the event thread, in an environment of its own behind the licence
			SwingUtilities.invokeAndWait(() -> {
				try {
					Programs.install("m25616", "false");
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			// invokeLater, because the click opens a modal file chooser that would hold an
			// invokeAndWait call until it closed.
			SwingUtilities.invokeLater(save::doClick);
			// The chooser is found like any control, through its showing window.
			JFileChooser chooser = waitFor(JFileChooser.class, t, failure);
			SwingUtilities.invokeAndWait(() -> {
				// the destination names no file, so the default name is offered, not "-P PREVIEW.pdf"
				assertNotNull(chooser.getSelectedFile());
				// Expects the default file name velteraPrint.pdf, as the destination gives no file
				// name to build one from.
				assertEquals("velteraPrint.pdf", chooser.getSelectedFile().getName());
				chooser.setSelectedFile(pdf);
				// Approving the chooser writes the PDF and lets the preview, and with it the run,
				// end.
				chooser.approveSelection();
			});
			t.join();
		});
		assertNull(failure.get());
		assertTrue(pdf.exists(), "no PDF written");
		// A written PDF starts with the bytes "%PDF".
		assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));
	}
}
