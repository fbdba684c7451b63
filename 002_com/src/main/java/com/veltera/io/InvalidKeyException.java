package com.veltera.io;

/**
 * A key error (status "2x"), handled by INVALID KEY.
 */
public class InvalidKeyException extends CobolIOException {
	public InvalidKeyException(int errNum, String msg, DataStream file, int op) {
		super(errNum, msg, file, op);
	}

	/**
	 * Raises the error through throwMe of a new exception.
	 */
	public static void get(int errNum, String msg, DataStream file, int op) {
		new InvalidKeyException(errNum, msg, file, op).throwMe();
	}
}
