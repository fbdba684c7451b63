package com.veltera.lib_n;

import java.util.Iterator;
import java.util.TreeSet;

import com.veltera.rts.Config;
import com.veltera.rts_n.Factory;
import com.veltera.rts.UserHandles;
import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

/**
 * CALL "C$LIST-ENVIRONMENT" USING 1 GIVING HANDLE opens a listing of the runtime settings' names
 * (the names SET ENVIRONMENT and ACCEPT FROM ENVIRONMENT use); USING 2, HANDLE, NAME puts the next
 * name into NAME, spaces after the last one; USING 3, HANDLE closes the listing. Op 1 returns the
 * handle, the others zero.
 */
public class C$LIST_ENVIRONMENT implements VelteraCall
{
	public Object call(Object args[])
	{
		// Without an op the result is 0; unknown ops also return 0.
		if (args == null || args.length < 1 || args[0] == null)
		{
			return Factory.getNumLiteral(0L, 1, 0, false);
		}
		switch (((CobolVar) args[0]).toint())
		{
		case 1:
			// The TreeSet copies the names in sorted order, so settings changed after op 1 do not
			// appear in this listing.
			Iterator names = new TreeSet(Config.getPrefixedProperties().keySet()).iterator();
			// The iterator stays held by UserHandles until op 3 frees it.
			return Factory.getNumLiteral(UserHandles.ssetId(names), 9, 0, false);
		case 2:
			if (args.length > 2 && args[1] != null && args[2] != null)
			{
				Object names2 = UserHandles.getId(((CobolVar) args[1]).toint());
				// An unknown or freed handle is treated like an exhausted listing: NAME is set to
				// "".
				if (names2 instanceof Iterator && ((Iterator) names2).hasNext())
				{
					((CobolVar) args[2]).set(((Iterator) names2).next().toString());
				}
				else
				{
					((CobolVar) args[2]).set("");
				}
			}
			break;
		case 3:
			if (args.length > 1 && args[1] != null)
			{
				UserHandles.free(((CobolVar) args[1]).toint());
			}
			break;
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
