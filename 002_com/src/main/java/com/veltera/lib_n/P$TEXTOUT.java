/*
 * Writes a text variable to the current spool printer, first moving the cursor when x and y are
 * given. Trailing spaces are cut off, so only the bytes up to the last non-space reach textOut.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$TEXTOUT extends P$Base {

    public Object call(Object args[]) {
        if (args == null || args.length <= 0) {
            return INVALID_PARAMETERS;
        }
        ICobolVar v=(ICobolVar)args[0];
        SpoolPrinterInterface thePrinter=null;
     	try {
     	    thePrinter=SpoolPrinterList.get().getCurrentSpoolPrinter();
     	    // With three or more arguments, args[1] and args[2] are the position; with one or two,
     	    // the text goes out at the current cursor.
     	    if (args.length > 2) {	// caso con x,y
	            float x=((ICobolVar) args[1]).tofloat();
	            float y=((ICobolVar) args[2]).tofloat();
	            int coordinateType =0, dimUnit = 0;
	        	// There is no B/T letter here, unlike the other position calls: the fourth
	        	// argument must start with A and the fifth picks the unit.
	        	if (args.length > 3) {
	        	    String ord = args[3].toString().toUpperCase();
	        	    if (ord.charAt(0) != 'A')
	        	        return INVALID_PARAMETERS;
	        	    if (args.length > 4) {
	        	        ord=args[4].toString().toUpperCase();
	        	        switch (ord.charAt(0)) {
                                case 'I': dimUnit = 2; break; //LOGICAL_REL_INCHES;
                                case 'M': dimUnit = 3; break; //LOGICAL_REL_MILLIMETERS;
                                case 'C': dimUnit = 1; break; //LOGICAL_REL_CENTIMETERS;
                                case 'D': dimUnit = 4; break; //LOGICAL_REL_DIOT;
                            default: return INVALID_PARAMETERS;
                        	    }
	        	    }
	        	}
	        	// converte x e y da pixel / point in base al coordinateSystem
	            if(dimUnit==4 || dimUnit==0)
	                // dimUnit e' espresso in diot , all'occorrenza lo calcolo da cordinateSystem
	                {
	                // Unit 0 takes its value from cs[6]. A resulting 4 scales x by 72 over cs[4]
	                // and y by 72 over cs[5]; for example, x=200 with cs[4]=400 gives 36.
	                int cs[] = thePrinter.getCurrPrinterCapabilities();
	                if(dimUnit==0)
	                    dimUnit=cs[6];
	                if(dimUnit==4) {
	                    x=x*72/cs[4];
	                    y=y*72/cs[5];
	                	}
	            	}
	        	// x , y sono ora espresse nel dimUnit specificato.      
	        	thePrinter.setCursor(x, y, new double[]{0.0},
	        			new double[]{0.0}, dimUnit, coordinateType, (byte) 1);
     	    }
    	    byte b[]=v.getBytes();
    	    // The scan runs back from length(). For example, "AB  " gives l=2, and an all-blank
    	    // value gives 0, so textOut gets an empty range.
    	    int l=v.length();
    	    while(l>0) {
    	    	if(b[l-1]!=' ')
    	    		break;
    	    	l--;
    	    }
        	thePrinter.textOut(b, 0, l);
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
