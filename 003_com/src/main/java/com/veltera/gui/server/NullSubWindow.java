package com.veltera.gui.server;

import com.veltera.rts.VelteraSystem;

/**
 * The sub-window reported when a window has no current sub-window, so callers never get null.
 */
public class NullSubWindow extends SubWindow {

	public NullSubWindow() {
		super();
	}

	/**
	 * One instance per runtime environment, kept in VelteraSystem.
	 */
	public static NullSubWindow getInstance() {
		// Kept in VelteraSystem under this class, so each runtime environment gets its own
		// instance.
		NullSubWindow nullsw = (NullSubWindow) VelteraSystem.get(NullSubWindow.class);
		if (nullsw == null) {
			nullsw = new NullSubWindow();
			VelteraSystem.set(NullSubWindow.class, nullsw);
		}
		return nullsw;
	}
}
