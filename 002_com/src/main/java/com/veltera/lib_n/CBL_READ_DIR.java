/*
 * Stores a name taken from the current working directory into an alphanumeric field and returns a
 * one-digit status. The Object[] entry point casts the arguments and hands them to the typed call.
 * That call expects exactly a PicX target and a numeric size, drops everything up to the first
 * separator, and quotes names that contain spaces.
 */
package com.veltera.lib_n;

import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class CBL_READ_DIR implements VelteraCall {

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

		if (param == null || param.length != 2 || !(param[0] instanceof PicX)
				|| !(param[1] instanceof NumericVar))
			return Factory.getNumLiteral(
					1L,
					1, 0, false);

		else {

			String name = File.getcwd().trim();
			String pathCopy = name;
			final int sizeField = ((NumericVar) param[1]).toint();
			// Backslashes are changed only to locate the first separator. The substring is cut
			// from the unchanged copy, which has the same length, so later separators keep their
			// original form: "C:\a\b" yields "a\b".
			name = name.replace("\\", "/");
			if (name.contains("/"))
				name = pathCopy.substring(name.indexOf("/")+1);
			if (name.contains(" "))
				name = "\"" + name + "\"";
			// The quotes added above count toward sizeField; a name that is too long returns 128
			// and nothing is written.
			if (name.length() > sizeField)
				return Factory.getNumLiteral(128L,
						1, 0, false);			
			param[0].set(name);
			return Factory.getNumLiteral(0L,
					1, 0, false);
		}

	}

	@Override
	public void perform(int from, int through) {

	}

	@Override
	public void finalize() {

	}
}
