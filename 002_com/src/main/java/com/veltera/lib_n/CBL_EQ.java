package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
* This class is the RTS to perform the function requested by the program 
* written in the cobol language
*/

public class CBL_EQ implements VelteraCall {

	private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);

	@Override
	public Object call(Object o[]) {

		if ((o != null) && (o.length > 1)) {

			CobolVar arg1 = (CobolVar)o[0];
			CobolVar arg2 = (CobolVar)o[1];

			int len = arg1.length();
			int len2 = arg2.length();

			// Compares only as many bytes as the shorter argument, and a third argument can
			// shorten that further if it is positive.
			int finalLen = len < len2 ? len : len2;

			if (o.length > 2) {

				CobolVar arg3 = (CobolVar)o[2];

				int maxDim = arg3.toint();

				if ((maxDim > 0) && (maxDim < finalLen))
					finalLen = maxDim;
			}

			Memory mem1 = arg1.getMemory();
			int off1 = arg1.getOffset();
			Memory mem2 = arg2.getMemory();
			int off2 = arg2.getOffset();

			// bitwise EQ of each byte, result stored in the second argument
			for(int i = finalLen - 1; i >= 0; i--) { 

				mem2.put(off2 + i, (byte)~(mem2.get(off2 + i) ^ mem1.get(off1 + i))); 	
			}

			return SUCCESS;

		} else {

			return FAILURE;
		}
	}

	@Override
	public void finalize() { }

	@Override
	public void perform(int from, int through) { }

}
