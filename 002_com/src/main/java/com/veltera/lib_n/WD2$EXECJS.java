/*
 * Runs a script on the client: the Object overload casts each argument to CobolVar and accepts one
 * or two of them, then the typed overload sends the text of the first to the registered WD2ExecJS.
 * The result is a numeric literal: 0 when the script was sent, -1 when no WD2ExecJS is registered,
 * -2 for null or a wrong argument count.
 */
package com.veltera.lib_n;

import com.veltera.gui.client.WD2ExecJS;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * WebDirect2 veltera Support - Runs javascript on browser client.
 * 
 * 
 * <code>
 *   CALL "WD2$EXECJS" USING "javascript_code"
 * </code>
 * 
 * 
 */
public class WD2$EXECJS implements VelteraCall, RuntimeErrorsNumbers {

	@Override
	public Object call(Object[] args) {
		int status;
		if (args != null) {
			CobolVar[] argv = new CobolVar[args.length];
			for (int i = 0; i < args.length; i++) {
				argv[i] = (CobolVar) args[i];
			}
			// Only argv[0] is read by the typed call.
			if ((args.length >= 1) && (args.length <= 2)) {
				status = call(argv);
			} else {
				status = -2;
			}
		} else {
			status = -2;
		}
		return NumericVar.literal(status, false);
	}

	public int call(CobolVar[] argv) {
		int status = 0;
		// A null lookup makes the call return -1.
		WD2ExecJS wd2 = (WD2ExecJS) VelteraSystem.get(WD2ExecJS.class);
		if (wd2 != null) {		
			String script = argv[0].basicToString();
			wd2.runJs(script);
		} else {
			status = -1;
		}
		return status;
    }
	
	@Override
	public void perform(int from, int through) {
	}

	@Override
	public void finalize() {

	}

}
