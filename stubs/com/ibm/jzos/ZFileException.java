// Stand-in for IBM JZOS ZFileException (see ZFile in this folder): the error of a z/OS data set call.
package com.ibm.jzos;

import java.io.IOException;

public class ZFileException extends IOException {

	private final int errno;

	public ZFileException(String fileName, String message, int errno) {
		super((fileName == null ? "" : fileName + ": ") + message);
		this.errno = errno;
	}

	public int getErrno() {
		return errno;
	}

	public String getErrnoMsg() {
		return getMessage();
	}

	public int getErrorCode() {
		return errno;
	}
}
