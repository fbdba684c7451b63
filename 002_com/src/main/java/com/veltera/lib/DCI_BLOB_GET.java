/*
 * Passes a 30-byte name field and an 8192-byte buffer to dci__blob_get, or hands the raw arguments
 * to the dynamic connector when that is active. The native path copies the caller's first two
 * arguments into those fields and passes the third argument as its decimal text. It moves both
 * fields back to the caller only when the call returns 0.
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

public class DCI_BLOB_GET implements DciCall {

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


    /**
     * Fresh fields are built on every call, so no state carries between invocations; a result of
     * -1 means a null list or fewer than three arguments.
     */
    public CobolVar call(CobolVar[] args) {

        PicX blob_name   = new PicX(new byte[30],0,30,null,null,"",false,false);
        PicX blob_buffer = new PicX(new byte[8192],0,8192,null,null,"",false,false);

        int ret = -1;
        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }

        if (args != null && args.length > 2) {
            args[0].moveTo(blob_name);
            args[1].moveTo(blob_buffer);

            // The third argument travels as digits: 512 becomes the bytes of "512" in the platform
            // default charset.
            ret = Dci.dci__blob_get(conn_no,
                                    blob_name.getMemory(),
                                    blob_buffer.getMemory(),
                                    (args[2].toint() + "").getBytes());

            if (ret == 0) {
                blob_name.moveTo(args[0]);
                blob_buffer.moveTo(args[1]);
            }
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.BLOB_GET(args[0], args[1], args[2]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
