package com.veltera.lib;

import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

import com.veltera.io.FileLock;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;

/**
 * Base of the byte-stream file routines (CBL_OPEN_FILE, CBL_CREATE_FILE, CBL_READ_FILE,
 * CBL_WRITE_FILE, CBL_FLUSH_FILE, CBL_CLOSE_FILE). An open file is a MyFile registered in
 * UserHandles; the routines return 0 or a file status in returnCode: the first status byte in the
 * high byte, the second status byte, binary, in the low byte (14605 is 9/013).
 */
public abstract class CBLByteStream implements VelteraCall {

	/**
	 * An open file and the lock held on it.
	 */
	public static class MyFile {
		public final OSFile file;
		public final FileLock lock;

		public MyFile(OSFile file, FileLock lock) {
			this.file = file;
			this.lock = lock;
		}
	}

	protected final INumericVar returnCode;

	protected CBLByteStream(int compOpt) {
		// One PIC S9(9) COMP-5 item per routine instance, reused for each call's result.
		returnCode = new CobolVarHelper("cbl-byte-stream", compOpt)
				.picS9Comp5("return-code", 9, 0).getNum("return-code");
	}

	/**
	 * The return code of an I/O error; reading tells that an end of file is the status 10.
	 */
	protected int getFS(IsamException e, boolean reading) {
		switch (e.getIserrno()) {
		case IsamException.EENDFILE:
			// 12592 is 0x3130, the characters "1" and "0"; 14592 is '9' (57) times 256 with a low
			// byte of 0.
			return reading ? 12592 : 14592;	// 10 : 9/000
		case IsamException.EMISSINGFILE:
			// 57 * 256 + 13 = 14605; the other codes add their number to 14592 the same way.
			return 14605;	// 9/013 file not found
		case IsamException.EPERMISSION:
			return 14629;	// 9/037 access denied
		case IsamException.ETOOMANY:
			return 14606;	// 9/014 too many files open
		case IsamException.ELOCKED:
		case IsamException.EFLOCKED:
			return 14657;	// 9/065 file locked
		case IsamException.EDISKFULL:
			return 14620;	// 9/028 disk full
		default:
			return 14622;	// 9/030 permanent error
		}
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
