/*
 * Reads one keyboard character into the first parameter through the GUI environment's getChar and
 * always returns 0. The Object[] entry point casts every parameter to CobolVar, so an argument of
 * another type throws ClassCastException.
 */
package com.veltera.lib;

import com.veltera.gui.Constants;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_READ_KBD_CHAR implements Constants, VelteraCall {

	public Object call(Object[] param) {
		CobolVar[] p;
		if(param==null) {
			p = null;
		} else {
			p = new CobolVar[param.length];
			for(int i=0; i<param.length; i++)
				p[i] = (CobolVar)param[i];
		}
		return call(p);
	}

	private CobolVar call(CobolVar[] param) {
		if (param != null && param.length>0 && param[0] instanceof CobolVar) {
			ScrFactory.getGUIEnviroment().getChar(param[0], true);
		}
		return Factory.getNumLiteral(0, 1, 0, false);
	}

	public void perform(int from, int through) {}

	public void finalize() {}

}
