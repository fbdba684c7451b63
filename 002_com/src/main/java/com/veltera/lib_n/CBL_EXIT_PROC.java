/*
 * Registers an exit procedure with Factory, always passing 64 as the third value; it returns 0 on
 * success and 1 on a bad argument count.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class CBL_EXIT_PROC
		implements VelteraCall {

	@Override
	public Object call(Object[] a) {
		if (a == null) {
			return call((CobolVar[]) null);
		}
		CobolVar[] args = new CobolVar[a.length];
		for (int i = 0; i < args.length; i++) {
			args[i] = (CobolVar) a[i];
		}
		return call(args);
	}

	private CobolVar call(CobolVar[] a) {

		if (a != null && (a.length == 3 || a.length == 4)) {
			int exitCode = a[0].toint();

			// In the three- or four-argument form only flags 0 and 1 are accepted; any other first
			// value returns 1 without registering, and a fourth argument is not read.
			if (exitCode == 0 || exitCode == 1) {

				int len = a[1].toint();

				Factory.setExitProc(exitCode, a[2].toString().substring(0, len), 64);
			}
			else {
				return NumericVar.literal(1.0, false);
			}

			return NumericVar.ZERO;
		} else if (a != null && a.length == 2) {
			Factory.setExitProc(a[0].toint(), a[1].toString(), 64);
			return NumericVar.ZERO;
		} else {
			// failed
			return NumericVar.literal(1.0, false);
		}

	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {

	}
}
