/*
 * Bitwise-ORs the bytes of the first variable into the second, in place, and returns a one-digit
 * literal: 0 when at least two parameters are given, otherwise 1.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_OR implements VelteraCall {

	public Object call(Object[] param) {
		int ret = 1;
		if (param != null && param.length > 1) {
			CobolVar source = (CobolVar)param[0];
			CobolVar dest = (CobolVar)param[1];

			int slen = source.length();
			slen = slen < dest.length() ? slen : dest.length();
			if(param.length>2) {
				int len = ((CobolVar)param[2]).toint();
				// An optional third parameter can only shorten the span, so source 4, destination
				// 6 and length 10 keeps 4.
				slen = len>0 && len<slen ? len : slen;
			}
			
			byte sb[] = source.getMemory();
			int s = source.getOffset();
			byte db[] = dest.getMemory();
			int d = dest.getOffset();
			
			for(--slen;slen>=0; slen--)
				db[d+slen] |= sb[s+slen];
			
			ret = 0;
		}
		
		return Factory.getNumLiteral(ret, 1, 0, false);
	}

	public void perform(int from, int through) {}

	public void finalize() {}

}
