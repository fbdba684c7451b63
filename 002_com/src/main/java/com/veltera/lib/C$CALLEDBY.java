/*
 * Reports the name of the program that called the current one into the first argument. It returns
 * 1 when a caller is found, 0 when there is none, and -1 when the first argument is missing or is
 * not a CobolVar.
 */
package com.veltera.lib;

import com.veltera.java.VelteRa;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithName;
import com.veltera.types.CobolVar;

public class C$CALLEDBY implements VelteraCall  {
    public C$CALLEDBY() {
    }

    public Object call(Object[] args) {
        CobolVar ret;

        if (args == null || args.length < 1 || !(args[0] instanceof CobolVar)) {
            return Factory.getNumLiteral(-1, 2, 0, false);
        }

        ret = (CobolVar) args[0];
        // Depth 3 on the active call stack is taken as the caller. A WithName entry supplies its
        // own name, and any other entry supplies its Java class name.
        Object call = Factory.peekCall(3);
        // An VelteRa caller counts as no caller: the name is blanked and 0 returned.
        if (call != null && !(call instanceof VelteRa)) {
            if (call instanceof WithName) {
                ret.set(((WithName) call).getName());
            } else {
                ret.set(call.getClass().getName());
            }
            return Factory.getNumLiteral(1, 2, 0, false);
        }
        ret.setSpace();
        return Factory.getNumLiteral(0, 2, 0, false);
    }
    
    public void perform(int from, int to) { }
    
    public void finalize() { }
}
