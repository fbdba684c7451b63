/*
 * Sends a name and an 8192-byte data buffer to the native blob-put call, or hands the raw
 * arguments to the dynamic connector when that is active. The native path reads the current
 * connection number, copies both arguments into fixed-size fields, and copies them back only on a
 * 0 result. With no connection object registered, the call still runs with connection -1.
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

public class DCI_BLOB_PUT implements DciCall {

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
        // VelteraSystem.get returns the registered connection holder; its absence is not treated
        // as an error, and only leaves a -1 connection number.
        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }
        
        PicX blob_name   = new PicX(new byte[30],0,30,null,null,"",false,false);
        PicX blob_buffer = new PicX(new byte[8192],0,8192,null,null,"",false,false);

        // Only the first two arguments are used; any further ones are ignored.
        if (args != null && args.length> 1) {
            args[0].moveTo(blob_name);
            args[1].moveTo(blob_buffer);

            ret = Dci.dci__blob_put(conn_no,
                                    blob_name.getMemory(),
                                    blob_buffer.getMemory());

            if (ret == 0) {
                blob_name.moveTo(args[0]);
                blob_buffer.moveTo(args[1]);
            }
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.BLOB_PUT(args[0], args[1]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
