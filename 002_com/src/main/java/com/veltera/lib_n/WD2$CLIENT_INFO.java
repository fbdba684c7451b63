package com.veltera.lib_n;

import com.veltera.gui.client.WD2ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * Webdirect 2.0 run time support - retrieves information about the client Web
 * browser performing requests to the application server.
 * 
 * 
 * <pre>
 * CALL "WD2$CLIENT_INFO" USING WD2-CI-GET-BROWSER-NAME, BROW-NAME
 * 
 * - BROW-NAME var receive the browser name
 * 
 * CALL "WD2$CLIENT_INFO" USING WD2-CI-GET-USER-AGENT, USR-AGENT
 * 
 * - USR-AGENT var receive the browser user agent
 * 
 * Where:
 * 
 * WD2-CI-GET-USER-AGENT     = 1
 * WD2-CI-GET-BROWSER-NAME   = 2
 * WD2-CI-GET-BROWSER-TYPE   = 3
 * 
 * 05 BROW-NAME PIC X(20).
 * 05 USR-AGENT PIC X(200).
 *
 * </pre>
 */
public class WD2$CLIENT_INFO implements VelteraCall, RuntimeErrorsNumbers {

	private static final int WD2_GET_USER_AGENT = 1;
	private static final int WD2_GET_BROWSER_NAME = 2;
	/**
	 * Declared for the documented browser-type request but never matched in the switch, so code 3
	 * falls to the default and sets status -1.
	 */
	private static final int WD2_GET_BROWSER_TYPE = 3;
    
	@Override
	public Object call(Object[] args) {
		if (args == null) {
			return call((CobolVar[]) null);
		}
		CobolVar[] cobolArgs = new CobolVar[args.length];
		for (int i = 0; i < args.length; i++) {
			cobolArgs[i] = (CobolVar) args[i];
		}
		return call(cobolArgs);
	}

	public Object call(CobolVar[] argv) {
		int status = 0;
		WD2ClientInfo clientInfo = (WD2ClientInfo) VelteraSystem.get(WD2ClientInfo.class);
		// Status -1 covers a missing client-info service as well as no arguments at all.
		if (clientInfo == null || argv == null || argv.length <= 0) {
			status = -1;
		} else {
			int i = 0;
			// Arguments are read as (code, target) pairs; the loop stops at the first non-numeric
			// code or when no target follows, leaving later arguments untouched.
			while (((i + 1) < argv.length) && (argv[i] instanceof NumericVar)) {
				// The code is consumed here, so the target index is i only after this increment.
				switch (((NumericVar) argv[i++]).integer()) {
				case WD2_GET_USER_AGENT:
					argv[i++].set(clientInfo.getUserAgent());
					break;
				case WD2_GET_BROWSER_NAME:
					argv[i++].set(clientInfo.getBrowserName());
					break;
				// An unknown code sets status -1 without consuming a target, so that target is
				// next read as a code; later valid pairs are still served.
				default:
					status = -1;
				}

			}
		}
		return NumericVar.literal(status, false);
	}

	@Override
	public void perform(int from, int through) {
	}

	@Override
	public void finalize() {

	}

}
