package com.veltera.rts;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows a runtime error to the user: a box through the GUI factory (which prints it instead when
 * no box can be shown), or System.err when there is no GUI factory.
 */
public class ErrorBox {

	protected ErrorBox() {
	}

	/**
	 * Shows an error of an old-flavour program.
	 */
	public static void show(Throwable t) {
		// Shows the box without ending the run unit.
		showDirect(t);
	}

	public static void showDirect(Throwable t) {
		showDirect(new LayoutExceptionCobol(t, new DumpCreator()), false);
	}

	/**
	 * Shows the error with its COBOL stack trace.
	 * @param stopRun true to end the run unit (STOP RUN 255) after the box
	 */
	public static void showDirect(LayoutExceptionCobol ex, boolean stopRun) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.flush();
		showError(ex.getLocalizedMessage(), sw.toString());
		if (stopRun) {
			// Thrown only after the box has been shown, so the user sees the error before the run
			// unit ends.
			throw new StopRunException(255);
		}
	}

	public static void showError(String title, String msg) {
		// Any failure of the GUI, even an Error, falls back to printing on System.err.
		try {
			GuiFactory gf = ScreenUtility.getGuiFactory();
			if (gf != null) {
				gf.showError(title, msg, 0);
				return;
			}
		} catch (Throwable t) {
		}
		System.err.println(title);
		System.err.println(msg);
	}
}
