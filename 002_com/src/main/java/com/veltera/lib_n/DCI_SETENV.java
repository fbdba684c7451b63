/*
 * Sets a DCI environment entry from a name and a value. Unlike the neighbouring DCI calls, the
 * direct path uses no connection id: it copies the first two arguments into 30- and 8192-byte
 * buffers and passes them to DynamicDci.setenv. Nothing is written back to the caller. With fewer
 * than two arguments it returns -1, and the connector path uses DynamicDConnector.SET_ENV instead.
 */
package com.veltera.lib_n;

import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_SETENV implements DciCall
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
        byte name[] = new byte[30];
        byte value[] = new byte[8192];
        int retCode = -1;
        if(parms != null && parms.length > 1)
        {
            byte tempName[] = parms[0].getBytes();
            byte tempValue[] = parms[1].getBytes();
            // Over-long name or value bytes are truncated to the buffer sizes, and shorter ones
            // leave trailing zero bytes.
            System.arraycopy(tempName, 0, name, 0, Math.min(30, tempName.length));
            System.arraycopy(tempValue, 0, value, 0, Math.min(8192, tempValue.length));
            retCode = DynamicDci.setenv(name, value);
        }
        return Factory.getNumLiteral(retCode, 1, 0, false);
    }

    public CobolVar callConnector(CobolVar params[])
    {
        // Needs at least two arguments, since params[0] and params[1] are read without a length
        // check.
        return Factory.getNumLiteral(DynamicDConnector.SET_ENV(params[0], params[1]), 1, 0, false);
    }
}
