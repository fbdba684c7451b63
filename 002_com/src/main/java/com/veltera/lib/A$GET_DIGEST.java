/*
 * Computes a digest with the algorithm from Auth.getHashAlgorithm by handing the parameter array
 * to Auth.getDigest, and returns 0, or -1 when fewer than two parameters are passed.
 */
package com.veltera.lib;

import com.veltera.rts.Auth;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class A$GET_DIGEST implements VelteraCall, RuntimeErrorsNumbers {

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
        // The full array goes through, so every parameter, not just the first two, is available to
        // Auth.getDigest.
        if (params != null && params.length > 1) {
            Auth.getDigest(params, Auth.getHashAlgorithm());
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
