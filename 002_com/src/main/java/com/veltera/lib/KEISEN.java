/*
 * Routes each call to KEISEN2 when the environment setting keisen.method is "2" and to KEISEN1
 * otherwise, and finalize finalizes and drops both delegates.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

public class KEISEN implements VelteraCall {
	private VelteraCall k1;
	private VelteraCall k2;
	
	public void finalize() {
        if (k1 != null) {
			k1.finalize();
            k1 = null;
        }
        if (k2 != null) {
			k2.finalize();
            k2 = null;
        }
	}

	public Object call(Object[] args) {
		// The setting is read on every call, so a change applies to the next call; each delegate
		// is created on first use and then reused.
		if ("2".equals(com.veltera.rts.Factory.acceptFromEnv("keisen.method",false))) {
			if (k2 == null)
                k2 = new KEISEN2();
			return k2.call(args);
		}
		else {
			if (k1 == null)
                k1 = new KEISEN1();
			return k1.call(args);
		}
	}
	public void perform(int from, int through) {}
}
