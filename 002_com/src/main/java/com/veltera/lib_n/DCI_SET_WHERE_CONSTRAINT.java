/*
 * Sets a DCI where-constraint from the caller's first argument and may write the routine's text
 * back into it. The Object[] entry point casts the arguments to CobolVar and chooses
 * DynamicDConnector.DCI_SET_WHERE_CONSTRAINT or the direct path. The direct path calls
 * Dci.dci__set_where_constraint with the current connection id, or -1 when none is registered.
 * With no arguments the status is -1.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_SET_WHERE_CONSTRAINT implements DciCall
{

    public Object call(Object params[])
    {
        if(params == null)
            return call((CobolVar[])null);
        CobolVar parms[] = new CobolVar[params.length];
        for(int i = 0; i < params.length; i++)
            parms[i] = (CobolVar)params[i];

        if(DynamicDConnector.useMe())
            return callConnector(parms);
        else
            return call(parms);
    }

    public void perform(int from, int through)
    {
    }

    public void finalize()
    {
    }

    public CobolVar call(CobolVar parms[])
    {
        byte value[] = new byte[8192];
        int tempConn = -1;
        int retCode = -1;
        DynamicDci.MyConn connection = (DynamicDci.MyConn)VelteraSystem.get(com.veltera.io.DynamicDci.MyConn.class);
        if(connection != null)
            tempConn = connection.getConn();
        if(parms != null && parms.length > 0)
        {
            byte tempValue[] = parms[0].getBytes();
            // Text longer than 8192 bytes is truncated, and shorter text leaves trailing zero
            // bytes in the buffer.
            System.arraycopy(tempValue, 0, value, 0, Math.min(8192, tempValue.length));
            retCode = Dci.dci__set_where_constraint(tempConn, value);
            // Only status 0 copies the whole 8192-byte buffer back into parms[0].
            if(retCode == 0)
                parms[0].set(value);
        }
        return Factory.getNumLiteral(retCode, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar params[])
    {
        return Factory.getNumLiteral(DynamicDConnector.DCI_SET_WHERE_CONSTRAINT(params[0]), 1, 0, false);
    }
}
