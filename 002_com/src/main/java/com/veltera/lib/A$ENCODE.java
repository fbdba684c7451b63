/*
 * Stores in the first parameter what Auth.encode makes of the second parameter's bytes, returning
 * 0, or -1 when fewer than two parameters are passed.
 */
package com.veltera.lib;

import com.veltera.rts.Auth;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class A$ENCODE implements VelteraCall, RuntimeErrorsNumbers {

    public Object call(Object[] variables) {
        if (variables == null) {
            return call((CobolVar[]) null);
        }
        CobolVar[] params = new CobolVar[variables.length];
        for (int i = 0; i < variables.length; i++) {
            params[i] = (CobolVar) variables[i];
        }
        return call(params);
    }

    public Object call(CobolVar[] params) {
        int ret = 0;
        // A null array and a one-element array both take the -1 branch and write nothing; extra
        // parameters are ignored.
        if (params != null && params.length > 1) {
            params[0].set(Auth.encode(params[1].getBytes()));
        } else {
            ret = -1;
        }
        return NumericVar.literal(ret, false);
    }

    public void finalize() {
    }

    public void perform(int from, int through) {

    }
}
