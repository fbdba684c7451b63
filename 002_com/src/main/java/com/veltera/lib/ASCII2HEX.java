/*
 * Writes each byte of the first argument as two uppercase hexadecimal digits into the second
 * argument, so bytes 0x0A and 0xFF give "0AFF". With fewer than two arguments nothing is written,
 * and the result is always the numeric literal 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

@SuppressWarnings("all")
public class ASCII2HEX implements VelteraCall {

	public Object call(Object[] args) {
		if (args == null) {
			return call((CobolVar[]) null);
		} else {
			CobolVar[] cobArgs = new CobolVar[args.length];
			for (int i = 0; i < args.length; i++) {
				cobArgs[i] = (CobolVar) args[i];
			}
			return call(cobArgs);
		}
	}
	
	public CobolVar call(CobolVar[] argv) {
		if (argv!=null && argv.length>=2) {
			CobolVar hexVal = argv[1];
			StringBuffer buffer = new StringBuffer();
			int off = argv[0].getOffset();
			int end = off+argv[0].getLength();
			byte[] mem = argv[0].getMemory();
			int c;
			for (int i=off; i<end; i++) {
				c = mem[i] & 0xFF;
				// Integer.toHexString gives a single digit for values below 16, so the leading 0
				// keeps every byte at two digits.
				if (c<16) buffer.append('0');
				buffer.append(Integer.toHexString(c));
			}
			hexVal.set(buffer.toString().toUpperCase());
		}
		return Factory.getNumLiteral(0L,1,0,false);
	}

	public void perform(int firstSection, int lastSection) {
	}

	public void finalize() {
	}
}
