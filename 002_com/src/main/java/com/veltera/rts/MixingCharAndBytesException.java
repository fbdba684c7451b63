/*
 * Unchecked error for a mix of char and byte data, carrying one of six codes that name which kind
 * was found inside which.
 */
package com.veltera.rts;

public class MixingCharAndBytesException extends VelteraRuntimeException {

	public static final int BYTES_IN_CHAR = 1;
	public static final int BYTES_IN_CHARX = 2;

	public static final int CHAR_IN_BYTES = 3;
	public static final int CHAR_IN_CHARX = 4;
	
	public static final int CHARX_IN_BYTES = 5;
	public static final int CHARX_IN_CHAR = 6;
	
	private final int err;
	public MixingCharAndBytesException(int err) {
		super(3, "Mixing char and bytes!");
		this.err = err;
	}
	
	public int getErrorCode() {
		return err;
	}

}
