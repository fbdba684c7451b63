/*
 * Invokes the disconnect routine through the dynamic connector or the native Dci layer. Unlike the
 * other wrappers here, it accepts an empty or null argument list on both paths. With an argument,
 * the native path copies it into an 8192-byte field and moves the field back on success; without
 * one it passes a single-byte array.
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

public class DCI_DISCONNECT implements DciCall {

    public Object call(Object[] params) {

        CobolVar[] args = null;
        // A null list is kept as null rather than returned early, so the connector check below
        // still runs for argument-less calls.
        if (params != null) {
            args = new CobolVar[params.length];
            for (int i = 0; i< params.length; i++) {
                args[i] = (CobolVar)params[i];
            }
        }

        if (DynamicDConnector.useMe()) {
            return callConnector(args);
        } else {
            return call(args);
        }
    }


    public CobolVar call(CobolVar[] args) {

        PicX db  = new PicX(new byte[8192],0,8192,null,null,"",false,false);

        int ret = -1;
        DynamicDci.MyConn conn = (DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
        int conn_no = -1;
        if (conn != null) {
            conn_no = conn.getConn();
        }

        if (args != null && args.length > 0) {
            args[0].moveTo(db);
            ret = Dci.dci__disconnect(conn_no, db.getMemory());
            if (ret == 0) {
                db.moveTo(args[0]);
            }

        } else {
            byte[] data = new byte[1];
            ret = Dci.dci__disconnect(
                        conn_no,
                        data);
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        int ret = -1;
        if (args != null && args.length > 0) {
            ret = DynamicDConnector.DISCONNECT(args[0]);
        } else {
            // DISCONNECT receives null when the caller supplied no argument.
            ret = DynamicDConnector.DISCONNECT(null);
        }
        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
