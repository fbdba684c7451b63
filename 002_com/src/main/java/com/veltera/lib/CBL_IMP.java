/*
 * Applies bitwise implication byte by byte, writing op2 | ~op1 into the second argument over the
 * shorter field's length, which an optional third count can narrow. It returns 0, or 1 when fewer
 * than two arguments are passed.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_IMP implements VelteraCall {
	private static final ICobolVar SUCCESS
		= Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar FAILURE
		= Factory.getNumLiteral(1L, 1, 0, false);
	
	@Override
    public Object call(Object[] args) {
        if (args != null && args.length > 1) {
        	CobolVar op1 = (CobolVar)args[0];
        	CobolVar op2 = (CobolVar)args[1];
        	int len = op1.length();
        	int len2 = op2.length();
        	len = len < len2 ? len : len2;
        	if (args.length > 2) {
        		CobolVar op3 = (CobolVar)args[2];
        		int i = op3.toint();
        		// The count applies only when it lies between 1 and the shorter length minus one;
        		// otherwise the shorter length stays.
        		len = i > 0 && i < len ? i : len;
        	}
        	byte[] b1 = op1.getMemory();
        	int off1 = op1.getOffset();
        	byte[] b2 = op2.getMemory();
        	int off2 = op2.getOffset();
        	for (int i = len - 1; i >= 0; i --) {
        		// For example, op1 byte 0x0F and op2 byte 0x30 give 0x30 | 0xF0 = 0xF0; the first
        		// argument is left unchanged.
        		b2[off2+i] = (byte)(b2[off2+i] | ~b1[off1+i]); 
        	}
        	return SUCCESS;
        }
        return FAILURE;
	}
	@Override
	public void perform(int from, int through) { /* ignore*/ }
	@Override
	public void finalize () { /* do nothing */ }

}
