/*
 * Overwrites the second argument's bytes with the bitwise XNOR of both arguments, so each bit
 * becomes 1 where the two agree.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_EQ implements VelteraCall 
{
	private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);

	public void perform(int from, int through)
	{
	}
	
	public Object call(Object[] parm)
	{
		if (parm == null || parm.length < 2)
		{
			return FAILURE;
		}
		
		CobolVar v1 = (CobolVar)parm[0];
		CobolVar v2 = (CobolVar)parm[1];
		int l1 = v1.length();
		final int mins = (l1 < v2.length() ? l1 : v2.length());
		int minlen = mins;
		// A third argument shrinks the length only when positive and below the shorter length;
		// e.g. lengths 10 and 6 with 4 give 4, with 0 or 8 give 6.
		if (parm.length > 2)
		{
			l1 = ((CobolVar)parm[2]).toint();
			minlen = (l1 > 0 && l1 < minlen ? l1 : minlen);
		}
		byte[] b1 = v1.getMemory();
		int o1 = v1.getOffset();
		byte[] b2 = v2.getMemory();
		int o2 = v2.getOffset();
		
		for(int i=minlen-1;i>=0;--i)
		{
			// E.g. 0x0F against 0x0F gives 0xFF; against 0x00 it gives 0xF0.
			b2[o2+i] = (byte)~(b2[o2+i] ^ b1[o1+i]);
		}
		return SUCCESS;
	}

	public void finalize() 
	{
	}
}
