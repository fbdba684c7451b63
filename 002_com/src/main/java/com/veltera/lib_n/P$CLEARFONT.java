/*
 * Clears the current spool printer's font, choosing the argument by where the printer runs.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

/**
 * Resets the font to the default
 * Needs: nothing
 * Returns: "1" => function succeeded
 */
public class P$CLEARFONT extends P$BaseFont {
    public P$CLEARFONT() {
    }

    @Override
    public Object call(Object[] args) {
        try {
            final SpoolPrinterInterface printer =
                    SpoolPrinterList.get().getCurrentSpoolPrinter();
            // Server-side printers are given the integer 0, and all other printers are given null.
            if (printer.isServerSide()) {
                printer.setFont(0);
            }
            else {
                printer.setFont(null);
            }
        } catch (IOException ioex) {
        	ScreenUtility.handleIOException(ioex);
        }
        // The inherited numeric literal 1, returned whether or not setFont raised an IOException.
        return SUCCESS;
    }

    @Override
    public void perform(int from, int through) {
    }

    @Override
    public void finalize() {
    }
}
