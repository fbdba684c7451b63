/*
 * Resolves the class of the code that called into this loader from per-thread data, preferring an
 * explicitly recorded caller class over the call stack, while the inherited call hooks are sealed
 * as no-ops.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.ThreadDependingData;

public abstract class ResourceLoader
    implements
        VelteraCall
{
    /**
     * Final and empty, so subclasses cannot give perform or finalize a body.
     */
    @Override
    public final void perform(
        final int from,
        final int through
    )
    {
    }

    @Override
    public final void finalize()
    {
    }

    public final Class getCallerClass( )
    {
        final ThreadDependingData tdd =
            Factory.getd( true ).getTdd( );

        if( tdd.callerClass != null )
        {
            return tdd.callerClass;
        }
        // no explicit caller recorded: use the entry two levels up the call stack
        final Object c = tdd.peekCall( 2 );
        if( c != null )
        {
            // Recursive-call entries report the class they stand for through getCallClass, not
            // their own class.
            if( c instanceof LeveledRecursiveCall )
            {
                return ((LeveledRecursiveCall) c).getCallClass( );
            }
            else
            {
                return c.getClass( );
            }
        }
        // Reached when no caller class is recorded and the stack has no entry at that depth.
        return null;
    }
}
