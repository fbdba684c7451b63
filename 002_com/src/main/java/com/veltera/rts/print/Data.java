package com.veltera.rts.print;

import java.io.Serializable;

/**
 * A copy of a slice of bytes handed to a print command, so later changes to the caller's buffer
 * do not change what is printed.
 */
class Data implements Serializable {
	private static final long serialVersionUID = 1L;
	final byte[] bytes;

	Data(byte[] dta, int off, int len) {
		bytes = new byte[len];
		// Copies len bytes starting at off, so dta must hold off + len bytes.
		System.arraycopy(dta, off, bytes, 0, len);
	}
}
