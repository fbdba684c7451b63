/*
 * Turns on web client communication with the integer taken from a numeric first argument. Returns
 * 0 when the GUI factory reports success, and -1 when it refuses, throws IOException, or the
 * argument is missing or not numeric.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.NumericVar;

import java.io.IOException;

public class IWC$INIT implements VelteraCall {
    public Object call(Object objects[]) {
	if (objects != null
	    && objects.length >= 1
	    && objects[0] instanceof NumericVar) {
	    try {
		boolean success = ScreenUtility.getGuiFactory()
		    .enableWebClientCommunication(
			((NumericVar)objects[0]).toint());
		if (success) {
		    return Factory.getNumLiteral(0L,1,0,false);
		}
	    } catch (IOException e) {}
	}
	return Factory.getNumLiteral(-1L,2,0,false);
    } // end-of-call

    public void perform(int from, int through) {}
    public void finalize() {}

}
