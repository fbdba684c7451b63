/*
 * Reports keyboard input status into the first argument through the GUI environment's
 * acceptFromInputStatus and always returns status 0. Arguments are cast to CobolVar and passed to
 * the private typed call; with no arguments nothing is queried.
 */
package com.veltera.lib_n;

import com.veltera.gui.Constants;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class CBL_GET_KBD_STATUS implements Constants, VelteraCall {

	public Object call(Object[] param) {

		if (param == null) {
			return call((CobolVar[]) null);
		} else {
			CobolVar cv[] = new CobolVar[param.length];
			for (int i = 0; i < param.length; i++) {
				cv[i] = (CobolVar) param[i];
			}
			return call(cv);
		}
	}

	private CobolVar call(CobolVar[] param) {
		// The array is already typed CobolVar, so the instanceof check only excludes a null first
		// entry.
		if (param != null && param.length > 0 && param[0] instanceof CobolVar) {
			ScrFactory.getGUIEnviroment().acceptFromInputStatus(param[0], true);
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
