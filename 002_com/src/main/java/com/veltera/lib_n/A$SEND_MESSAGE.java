/*
 * Sends a text message through the application server to the target given as an int in the first
 * argument. It returns the server's int result as a numeric literal, or -1 when fewer than two
 * arguments are given.
 */
package com.veltera.lib_n;

import com.veltera.as.AppServerImpl;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class A$SEND_MESSAGE implements VelteraCall,
	RuntimeErrorsNumbers {

	public Object call(Object[] args) {
        if (args == null) {
            return call((CobolVar[])null);
        }
        
        CobolVar[] cobolArgs = new CobolVar[args.length];
        for (int i=0; i<args.length; i++) {
            cobolArgs[i] = (CobolVar)(args[i]);
        }
        return call (cobolArgs);
    }
	
	public Object call(CobolVar[] args) {
		int result;
		if (args != null && args.length >= 2) {
			// A missing third argument is passed on as null.
			result = AppServerImpl.sendMessage(args[0].toint(), args[1].toString(), args.length > 2 ? args[2].toString() : null, true);
		} else {
			result = -1;
		}
		return NumericVar.literal(result, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
