/*
 * Lower-cases the text of its first argument in place, limited to the first n characters when a
 * numeric second argument is given, and always returns a literal zero.
 */
package com.veltera.lib_n;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class C$TOLOWER implements VelteraCall
{

	public C$TOLOWER()
	{
	}

	public Object call(Object args[])
	{
		if(args == null)
			return call((CobolVar[])null);
		CobolVar vargs[] = new CobolVar[args.length];
		for(int i = 0; i < args.length; i++)
			vargs[i] = (CobolVar)args[i];

		return call(vargs);
	}

	/**
	 * The length used is the smaller of the second argument and the text length. "ABCDEF" with 3
	 * gives "abcDEF". With no arguments nothing changes.
	 */
	public CobolVar call(CobolVar vargs[])
	{
		if(vargs != null && vargs.length > 0)
		{
			String s;
			String s1 = vargs[0].toString();
			int lunghInput = 0;
			if(vargs.length>1 && vargs[1] instanceof NumericVar)
			{
				int lunghInfo = ((NumericVar) vargs[1]).toint();
				lunghInput = Math.min(lunghInfo , s1.length());
			}
			else
			{
				lunghInput = s1.length();
			}
			if(lunghInput < s1.length())
			{
				s = Factory.toLowerCase(s1.substring(0,lunghInput)) + s1.substring(lunghInput);
				vargs[0].set(s);
			}
			else
			{
				vargs[0].set(Factory.toLowerCase(s1));
			}
		}
		return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize()
	{
	}

	public void perform(int frompar, int topar)
	{
	}
}
