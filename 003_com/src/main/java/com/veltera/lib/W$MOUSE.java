package com.veltera.lib;

import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

import java.awt.Cursor;
import java.io.IOException;

/**
 * CALL "W$MOUSE" USING SET-MOUSE-SHAPE (5), shape: gives the current window the wait pointer
 * (WAIT-POINTER, 4) or the arrow (ARROW-POINTER, 1) through the GUI factory of the client. The
 * result is 1 when done, 0 for another op or shape, or when there is no current window.
 */
public class W$MOUSE implements VelteraCall {

	public Object call(Object[] args) {
		// With fewer than two arguments the result is 0 and the pointer is unchanged.
		return result(args != null && args.length > 1 ? doWork(((CobValue) args[0]).toint(), ((CobValue) args[1]).toint()) : 0);
	}

	private static int doWork(int op, int shape) {
		if (op != Constants.SET_MOUSE_SHAPE)
			return 0;
		int cursor;
		// Only these two shapes map to an AWT cursor. Any other shape gives 0 without contacting
		// the client.
		switch (shape) {
		case Constants.ARROW_POINTER:
			cursor = Cursor.DEFAULT_CURSOR;
			break;
		case Constants.WAIT_POINTER:
			cursor = Cursor.WAIT_CURSOR;
			break;
		default:
			return 0;
		}
		DisplayWindow w = ScrFactory.getGUIEnviroment().getCurrentWindow();
		if (w == null)
			return 0;
		try {
			// A false reply and an IOException from the client both give 0.
			return ScreenUtility.getGuiFactory().setCursor(cursor, w.getTheObjectId(), 0, 0, 0) ? 1 : 0;
		} catch (IOException e) {
			return 0;
		}
	}

	/** The result as an item of the caller's runtime. */
	protected Object result(int value) {
		return Factory.getNumLiteral(value, 9, 0, true);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
