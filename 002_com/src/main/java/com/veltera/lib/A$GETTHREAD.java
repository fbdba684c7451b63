/*
 * Returns the current client session's thread id as a numeric value, or 0 when VelteraSystem holds
 * no ClientInfo.
 */
package com.veltera.lib;

import com.veltera.as.ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.NumericVar;

public class A$GETTHREAD implements VelteraCall, RuntimeErrorsNumbers {

    /**
     * The arguments are never read, so null or any count is accepted.
     */
    public Object call(Object[] variables) {
        ClientInfo info = (ClientInfo) VelteraSystem.get(ClientInfo.class);
        if (info != null) {
            return NumericVar.literal(info.getThreadId(), false);
        }
        return  NumericVar.literal(0.0, false);
    }

    public void finalize() {
    }

    public void perform(int from, int through) {

    }
}
