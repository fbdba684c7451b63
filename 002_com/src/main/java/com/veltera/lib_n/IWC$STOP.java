/*
 * Turns off web client communication and ignores any parameters. It returns 0 on success and -1 on
 * a false result or an IOException.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

import java.io.IOException;

public class IWC$STOP implements VelteraCall
{
	public Object call(Object[] params) 
	{
		try
		{
			if (ScreenUtility.getGuiFactory().disableWebClientCommunication()) 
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
