/*
 * Passes a lower-cased pitch letter and a spacing value to the current spool printer.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETPITCH extends P$Base {
    public Object call(Object args[]) {
        if (args == null || args.length <= 0) {
            return INVALID_PARAMETERS;
        }
        char pitch=Character.toLowerCase(((ICobolVar)args[0]).tochar());
        // An explicit second argument always wins. Otherwise c defaults to 1.65, e defaults to 2,
        // and any other letter leaves 0.
        float pcSpace=0;
        if (args.length > 1)
            pcSpace=((ICobolVar)args[1]).tofloat();
        else if(pitch=='c')
            pcSpace=1.65F;
        else if(pitch=='e')
            pcSpace=2F;
    	SpoolPrinterInterface thePrinter=null;
    	try {
	    	thePrinter=SpoolPrinterList.get().getCurrentSpoolPrinter();
	    	thePrinter.setPitch(pitch,pcSpace);
	    } catch(IOException e) {
	        ScreenUtility.handleIOException(e);
	        return ERROR;
	    }
	    return SUCCESS;
    }
}
