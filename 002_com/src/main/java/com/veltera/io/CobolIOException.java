package com.veltera.io;

import java.io.FileNotFoundException;

import IT.gallaza.isam.IsamException;
import com.veltera.rts.Config;

/**
 * An I/O error on a COBOL file. get sets the file status of the file from the runtime error
 * number (130 gives "35", 111 gives "23" ...) and throws the exception (not for the 0x statuses
 * of a success with information); the program's FILE STATUS
 * item and declaratives then handle it.
 */
public class CobolIOException extends RuntimeException {
	private final int errNum;
	private final transient DataStream file;

	public CobolIOException(int errNum, String msg, DataStream file, int op) {
		// Example: 130 with msg "x" gives "error 130 (x)", and a null or empty msg gives "error
		// 130". op is not kept.
		super(msg == null || msg.length() == 0 ? "error " + errNum : "error " + errNum + " (" + msg + ")");
		this.errNum = errNum;
		this.file = file;
	}

	/**
	 * Wraps another exception; a CobolIOException keeps its error number and file, any other
	 * cause gives error 133.
	 */
	public CobolIOException(Throwable cause) {
		// A cause that is not a CobolIOException, including a null cause, gives error 133. A null
		// cause also gives a null message.
		super(cause == null ? null : cause.getMessage(), cause);
		if (cause instanceof CobolIOException) {
			CobolIOException c = (CobolIOException) cause;
			errNum = c.errNum;
			file = c.file;
		} else {
			errNum = 133;
			file = null;
		}
	}

	public int getErrNum() {
		return errNum;
	}

	/**
	 * Sets the file status and throws a new exception for the error. The codes of a success with
	 * information (status 0x: 200 duplicate key, 203 optional file missing ...) only set the status
	 * and return, so the statement goes on.
	 */
	public static void get(int errNum, String msg, DataStream file, int op) {
		CobolIOException e = new CobolIOException(errNum, msg, file, op);
		// Statuses that do not start with '0' throw here, and throwMe sets the file status before
		// the throw.
		if (getFileStatus(errNum).charAt(0) != '0')
			e.throwMe();
		// Only a 0x status gets this far. For example, 200 sets "02" and the statement goes on;
		// with no file nothing is recorded.
		if (file != null) {
			file.setFileStatus(getFileStatus(errNum));
			file.setStatusMessage(e.getMessage());
		}
	}

	/**
	 * The same for an exception of the file system or of the isam engine.
	 */
	public static void get(Exception e, DataStream file, int op) {
		// This check comes first, so an exception that already carries a runtime number keeps that
		// number and its file.
		if (e instanceof CobolIOException)
			((CobolIOException) e).throwMe();
		int err;
		// FileNotFoundException gives 130 (status "35"). Any other exception gives 133, which
		// falls to the default "30".
		if (e instanceof IsamException)
			err = ((IsamException) e).getIserrno();
		else if (e instanceof FileNotFoundException)
			err = 130;
		else
			err = 133;
		get(err, e.getMessage(), file, op);
	}

	/**
	 * true when an error may go on without stopping the program: the file has a FILE STATUS
	 * item, or the file.errors_ok property is set.
	 */
	public static boolean isErrorsOk(boolean statusOk) {
		return statusOk || Config.getIntProperty(".file.errors_ok", 0) != 0;
	}

	/**
	 * Sets the status of the file (when there is one) and throws this exception.
	 */
	public void throwMe() {
		// The status is set before throwing, so the FILE STATUS item and the declaratives see it.
		if (file != null) {
			file.setFileStatus(getFileStatus(errNum));
			file.setStatusMessage(getMessage());
			file.setLastException(this);
		}
		throw this;
	}

	/**
	 * The two character file status of a runtime error number.
	 */
	public static String getFileStatus(int errNum) {
		switch (errNum) {
		case 0:
			return "00";
		case 200:
			return "02";
		case 201:
			return "04";
		case 202:
		case 203:
			return "05";
		case 206:
			return "07";
		case 110:
			return "10";
		case 100:
			return "22";
		case 111:
			return "23";
		case 139:
			return "24";
		case 127:
			return "34";
		case 130:
			return "35";
		case 131:
		case 142:
			return "37";
		case 141:
			return "38";
		case 135:
			return "41";
		case 101:
			return "42";
		case 143:
			return "43";
		case 112:
			return "46";
		case 136:
			return "47";
		case 137:
			return "48";
		case 138:
			return "49";
		case 113:
			return "93";
		case 107:
			return "99";
		// Any number not listed, such as 133 or 134, gives "30".
		default:
			return "30";
		}
	}
}
