/*
 * Triggers the free-XFD routine with no arguments, routing through the dynamic connector when it
 * is active and otherwise through Dci.dci__free_xfd with the current connection number. The passed
 * parameters are ignored on both paths, and the routine's int status is returned as a numeric
 * literal.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_FREE_XFD implements DciCall {

    public Object call(Object[] params) {

        if (DynamicDConnector.useMe()) {
            return callConnector();
        } else {
            return call();
        }
    }

    public Object call() {

        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }

        int ret = Dci.dci__free_xfd(conn_no);
        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector() {
        return Factory.getNumLiteral(DynamicDConnector.FREE_XFD(), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
