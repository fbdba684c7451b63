package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** JDBC2FD as a user runs it: connected to a database, it generates the copybooks of a table. */
class Jdbc2fdTest {

	@TempDir
	Path dir;

	/**
	 * Depth first; the first showing component of the type that the test accepts wins, and hidden
	 * ones are passed over.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && k.isShowing() && test.test(type.cast(k))) {
				return type.cast(k);
			}
			T found = k instanceof Container ? find((Container) k, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The showing component that the test accepts, in a window that the test accepts. */
	private static <T extends Component> T waitFor(Predicate<Window> in, Class<T> type, Predicate<T> test, Thread t)
			throws Exception {
		// Polls every 50 ms with no limit of its own: the surrounding assertTimeoutPreemptively
		// bounds it. A dead tool thread ends the wait at once.
		while (true) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() && in.test(w) ? find(w, type, test) : null;
				if (found != null) {
					return found;
				}
			}
			if (!t.isAlive()) {
				throw new AssertionError("the tool ended");
			}
			Thread.sleep(50);
		}
	}

	/** The directory typed in Output Directory, left with F5 (Generate): the copybooks of the first table go there. */
	@Test
	void f5InTheOutputDirectoryGeneratesIntoTheTypedDirectory() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		// An H2 database file in the temp directory, created on the first connect.
		String url = "jdbc:h2:" + dir.resolve("db");
		Path out = Files.createDirectory(dir.resolve("out"));
		Thread t = new Thread(() -> {
			try {
				BehindLicence.install();
				Factory.setEnv(new String[] { "jdbc.driver", "jdbc.url" }, new String[] { "org.h2.Driver", url });
				VelteraSystem.set(com.veltera.gui.GuiFactory.class, new GuiFactoryImpl());
				VelteraCall tool = new JDBC2FD();
				Factory.activeCallsPush(tool, new Object[0]);
				tool.call(null);
			} catch (Throwable e) {
				// the tool's end
			}
		}, "program");
		// Daemon, so a tool that never ends cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		AtomicReference<Window> tool = new AtomicReference<Window>();
		// only the tool's windows: other tests may have left some showing
		Set<Window> others = new HashSet<Window>(Arrays.asList(Window.getWindows()));
		try {
			// Runs in another thread and is abandoned after 60 seconds. The GUI is touched only on
			// the event thread, through invokeAndWait.
			assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
				AbstractButton connect = waitFor(w -> !others.contains(w), AbstractButton.class,
						b -> "Connect and list tables".equals(b.getText()), t);
				tool.set(SwingUtilities.getWindowAncestor(connect));
				SwingUtilities.invokeAndWait(connect::doClick);
				waitFor(w -> w == tool.get(), AbstractButton.class,
						b -> "Generate [F5]".equals(b.getText()) && b.isEnabled(), t);
				// The output directory field is the one holding an absolute path starting with
				// "/".
				JTextComponent outDir = waitFor(w -> w == tool.get(), JTextComponent.class,
						f -> f.getText().trim().startsWith("/"), t);
				SwingUtilities.invokeAndWait(() -> {
					outDir.requestFocus();
					outDir.setText(out.toString());
				});
				// F5 goes to the text field itself, the case under test, not through the Generate
				// button.
				SwingUtilities.invokeAndWait(() -> outDir.dispatchEvent(new KeyEvent(outDir, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(), 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)));
				// The confirmation may open as a new window, so any window not seen before is
				// searched.
				AbstractButton ok = waitFor(w -> !others.contains(w), AbstractButton.class,
						b -> "OK".equals(b.getText()), t);
				SwingUtilities.invokeAndWait(ok::doClick);
				assertTrue(Files.exists(out.resolve("CONSTANTS.sl")));
				// Escape ends the tool; join then waits for its thread so the generated files are
				// complete.
				SwingUtilities.invokeAndWait(() -> outDir.dispatchEvent(new KeyEvent(outDir, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
				t.join();
			});
		} finally {
			// a tool left showing would be found by the next tests
			if (tool.get() != null) {
				SwingUtilities.invokeAndWait(tool.get()::dispose);
			}
		}
	}
}
