/*
 * Sets the current spool printer's graphic pen from a style number, an optional width and an
 * optional color. It returns ERROR only when the printer call fails.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.io.IOException;

public class P$SETPEN extends P$Base {

    public Object call(Object args[]) { 
        if (args == null || args.length <= 0) {
            return INVALID_PARAMETERS;
        }
        int pen;
        // Only styles 0 through 5 are accepted; any other value returns INVALID_PARAMETERS before
        // the printer is touched.
        switch (((ICobolVar)args[0]).toint()) {
            case 0: pen=0; break;
            case 1: pen=1; break;
            case 2: pen=2; break;
            case 3: pen=3; break;
            case 4: pen=4; break;
            case 5: pen=5; break;
            default: return INVALID_PARAMETERS;
        }
        double width=1D;
        Color color=null;
        if(args.length>1){
        	width=((ICobolVar)args[1]).todouble();
        	if(args.length>2)
        		color=getColor(args,2);
        }
    	// The width defaults to 1 when absent. The color becomes black when no color argument is
    	// given or when getColor returns null.
    	if(color==null)
    		color=Color.black;
    	SpoolPrinterInterface thePrinter=null;
    	try {
	    	thePrinter=SpoolPrinterList.get().getCurrentSpoolPrinter();
	    	thePrinter.setGraphPen(pen, width, color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    	} catch(IOException e) {
    	    ScreenUtility.handleIOException(e);
    	    return ERROR;
    	}
        return SUCCESS;
    }
}
