/*
 * Sends three numeric settings to dci__set_table_cache, or to the dynamic connector when that is
 * active. Nothing is written back to the caller; only the int status is returned, and fewer than
 * three arguments give -1 without a native call.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_SET_TABLE_CACHE implements DciCall {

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
        // The connection number stays -1 if no connection holder is registered.
        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }

        // Each argument is converted with toint and sent as its decimal digits: values 1, 100 and
        // 0 become the byte arrays for "1", "100" and "0".
        if (args != null && args.length > 2) {
            ret = Dci.dci__set_table_cache(conn_no,
                                           (args[0].toint() + "").getBytes(),
                                           (args[1].toint() + "").getBytes(),
                                           (args[2].toint() + "").getBytes());
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.SET_TABLE_CACHE(args[0], args[1], args[2]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
