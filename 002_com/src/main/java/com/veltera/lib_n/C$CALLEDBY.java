package com.veltera.lib_n;

import com.veltera.java.VelteRa;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithName;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class C$CALLEDBY
    implements VelteraCall
{

public C$CALLEDBY()
{
}

public Object call(Object argv[])
{
    // Returns -1 when no writable first argument is given, 0 when the caller is absent or an
    // VelteRa instance, and 1 when a name was stored.
    if(argv != null && argv.length >= 1 && (argv[0] instanceof CobolVar))
    {
        // the program that called the caller of this routine
        Object obj = Factory.peekCall(3);
        if(obj == null || ((obj instanceof VelteRa)))
        {
            ((CobolVar)argv[0]).setSpace();
            return Factory.getNumLiteral(0L, 2, 0, false);
        }
        // A WithName caller reports its own name; any other object falls back to its Java class
        // name.
        if(obj instanceof WithName)
            ((CobolVar)argv[0]).set(((WithName)obj).getName());
        else
            ((CobolVar)argv[0]).set(obj.getClass().getName());
        return Factory.getNumLiteral(1L, 2, 0, false);
    } else
    {
        return Factory.getNumLiteral(-1L, 2, 0, false);
    }
}

public void finalize()
{
}

public void perform(int from, int through)
{
}
}
