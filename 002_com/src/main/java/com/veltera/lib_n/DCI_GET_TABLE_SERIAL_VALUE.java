/*
 * Gets a table serial value through DCI, using the caller's first argument for both input and
 * output. The Object[] entry point casts the arguments to CobolVar and chooses
 * DynamicDConnector.GET_TABLE_SERIAL_VALUE or the direct path. The direct path calls
 * Dci.dci__get_table_serial_value with the current connection id, or -1 when none is registered.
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

public class DCI_GET_TABLE_SERIAL_VALUE implements DciCall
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
        int retCode = -1;
        int tempConn = -1;
        DynamicDci.MyConn connection = (DynamicDci.MyConn)VelteraSystem.get(com.veltera.io.DynamicDci.MyConn.class);
        if(connection != null)
            tempConn = connection.getConn();
        if(parms != null && parms.length > 0)
        {
            int result[] = new int[1];
            // The incoming value is narrowed with toshort before being placed in a one-element
            // array. The array gives the DCI routine a slot to write its result into.
            result[0] = parms[0].toshort();
            retCode = Dci.dci__get_table_serial_value(tempConn, result);
            // Only status 0 stores result[0] back into parms[0].
            if(retCode == 0)
                parms[0].set(result[0]);
        }
        return Factory.getNumLiteral(retCode, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar params[])
    {
        return Factory.getNumLiteral(DynamicDConnector.GET_TABLE_SERIAL_VALUE(params[0]), 1, 0, false);
    }
}
