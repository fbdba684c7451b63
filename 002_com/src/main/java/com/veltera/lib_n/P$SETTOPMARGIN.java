/*
 * Sets only the top margin of the current spool printer and passes -1 for the other three margins.
 * The unit comes from an optional letter.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETTOPMARGIN extends P$Base {
    public Object call(Object args[]) {
        if (args != null && args.length > 0) {
        	int dimUnit = 0;
        	double top=((ICobolVar) args[0]).todouble();
            if (args.length > 1) {
                // I, M and D map to 2, 3 and 4. C is rejected here, and with no letter dimUnit
                // stays 0. An empty letter argument makes charAt throw.
                char ord=args[1].toString().toUpperCase().charAt(0);
                switch(ord) {					
	                case 'I': dimUnit=2; break; //LOGICAL_REL_INCHES;
	                case 'M': dimUnit=3; break; //LOGICAL_REL_MILLIMETERS;
	                case 'D': dimUnit=4; break; //LOGICAL_REL_DIOT;
	                default: return INVALID_PARAMETERS;
                }
            }
            SpoolPrinterInterface thePrinter=null;
            try {
                thePrinter=SpoolPrinterList.get().getCurrentSpoolPrinter();
                thePrinter.setMargins(top,-1,-1,-1,dimUnit);
                // SUCCESS is returned only when setMargins completes; an IOException falls through
                // to ERROR.
                return SUCCESS;
            } catch (IOException e) {
                ScreenUtility.handleIOException(e);
            }
    	}
    	// No arguments or a failed set return ERROR.
    	return ERROR;
    }
}
