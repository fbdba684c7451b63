package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;

import java.io.IOException;

/**
 * Lets the user choose the printer and sets the default attributes.
 * Needs: nothing
 * Returns: A format 1 PIC 9 binary field (P-RETCODE)
 *               0 => User chose not to cancel
 *               1 => User cancelled out of dialog
 *               2 => Function failed 
 */
public class P$DISPLAYDIALOG implements VelteraCall {
    private static final long PD_SUCCESS   = 0L;
    private static final long PD_CANCELLED = 1L;
    private static final long PD_ERROR     = 2L;

    public Object call(Object[] args) {
        long retcode;
        try {
            final SpoolPrinterInterface printer = SpoolPrinterList.get()
                    .getCurrentSpoolPrinter();
            // Refresh the current screen before showing the dialog.
            ScrFactory.getGUIEnviroment().refreshCurrent();
            // A false result from setup is treated as the user cancelling the dialog.
            retcode = printer.setup() ? PD_SUCCESS : PD_CANCELLED;
        } catch (IOException ioex) {
        	ScreenUtility.handleIOException(ioex);
            retcode = PD_ERROR;
        }
        // If the caller passed a variable, the result code is written into it and that variable is
        // returned; otherwise a new literal is returned.
        if (args != null && args.length > 0 && args[0] instanceof ICobolVar) {
            ((ICobolVar) args[0]).set(retcode);
            return args[0];
        }
        return Factory.getNumLiteral(retcode, 1, 0, false);
    }

    public void perform(int from, int through) {
    }

    public void finalize() {

    }
}
