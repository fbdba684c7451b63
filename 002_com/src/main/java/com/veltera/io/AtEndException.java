package com.veltera.io;

/**
 * End of file on a sequential READ (status "10"), handled by AT END.
 */
public class AtEndException extends CobolIOException {
	public AtEndException(DataStream file, int op) {
		// Error 110 maps to status "10", and the empty message gives "error 110".
		super(110, "", file, op);
	}

	public static void get(DataStream file, int op) {
		new AtEndException(file, op).throwMe();
	}
}
