/*
 * Resets the current spool printer and reports the outcome as a fresh numeric literal.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;

import java.io.IOException;

/**
 * Cancels the current print job and cleans up the print subsystem.
 * Needs: nothing
 * Returns: 0 => function succeeded.
 */
public class P$CLEARDIALOG implements VelteraCall {
    /**
     * Zero here, not the 1 held by P$Base.SUCCESS, because this class implements VelteraCall
     * directly and defines its own value.
     */
    public final long SUCCESS = 0L;

    public Object call(Object[] args) {
        try {
            final SpoolPrinterInterface printer = SpoolPrinterList.get()
                    .getCurrentSpoolPrinter();
            printer.reset();
        } catch (IOException ioex) {
            ScreenUtility.handleIOException(ioex);
        }
        // Reached on both paths: an IOException is handed to ScreenUtility and the call still
        // returns 0.
        return Factory.getNumLiteral(SUCCESS, 1, 0, false);
    }

    public void perform(int from, int through) {
    }

    public void finalize() {
    }
}
