package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/*
 * Custom VELTERA builtin. 
 * Stores the address of a CobolVar into the second parameter.
 * CALL "IS$SQLADR" USING cobolvar, 9(5).
 * (Params: cobol variable, ret value) 
 */
public class IS$SQLADR implements VelteraCall {

	public Object call(Object[] params) {
		int ret = -1;
		// Any count other than two returns -1 and leaves both variables unchanged. The second
		// parameter must be a NumericVar, or the cast throws.
		if(params != null && params.length == 2) {
			NumericVar retVar = (NumericVar)params[1];
			CobolVar var = (CobolVar)params[0];
			retVar.set(var.getAddress());
			ret = 0;
		}
	    return Factory.getNumLiteral(ret, 5, 0, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
