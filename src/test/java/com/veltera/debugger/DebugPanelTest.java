package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.veltera.rts.BehindLicence;

/** The graphic debugger's source panel. */
class DebugPanelTest {

	/**
	 * Gives the first dialog on screen, or null when none is showing.
	 */
	private static Dialog showingDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing()) {
				return (Dialog) w;
			}
		}
		return null;
	}

	/** GraphDebugger -r attaching to a waiting program: the remote info leaves the main program "", no file is missing. */
	@Test
	@Timeout(60)
	void aPanelWithNoMainProgramShowsNoFilesNotFoundDialog() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		// The panel is built on its own thread: a modal dialog would block the constructor, and
		// the test has to be free to find and close it.
		Thread panel = new Thread(() -> {
			try {
				BehindLicence.install();
				new DebugPanel(null, null, false);
			} catch (Exception e) {
				// past the source, the panel's tool bar needs its GraphDebugger
			}
		});
		// As a daemon, a panel thread that stays blocked does not keep the JVM alive.
		panel.setDaemon(true);
		panel.start();
		Dialog dialog = null;
		long end = System.currentTimeMillis() + 20000;
		while (panel.isAlive() && (dialog = showingDialog()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		if (dialog != null) {
			dialog.dispose();
		}
		// The test fails both when a dialog appeared and when the panel thread is still running
		// after 20 seconds.
		assertFalse(dialog != null || panel.isAlive(), "a dialog was shown: " + dialog);
	}
}
