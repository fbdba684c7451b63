/*
 * Registers an error procedure with Factory from COBOL arguments, returning 0 on success and 1
 * when the argument count is neither two nor three.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class CBL_ERROR_PROC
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

		if (a != null && a.length == 3) {
			// With three arguments the second is a length: a name of "ERRPROC   " with length 7
			// yields "ERRPROC"; a length past the text makes substring throw.
			String programName = a[2].toString().substring(0, a[1].toint());
			Factory.setErrorProc(a[0].toint(), programName);
			return NumericVar.ZERO;
		}
		else if (a != null && a.length == 2) {
			String programName = a[1].toString();
			Factory.setErrorProc(a[0].toint(), programName);
			return NumericVar.ZERO;
		} 
		else {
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
