package com.veltera.lib_n;

import com.veltera.rts_n.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

/**
 * CALL "C$SLEEP" USING SECONDS: suspends the calling thread for SECONDS seconds (fractions
 * allowed). Returns zero.
 */
public class C$SLEEP implements VelteraCall
{
	public Object call(Object args[])
	{
		if (args != null && args.length > 0 && args[0] != null)
		{
			// 0.5 gives 500 ms. The value truncates to whole milliseconds, so 0.0004 and negative
			// values do not sleep.
			long millis = (long) (((CobolVar) args[0]).todouble() * 1000);
			if (millis > 0)
			{
				try
				{
					Thread.sleep(millis);
				}
				catch (InterruptedException e)
				{
					// Restores the interrupt flag so the caller still sees it; the call returns
					// early.
					Thread.currentThread().interrupt();
				}
			}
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
