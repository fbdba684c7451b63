/*
 * Moves the current spool printer's cursor to x, y. Up to three optional letter arguments are
 * validated first. The coordinates are rescaled when the unit works out as 4, and setCursor is
 * called with a fixed last argument of 1.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETPOSITION extends P$Base {

    public Object call(Object args[]) {
        if (args == null || args.length <= 1) {
            return INVALID_PARAMETERS;
        }
        SpoolPrinterInterface thePrinter=null;
        try {
            thePrinter=SpoolPrinterList.get().getCurrentSpoolPrinter();
            float x=((ICobolVar) args[0]).tofloat();
            float y=((ICobolVar) args[1]).tofloat();
            int dimUnit = 0 , pixelsP=72;
        	// The third letter is only checked; unlike P$SETTEXTPOSITION, it does not change the
        	// coordinate type passed to setCursor.
        	if (args.length > 2) {
        	    String ord=args[2].toString();
        	    if(ord.length()<=0)
        	        return INVALID_PARAMETERS;
        	    ord=ord.toUpperCase();
        	    // only 'B' and 'T' are accepted
        	    switch (ord.charAt(0)) {
        	    case 'B':
        	    case 'T':
        	        break;
        	    default: return INVALID_PARAMETERS;
        	    }
        	    if (args.length > 3) {
        	        ord = args[3].toString().toUpperCase();
        	        // Only a fourth argument starting with A passes. An empty fourth argument
        	        // makes charAt throw StringIndexOutOfBoundsException, which is not caught
        	        // here.
        	        if (ord.charAt(0) != 'A')
        	            return INVALID_PARAMETERS;
        	    	// Without a fifth argument, dimUnit stays 0 and is resolved below from the
        	    	// printer capabilities.
        	    	if (args.length > 4) {
        	        	ord = args[4].toString().toUpperCase();
        	            switch (ord.charAt(0)) {
        	            case 'I': dimUnit = 2; break; //LOGICAL_REL_INCHES;
        	            case 'M': dimUnit = 3; break; //LOGICAL_REL_MILLIMETERS;
        	            case 'C': dimUnit = 1; break; //LOGICAL_REL_CENTIMETERS;
        	            case 'D': dimUnit = 4; break; //LOGICAL_REL_DIOT;
        	            default: return INVALID_PARAMETERS;
                        	            }
        	    	}
        	    }
        	}
        	// converte x e y da pixel / point in base al coordinateSystem
            if(dimUnit==4 || dimUnit==0)
                // dimUnit e' espresso in diot , all'occorrenza lo calcolo da cordinateSystem
                {
                int cs[] = thePrinter.getCurrPrinterCapabilities();
                // Unit 0 takes its value from cs[6]. If that value, or an explicit D, gives 4, x
                // and y are multiplied by 72 and divided by cs[4] and cs[5]; for example, x=300
                // with cs[4]=600 becomes 36.
                if(dimUnit==0)
                    dimUnit=cs[6];
                if(dimUnit==4) {
                    x=x*pixelsP/cs[4];
                    y=y*pixelsP/cs[5];
                	}
            	}
        	// x , y sono ora espresse nel dimUnit specificato.      
        	thePrinter.setCursor(x, y, new double[]{0.0},
        			new double[]{0.0}, dimUnit, 0, (byte) 1);
       	} catch(IOException e) {
            ScreenUtility.handleIOException(e);
        }
        return SUCCESS;
    }

    @Override
    public void finalize() {
    }

    @Override
    public void perform(int from, int through) {
    }
}
