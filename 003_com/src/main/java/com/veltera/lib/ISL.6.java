package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GobackException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class ISL implements Finalizable, VelteraCall, VelteraClass
{
	String[]	gArgs;
	
	private NumericVar RETURN_CODE;

	@Override
	public Object call(Object[] arguments)
	{
		Version.checkVersion(this);
		// Arguments are captured only on the first call that supplies them; later calls keep the
		// earlier strings. Null entries stay null in the array.
		if (gArgs == null && arguments != null) {
			gArgs = new String[arguments.length];
			for (int i = 0; i < arguments.length; i++)
				if (arguments[i] != null)
					gArgs[i] = arguments[i].toString();
			Factory.get().gArgs = gArgs;
		}
		try {
			perform(1, 136);
		} catch (GobackException g) {
			// A GOBACK carrying a value returns that value; otherwise control falls through to
			// RETURN_CODE.
			if (g.getReturnValue() != null) {
				CobolVar returnValue = g.getReturnValue();
				return returnValue;
			}
		}
		return RETURN_CODE;
	}

}
