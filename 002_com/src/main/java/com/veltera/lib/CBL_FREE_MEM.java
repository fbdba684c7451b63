package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.Memory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

/**
 * Frees the memory behind an ObjectVar, or the block of a POINTER that CBL_ALLOC_MEM set. It
 * returns 1 for a wrong argument count or type, and 0 otherwise.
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
		if (args == null || args.length != 1 || !(args[0] instanceof NumericVar)) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
		if (args[0] instanceof ObjectVar) {
			((ObjectVar)args[0]).free();
		} else {
			// CBL_ALLOC_MEM stands only in com.veltera.lib_n, which keeps each block by its address.
			Memory m = (Memory) com.veltera.lib_n.CBL_ALLOC_MEM.allocMem.remove(args[0].tolong());
			if (m != null) m.finalize();
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	@Override
	public void perform(int from, int through) { /* ignore*/ }
	@Override
	public void finalize () { /* do nothing */ }

}
