package com.veltera.lib_n;

import com.veltera.gui.client.WD2Redirect;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * WebDirect2 veltera Support - Runs redirect on browser client.
 * 
 * 
 * <code>
 *   CALL "WD2$REDIRECT" USING "url" ["name_windows"]
 *   Where:
 *   name_windows  default "_blank"  Target of the new document
 * </code>
 * 
 * 
 */
public class WD2$REDIRECT implements VelteraCall, RuntimeErrorsNumbers {

	@Override
	public Object call(Object[] args) {
		int status;
		if (args != null) {
			CobolVar[] argv = new CobolVar[args.length];
			for (int i = 0; i < args.length; i++) {
				argv[i] = (CobolVar) args[i];
			}
			if ((args.length >= 1) && (args.length <= 2)) {
				status = call(argv);
			} else {
				status = -2;
			}
		} else {
			status = -2;
		}
		return NumericVar.literal(status, false);
	}

	public int call(CobolVar[] argv) {
		int status = 0;
		WD2Redirect wd2 = (WD2Redirect) VelteraSystem.get(WD2Redirect.class);
		if (wd2 != null) {		
			String redirect = argv[0].basicToString();
			// Used when no second argument is given; the wrapper accepts at most two.
			String windowName = "_blank";
			if(argv.length == 2){
				windowName = argv[1].basicToString(); 
			}
			// a url starting with "www." gets "http://" as prefix
			if(redirect != null && redirect.toLowerCase().startsWith("www.")){
				redirect = "http://" + redirect;
			}			
			// Builds doRedirect('url','name'); both values are escaped so a quote or backslash
			// cannot end the literal early.
			StringBuilder scriptRedirect = new StringBuilder();
			scriptRedirect.append("doRedirect(");
			scriptRedirect.append("'");
			scriptRedirect.append(escapeJsString(redirect));
			scriptRedirect.append("'");			
			scriptRedirect.append(",");
			scriptRedirect.append("'");
			scriptRedirect.append(escapeJsString(windowName));
			scriptRedirect.append("'");
			scriptRedirect.append(");");		
			wd2.runJs(scriptRedirect.toString());
		} else {
			status = -1;
		}
		return status;
    }

	// escapes a value placed inside a single-quoted javascript string
	private static String escapeJsString(String value) {
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslash added for each quote. For example a'b becomes a\'b.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	@Override
	public void perform(int from, int through) {
	}

	@Override
	public void finalize() {

	}

}
