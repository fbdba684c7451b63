/*
 * Passes JavaScript text from the first COBOL argument to the WD2ExecJS object registered in
 * VelteraSystem, which runs it on the client.
 */
package com.veltera.lib;

import com.veltera.gui.client.WD2ExecJS;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Run JS code. 
 * * CALL "WD2$EXECJS" USING JS-CODE
 *
 */
public class WD2$EXECJS implements VelteraCall, RuntimeErrorsNumbers {

	@Override
	public Object call(Object[] args) {
		// The result stays -2 when args is null or holds other than one or two items; otherwise
		// the typed call's 0, or -1 when no WD2ExecJS is registered, is returned.
		int ret = -2;
		if (args != null) {
			CobolVar[] args2 = new CobolVar[args.length];
			for (int i = 0; i < args.length; ++i) {
				args2[i] = (CobolVar) args[i];
			}
			if (args.length >= 1 && args.length <= 2) {
				ret = call(args2);
			}
		}
		return NumericVar.literal(ret, false);
	}

	public int call(CobolVar[] argv) {
		int ret = 0;
		WD2ExecJS execJSAll = (WD2ExecJS) VelteraSystem.get(WD2ExecJS.class);
		if (execJSAll != null) {
			execJSAll.runJs(argv[0].basicToString());
		} else {
			ret = -1;
		}
		return ret;
	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {
	}

}
