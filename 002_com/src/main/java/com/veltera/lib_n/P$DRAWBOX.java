package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

/**
 * Draws a box 
 * 
 * Needs: 6 or 7 arguments. Last is optional.
 *        arg1: x coordinate of upper left corner (PIC 9(7)V99)
 *        arg2: y coordinate of upper left corner (PIC 9(7)V99)
 *        arg3: must be "A" (automatic)
 *        arg4: unit type: C, D=dots, I=inches or M
 *        arg5: width of box (PIC 9(7)V99)
 *        arg6: height of box (PIC 9(7)V99)
 *        arg7-optional: unit type of the size, must be the same as arg4
 * Returns: "1" => function succeeded
 *          "0" => function failed or invalid parameters
 */
public class P$DRAWBOX extends P$Base {
    public P$DRAWBOX() {
    }

    @Override
    public Object call(Object[] args) {
        if (!(args != null && args.length > 5)) {
            return INVALID_PARAMETERS;
        }
        Object ret = null;
        double x = ((ICobolVar)args[0]).todouble();
        double y = ((ICobolVar)args[1]).todouble();
        String tmp = args[2].toString().toUpperCase();
        if ((tmp.length() == 0) || (tmp.charAt(0) != 'A')) {
            return INVALID_PARAMETERS;
        }
        tmp = args[3].toString().toUpperCase();
        if (tmp.length() <= 0) {
            return INVALID_PARAMETERS;
        }
        final char type = tmp.charAt(0);
        double xsize = ((ICobolVar)args[4]).todouble();
        double ysize = ((ICobolVar)args[5]).todouble();
        // The optional seventh argument may only repeat the unit letter; a different letter is
        // rejected.
        if (args != null && args.length > 6) {
            tmp = args[6].toString().toUpperCase();
            if (tmp.length() <= 0) {
                return INVALID_PARAMETERS;
            }
            if (type != tmp.charAt(0)) {
                return INVALID_PARAMETERS;
            }
        }

        try {
	        final SpoolPrinterInterface printer = SpoolPrinterList.get()
	                .getCurrentSpoolPrinter();
	        int mode;
	        switch (type) {
	            case 'C':
	                mode = 1;
	                break;
	            case 'D':
	                mode = 4;
	                break;
	            case 'I':
	                mode = 2;
	                break;
	            case 'M':
	                mode = 3;
	                break;
	            default:
	                return INVALID_PARAMETERS;
	        }
	        if ((mode == 4)
	                || (mode == 0)) {
	            // take the default unit from the printer and convert
	            // device units (dots) to points
	            final int[] twips = printer.getCurrPrinterCapabilities();
	            if (mode == 0) {
	                mode = twips[6];
	            }
	            // Dots are converted to points using the x and y dpi separately; for example, a
	            // 600-dot width at 300 dpi gives 144 points.
	            if (mode == 4) {
	                x = ((x * 72.0) / twips[4]); // xdpi
	                y = ((y * 72.0) / twips[5]); // ydpi
	                xsize = ((xsize * 72.0) / twips[4]);
	                ysize = ((ysize * 72.0) / twips[5]);
	            }
	        }
	
	        drawBox(printer, x, y, x + xsize, y + ysize, mode);
	        ret = SUCCESS;
        } catch (IOException ioex) {
        	ScreenUtility.handleIOException(ioex);
        	ret = ERROR;
        }
        return ret;
    }

    /**
     * Sends the draw box print function to the specified spool printer
     */
    protected void drawBox(SpoolPrinterInterface printer, double x1, double y1,
            double x2, double y2, int mode) throws IOException 
    {
            // Graph type 1 selects a box drawn between the two corners in the given mode.
            printer.drawGraph(1, x1, y1, x2, y2, mode);
    }
}
