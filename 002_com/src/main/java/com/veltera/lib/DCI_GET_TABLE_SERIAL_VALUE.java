/*
 * Exchanges a serial value with dci__get_table_serial_value through a one-element int array, or
 * forwards the first argument to the dynamic connector. The native path seeds the array from the
 * caller's value and writes the array back into that argument when the routine returns 0.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_GET_TABLE_SERIAL_VALUE implements DciCall {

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

        if (args != null && args.length > 0) {
            // A one-element array is how the native routine can hand a value back; the seed is
            // read with toshort and widened to int.
            int[] dci_serial_value = new int[1];
            dci_serial_value[0] = args[0].toshort();

            ret = Dci.dci__get_table_serial_value(conn_no, dci_serial_value);

            // On a nonzero status the caller's variable is left unchanged.
            if (ret == 0) {
                args[0].set(dci_serial_value[0]);
            }
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.GET_TABLE_SERIAL_VALUE(args[0]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
