/*
 * Calls the DCI free-XFD routine through one of two back ends, chosen on each call. When
 * DynamicDConnector.useMe() is true it delegates to DynamicDConnector.FREE_XFD. Otherwise it
 * passes the current DynamicDci connection id, or -1 when none is registered, to
 * Dci.dci__free_xfd. Either way the integer status is returned as a numeric literal, and the
 * call's params are ignored.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_FREE_XFD implements DciCall
{

    public Object call(Object params[])
    {
        if(DynamicDConnector.useMe())
            return callConnector();
        else
            return call();
    }

    public void perform(int from, int through)
    {
    }

    public void finalize()
    {
    }

    public Object call()
    {
        int tempConn = -1;
        DynamicDci.MyConn connection = (DynamicDci.MyConn)VelteraSystem.get(com.veltera.io.DynamicDci.MyConn.class);
        if(connection != null)
            tempConn = connection.getConn();
        return Factory.getNumLiteral(Dci.dci__free_xfd(tempConn), 1, 0, false);
    }

    public CobolVar callConnector()
    {
        return Factory.getNumLiteral(DynamicDConnector.FREE_XFD(), 1, 0, false);
    }
}
