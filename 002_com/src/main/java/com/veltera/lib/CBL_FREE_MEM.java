package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

/**
 * Frees the memory behind an ObjectVar. It returns 1 for a wrong argument count or type, and 0
 * otherwise.
 */
public class CBL_FREE_MEM implements VelteraCall {

	@Override
	public Object call(Object[] args) {
		if (args == null) {
			return call((CobolVar[])null);
		} else {
			CobolVar[] a = new CobolVar[args.length];
			for (int i = 0; i < args.length; i ++) {
				a[i] = (CobolVar)args[i];
			}
			return call(a);
		}
	}

	public CobolVar call(CobolVar[] args) {
		if (args == null || args.length != 1 || !(args[0] instanceof ObjectVar)) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
		((ObjectVar)args[0]).free();
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	@Override
	public void perform(int idx, int nArgs) { /* ignore*/ }
	@Override
	public void finalize () { /* do nothing */ }

}
