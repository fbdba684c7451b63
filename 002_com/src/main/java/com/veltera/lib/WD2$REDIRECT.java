/*
 * Builds a doRedirect call from a URL and an optional target, and hands it to the WD2Redirect
 * object from VelteraSystem to run on the client. The Object[] entry returns -2 unless one or two
 * arguments are given. The typed call returns -1 when no WD2Redirect is registered.
 */
package com.veltera.lib;

import com.veltera.gui.client.WD2Redirect;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Redirects the browser to a URL. 
 * * CALL "WD2$REDIRECT" USING URL
 *                             TARGET
 *
 */
public class WD2$REDIRECT implements VelteraCall, RuntimeErrorsNumbers {

	@Override
	public Object call(Object[] args) {
		int ret = -2;
		if (args != null) {
			CobolVar[] args2 = new CobolVar[args.length];
			for (int i = 0; i < args.length; ++i) {
				args2[i] = (CobolVar) args[i];
			}
			if (args.length >= 1 && args.length <= 2) {
				ret = call(args2);
			}
		}
		return NumericVar.literal(ret, false);
	}

	public int call(CobolVar[] argv) {
		int ret = 0;		
		WD2Redirect redirect = (WD2Redirect)VelteraSystem.get(WD2Redirect.class);
		if (redirect != null) {
			String redirectURL = argv[0].basicToString();
			String target = "_blank";
			if (argv.length == 2) {
				target = argv[1].basicToString();
			}
			if (redirectURL != null && redirectURL.toLowerCase().startsWith("www.")) {
				redirectURL = "http://" + redirectURL;
			}
			String redirectJS = String.format("doRedirect('%s','%s');", escapeJs(redirectURL), escapeJs(target));
			redirect.runJs(redirectJS);
		} else {
			ret = -1;
		}				
		return ret;
	}

	// Escapes a value placed inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped, so the backslash added in front of
		// each quote is not doubled again: it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	public void finalize() {		
	}

	@Override
	public void perform(int from, int through) {		
	}

}
