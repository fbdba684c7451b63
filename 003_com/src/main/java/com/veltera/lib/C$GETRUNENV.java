package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

import java.awt.GraphicsEnvironment;

/**
 * CALL "C$GETRUNENV" GIVING env: where the program runs, as C$OPENSAVEBOX reads it: 4 on the
 * application server (the client shows the dialogs), 1 with a local display, 0 without one.
 */
public class C$GETRUNENV implements VelteraCall {

	public Object call(Object[] args) {
		int env = VelteraSystem.isAS() ? 4 : GraphicsEnvironment.isHeadless() ? 0 : 1;
		return Factory.getNumLiteral(env, 2, 0, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
