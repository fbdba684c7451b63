package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/**
 * VUDBCCFG as a user runs it: a setting changed and saved goes to the .udbc.ini of the user's home; a right-click on
 * the tree of databases shows its pop-up menu.
 */
class VudbccfgTest {

	@TempDir
	Path home;

	/** The showing component of the type that the test accepts, in the window, or in any window when null. */
	private static <T extends Component> T find(Window in, Class<T> type, Predicate<T> test) {
		// With no window given, every window is searched, because a dialog the tool opens is a
		// window of its own.
		for (Window w : in != null ? new Window[] { in } : Window.getWindows()) {
			T found = w.isShowing() ? findIn(w, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T extends Component> T findIn(Container c, Class<T> type, Predicate<T> test) {
		for (Component k : c.getComponents()) {
			// The predicate is tested only on showing components of the type.
			if (type.isInstance(k) && k.isShowing() && test.test(type.cast(k))) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T found = findIn((Container) k, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends Component> T waitFor(Window in, Class<T> type, Predicate<T> test, Thread t,
			AtomicReference<Throwable> failure) throws InterruptedException {
		T found;
		// Polls every 50 ms. Fails with the tool's exception as cause once the tool thread has
		// ended.
		while ((found = find(in, type, test)) == null) {
			if (!t.isAlive()) {
				throw new AssertionError("the tool ended", failure.get());
			}
			Thread.sleep(50);
		}
		return found;
	}

	@Test
	void saveWritesTheChangedSettingToTheIniFile() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		Path ini = home.resolve(".udbc.ini");
		// The tool reads this file, so the field showing "20" is the MaxOpenCache setting.
		Files.writeString(ini, "[salesdb]\nHostname=dbhost1\nPort=5432\nMaxOpenCache=20\n");
		String userHome = System.getProperty("user.home");
		// The tool looks for .udbc.ini in user.home. The old value is put back in the finally
		// block.
		System.setProperty("user.home", home.toString());
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = new Thread(() -> {
			try {
				BehindLicence.install();
				VelteraSystem.set(com.veltera.gui.GuiFactory.class, new GuiFactoryImpl());
				VelteraCall tool = new VUDBCCFG();
				com.veltera.rts.Factory.activeCallsPush(tool, new Object[0]);
				tool.call(null);
			} catch (StopRunException e) {
				// the tool's end
			} catch (Throwable e) {
				failure.set(e);
			}
		}, "program");
		// Daemon, so a tool left open after a timeout does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		try {
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
				JTextComponent cache = waitFor(null, JTextComponent.class, f -> "20".equals(f.getText().trim()), t, failure);
				Window tool = SwingUtilities.getWindowAncestor(cache);
				SwingUtilities.invokeAndWait(() -> {
					cache.requestFocusInWindow();
					cache.setText("30");
				});
				AbstractButton save = waitFor(tool, AbstractButton.class, b -> "Save".equals(b.getText()), t, failure);
				SwingUtilities.invokeAndWait(save::doClick);
				// The save asks for confirmation in a dialog of its own, which is why every window
				// is searched for Yes.
				AbstractButton yes = waitFor(null, AbstractButton.class, b -> "Yes".equals(b.getText()), t, failure);
				SwingUtilities.invokeAndWait(yes::doClick);
				// The save can finish after the click returns, so the file is polled until the new
				// value is in it.
				while (!Files.readString(ini).contains("MaxOpenCache=30")) {
					if (!t.isAlive()) {
						throw new AssertionError("the tool ended before it saved", failure.get());
					}
					Thread.sleep(50);
				}
				// a right-click on the tree shows the tree's pop-up menu
				JTree tree = waitFor(tool, JTree.class, x -> x.getRowCount() > 0, t, failure);
				SwingUtilities.invokeAndWait(() -> {
					Rectangle r = tree.getRowBounds(0);
					// The true argument marks the press as the pop-up trigger, and BUTTON3 makes
					// it a right-button press.
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
							InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
				});
				waitFor(null, JMenuItem.class, m -> "Rename Database".equals(m.getText()), t, failure);
				// Closes the pop-up so the File menu can open next.
				SwingUtilities.invokeAndWait(MenuSelectionManager.defaultManager()::clearSelectedPath);
				// File, Exit ends the tool
				JMenu file = waitFor(tool, JMenu.class, m -> "File".equals(m.getText()), t, failure);
				// Every item named Exit is clicked. The join then waits for the StopRunException
				// that ends the tool.
				SwingUtilities.invokeAndWait(file::doClick);
				for (Component item : file.getPopupMenu().getComponents()) {
					if (item instanceof JMenuItem && "Exit".equals(((JMenuItem) item).getText())) {
						SwingUtilities.invokeAndWait(((JMenuItem) item)::doClick);
					}
				}
				t.join();
			});
		} finally {
			System.setProperty("user.home", userHome);
		}
		assertNull(failure.get());
		// Hostname was never edited, so saving must keep the settings it did not change.
		assertTrue(Files.readString(ini).contains("Hostname=dbhost1"));
	}
}
