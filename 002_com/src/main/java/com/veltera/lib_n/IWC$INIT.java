/*
 * Turns on web client communication using the integer in the first parameter, which must be
 * numeric. It returns 0 on success and -1 for a missing or non-numeric parameter, a false result
 * or an IOException.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;

import java.io.IOException;

public class IWC$INIT implements VelteraCall
{
	public Object call(Object[] params) 
	{
		if (params==null || params.length<1 || !(params[0] instanceof NumericVar)) 
		{
			return Factory.getNumLiteral(-1,2,0,false);
		}
		try
		{
			if (ScreenUtility.getGuiFactory().enableWebClientCommunication(((NumericVar)params[0]).toint())) 
			{
				return Factory.getNumLiteral(0,1,0,false);
			}
		}
		catch (IOException ioe) {}
		return Factory.getNumLiteral(-1,2,0,false); 
	}

	public void perform(int from, int through) {}

	public void finalize() {} 
}
