package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.File;
import java.io.IOException;

/**
 * Base of the file and directory routines called with one to three names (CBL_DELETE_FILE,
 * CBL_RENAME_FILE, CBL_COPY_FILE, CBL_CREATE_DIR, CBL_DELETE_DIR): call picks the doWork of the
 * number of arguments and returns its result in RETURN-CODE (0, or a status such as 14605,
 * 9/013 file not found).
 */
public abstract class CBLFileBase implements VelteraCall {
	/**
	 * Eight bytes, signed, 18 digits; one item per routine instance, reused and returned by every
	 * call.
	 */
	protected final NumericVar RETURN_CODE = Factory.getVarBinary(Factory.getMem(8), 0, 8, false, null, null, null,
			"RETURN-CODE", false, 18, 0, true, false, false);

	abstract long doWork(CobolVar f1);

	abstract long doWork(CobolVar f1, CobolVar f2);

	abstract long doWork(CobolVar f1, CobolVar f2, CobolVar f3);

	public Object call(Object[] argv) {
		int n = argv == null ? 0 : argv.length;
		switch (n) {
		case 0:
			// With no arguments, doWork is not called.
			RETURN_CODE.set(127L); // missing parameters
			break;
		case 1:
			RETURN_CODE.set(doWork((CobolVar) argv[0]));
			break;
		case 2:
			RETURN_CODE.set(doWork((CobolVar) argv[0], (CobolVar) argv[1]));
			break;
		// Arguments past the third are ignored.
		default:
			RETURN_CODE.set(doWork((CobolVar) argv[0], (CobolVar) argv[1], (CobolVar) argv[2]));
		}
		return RETURN_CODE;
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * A path the file system can resolve, with a last name that holds no character a file name
	 * may not have.
	 */
	protected boolean isValidFilePath(File f) {
		String name = f.getName();
		// An empty last name, as for "" or a root, is not a file path.
		if (name.length() == 0) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			if ("<>\"|?*\0".indexOf(name.charAt(i)) >= 0) {
				return false;
			}
		}
		try {
			// Only a failure matters here: getCanonicalPath throws on a path the file system
			// cannot resolve.
			f.getCanonicalPath();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
