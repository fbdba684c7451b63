/*
 * Copies the trimmed current directory from File.getcwd into the PicX third argument. It returns 1
 * for a wrong argument list, 129 for a nonzero function code, 128 when the text exceeds the given
 * size, and 0 otherwise.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class CBL_GET_CURRENT_DIR implements VelteraCall {

	@Override
	public Object call(Object[] args) {
		if (args == null) {
			return call((CobolVar[])null);
		} else {
			CobolVar[] a = new CobolVar[args.length];
			for (int i = 0; i < args.length; i ++) {
				a[i] = (CobolVar)args[i];
			}
			return call(a);
		}
	}
	
	public CobolVar call(CobolVar[] args) {
		if (args == null || args.length != 3
				|| !(args[0] instanceof NumericVar)
				|| !(args[1] instanceof NumericVar) || !(args[2] instanceof PicX)) {
			// ERROR 1 ARGS
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
		String cwd = File.getcwd().trim();
		int sz = ((NumericVar) args[1]).toint();
		int func = ((NumericVar) args[0]).toint();
		// Quoting a path that holds a space adds two characters that count against the size; for
		// example, "/my dir" becomes 9 characters, so a size of 8 returns 128.
		if (cwd.contains(" "))
			cwd = "\"" + cwd + "\"";
		if (func != 0) {
			// ERROR 129
			return Factory.getNumLiteral(129L, 1, 0, false);
		} else {
			if (cwd.length() > sz) {
				// error 128
				return Factory.getNumLiteral(128L, 1, 0, false);
			} else {
				args[2].set(cwd);
				// OK
				return Factory.getNumLiteral(0L, 1, 0, false);
			}
		}
	}

	@Override
	public void perform(int from, int through) { /* ignore*/ }
	@Override
	public void finalize () { /* do nothing */ }

}
