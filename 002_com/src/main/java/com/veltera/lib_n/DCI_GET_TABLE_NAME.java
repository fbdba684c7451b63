/*
 * Gets a table name through DCI and stores it in the caller's first argument. The Object[] entry
 * point casts the arguments to CobolVar and chooses DynamicDConnector.GET_TABLE_NAME or the direct
 * path. The direct path seeds a 30-byte buffer with the argument's bytes and calls
 * Dci.dci__get_table_name with the current connection id, or -1 when none is registered. With no
 * arguments the status is -1.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_GET_TABLE_NAME implements DciCall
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
        byte result[] = new byte[30];
        int tempConn = -1;
        int retCode = -1;
        DynamicDci.MyConn connection = (DynamicDci.MyConn)VelteraSystem.get(com.veltera.io.DynamicDci.MyConn.class);
        if(connection != null)
            tempConn = connection.getConn();
        if(parms != null && parms.length > 0)
        {
            byte tempName[] = parms[0].getBytes();
            // Input longer than 30 bytes is truncated, and shorter input leaves zero bytes after
            // it.
            System.arraycopy(tempName, 0, result, 0, Math.min(tempName.length, 30));
            retCode = Dci.dci__get_table_name(tempConn, result);
            // Only status 0 copies the buffer back into parms[0].
            if(retCode == 0)
                parms[0].set(result);
        }
        return Factory.getNumLiteral(retCode, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar params[])
    {
        return Factory.getNumLiteral(DynamicDConnector.GET_TABLE_NAME(params[0]), 1, 0, false);
    }
}
