/*
 * When the first parameter is 1 or 2, stores it as the "keisen.method" environment setting and
 * returns a one-digit 0; any other value, or a failure reading it, returns -1.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

public class KEISEN_SELECT implements VelteraCall {
	public void finalize() {
	}

	public Object call(Object[] _p) {
		try {
			int i = ((ICobolVar) _p[0]).toint();
			if (i == 1 || i == 2) {
				Factory.setEnv("keisen.method", "" + i);
				return Factory.getNumLiteral(0, (short) 1, (short) 0, false);
			}
		} catch (Exception _e) {
		}
		return Factory.getNumLiteral(-1, (short) 1, (short) 0, false);
	}

	public void perform(int from, int through) {
	};
}
