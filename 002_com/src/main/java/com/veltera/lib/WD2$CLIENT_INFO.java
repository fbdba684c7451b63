/*
 * Reads details of the connected client into COBOL arguments. The arguments come as pairs: a
 * numeric request code followed by the field to fill. The values come from the WD2ClientInfo
 * object registered in VelteraSystem, and the call returns a numeric literal of 0 or -1.
 */
package com.veltera.lib;

import com.veltera.gui.client.WD2ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Gets info from the client.
 * * CALL "WD2$CLIENT_INFO" USING WD2-GET-USER-AGENT
 *                                USER-AGENT
 *
 * WD2-GET-USER-AGENT = 1
 * USER-AGENT         = PIC X(128)
 * 
 * WD2-GET-BROWSER-NAME = 2
 * BROWSER-NAME         = PIC X(30)
 */
public class WD2$CLIENT_INFO implements VelteraCall, RuntimeErrorsNumbers {

	private static final int WD2_GET_USER_AGENT = 1;
	private static final int WD2_GET_BROWSER_NAME = 2;
	private static final int WD2_GET_BROWSER_TYPE = 3;

	@Override
	public Object call(Object[] args) {
		if (args == null) {
			return call((CobolVar[])null);
		} else {
			CobolVar [] args2 = new CobolVar[args.length];
			for (int i = 0; i < args.length; ++i) {
				args2[i] = (CobolVar) args[i];
			}
			return call(args2);
		}
	}

	public Object call(CobolVar[] argv) {
		int ret = 0;
		int i = 0;
		WD2ClientInfo clientInfo = (WD2ClientInfo)VelteraSystem.get(WD2ClientInfo.class);							
		if (clientInfo != null && argv != null && argv.length > 0) {
			// Pairs are consumed while a numeric code still has a field after it. For (1, UA, 2,
			// NAME), code 1 fills argv[1] and code 2 fills argv[3]; i then reaches 4 and the loop
			// stops.
			while (i + 1 < argv.length && argv[i] instanceof NumericVar) {
				switch (((NumericVar)argv[i++]).integer()) {
					case WD2_GET_USER_AGENT:
						argv[i++].set(clientInfo.getUserAgent());
						break;
					case WD2_GET_BROWSER_NAME:
						argv[i++].set(clientInfo.getBrowserName());
						break;
					// An unknown code advances i by one only, so the following argument is read as
					// the next code.
					default:
						ret = -1;
				}
			}

		} else {
			ret = -1;
		}
		return NumericVar.literal(ret , false);		
		
			
	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {
	}

}
