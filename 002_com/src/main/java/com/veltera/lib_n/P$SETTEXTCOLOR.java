/*
 * Reads a color from the arguments starting at index 0 and sets it, alpha included, as the current
 * spool printer's color. A missing color returns INVALID_PARAMETERS and a failed printer call
 * returns ERROR.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.io.IOException;

public class P$SETTEXTCOLOR extends P$Base {

    public Object call(Object args[]) {
        if (args == null) {
            return INVALID_PARAMETERS;
        }
        Color c=getColor(args, 0);
        if(c==null)
            return INVALID_PARAMETERS;
    	SpoolPrinterInterface thePrinter=null;
    	try {
	    	thePrinter=SpoolPrinterList.get().getCurrentSpoolPrinter();
	    	thePrinter.setColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	    } catch(IOException e) {
	        ScreenUtility.handleIOException(e);
	        return ERROR;
	    }
	    return SUCCESS;
    }
}
