/*
 * Sends one action event to the web client, built from the action, data and bytes fields of the
 * caller's structure. It returns 0 when the send reports success. A missing or non-variable first
 * parameter, a false result or an IOException gives -1.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

import java.io.IOException;

public class IWC$SEND implements VelteraCall
{
	private PicX IWC_STRUCT = Factory.getVarAlphanum(Factory.getMem(0),0,0,false,null,null,null,"IWC-STRUCT",false,false);
	private PicXAnyLength IWC_ACTION = Factory.getVarXAnyLength(IWC_STRUCT,0,0,false,null,null,null,"IWC-ACTION",false,false);
	private PicXAnyLength IWC_DATA   = Factory.getVarXAnyLength(IWC_STRUCT,0,0,false,null,null,null,"IWC-DATA",false,false);
	private PicXAnyLength IWC_BYTES  = Factory.getVarXAnyLength(IWC_STRUCT,0,0,false,null,null,null,"IWC-BYTES",false,false);

	public Object call(Object[] params) 
	{
		if (params==null || params.length<1 || !(params[0] instanceof CobolVar)) 
		{
			return Factory.getNumLiteral(-1,2,0,false);
		}
		// Linking must happen before the send, so that the three any-length fields read the
		// caller's storage rather than the empty placeholder memory.
		IWC_STRUCT.link((CobolVar)params[0]);
		try
		{
			if (ScreenUtility.getGuiFactory().sendWebClientActionEvent(IWC_ACTION.toString(),IWC_DATA.toString(),IWC_BYTES.getBytes()))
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
