package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.util.Hashtable;

/**
 * CALL "CBL_ALLOC_MEM" USING mem-pointer BY VALUE mem-size flags: allocates zero-filled memory,
 * sets the pointer to its base address and keeps it by that address until CBL_FREE_MEM. It
 * returns 1 for wrong arguments, and 0 otherwise.
 */
public class CBL_ALLOC_MEM implements VelteraCall {

	/**
	 * Each base address as a Long, with its Memory (com.veltera.lib's CBL_FREE_MEM frees them too).
	 */
	public static Hashtable allocMem = new Hashtable();

	@Override
	public Object call(Object[] a) {
		if (a == null) {
			// The cast selects the CobolVar[] overload, which returns 1 for a null argument list.
			return call((CobolVar[]) null);
		}
		CobolVar[] args = new CobolVar[a.length];
		for (int i = 0; i < args.length; i++) {
			args[i] = (CobolVar) a[i];
		}
		return call(args);
	}

	public CobolVar call(CobolVar[] a) {
		// a[0] must be numeric because it receives the base address.
		if (a == null || a.length < 2 || !(a[0] instanceof NumericVar)) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
		// a[1] gives the size in bytes.
		Memory mem = Memory.getMemory(a[1].toint());
		mem.fill((byte) 0);
		a[0].set(mem.getBaseAddress());
		// Keyed by the same address set into the pointer, so a free routine can find the Memory
		// from the pointer's value.
		allocMem.put(new Long(mem.getBaseAddress()), mem);
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {
	}
}
