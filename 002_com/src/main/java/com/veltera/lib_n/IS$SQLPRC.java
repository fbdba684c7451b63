package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

/*
 * Custom VELTERA builtin. 
 * Returns 0 when called with exactly three parameters, -1 otherwise.
 */
public class IS$SQLPRC implements VelteraCall {
	public Object call(Object[] params) {
		int ret = -1;
		// Only the parameter count is checked; the parameters themselves are never read.
		if(params != null && params.length == 3) {
			ret = 0;
		}
		return Factory.getNumLiteral(ret, 5, 0, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
