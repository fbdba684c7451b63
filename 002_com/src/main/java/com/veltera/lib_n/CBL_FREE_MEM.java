/*
 * Releases a block allocated by CBL_ALLOC_MEM: the numeric argument is the key into
 * CBL_ALLOC_MEM.allocMem, and removing the entry both forgets the block and finalizes its Memory.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class CBL_FREE_MEM implements VelteraCall {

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

	public CobolVar call(CobolVar[] a) {

		if (a == null || a.length != 1 || !(a[0] instanceof NumericVar)) {
			// error
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
		
		Object o = CBL_ALLOC_MEM.allocMem.remove(a[0].tolong());
		
		// An unknown key still returns 0, so freeing twice is not reported; only a wrong argument
		// count or a non-numeric argument returns 1.
		if (o == null) {
			return Factory.getNumLiteral(0L, 1, 0, false);
		}

		Memory m = (Memory)o;
		m.finalize();
		
		return Factory.getNumLiteral(0L, 1, 0, false);

	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {

	}

}
