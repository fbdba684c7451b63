/*
 * Turns off web client communication and ignores any arguments; returns 0 when the GUI factory
 * reports success, and -1 when it refuses or throws IOException.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

import java.io.IOException;

public class IWC$STOP implements VelteraCall {
    public Object call(Object objects[]) {
	try {
	    boolean success = ScreenUtility.getGuiFactory()
		.disableWebClientCommunication();
	    if (success) {
		return Factory.getNumLiteral(0L,1,0,false);
	    }
	} catch (IOException e) {}
	return Factory.getNumLiteral(-1L,2,0,false);
    } // end-of-call

    public void perform(int from, int through) {}
    public void finalize() {}

}
