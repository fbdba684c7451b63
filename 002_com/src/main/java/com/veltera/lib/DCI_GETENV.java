/*
 * Passes a name and an 8192-byte buffer to dci__getenv, or to the dynamic connector when that is
 * active. The native path copies the name into a 30-byte field and the buffer into an 8192-byte
 * field, and lets the call work on their memory. It moves both fields back to the caller only when
 * the call returns 0; fewer than two arguments, or a null list, give -1.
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

public class DCI_GETENV implements DciCall {

    public Object call(Object[] params) {

        CobolVar[] args = null;
        if (params == null) {
            return call(args);
        }
        args = new CobolVar[params.length];
        for (int i = 0; i< params.length; i++) {
            args[i] = (CobolVar)params[i];
        }

        // With an argument list present, the connector receives args[0] and args[1] directly,
        // without the fixed-size copies.
        if (DynamicDConnector.useMe()) {
            return callConnector(args);
        } else {
            return call(args);
        }
    }


    public CobolVar call(CobolVar[] args) {

        PicX env_name   = new PicX(new byte[30],0,30,null,null,"",false,false);
        PicX env_buffer = new PicX(new byte[8192],0,8192,null,null,"",false,false);

        int ret = -1;
        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }

        if (args != null && args.length > 1) {
            args[0].moveTo(env_name);
            args[1].moveTo(env_buffer);

            ret = Dci.dci__getenv(conn_no,
                                  env_name.getMemory(),
                                  env_buffer.getMemory());

            // A nonzero result leaves both caller arguments as they were, since nothing is moved
            // back.
            if (ret == 0) {
                env_name.moveTo(args[0]);
                env_buffer.moveTo(args[1]);
            }
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.GET_ENV(args[0], args[1]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
