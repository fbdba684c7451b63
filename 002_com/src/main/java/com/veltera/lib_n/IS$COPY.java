package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Copies the file named by the first parameter onto the file named by
 * the second one. Returns 0 on success, 1 otherwise.
 */
public class IS$COPY implements VelteraCall {

	public Object call(Object[] params) {
		long ret = 1;
		if(params != null && params.length >= 2) {
			File file1 = com.veltera.rts.File.get(params[0].toString().trim());
			File file2 = com.veltera.rts.File.get(params[1].toString().trim());
			// The source must exist and be a different path from the target. Otherwise nothing is
			// written and 1 is returned.
			if (file1.exists() && !file1.equals(file2)) {
				try {
					byte[] b = new byte[8192];
					int read;
					FileInputStream fis;
					FileOutputStream fos;
					fis = new FileInputStream(file1);
					try {
						fos = new FileOutputStream(file2);
						try {
							// Copies up to 8 KB at a time. The loop ends at the end of the source file.
							while ((read = fis.read(b)) != -1) {
								fos.write(b, 0, read);
							}
						} finally {
							fos.close();
						}
					} finally {
						fis.close();
					}
					ret = 0;
				} catch (IOException ioe) {
					ret = 1;
				}
			}
		}
		return Factory.getNumLiteral(ret, 1, 0, false);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}

}
