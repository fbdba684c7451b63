package com.veltera.lib_n;

import com.veltera.gui.client.WD2Session;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * Webdirect 2.0 run time support
 * 
 * <pre>
 * CALL "WD2$SESSION" USING WD2-SESSION-PUT-VALUE,
 *                           KEY-VAR,
 *                           VALUE-VAR
 *
 * - KEY-VAR and VALUE-VAR var receives respectively the key and the value to
 *			                          put on session.
 * 
 * CALL "WD2$SESSION" USING WD2-SESSION-GET-VALUE,
 *                              KEY-VAR,
 *                              VALUE-VAR
 *
 * - KEY-VAR and VALUE-VAR var receives, respectively, the key to get from session
 *			                                  and the return value.
 * 
 * Where:
 * WD2-SESSION-GET-VALUE  = 1
 * WD2-SESSION-PUT-VALUE  = 2
 * 
 * 05 WD2-SESSION-VARIABLE  PIC S9(3).
 * 05 KEY-VAR               PIC X(n).
 * 05 VALUE-VAR             PIC X(n).
 * </pre>
 *
 */
public class WD2$SESSION implements VelteraCall, RuntimeErrorsNumbers {

	private static final int WD2_GET_SESSION_VALUE = 1;
	private static final int WD2_PUT_SESSION_VALUE = 2;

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
		// Trace output goes to standard output only when veltera.tracelevel is above 10; -1 when
		// unset keeps it off.
		int traceLevel = Config.getIntProperty("veltera.tracelevel", -1);
		WD2Session session = (WD2Session) VelteraSystem.get(WD2Session.class);
		if (traceLevel > 10) {
			System.out.println("WD2$SESSION: WD2Session in VelteraSystem [" + session + "]");
		}
		int status = 0;
		if (session != null) {
			// -2 means bad arguments: none, or a non-numeric operation code.
			if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
				status = -2;
			} else {
				switch (((NumericVar) argv[0]).integer()) {
				case WD2_GET_SESSION_VALUE:
					if (traceLevel > 10) {
						System.out.println("WD2$SESSION: GET argv length [" + argv.length + "]");
					}
					// Both operations need exactly three arguments, the code, the key and the
					// value; any other count returns -2.
					if (argv.length == 3) {
						// The key is trimmed, so trailing PIC X padding does not belong to it.
						String value = session.getAttribute(argv[1].toString().trim());

						if (traceLevel > 10) {
							System.out.println("WD2$SESSION: GET key [" + argv[1].toString().trim() + "] value [" + value + "]");
						}
						if (value != null) {
							argv[2].set(value);
						} else {
							// -6 means the key has no value in the session, and the value variable
							// is left unchanged.
							status = -6;
						}
					} else {
						status = -2;
					}
					break;

				case WD2_PUT_SESSION_VALUE:
					if (traceLevel > 10) {
						System.out.println("WD2$SESSION: PUT argv length [" + argv.length + "]");
					}
					if (argv.length == 3) {
						if (traceLevel > 10) {
							System.out.println("WD2$SESSION: PUT key [" + argv[1].toString().trim() + "] value [" + argv[2].toString().trim() + "]");
						}
						// Key and value are trimmed on store, so trailing spaces in the value are
						// lost; the status comes from the session service.
						status = session.setAttribute(argv[1].toString().trim(), argv[2].toString().trim());
					} else {
						status = -2;
					}
					break;
				default:
					// -3 means an unknown operation code; -1 below means no session service is
					// registered.
					status = -3;
					break;
				}
			}
		} else {
			status = -1;
		}
		if (traceLevel > 10) {
			System.out.println("WD2$SESSION: Return [" + status + "]");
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
