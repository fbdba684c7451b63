/*
 * Reads an environment entry through DCI and writes the result back into the caller's two
 * variables. call(Object[]) casts each argument to CobolVar and picks the connector path or the
 * direct path. The direct path copies the name and value into fixed 30- and 8192-byte buffers and
 * calls Dci.dci__getenv with the current connection id, or -1 when none is registered. With fewer
 * than two arguments it returns -1 without calling DCI.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_GETENV implements DciCall
{

    public Object call(Object params[])
    {
        // A null argument list skips the connector check and goes straight to the direct path,
        // which returns -1.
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
        byte name[] = new byte[30];
        byte value[] = new byte[8192];
        int tempConn = -1;
        int retCode = -1;
        DynamicDci.MyConn connection = (DynamicDci.MyConn)VelteraSystem.get(com.veltera.io.DynamicDci.MyConn.class);
        if(connection != null)
            tempConn = connection.getConn();
        if(parms != null && parms.length > 1)
        {
            byte tempName[] = parms[0].getBytes();
            byte tempValue[] = parms[1].getBytes();
            // Longer input is cut to the buffer size and shorter input leaves trailing zero bytes.
            // For example, a 10-byte name fills bytes 0–9 and leaves 20 zeros.
            System.arraycopy(tempName, 0, name, 0, Math.min(30, tempName.length));
            System.arraycopy(tempValue, 0, value, 0, Math.min(8192, tempValue.length));
            retCode = Dci.dci__getenv(tempConn, name, value);
            // Only status 0 writes the full buffers back into the caller's variables; any other
            // status leaves them unchanged.
            if(retCode == 0)
            {
                parms[0].set(name);
                parms[1].set(value);
            }
        }
        return Factory.getNumLiteral(retCode, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar params[])
    {
        // Reads params[0] and params[1] directly, so the connector path needs at least two
        // arguments.
        return Factory.getNumLiteral(DynamicDConnector.GET_ENV(params[0], params[1]), 1, 0, false);
    }
}
