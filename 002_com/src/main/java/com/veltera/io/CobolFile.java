package com.veltera.io;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * A COBOL file as the programs see it: the statements OPEN, READ, WRITE, REWRITE, DELETE, START,
 * UNLOCK and CLOSE. The file status they leave is kept as in any DataStream; errors are thrown as
 * CobolIOException after the status is set.
 */
public interface CobolFile extends DataStream {
	// open modes
	int OPEN_INPUT = 1;
	int OPEN_OUTPUT = 2;
	int OPEN_IO = 3;
	/**
	 * OPEN_EXTEND is 6, so the OPEN names array needs the filler entries "4" and "5" to reach
	 * "EXTEND".
	 */
	int OPEN_EXTEND = 6;

	// open lock modes (low bits) and flags
	int LOCK_NONE = 0;
	int LOCK_EXCLUSIVE = 1;
	int LOCK_READERS = 3;
	/**
	 * Flags from 0x80 up sit above the lock mode bits, so they combine with a lock mode:
	 * LOCK_EXCLUSIVE | LOCK_MULTI is 0x101.
	 */
	int LOCK_AUTOMATIC = 0x80;
	int LOCK_MULTI = 0x100;
	int LOCK_MASS_UPDATE = 0x200;
	int LOCK_BULK = 0x400;
	int LOCK_TRANSACTION = 0x800;
	int FILE_ENCRYPTED = 0x1000;
	int FILE_PRT_MACHINE_CODE = 0x2000;

	// access modes and organizations
	int ACCESS_SEQUENTIAL = 1;
	int ACCESS_RANDOM = 2;
	int ACCESS_DYNAMIC = 3;
	/**
	 * Organizations are multiples of 0x100 and stay clear of the access mode bits: ORG_INDEXED |
	 * ACCESS_DYNAMIC is 0x403.
	 */
	int ORG_SEQUENTIAL = 0x100;
	int ORG_LINE_SEQUENTIAL = 0x200;
	int ORG_RELATIVE = 0x300;
	int ORG_INDEXED = 0x400;

	// record locks on READ
	int READ_IGNORE = -1;
	/**
	 * READ_IGNORE is -1, below the other lock values, so it can never be a valid index.
	 */
	int READ_NO_LOCK = 0;
	int READ_LOCK = 1;
	int READ_KEPT = 2;
	int READ_WAIT = 3;

	// START relations
	int START_FIRST = 0;
	int START_LAST = 1;
	int START_EQUAL = 5;
	int START_GREAT = 6;
	int START_GTEQ = 7;
	int START_LESS = 8;
	int START_LTEQ = 9;

	// CLOSE options
	int CLOSE_NO_REWIND = 1;

	/** open modes by number, for messages */
	String[] OPEN = { "CLOSED", "INPUT", "OUTPUT", "I-O", "4", "5", "EXTEND" };
	/** open lock modes by number (openLock &amp; 7), for messages */
	String[] LOCK = { "NONE", "EXCLUSIVE", "2", "READERS", "4", "5", "6", "7" };
	/** START relations by number, for messages */
	String[] START = { "FIRST", "LAST", "2", "3", "4", "EQUAL", "GREATER", "NOT LESS", "LESS", "NOT GREATER" };

	void open(CobolVar fileName, int openMode, int openLock);

	void open(ICobolVar fileName, int openMode, int openLock);

	void close();

	void close(int closeOpt);

	void closeReel();

	CobolFile key(CobolVar[] keyVar, boolean dispose);

	CobolFile key(ICobolVar[] keyVar, boolean dispose);

	void keyReset();

	CobolFile relativeKey(NumericVar recNumVar);

	CobolFile relativeKey(INumericVar recNumVar);

	CobolFile collatingSequence(byte[] table);

	boolean write(boolean checkLock, int recSize, int control);

	boolean write(boolean checkLock, int recSize);

	boolean writeAdvancing(int advancePeriod, int nlineOrStatus, boolean checkLock, int offset, int recordType);

	boolean advance(int advance, int checkLock);

	boolean page(int checkLock);

	CobolFile setLinage(CobolVar linage);

	CobolFile setLinage(ICobolVar linage);

	CobolFile setLinage(CobolVar linage, CobolVar footing, CobolVar top, CobolVar bottom);

	CobolFile setLinage(ICobolVar linage, ICobolVar footing, ICobolVar top, ICobolVar bottom);

	NumericVar getLinageCounter();

	int linageCounter();

	void rewrite(boolean checkLock, int recSize);

	void delete();

	int readNext(boolean checkLock, CobolVar arg);

	int readNext(boolean checkLock, ICobolVar arg);

	int readNext(int checkLock, ICobolVar arg);

	int readPrev(boolean checkLock, CobolVar arg);

	int readPrev(boolean checkLock, ICobolVar arg);

	int readPrev(int checkLock, ICobolVar arg);

	int readKey(CobolVar[] argList, boolean checkLock, CobolVar arg);

	int readKey(ICobolVar[] argList, boolean checkLock, ICobolVar arg);

	int readKey(ICobolVar[] argList, int checkLock, ICobolVar arg);

	void start(CobolVar[] argList, int startOperand, int keyLen);

	void start(ICobolVar[] argList, int startOperand, int keyLen);

	void unlock();

	void deleteFile(CobolVar dash);

	void deleteFile(ICobolVar dash);

	void like(ICobolVar[] expr, ICobolVar likeStr, int flags);

	void like(ICobolVar[] expr, ICobolVar likeStr, int flags, int numErrs);

	boolean isOpen();

	int getOpenMode();

	boolean isWritable();

	boolean isMultilock();

	Object getResourceUniqueId();

	boolean isOptional(int openMode);

	byte[] getBufferRO();

	int getBufferLength();

	void updateBuffer(byte[] rec);

	char[] getBufferAsChars();

	int getMinRecordLen();

	int getMaxRecordLen();

	void setCloseLock();

	CobolFile setAssignExt(boolean value);

	CobolFile setCodeSet(byte[] pick);

	int getLastOp();

	int getAccessMode();

	int getNumPath();

	void checkISF(String[] path, String filename);

	void setCompressionFactor(int compressionFactor);

	int getCompressionFactor();
}
