package com.veltera.io;

/**
 * A failed BEGIN, COMMIT or ROLLBACK TRANSACTION, handled by the TRANSACTION declaratives.
 */
public class TransactionException extends CobolIOException {
	public TransactionException(int errNum, String msg, int op) {
		// No file is attached, so the status comes from the error number alone.
		super(errNum, msg, null, op);
	}

	public static void get(int errNum, String msg, int op) {
		new TransactionException(errNum, msg, op).throwMe();
	}

	/**
	 * The two character status for TRANSACTION-STATUS.
	 */
	public String getTransactionStatus() {
		return getFileStatus(getErrNum());
	}

	/**
	 * FILE STATUS and TRANSACTION-STATUS get the same two characters.
	 */
	public String getFileStatus() {
		return getTransactionStatus();
	}

	/**
	 * The runtime error number behind the status.
	 */
	public String getExtendedStatus() {
		return String.valueOf(getErrNum());
	}

	public String getStatusMessage() {
		return getMessage();
	}
}
