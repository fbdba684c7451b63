package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;

import java.io.IOException;

/**
 * Draws the bitmap specified in the bmpfilename parameter using print
 * coordinates x and y as the upper-left corner of the bitmap.
 * The remaining parameters are optional.
 * 
 * Needs: 3 or more arguments
 *     arg1: PIC X bmpfilename (name of host OS file containing bitmap)
 *     arg2: PIC 9(7)V99 x     (x coord of bitmap target)
 *     arg3: PIC 9(7)V99 y     (y coord of bitmap target)
 *     arg4: optional, PIC X, must be "A" (automatic)
 *     arg5: optional, PIC X unit type of x and y (C/D/I/M)
 *     arg6: optional if above is requested, PIC 9(7)V99 xsize
 *     arg7: optional if above is requested, PIC 9(7)V99 ysize
 *     arg8: optional if above is requested, PIC X unit type of the size
 *           (C/D/I/M)
 *
 * Returns: "1" => function succeeded
 *          "0" => function failed or invalid parameters
 */
public class P$DRAWBITMAP extends P$Base implements GuiDef {
    private static final NumericVar BMLOAD    = Factory.getNumLiteral(3L, 1, 0, false);
    private static final NumericVar BMDESTROY = Factory.getNumLiteral(2L, 1, 0, false);

    private W$BITMAP bitmap = new W$BITMAP();

    private NumericVar bmHandle;

    /**
     * The three required arguments are the file name, x and y.
     */
    public Object call(Object[] args) {
        if (!(args != null && args.length > 2)) {
            return INVALID_PARAMETERS;
        }
        // The bitmap is loaded before the arguments are checked, and the finally block destroys
        // the handle on every path through the try block.
        bmHandle = (NumericVar) bitmap.call(new Object[]{BMLOAD, args[0]});
        // A handle of zero or less means the load failed; this return happens before the try
        // block, so no destroy call is made.
        if (bmHandle.toint() <= 0) {
            return ERROR;
        }
        try {
        	Object ret = null;
    	    char usetype   = '\0';
    	    char useline   = '\0';
	        double x         = ((ICobolVar)args[1]).todouble();
	        double y         = ((ICobolVar)args[2]).todouble();
	        double bmpwidth  = 0.0;
	        double bmpheight = 0.0;
    
	        if (args.length > 3) {
	            // check first fill arg is A for AUTOMATIC
	            // only auto is supported at this time.
	            String tmp = args[3].toString().toUpperCase();
	            if ((tmp.length() == 0) ||
	                (tmp.charAt(0)) != 'A') {
	                return INVALID_PARAMETERS;
	            }
	            // first variation - w/ unit type
	            if (args.length > 4) {
	                tmp = args[4].toString().toUpperCase();
	                if (tmp.length() <= 0) {
	                    return INVALID_PARAMETERS;
	                }
	                // the size unit type defaults to the position unit type
	                useline = tmp.charAt(0);
	                usetype = useline;
	                // second variation - w/ box size
	                if (args.length > 6) {
	                    bmpwidth  = ((ICobolVar)args[5]).todouble();
	                    bmpheight = ((ICobolVar)args[6]).todouble();
	                    // third variation - w/ size unit type (C/D/I/M)
	                    if (args.length > 7) {
	                        tmp = args[7].toString().toUpperCase();
	                        if (tmp.length() <= 0) {
	                            return INVALID_PARAMETERS;
	                        }
	                        useline = tmp.charAt(0);
	                    }
	                }
	            }
	        }
    
            final SpoolPrinterInterface printer = SpoolPrinterList.get()
                    .getCurrentSpoolPrinter();
            int useType;
            int useLine;
            switch (usetype) {
                case '\0':
                    useType = 0;
                    break;
                case 'C':
                    useType = 1;
                    break;
                case 'D':
                    useType = 4;
                    break;
                case 'I':
                    useType = 2;
                    break;
                case 'M':
                    useType = 3;
                    break;
                default:
                    return INVALID_PARAMETERS;
            }
    
            switch (useline) {
                case '\0':
                    useLine = 0;
                    break;
                case 'C':
                    useLine = 1;
                    break;
                case 'D':
                    useLine = 4;
                    break;
                case 'I':
                    useLine = 2;
                    break;
                case 'M':
                    useLine = 3;
                    break;
                default:
                    return INVALID_PARAMETERS;
            }
            // Capabilities are fetched only when a mode is missing or in dots; slot 6 gives the
            // default mode, and slots 4 and 5 give the x and y dpi.
            if ((useType == 4)
                    || (useType == 0)
                    || (useLine == 4)
                    || (useLine == 0)) {
                // take the default unit from the printer and convert
                // device units (dots) to points
                final int[] twips = printer.getCurrPrinterCapabilities();
                // A missing mode is replaced by the printer default before the dots test, so a
                // default of 4 is converted too.
                if (useType == 0) {
                    useType = twips[6];
                }
                if (useLine == 0) {
                    useLine = twips[6];
                }
                if (useType == 4) {
                    // Dots are converted to points, so x = 300 at 600 dpi gives 36 points.
                    x = ((x * 72.0) / twips[4]);
                    y = ((y * 72.0) / twips[5]);
                }
                if (useLine == 4) {
                    bmpwidth = ((bmpwidth * 72.0) / twips[4]);
                    bmpheight = ((bmpheight * 72.0) / twips[5]);
                }
            }
    
            final Object data = bmHandle.getId();
            // Only a FileImage handle is printed; for any other handle type nothing is drawn, yet
            // SUCCESS is still returned.
            if (data instanceof FileImage) {
            	int objId;
            	// A server-side printer takes the numeric handle, while a client-side printer
            	// takes the id of the image object.
            	if (printer.isServerSide()) {
            		objId = bmHandle.toint();
            	}
            	else {
            		objId = ((FileImage) data).getImage().getTheObjectId();
            	}
            	
                // The printer call takes its arguments in the order y, x and then height, width.
                printer.printBitmap(objId, y, x, useType, bmpheight,
                        bmpwidth, useLine);
            }
            ret = SUCCESS;
            return ret;
        } catch (IOException ioex) {
        	ScreenUtility.handleIOException(ioex);
        	return ERROR;
        }
        finally {
            // Runs on every return from the try block, including the early INVALID_PARAMETERS
            // returns.
            bitmap.call(new Object[]{BMDESTROY, bmHandle});
        }
    }

    public void perform(int from, int through) {
    }

    public void finalize() {
    }
}
