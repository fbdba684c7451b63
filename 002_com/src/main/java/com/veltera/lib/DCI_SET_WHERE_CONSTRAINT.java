/*
 * Passes one variable to the Dci set-where-constraint routine and wraps the routine's integer
 * result as a numeric value. The call goes through DynamicDConnector when useMe is true, and
 * otherwise runs directly with the connection from a registered DynamicDci.MyConn.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

public class DCI_SET_WHERE_CONSTRAINT implements DciCall {
	public DCI_SET_WHERE_CONSTRAINT() {
	}
	
	public Object call(Object[] args) {
		if (args == null) {
			return call((CobolVar[]) null);
		}
		
		// Each argument is cast to CobolVar, so an argument of any other type throws
		// ClassCastException before any routine runs.
		CobolVar[] cobolVars = new CobolVar[args.length];
		for (int i = 0; i < args.length; i++) {
			cobolVars[i] = (CobolVar)args[i];
		}
		
		if (DynamicDConnector.useMe()) {
			return callConnector(cobolVars);			
		}
		
        return call(cobolVars);
	}
	
	public CobolVar call(CobolVar vars[]) {
        // The first argument is moved into this fixed 8192-byte buffer, the routine works on its
        // bytes, and the bytes are copied back into vars[0] only when the result is 0.
        PicX    PVar1 = new PicX (new byte [8192], 0, 8192, null, null, "", false, false);
        int    rval = -1;
        // Stays -1 when no MyConn is registered, and -1 is still passed to the routine.
        int conn = -1;
        DynamicDci.MyConn mc = (DynamicDci.MyConn) VelteraSystem.get(DynamicDci.MyConn.class);
        if (mc != null) {
            conn = mc.getConn();
        }

        // With no arguments the routine is skipped and -1 is returned.
        if (vars != null && vars.length > 0) {
            vars[0].moveTo(PVar1);
            rval = Dci.dci__set_where_constraint(conn, PVar1.getMemory());
            if (rval == 0) {
                PVar1.moveTo(vars[0]);
            }
        }

        return Factory.getNumLiteral(rval, 1, 0, false);
    }
	
	public CobolVar callConnector(CobolVar[] vars) {
		return Factory.getNumLiteral(DynamicDConnector.DCI_SET_WHERE_CONSTRAINT(vars[0]), 1, 0, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}

}
