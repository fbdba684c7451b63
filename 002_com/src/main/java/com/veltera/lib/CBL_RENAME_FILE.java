/*
 * Renames a file after resolving both names with BaseFile.getFullPaths, returning 0 or a non-zero
 * status. Every doWork overload funnels into the two-argument form, and the three-argument one
 * ignores its third argument.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.types.CobolVar;

import java.io.File;

public class CBL_RENAME_FILE extends CBLFileBase {
	@Override
	final long doWork(CobolVar f1, CobolVar f2, CobolVar f3) {
		return doWork(f1, f2);
	}

	@Override
	final long doWork(CobolVar f1) {
		// With no destination the call only checks the source, returning 0 if it exists and is not
		// a directory.
		return doWork(f1, null);
	}

	@Override
	final long doWork(CobolVar f1, CobolVar f2) {
		long ret = 0;
		int l[] = new int[1];
		String sfile = f1.toString().trim();
		String dfile = null;
		if (f2 != null) {
			dfile = f2.toString().trim();
		}
		sfile = BaseFile.getFullPaths(sfile, l)[0];
		File file = new File(sfile);
		if (file.exists()) {
			if (file.isDirectory()) {
				ret = 14613;
			} else if (dfile == null) {
				ret = 0;
			} else {
				dfile = BaseFile.getFullPaths(dfile, l)[0];
				File newfile = new File(dfile);
				if (newfile.isDirectory()) {
					ret = 14613;
				} else if (file.equals(newfile)) {
					ret = 0;
				} else if (file.renameTo(newfile)) {
					ret = 0;
				} else {
					ret = 14605;
				}
			}
		} else {
			ret = 14605;
		}
		return ret;
	}

	public final String getName() {
		return "CBL_RENAME_FILE";
	}

}
