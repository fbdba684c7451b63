/*
 * Passes a 30-byte table-name field to dci__get_table_name, or hands the first argument to the
 * dynamic connector when that is active. On the native path the first argument is copied into the
 * field before the call and copied back only on a 0 result. That way the caller's field receives
 * whatever the routine placed in that memory.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

public class DCI_GET_TABLE_NAME implements DciCall {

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

        PicX table_name  = new PicX(new byte[30],0,30,null,null,"",false,false);

        int ret = -1;
        // When no connection holder is registered, the routine is called with connection -1.
        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }

        // One argument is enough; an empty or null list returns -1 without calling Dci.
        if (args != null && args.length > 0) {
            args[0].moveTo(table_name);

            ret = Dci.dci__get_table_name(conn_no,
                                          table_name.getMemory());

            if (ret == 0) {
                table_name.moveTo(args[0]);
            }
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.GET_TABLE_NAME(args[0]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
