/*
 * Encrypts through Auth.encrypt using the first three parameters in order and returns 0, or -1
 * when fewer than three are given.
 */
package com.veltera.lib;

import com.veltera.rts.Auth;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class A$ENCRYPT implements VelteraCall, RuntimeErrorsNumbers {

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
        long ret = 0;
        // Parameters past the third are ignored, and the result stays 0 whenever Auth.encrypt
        // returns without throwing.
        if (params != null && params.length > 2) {
        	Auth.encrypt(params[0], params[1], params[2]);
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
