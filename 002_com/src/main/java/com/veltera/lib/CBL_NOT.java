/*
 * Inverts every bit of the first argument's bytes in place, so 0x0F becomes 0xF0, and returns 0,
 * or 1 when no argument is given.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_NOT implements VelteraCall {
	@Override
    public Object call(Object[] args) {
        if (args != null && args.length > 0) {
        	CobolVar op1 = (CobolVar)args[0];
        	int len = op1.length();
        	if (args.length > 1) {
        		CobolVar op2 = (CobolVar)args[1];
        		int i = op2.toint();
        		// A second argument limits the count only when it lies between 1 and the field
        		// length minus one; any other value inverts the whole field.
        		len = i > 0 && i < len ? i : len;
        	}
        	byte[] b1 = op1.getMemory();
        	int off1 = op1.getOffset();
        	for (int i = len - 1; i >= 0; i --) {
        		b1[off1+i] = (byte)(~b1[off1+i]); 
        	}
        	return Factory.getNumLiteral(0L, 1, 0, false);
        }
        return Factory.getNumLiteral(1L, 1, 0, false);
	}
	@Override
	public void perform(int from, int through) { /* ignore*/ }
	@Override
	public void finalize () { /* do nothing */ }

}
