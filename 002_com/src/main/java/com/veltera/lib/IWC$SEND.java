/*
 * Sends an action event to the web client from the caller's record. The first argument is linked
 * as IWC_STRUCT; its ACTION and DATA fields go out as strings and BYTES goes out as raw bytes.
 * Returns 0 when the GUI factory accepts the event and -1 otherwise.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.IOException;

public class IWC$SEND implements VelteraCall {

    private PicX IWC_STRUCT=Factory.getVarAlphanum(
        Factory.getMem(0),0,0,false,null,null,null, 
        "IWC-STRUCT",false,false);
    private PicXAnyLength IWC_ACTION=Factory.getVarXAnyLength(IWC_STRUCT,0,0,
        false,null,null,null, "IWC-ACTION",false,false);
    private PicXAnyLength IWC_DATA=Factory.getVarXAnyLength(IWC_STRUCT,0,0,
        false,null,null,null, "IWC-DATA",false,false);
    private PicXAnyLength IWC_BYTES=Factory.getVarXAnyLength(IWC_STRUCT,0,0,
        false,null,null,null, "IWC-BYTES",false,false);

    public Object call(Object objects[]) {
	if (objects != null
	    && objects.length >= 1
	    && objects[0] instanceof CobolVar) {
	    // The fields are read only after linking, so the values sent come from the caller's
	    // current data.
	    IWC_STRUCT.link((CobolVar)objects[0]);
	    try {
	    if (ScreenUtility.getGuiFactory().sendWebClientActionEvent(
		   IWC_ACTION.toString(), IWC_DATA.toString(),
		   IWC_BYTES.getBytes())) {
		return Factory.getNumLiteral(0L,1,0,false);
	    }
	    } catch (IOException e) {}
	}
	// Also reached when the first argument is missing or not a CobolVar, or when sending throws
	// IOException.
	return Factory.getNumLiteral(-1L,2,0,false);
    } // end-of-call

    public void perform(int from, int through) {}
    public void finalize() {}

}
