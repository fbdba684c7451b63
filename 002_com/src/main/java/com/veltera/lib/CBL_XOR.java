/*
 * XORs the first argument's bytes into the second argument's storage in place, leaving the first
 * unchanged. The span is the shorter of the two lengths, or the third argument when it is positive
 * and smaller. Returns 1 with fewer than two arguments, else 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * Binary exclusive OR (XOR) operation for byte string of bytes to be xored,
 * and len for length
 */

public class CBL_XOR implements VelteraCall {

	public Object call(Object argv[]) {
		int numCalls = argv != null ? argv.length : 0;
		if (numCalls <= 1)
			return Factory.getNumLiteral(1L, 1, 0, false);
		CobolVar Object = (CobolVar) argv[0];
		CobolVar Original = (CobolVar) argv[1];
		int x = Object.length();
		int y = Original.length();
		int n = x < y ? x : y;
		if (numCalls > 2) {
			int m = ((CobolVar) argv[2]).toint();
			// Example: lengths 10 and 6 give n = 6; a third argument of 4 gives 4, while 0 or 8
			// leave 6.
			n = m > 0 && m < n ? m : n;
		}
		byte[] ap1 = Object.getMemory();
		int k1 = Object.getOffset();
		byte[] ap2 = Original.getMemory();
		int k2 = Original.getOffset();
		// The first n-- turns the count into the last index, and the loop runs down to offset 0.
		for (n--; n >= 0; n--)
			ap2[k2 + n] ^= ap1[k1 + n];

		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {
	}

}
