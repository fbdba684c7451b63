/*
 * Reads or writes a string attribute of the client session through the WD2Session object
 * registered in VelteraSystem, with the operation chosen by a numeric first argument. Both
 * operations need exactly three arguments: the code, a key and a value field. The result is a
 * numeric literal: 0 after a successful GET, -1 with no session, -2 for a bad argument list, -3
 * for an unknown code, -6 for a missing key, and for PUT whatever setAttribute returns.
 */
package com.veltera.lib;

import com.veltera.gui.client.WD2Session;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Gets or puts a session attribute.
 * * CALL "WD2$SESSION" USING WD2-GET-SESSION-VALUE
 *                            SESSION-ATTRIBUTE-KEY
 *                            RETURN-VALUE
 *                           
 * WD2-GET-SESSION-VALUE = 1
 * SESSION-ATTRIBUTE-KEY         = PIC X(128)
 * RETURN-VALUE = PIC X(512)
 *                             
 * WD2-PUT-SESSION-VALUE = 2                            
 * SESSION-ATTRIBUTE-KEY = PIC X(128)
 * SESSION-ATTRIBUTE-VALUE = PIC X(128)
 * 
 * 
 */
public class WD2$SESSION implements VelteraCall, RuntimeErrorsNumbers {

	private static final int WD2_GET_SESSION_VALUE = 1;
	private static final int WD2_PUT_SESSION_VALUE = 2;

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
		int traceLevel = Config.getIntProperty("veltera.tracelevel", -1);
		WD2Session session = (WD2Session)VelteraSystem.get(WD2Session.class);
		// Diagnostic output to stdout appears only when veltera.tracelevel is above 10; the
		// default of -1 turns it off.
		if (traceLevel > 10) {
			System.out.println("WD2$SESSION: WD2Session in VelteraSystem [" + session + "]");
		}
		if (session != null) {
			// The first argument must be numeric to select an operation; otherwise -2 is returned
			// without touching the session.
			if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {
				String value = null;				
				switch (((NumericVar)argv[0]).integer()) {
					case WD2_GET_SESSION_VALUE:
						if (traceLevel > 10) {
							System.out.println("WD2$SESSION: GET argv length [" + argv.length + "]");
						}
						if (argv.length == 3) {
							// Trimming removes the padding of a fixed-size field, so a PIC X(128)
							// key holding USER is looked up as "USER".
							value = session.getAttribute(argv[1].toString().trim());
							if (traceLevel > 10) {
								System.out.println("WD2$SESSION: GET key [" + argv[1].toString().trim() + "] value [" + value + "]");
							}
							// A missing attribute leaves RETURN-VALUE unchanged and returns -6.
							if (value != null) {
								argv[2].set(value);
 							} else {
								ret = -6;
							}
						} else {							
							ret = -2;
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
							// The value is trimmed too, so trailing spaces of
							// SESSION-ATTRIBUTE-VALUE are not stored.
							ret = session.setAttribute(argv[1].toString().trim(), argv[2].toString().trim());
						} else {							
							ret = -2;
						}
						break;
					default:
						ret = -3;
				}

			} else {
				ret = -2;
			}

		} else {
			ret = -1;
		}
		if (traceLevel > 10) {
			System.out.println("WD2$SESSION: Return [" + ret + "]");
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
