/*
 * Puts the current working directory, minus its leading component, into the first parameter. It
 * returns 0, 128 when the name is longer than the second parameter's value, or 1 for wrong
 * parameters. The Object[] entry point casts each parameter to CobolVar and delegates to the typed
 * overload.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class CBL_READ_DIR implements VelteraCall {

	public Object call(Object[] param) {
		CobolVar p[];
		if(param==null) {
			p = null;
		} else {
			p = new CobolVar[param.length];
			for(int i=0; i<param.length; i++)
				p[i] = (CobolVar)param[i];
		}
		return call(p);
	}

	public CobolVar call(CobolVar[] param) {
		int ret = 1; // Errore generico
		if (param != null && param.length == 2
				&& param[0] instanceof PicX 
				&& param[1] instanceof NumericVar) {
			String dir = File.getcwd().trim();
			String origin = dir;
			int len = ((NumericVar)param[1]).toint();
			
			dir = dir.replace("\\", "/");
			if(dir.contains("/")) {
				// The index comes from the slash-normalised copy but the cut is taken from the
				// original, so backslashes survive: C:\work\app becomes work\app.
				dir = origin.substring(dir.indexOf("/")+1);
			}
			if(dir.contains(" ")) {
				dir = "\""+dir+"\"";
			}
			if(dir.length()>len) {
				// Directory name does not fit in the receiving variable
				ret = 128;
			} else {
				param[0].set(dir);
				ret = 0;
			}
		}
		return Factory.getNumLiteral(ret, 1, 0, false);
	}

	public void perform(int from, int through) {}

	public void finalize() {}

}
