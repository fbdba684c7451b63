package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.RuntimeInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/**
 * CALL "C$GETRUNENV" GIVING env: the runtime environment of the current thread, as the number of
 * its RuntimeEnvironmentType (1 stand-alone, 4 a thin client's program on the server, 9 a program
 * the server runs on the thin client, …); 0 when none is known.
 */
public class C$GETRUNENV implements VelteraCall {

	public Object call(Object[] args) {
		RuntimeInfo ri = (RuntimeInfo) VelteraSystem.get(RuntimeInfo.class);
		// A missing RuntimeInfo or type gives 0. Otherwise the result is the enum ordinal, so
		// reordering RuntimeEnvironmentType's constants changes the number programs see.
		int env = ri != null && ri.getRuntimeEnvironmentType() != null ? ri.getRuntimeEnvironmentType().ordinal() : 0;
		return Factory.getNumLiteral(env, 2, 0, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
