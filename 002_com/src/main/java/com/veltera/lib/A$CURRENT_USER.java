/*
 * Copies the current client session's details from the ClientInfo held by VelteraSystem into as
 * many output parameters as the caller passes. The order is user id, user name, host address, host
 * name, thread id, start program, flags, timestamp and custom info. The result is 0 once anything
 * is written and -1 when there is no session info or no parameter.
 */
package com.veltera.lib;

import com.veltera.as.ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class A$CURRENT_USER implements VelteraCall, RuntimeErrorsNumbers {

    /**
     * Casts each argument to CobolVar, so any other argument type fails with ClassCastException; a
     * null array is passed on and yields -1.
     */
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
        ClientInfo info = (ClientInfo) VelteraSystem.get(ClientInfo.class);
        int ret = -1;
        if (info != null && params != null) {
            // each case fills its own parameter and falls through to the lower ones
            switch (params.length) {
                // With nine or more parameters the custom info goes to the ninth, with null turned
                // into an empty string, and any later ones stay untouched. Example: four
                // parameters receive host name, host address, user name and user id.
                default:
                    String customInfo = info.getCustomInfo();
                    params[8].set(customInfo != null? customInfo : "");
                case 8:
                    params[7].set(info.getTimestamp());
                case 7:
                    params[6].set(info.getFlags());
                case 6:
                    params[5].set(info.getStartProgram());
                case 5:
                    params[4].set(info.getThreadId());
                case 4:
                    params[3].set(info.getHostName());
                case 3:
                    params[2].set(info.getHostAddress());
                case 2:
                    params[1].set(info.getUserName());
                    params[0].set(info.getUserId());
                    ret = 0;
                    break;
                case 1:
                    params[0].set(info.getUserId());
                    ret = 0;
                    break;
                // With no parameters nothing is written and the result stays -1.
                case 0:
                    break;
            }
        }
        return NumericVar.literal(ret, false);
    }

    public void finalize() {
    }

    public void perform(int from, int through) {

    }
}
