package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

/**
 * Disables the display of the print option dialog
 * Needs: nothing
 * Returns: "2" (INVALID_PARAMETERS)
 */
public class P$DISABLEDIALOG implements VelteraCall {
    public final long SUCCESS = 0L;
    public final long INVALID_PARAMETERS = 2L;

    /**
     * This changes a setting for the whole application, not for a single job, and it does nothing
     * else.
     */
    public Object call(Object[] args) {
        // The dialog is disabled by resetting the global,
        // which is an application wide setting 
        C$GUICFG.setProperty("Printer Dialog Always=false");
        // The value 2 is always returned, matching the documented return, even though the setting
        // was applied.
        return Factory.getNumLiteral(INVALID_PARAMETERS, 1, 0, false);
    }

    public void perform(int from, int through) {
    }

    public void finalize() {
    }
}
