/*
 * Lets a called program reload the runtime's properties. The Object[] entry casts each argument to
 * CobolVar and passes them to the typed call, which checks an optional file name before calling
 * Config.reloadProperties.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

import java.io.File;
import java.io.IOException;

public class C$CONFIG implements VelteraCall {

	private static final int CCONFIG_APPEND = 9;

	@Override
	public Object call(Object[] args) {
		if (args == null)
			return call((CobolVar[]) null);

		CobolVar[] vars = new CobolVar[args.length];
		for (int i = 0; i < args.length; ++i)
			vars[i] = (CobolVar) args[i];
		return call(vars);
	}

	public CobolVar call(CobolVar[] vars) {
		File propfile = null;

		if (vars != null && vars.length > 0) {
			if (vars.length > 1) {
				String val = vars[1].toString().trim();
				if (val.length() > 0) {
					propfile = new File(val);
					// A named file that is missing, is not a regular file or cannot be read
					// returns -1 without reloading.
					if (!propfile.exists() || !propfile.isFile() || !propfile.canRead()) {
						return Factory.getNumLiteral(-1L, 1, 0, false);
					}
				}
			}
			try {
				// A first argument of 9 sets the boolean flag; a blank or absent file name passes
				// null, and an IOException is ignored and still yields 0.
				Config.reloadProperties(propfile, vars[0] instanceof CobolVar && vars[0].toint() == CCONFIG_APPEND);
			} catch (IOException e) {
			}
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	@Override
	public void perform(int para, int last_para) {
		// Not used
	}

	@Override
	public void finalize() {
		// Not used
	}

}
