/*
 * Registers an error procedure through Factory.setErrorProc from a numeric first argument and a
 * name, returning ZERO on success and 1 for null or any other argument count.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class CBL_ERROR_PROC implements VelteraCall 
{
	public Object call(Object[] parm)
	{
		if( parm == null )
		{
			return call( (CobolVar[])null );
		}
		else
		{
			CobolVar[] par = new CobolVar[parm.length];
			for (int i = 0; i < parm.length; i++)
			{
				par[i] = (CobolVar) parm[i];
			}
			return call( par );
		}
	}

	private CobolVar call(CobolVar[] parm) 
	{
		// With three arguments the name is the first n characters of the third, n taken from the
		// second; e.g. 3 and ABCDEFGH give ABC, and an n beyond the text throws
		// StringIndexOutOfBoundsException.
		if (parm != null && parm.length == 3)
		{
			Factory.setErrorProc(
					parm[0].toint(), 
					parm[2].toString().substring(0,parm[1].toint()));
			return NumericVar.ZERO;
		}
		else
		if (parm != null && parm.length == 2)
		{
			Factory.setErrorProc(
					parm[0].toint(), 
					parm[1].toString());
			return NumericVar.ZERO;
		}
		return NumericVar.literal(1.0, false);
	}

	public void perform(int from, int through)
	{
	}
	
	public void finalize() 
	{
	}
}
