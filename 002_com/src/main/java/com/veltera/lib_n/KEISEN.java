/*
 * Delegates each call to KEISEN1 or KEISEN2, chosen per call from the keisen.method setting; each
 * delegate is created on first use and kept.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

public class KEISEN  implements VelteraCall {
	private VelteraCall k1;
	private VelteraCall k2;
	
	@Override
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

	@Override
	public Object call(Object[] args) {
		// Only the exact value 2 selects KEISEN2; an unset or different value uses KEISEN1.
		String mth = Factory.acceptFromEnv("keisen.method", false);
		if ("2".equals(mth)) {
			if (k2 == null) {
				k2 = new KEISEN2();	
			}
			return k2.call(args);
		} else {
			if (k1 == null) {
				k1 = new KEISEN1();
			}
			return k1.call(args);
		}
	}

	@Override
	public void perform(int label, int exitLabel) {
	}
	
}
