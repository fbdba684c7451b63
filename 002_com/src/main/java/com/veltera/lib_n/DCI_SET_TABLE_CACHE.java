/*
 * Passes three numeric settings to the DCI table cache. The Object[] entry point casts the
 * arguments to CobolVar and chooses DynamicDConnector.SET_TABLE_CACHE or the direct path. The
 * direct path calls Dci.dci__set_table_cache with the current connection id, or -1 when none is
 * registered, and returns its status as a numeric literal. With fewer than three arguments it
 * returns -1 without calling DCI.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_SET_TABLE_CACHE implements DciCall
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
        if(parms != null && parms.length > 2)
            retCode = Dci.dci__set_table_cache(tempConn, (parms[0].toint() + "").getBytes(), (parms[1].toint() + "").getBytes(), (parms[2].toint() + "").getBytes());
        return Factory.getNumLiteral(retCode, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar params[])
    {
        // Reads three parameters without a length check.
        return Factory.getNumLiteral(DynamicDConnector.SET_TABLE_CACHE(params[0], params[1], params[2]), 1, 0, false);
    }
}
