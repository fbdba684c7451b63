/*
 * Waits for one action event from the web client and copies its parts into the caller's structure.
 * IWC_STRUCT is linked to the first parameter, and the action, data and bytes fields read and
 * write through it. The call returns 0 when the event has three parts. When the array has another
 * length, its first element is parsed as the error code. Bad arguments, no event or an IOException
 * all give -1.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

import java.io.IOException;

public class IWC$GET implements VelteraCall
{
	private PicX IWC_STRUCT = Factory.getVarAlphanum(Factory.getMem(0),0,0,false,null,null,null,"IWC-STRUCT",false,false);
	private PicXAnyLength IWC_ACTION = Factory.getVarXAnyLength(IWC_STRUCT,0,0,false,null,null,null,"IWC-ACTION",false,false);
	private PicXAnyLength IWC_DATA   = Factory.getVarXAnyLength(IWC_STRUCT,0,0,false,null,null,null,"IWC-DATA",false,false);
	private PicXAnyLength IWC_BYTES  = Factory.getVarXAnyLength(IWC_STRUCT,0,0,false,null,null,null,"IWC-BYTES",false,false);
	
	public Object call(Object[] params) 
	{
		if (params==null || params.length<=0 || !(params[0] instanceof CobolVar)) 
		{
			return Factory.getNumLiteral(-1,2,0,false);
		}
		IWC_STRUCT.link((CobolVar)params[0]);
		try
		{
			int timeout = 0;
			// For example, a timeout argument of 5 waits with a value of 50.
			if (params.length>1 && params[1] instanceof CobolVar) timeout = 10 * ((CobolVar)params[1]).toint(); //the timeout parameter is scaled by 10
			Object[] actionEvent = ScreenUtility.getGuiFactory().getWebClientActionEvent(timeout);
			if (actionEvent!=null)
			{ 
				if (actionEvent.length==3)
				{
					// A null part clears its field to spaces instead of leaving stale data from an
					// earlier call.
					if (actionEvent[0]!=null) IWC_ACTION.set((String)actionEvent[0]); else IWC_ACTION.setSpace();
					if (actionEvent[1]!=null) IWC_DATA.set((String)actionEvent[1]); else IWC_DATA.setSpace();
					if (actionEvent[2]!=null) IWC_BYTES.set((byte[])actionEvent[2]); else IWC_BYTES.setSpace();
					return Factory.getNumLiteral(0,1,0,false);
				}
				else //Error code
				{
					return Factory.getNumLiteral((String)actionEvent[0],false);
				}					
			}
		}
		catch (IOException ioe) {}
		return Factory.getNumLiteral(-1,2,0,false); 
	}

	public void perform(int from, int through) {}

	public void finalize() {} 
}
