/*
 * Turns on the always-show printer dialog setting in C$GUICFG and ignores every argument. It
 * returns the numeric literal built from INVALID_PARAMETERS, which is 2.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

public class P$ENABLEDIALOG implements VelteraCall {

	public final long SUCCESS=0;
	public final long INVALID_PARAMETERS=2;

	@Override
	public Object call(Object[] args) {
		C$GUICFG.setProperty("Printer Dialog Always=true");
		return Factory.getNumLiteral(INVALID_PARAMETERS,1,0,false);
	}
   
   @Override
	public void perform(int from, int through) {
	}
   
   @Override
	public void finalize() {
	}

}
