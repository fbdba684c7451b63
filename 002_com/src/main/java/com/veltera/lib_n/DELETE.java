/*
 * Deletes through the inherited doWork using the first argument's text as input, and returns the
 * resulting status as a numeric literal.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;

public class DELETE extends com.veltera.lib.DELETE
{
    public Object call(Object[] args)
    {
        // status returned when no arguments are passed
        int fs = 3;
        if (args != null)
		{
			fs = doWork(args[0].toString());
			// When a second argument is given, the status is also stored in it.
			if (args.length > 1)
			    ((ICobolVar) args[1]).set(fs);
		}
		return Factory.getNumLiteral(fs,1,0,false);
    }
}
