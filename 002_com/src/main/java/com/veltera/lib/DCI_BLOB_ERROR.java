/*
 * Bridges a COBOL call to the blob-error query, choosing between a dynamic connector and the
 * native Dci layer. The Object[] entry point casts each parameter to CobolVar and then dispatches.
 * The native path looks up the current connection number, passes both values through one-element
 * short arrays, and copies them back on a zero result.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_BLOB_ERROR implements DciCall {

    /**
     * A null parameter list goes straight to the native path, which then returns -1 without
     * calling Dci.
     */
    public Object call(Object[] params) {

        CobolVar[] args = null;
        if (params == null) {
            return call(args);
        }
        args = new CobolVar[params.length];
        for (int i = 0; i< params.length; i++) {
            args[i] = (CobolVar)params[i];
        }

        if (DynamicDConnector.useMe()) {
            return callConnector(args);
        } else {
            return call(args);
        }
    }


    public CobolVar call(CobolVar[] args) {

        int ret = -1;
        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }

        // Two arguments are required; with fewer, ret stays -1 and nothing is written.
        if (args != null && args.length > 1) {
            short[] dci_blob_type = new short[1];
            short[] dci_blob_error = new short[1];

            dci_blob_type[0] = args[0].toshort();
            dci_blob_error[0] = args[1].toshort();

            ret = Dci.dci__blob_error(conn_no, dci_blob_type, dci_blob_error);

            if (ret == 0) {
                args[0].set(dci_blob_type[0]);
                args[1].set(dci_blob_error[0]);
            }
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.BLOB_ERROR(args[0], args[1]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
