/*
 * Positions the current spool printer's cursor in the same way as P$SETPOSITION. Here, though, the
 * third letter also picks the coordinate type passed to setCursor: B gives 4, T gives 2, and no
 * letter gives 0. The coordinates are read as doubles and may be rescaled before the call.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETTEXTPOSITION extends P$Base {
    @Override
    public void perform(int from, int through) {
    }

    @Override
    public void finalize() {
    }

    public Object call(Object args[]) {
        if (args == null || args.length <= 1) {
            return INVALID_PARAMETERS;
        }
        SpoolPrinterInterface thePrinter=null;
    	try {
    	    thePrinter=SpoolPrinterList.get().getCurrentSpoolPrinter();
        	double x=((ICobolVar) args[0]).todouble();
        	double y=((ICobolVar) args[1]).todouble();
        	// coordinateType keeps 0 when there is no third argument; pixelsP is the 72 used when
        	// rescaling.
        	int coordinateType=0, dimUnit =0 ,pixelsP=72;
        	if (args.length > 2) {
        	    String ord=args[2].toString();
        	    // An empty third argument is rejected here, but an empty fourth or fifth one makes
        	    // charAt throw.
        	    if(ord.length()<=0)
        	        return INVALID_PARAMETERS;
        	    ord = ord.toUpperCase();
        	    switch (ord.charAt(0)) {
        	    case 'B': coordinateType=4; break; //LOGICAL_BASELINE_COORDINATES_BOTTOM_POSITION;
        	    case 'T': coordinateType=2; break; //LOGICAL_BASELINE_COORDINATES_TOP_POSITION;
        	    default: return INVALID_PARAMETERS;
        	    }
        	    if (args.length > 3) {
        	        ord=args[3].toString().toUpperCase();
        	        if (ord.charAt(0) != 'A')
        	            return INVALID_PARAMETERS;
        	        // Without a fifth argument, dimUnit stays 0 and is resolved from the printer
        	        // capabilities below.
        	        if (args.length > 4) {
        	            ord=args[4].toString().toUpperCase();
        	            switch (ord.charAt(0)) {
                                case 'I': dimUnit=2; break;//LOGICAL_REL_INCHES;
                                case 'M': dimUnit=3; break;//LOGICAL_REL_MILLIMETERS;
                                case 'C': dimUnit=1; break;//LOGICAL_REL_CENTIMETERS;
                                case 'D': dimUnit=4; break;//LOGICAL_REL_DIOT;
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
                // Unit 0 takes its value from cs[6]. A resulting 4 scales by 72 over cs[4] and
                // cs[5]; for example, y=150 with cs[5]=300 gives 36.
                if(dimUnit==0)
                    dimUnit=cs[6];
                if(dimUnit==4) {
                    x=x*pixelsP/cs[4];
                    y=y*pixelsP/cs[5];
                	}
            	}
        	// x , y sono ora espresse nel dimUnit specificato.      
        	thePrinter.setCursor(x, y, new double[]{0.0},
        			new double[]{0.0}, dimUnit, 0, (byte) coordinateType);
        	} catch(IOException e) {
        	    ScreenUtility.handleIOException(e);
        	}
   	    return SUCCESS;
    }
}
