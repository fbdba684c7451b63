/*
 * Passes a name and a value to DynamicDci.setenv, or to the dynamic connector when it is active.
 * Unlike the other native paths here, it needs no connection number and never copies the
 * fixed-size fields back, so the caller's arguments are only read.
 */
package com.veltera.lib;

import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

public class DCI_SETENV implements DciCall {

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

        PicX env_name   = new PicX(new byte[30],0,30,null,null,"",false,false);
        PicX env_buffer = new PicX(new byte[8192],0,8192,null,null,"",false,false);

        int ret = -1;

        // Both fields get copies of the caller's arguments, 30 bytes for the name and 8192 for the
        // value; with fewer than two arguments the result stays -1.
        if (args != null && args.length > 1) {
            args[0].moveTo(env_name);
            args[1].moveTo(env_buffer);

            ret = DynamicDci.setenv(env_name.getMemory(),
                                    env_buffer.getMemory());
        }

        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar[] args) {
        return Factory.getNumLiteral(DynamicDConnector.SET_ENV(args[0], args[1]), 1, 0, false);
    }

    public void finalize(){

    }

    public void perform(int from, int through) { }
}
