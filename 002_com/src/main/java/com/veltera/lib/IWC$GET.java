/*
 * Waits for an action event from the web client and copies it into the caller's record. The first
 * argument is linked as IWC_STRUCT, so the ACTION, DATA and BYTES fields write straight into it,
 * and an optional second argument sets the wait timeout. Returns 0 with the fields filled, a
 * status parsed from the reply, or -1.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.IOException;

public class IWC$GET implements VelteraCall {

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
	    && objects.length > 0
	    && objects[0] instanceof CobolVar) {
	    // Linking puts the caller's storage behind IWC_STRUCT, so the sets below land in the
	    // caller's data.
	    IWC_STRUCT.link((CobolVar)objects[0]);
	    int timeout = 0;
	    try {
		if (objects.length > 1
		    && objects[1] instanceof CobolVar) {
		    // The caller's timeout is multiplied by ten before it is passed on, so 5 becomes 50;
		    // with no numeric second argument, 0 is passed.
		    timeout = ((CobolVar)objects[1]).toint()*10;
		}

		Object[] ret = ScreenUtility.getGuiFactory()
		    .getWebClientActionEvent(timeout);
		if (ret != null) {
		    // A three-element reply is an event; a reply of any other length carries a numeric
		    // status as text in its first element, and that becomes the return value.
		    if (ret.length == 3) {
			// If the call was successful, reset the GET struct:
			if (ret[0] != null) {
			    IWC_ACTION.set((String)ret[0]);
			}
			else {
			    IWC_ACTION.setSpace();
			}
			if (ret[1] != null) {
			    IWC_DATA.set((String)ret[1]);
			}
			else { 
			    IWC_DATA.setSpace();
			}
			if (ret[2] != null) {
			    IWC_BYTES.set((byte[])ret[2]);
			}
			else {
			    IWC_BYTES.setSpace();
			}
			return Factory.getNumLiteral(0L,1,0,false);
		    }
		    else {
			return Factory.getNumLiteral((String)ret[0], false);
		    }
		}
	    } catch (IOException e) {}
	}
	// -1 covers a missing or non-CobolVar first argument, a null reply and an IOException.
	return Factory.getNumLiteral(-1L,2,0,false);
    } // end-of-call

    public void perform(int from, int through) {}
    public void finalize() {}

}
