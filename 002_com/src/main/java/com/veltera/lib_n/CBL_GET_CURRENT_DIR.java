/*
 * Writes the runtime's current working directory into a caller's alphanumeric field and returns a
 * one-digit status. The Object[] entry point casts each argument to CobolVar and hands the array
 * to the typed call. That call checks the three arguments (flags, field size, target), quotes a
 * path containing spaces, then checks flags and length before storing.
 */
package com.veltera.lib_n;

import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class CBL_GET_CURRENT_DIR implements VelteraCall {

	@Override
	public Object call(Object[] param) {

		if (param == null) {
			return call((CobolVar[]) null);
		} else {
			CobolVar cv[] = new CobolVar[param.length];
			for (int i = 0; i < param.length; i++) {
				cv[i] = (CobolVar) param[i];
			}
			return call(cv);
		}
	}

	public CobolVar call(CobolVar[] param) {
		// A null list, a wrong count or a wrongly typed argument gives status 1 and leaves the
		// target untouched.
		if (param == null || param.length != 3 || !(param[0] instanceof NumericVar) || !(param[1] instanceof NumericVar) || !(param[2] instanceof PicX)) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		} else {
			String path = File.getcwd().trim();
			final int sizeField = ((NumericVar) param[1]).toint();
			final int flags = ((NumericVar) param[0]).toint();
			// Quoting happens before the length check, so the two quote characters count against
			// sizeField: a 10-character path with a space needs a size of at least 12.
			if (path.contains(" ")) {
				path = "\"" + path + "\"";
			}
			// A nonzero flags value returns 129 whatever the length; only with flags 0 is the
			// length compared, giving 128 when the path is too long.
			if (flags != 0) {
				return Factory.getNumLiteral(129L, 1, 0, false);
			} else {
				if (path.length() > sizeField) {
					return Factory.getNumLiteral(128L, 1, 0, false);
				}
			}
			param[2].set(path);
			return Factory.getNumLiteral(0L, 1, 0, false);
		}
	}

	@Override
	public void perform(int from, int through) {
	}

	@Override
	public void finalize() {
	}
}
