package com.veltera.rts_n;

import com.veltera.rts.LayoutExceptionCobol;

/**
 * ErrorBox of the new-flavour programs: the error goes to the error procedure set with
 * Factory.setErrorProc, if any, else to the box.
 */
public class ErrorBox extends com.veltera.rts.ErrorBox {

	protected ErrorBox() {
	}

	public static void show(Throwable t) {
		Factory.errorShow(t, false);
	}

	public static void showDirect(Throwable t) {
		// The layout is built with this package's DumpCreator, so new-flavour variables are the
		// ones dumped.
		showDirect(new LayoutExceptionCobol(t, new DumpCreator()), false);
	}
}
