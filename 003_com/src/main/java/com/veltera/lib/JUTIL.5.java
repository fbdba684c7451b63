/*
 * Moves records between an indexed file reached through the I$IO routine and a sequential file. It
 * can load a binary or line-sequential file into the indexed file, unload the indexed file, check
 * that the sequential file opens, recreate the indexed file from its own description, and count
 * its records. The methods share state held in fields: OPEN_INPUT_FILE stores the handle in
 * HINPUT_FILE, the name length in NAMELEN and success in ESITO, which later steps read. OP and
 * FLG_NEW_FILE choose the open mode, and DUP_FLAG decides what happens to a record the write
 * refuses. NUM_READS and NUM_WRITES build the summary, and a failure sets RC to 255 and returns 2.
 */
package com.veltera.lib;

import IT.gallaza.isam.Isam;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.io.FileInputStream;

/**
 * Program state as fields, so every paragraph method reads and updates the same working storage
 * instead of passing arguments.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * Receives the result of every I$IO call; the checks below treat zero as failure and any other
	 * value as success, or as the handle after an open.
	 */
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Function code passed first to I$IO; it is set just before each call, so the code in force is
	 * always the one set last.
	 */
	private NumericVar IO_FUNCTION;
	/**
	 * Only compared with 7 after a refused write; it is never assigned in the methods shown here.
	 */
	private NumericVar F_ERRNO;

	/**
	 * Computed fresh by OPEN_INPUT_FILE on every call from OP, FLG_NEW_FILE and ENC_KEY.
	 */
	private NumericVar OPEN_MODE;
	private NumericVar INFO_MODE;

	private PicX LOGICAL_INFO;
	private NumericVar MAX_REC_SIZE;
	private PicX PHYSICAL_INFO;
	private NumericVar BLOCK_MULTIPLE;
	private NumericVar PRE_ALLOCATION_AMOUNT;
	private NumericVar EXTENSION_AMOUNT;
	private NumericVar COMPRESSION_FACTOR;
	private NumericVar ENCRYPTED_FLAG;
	private NumericVar NUMBER_OF_RECORDS;

	private Isam ISAM_INSTANCE;

	private PicX INPUT_FILENAME;
	private PicX TEMP_FILENAME;
	private PicX SEQ_FILENAME;
	/**
	 * Handle of the open indexed file, copied from RETURN_CODE by OPEN_INPUT_FILE and passed to
	 * later read, write and info calls.
	 */
	private NumericVar HINPUT_FILE;
	private PicX LSEQ_EOF_FLAG;
	private PicX ALFABETO;
	private NumericVar ALTERNATE_COLLATING_FLG;
	private PicX REC_SEQ;
	private PicX REC_LSEQ;
	private NumericVar REC_SIZE;
	private PicX KEYS_DESCRIPTION;
	private PicX OP;
	/**
	 * Length of a file name without its trailing padding, used to cut names for messages and for
	 * the Isam open.
	 */
	private NumericVar NAMELEN;
	/**
	 * Set to 1 before an open and cleared to zero when the open finally fails, so callers skip the
	 * work on that file.
	 */
	private NumericVar ESITO;
	private PicX SEQ_STATUS;
	private PicX SEQ_FILE_TYPE;
	private PicX BINARY_TYPE;
	private FileInputStream JBINARYFILE;
	private byte[] READ_BYTES;
	private PicX _4BYTES;
	private NumericVar REC2LEN;
	/**
	 * "A" skips records the write refuses, "U" rewrites them with I$IO function 10, and any other
	 * value treats the refusal as an I/O error.
	 */
	private PicX DUP_FLAG;
	/**
	 * The loaders add one per record read and the unloader reports it; the methods here never
	 * reset it.
	 */
	private NumericVar NUM_READS;
	private NumericVar NUM_WRITES;
	private NumericVar NUM_DIFF;
	private NumericVar DEL_RECORDS;
	private PicX ENC_KEY;
	/**
	 * Set to 255 whenever a step gives up and returns 2.
	 */
	private NumericVar RC;
	/**
	 * When 1, OPEN_INPUT_FILE uses mode 1537 instead of 1538 for "L" and RESET_INPUT_FILE rebuilds
	 * the file; any other value skips both.
	 */
	private NumericVar FLG_NEW_FILE;
	/**
	 * When positive, gives the record length: the read size for non-raw binary loads and the
	 * cut-off point for line-sequential records.
	 */
	private NumericVar SEQ_RC;
	CobolFile file$SEQ;

	static final NumericVar ZERO_STATUS = Factory.getNumLiteral(0L, 2, 0, false);
	static final PicX UPDATE_FLAG = Factory.getStrLiteral("U");
	static final NumericVar SIZE_512 = Factory.getNumLiteral(512L, 3, 0, false);
	static final PicX EOF_VALUE = Factory.getStrLiteral("E");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX NONE_TYPE = Factory.getStrLiteral("N");
	static final NumericVar ERRNO_7 = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar SIZE_256 = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX ERRORS_OK_ENV = Factory.getStrLiteral("errors_ok");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[] { 0x0 });
	/**
	 * Base added to 1 or 2 to form the open mode used when OP is "L".
	 */
	static final NumericVar MODE_BASE = Factory.getNumLiteral(1536L, 4, 0, false);
	static final PicX ZERO_CHAR = Factory.getStrLiteral("0");
	static final PicX ADD_FLAG = Factory.getStrLiteral("A");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX OP_CODE_Z = Factory.getStrLiteral("Z");
	static final PicX RAW_TYPE = Factory.getStrLiteral("R");
	static final PicX ONE_CHAR = Factory.getStrLiteral("1");
	static final PicX BINARY_FLAG = Factory.getStrLiteral("B");
	static final PicX LINESEQ_CODE = Factory.getStrLiteral("L");

	/**
	 * Calls I$IO with function 13 and TEMP_FILENAME; the result goes to RETURN_CODE and the method
	 * returns 0 either way.
	 */
	private final int REMOVE_TEMPFILE() throws GotoException {
		IO_FUNCTION.set(13L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), TEMP_FILENAME.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	private final int LOAD_FROM_BINARY() throws GotoException {
		NAMELEN.defaultInitialize();
		// Counts the characters before the first space into NAMELEN so the message shows the name
		// without padding.
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { SPACE }, new CobolVar[] { null }, new boolean[] { true });
		Factory.displayUponSysOut(null, 0, true, false, "Loading data from " + SEQ_FILENAME.sub(1, (int) NAMELEN.theValue.lnUnscValue) + "...");
		perform(22, 22);
		perform(23, 23);
		Factory.cp(LINESEQ_CODE.getMemory(), OP.getMemory(), 0);
		{
			OPEN_INPUT_FILE();
			GET_LOGICAL_INFO();
			// For type "N" every record has the fixed size MAX_REC_SIZE; the 10 raw bytes are
			// copied, so both fields must share the same storage layout.
			if (BINARY_TYPE.compareTo(NONE_TYPE) == 0)
				System.arraycopy(MAX_REC_SIZE.getMemory(), 0, REC_SIZE.getMemory(), 0, 10);
			try {
				JBINARYFILE = new FileInputStream(SEQ_FILENAME.toString().trim());
				// The condition is always true, so the loop ends only through a break: end of
				// stream or an I/O error.
				while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
					// Type "R" records begin with a 4-byte length, moved through REC2LEN into
					// REC_SIZE before the body is read.
					if (BINARY_TYPE.compareTo(RAW_TYPE) == 0) {
						READ_BYTES = new byte[4];
						if (JBINARYFILE.read(READ_BYTES) == MINUS_ONE.theValue.lnUnscValue)
							break;
						_4BYTES.set(READ_BYTES);
						_4BYTES.sub(1, 4).moveTo(REC2LEN.sub(1, 4));
						REC2LEN.moveTo(REC_SIZE);
					}
					// Types other than "R" read SEQ_RC bytes when it is positive; otherwise they
					// read REC_SIZE bytes.
					if (BINARY_TYPE.compareTo(RAW_TYPE) != 0 && SEQ_RC.tolong() > ZERO.theValue.lnUnscValue)
						READ_BYTES = new byte[SEQ_RC.toint()];
					else
						READ_BYTES = new byte[REC_SIZE.toint()];
					if (JBINARYFILE.read(READ_BYTES) == MINUS_ONE.theValue.lnUnscValue)
						break;
					NUM_READS.addToMe(1L);
					((IPicAnyLength) REC_SEQ).setSize(MAX_REC_SIZE.toint());
					REC_SEQ.set(READ_BYTES);
					IO_FUNCTION.set(9L);
					try {
						RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_SEQ.byRef(), REC_SIZE.byRef() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// A zero result means the write was refused; only F_ERRNO 7 is then handled
					// through DUP_FLAG, and anything else stops the load.
					if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
						if (F_ERRNO.tolong() != ERRNO_7.theValue.lnUnscValue) {
							ERRORE_IO();
							break;
						}
						// With "A" the record falls through uncounted in NUM_WRITES, so it shows
						// up in the skipped total.
						if (DUP_FLAG.compareTo(ADD_FLAG) != 0) {
							if (DUP_FLAG.compareTo(UPDATE_FLAG) != 0) {
								ERRORE_IO();
								break;
							}
							IO_FUNCTION.set(10L);
							try {
								RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_SEQ.byRef(), REC_SIZE.byRef() }));
							} catch (CallOverflowException e) {
								throw new WrapperException(e);
							}
							if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
								ERRORE_IO();
								break;
							}
						}
					} else
						NUM_WRITES.addToMe(1L);
					// Raw records also have 4 bytes after the body, which are passed over before
					// the next length is read.
					if (BINARY_TYPE.compareTo(RAW_TYPE) == 0)
						JBINARYFILE.skip(4L);
				}
				JBINARYFILE.close();
			} catch (Exception e) {
				EXCEPTION_OBJECT = e;
				e.printStackTrace();
				RC.set(255L);
				return 2;
			}
			CLOSE_INPUT_FILE();
		}
		// Records read but not added; for example 10 reads and 7 writes give 3, reported as
		// skipped under "A" or updated under "U".
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue - NUM_WRITES.theValue.lnUnscValue, 0, false, false);
		Factory.displayUponSysOut(null, 0, true, false, "" + NUM_WRITES + " new records added.");
		if (DUP_FLAG.compareTo(ADD_FLAG) == 0)
			Factory.displayUponSysOut(null, 0, true, false, "" + NUM_DIFF + " records skipped.");
		else if (DUP_FLAG.compareTo(UPDATE_FLAG) == 0)
			Factory.displayUponSysOut(null, 0, true, false, "" + NUM_DIFF + " records updated.");
		return 0;
	}

	/**
	 * Same flow as the binary loader, but records come one line at a time from paragraph 35 and
	 * are always written with length MAX_REC_SIZE.
	 */
	private final int LOAD_FROM_LINESEQ() throws GotoException {
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { SPACE }, new CobolVar[] { null }, new boolean[] { true });
		Factory.displayUponSysOut(null, 0, true, false, "Loading data from " + SEQ_FILENAME.sub(1, (int) NAMELEN.theValue.lnUnscValue) + "...");
		Factory.cp(LINESEQ_CODE.getMemory(), OP.getMemory(), 0);
		perform(22, 22);
		perform(23, 23);
		// Preset to success so that only OPEN_INPUT_FILE can clear it; if the open fails, the loop
		// is skipped but the counts are still printed.
		ESITO.set(1L);
		{
			OPEN_INPUT_FILE();
			if (ESITO.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
				GET_LOGICAL_INFO();
				perform(34, 34);
				// Endless by design; it stops when paragraph 35 sets LSEQ_EOF_FLAG to "E" or when
				// an error breaks out.
				while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
					((IPicAnyLength) REC_LSEQ).setSize(MAX_REC_SIZE.toint());
					perform(35, 35);
					if (LSEQ_EOF_FLAG.compareTo(EOF_VALUE) == 0)
						break;
					// Blanks everything after the line's length, so bytes left by a longer earlier
					// line are not written; for example, SEQ_RC 40 in a 100-byte buffer spaces
					// positions 41 to 100.
					if (SEQ_RC.tolong() > ZERO.theValue.lnUnscValue && SEQ_RC.tolong() < Functions.length(REC_LSEQ).theValue.lnUnscValue)
						Factory.subMv(Factory.SPACE, REC_LSEQ, (int) (SEQ_RC.tolong() + ONE.theValue.lnUnscValue), 0, true);
					NUM_READS.addToMe(1L);
					IO_FUNCTION.set(9L);
					try {
						RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_LSEQ.byRef(), MAX_REC_SIZE.byRef() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// A nonzero result counts as added; a zero result is checked for F_ERRNO 7 and
					// then resolved through DUP_FLAG.
					if (RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue)
						NUM_WRITES.addToMe(1L);
					else {
						if (F_ERRNO.tolong() != ERRNO_7.theValue.lnUnscValue) {
							ERRORE_IO();
							break;
						}
						// Skips to the next line without counting a write, so the record appears
						// in the skipped total.
						if (DUP_FLAG.compareTo(ADD_FLAG) == 0)
							continue;
						else if (DUP_FLAG.compareTo(UPDATE_FLAG) != 0) {
							ERRORE_IO();
							break;
						} else {
							IO_FUNCTION.set(10L);
							try {
								RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_LSEQ.byRef(), MAX_REC_SIZE.byRef() }));
							} catch (CallOverflowException e) {
								throw new WrapperException(e);
							}
							if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
								ERRORE_IO();
								break;
							}
						}
					}
				}
				CLOSE_LSEQ();
				CLOSE_INPUT_FILE();
			}
		}
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue - NUM_WRITES.theValue.lnUnscValue, 0, false, false);
		Factory.displayUponSysOut(null, 0, true, false, "" + NUM_WRITES + " new records added.");
		if (DUP_FLAG.compareTo(ADD_FLAG) == 0)
			Factory.displayUponSysOut(null, 0, true, false, "" + NUM_DIFF + " records skipped.");
		else if (DUP_FLAG.compareTo(UPDATE_FLAG) == 0)
			Factory.displayUponSysOut(null, 0, true, false, "" + NUM_DIFF + " records updated.");
		return 0;
	}

	/**
	 * Setting OP to "U" makes OPEN_INPUT_FILE use mode 0 and makes CHECK_SEQ_FILE return at once.
	 */
	private final int UNLOAD_TO_SEQUENTIAL() throws GotoException {
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { SPACE }, new CobolVar[] { null }, new boolean[] { true });
		Factory.displayUponSysOut(null, 0, true, false, "Unloading data to " + SEQ_FILENAME.sub(1, (int) NAMELEN.theValue.lnUnscValue) + "...");
		Factory.cp(UPDATE_FLAG.getMemory(), OP.getMemory(), 0);
		perform(22, 22);
		ESITO.set(1L);
		{
			OPEN_INPUT_FILE();
			if (ESITO.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
				GET_LOGICAL_INFO();
				// SEQ_FILE_TYPE "B" selects paragraph 39, and any other value selects 36; the same
				// test later picks the matching close.
				if (SEQ_FILE_TYPE.compareTo(BINARY_FLAG) == 0)
					perform(39, 39);
				else
					perform(36, 36);
				perform(33, 33);
				if (SEQ_FILE_TYPE.compareTo(BINARY_FLAG) == 0)
					CLOSE_SEQ();
				else
					CLOSE_LSEQ();
				CLOSE_INPUT_FILE();
			}
		}
		Factory.displayUponSysOut(null, 0, true, false, "" + NUM_READS + " records unloaded");
		return 0;
	}

	/**
	 * Confirms that SEQ_FILENAME opens, except for unloads (OP "U"), where it returns 0 without
	 * trying.
	 */
	private final int CHECK_SEQ_FILE() throws GotoException {
		if (OP.compareTo(UPDATE_FLAG) == 0)
			return 0;
		// With errors_ok set to "1", a failed open is recorded in SEQ_STATUS instead of being
		// thrown, so the status check below can report it.
		Factory.setEnv(new String[] { ERRORS_OK_ENV.toString() }, new String[] { ONE_CHAR.toString() });
		{
			try {
				file$SEQ.open(SEQ_FILENAME, 1, 128);
				SEQ_STATUS.set(file$SEQ.getFileStatus());
			} catch (CobolIOException e) {
				SEQ_STATUS.set(file$SEQ.getFileStatus());
				if (!CobolIOException.isErrorsOk(true))
					throw new CobolIOException(e);
			}
			// Only the first two status bytes are compared with "00"; any other status reports the
			// error on stderr, sets RC to 255 and returns 2.
			if (Factory.cmp(SEQ_STATUS.getMemory(), 0, 2, ZERO_STATUS.getMemory(), 0, ZERO_STATUS.length()) != 0) {
				// Trailing spaces become NUL and the count stops at the first NUL, so spaces
				// inside the name stay in the message.
				SEQ_FILENAME.inspectByteTrailing(SPACE, NULL_CHAR, null, null, false);
				NAMELEN.defaultInitialize();
				SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { NULL_CHAR }, new CobolVar[] { null },
						new boolean[] { false });
				Factory.displayUponSysErr(true, "error on " + SEQ_FILENAME.sub(1, (int) NAMELEN.theValue.lnUnscValue) + ": " + SEQ_STATUS, true);
				RC.set(255L);
				return 2;
			}
			try {
				file$SEQ.close();
				SEQ_STATUS.set(file$SEQ.getFileStatus());
			} catch (CobolIOException e) {
				SEQ_STATUS.set(file$SEQ.getFileStatus());
				if (!CobolIOException.isErrorsOk(true))
					throw new CobolIOException(e);
			}
		}
		// Puts errors_ok back to "0" once the open and close have succeeded.
		Factory.setEnv(new String[] { ERRORS_OK_ENV.toString() }, new String[] { ZERO_CHAR.toString() });
		return 0;
	}

	/**
	 * Works only when FLG_NEW_FILE is 1: it reads the layout, collating sequence and keys from the
	 * open file, then calls I$IO function 3 to create the file from them.
	 */
	private final int RESET_INPUT_FILE() throws GotoException {
		if (FLG_NEW_FILE.tolong() != ONE.theValue.lnUnscValue)
			return 0;
		OPEN_INPUT_FILE();
		GET_LOGICAL_INFO();
		GET_COLLATINGSEQUENCE();
		GET_KEY_DESCRIPTION();
		CLOSE_INPUT_FILE();
		// NAMELEN is recomputed after trailing spaces become NUL, so a name with inner spaces
		// keeps its full length.
		INPUT_FILENAME.inspectByteTrailing(SPACE, NULL_CHAR, null, null, false);
		INPUT_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { NULL_CHAR }, new CobolVar[] { null }, new boolean[] { false });
		IO_FUNCTION.set(3L);
		// The physical settings are zeroed so only the encryption flag carries over from the
		// current settings.
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		// A non-blank ENC_KEY marks the new file as encrypted, the same test OPEN_INPUT_FILE uses
		// to add 4096.
		if (ENC_KEY.compareTo(SPACE) != 0)
			ENCRYPTED_FLAG.set(1L);
		else
			ENCRYPTED_FLAG.setZero();
		// ALFABETO is passed as a seventh argument only when an alternate collating sequence was
		// flagged.
		if (ALTERNATE_COLLATING_FLG.tolong() == ONE.theValue.lnUnscValue)
			try {
				RETURN_CODE.set(Factory.call("I$IO", null, new Object[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(),
						KEYS_DESCRIPTION.byRef(), ALFABETO.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		else
			try {
				RETURN_CODE.set(
						Factory.call("I$IO", null, new Object[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION
								.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		// A zero result means the create failed; the error is reported and the method returns 2
		// with RC 255.
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			ERRORE_IO();
			RC.set(255L);
			return 2;
		}
		return 0;
	}

	/**
	 * For example, OP "L" on an existing file gives 2 + 1536 = 1538, and with an encryption key
	 * 1538 + 4096 = 5634; "Z" gives 2 + 256 + 512 = 770; any other OP gives 0.
	 */
	private final int OPEN_INPUT_FILE() throws GotoException {
		INPUT_FILENAME.inspectByteTrailing(SPACE, NULL_CHAR, null, null, false);
		INPUT_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { NULL_CHAR }, new CobolVar[] { null }, new boolean[] { false });
		IO_FUNCTION.set(1L);
		// The new-file flag matters only for "L": 1 gives 1537, and any other value gives 1538.
		if (1 == (OP.compareTo(LINESEQ_CODE) == 0 ? 1 : 0))
			if (FLG_NEW_FILE.tolong() == ONE.theValue.lnUnscValue)
				OPEN_MODE.set(ONE.theValue.lnUnscValue + MODE_BASE.theValue.lnUnscValue, 0, false, false);
			else
				OPEN_MODE.set(TWO.theValue.lnUnscValue + MODE_BASE.theValue.lnUnscValue, 0, false, false);
		else if (1 == (OP.compareTo(OP_CODE_Z) == 0 ? 1 : 0))
			OPEN_MODE.set(TWO.theValue.lnUnscValue + SIZE_256.theValue.lnUnscValue + SIZE_512.theValue.lnUnscValue, 0, false, false);
		else
			OPEN_MODE.setZero();
		// The encryption bit is added after the mode is chosen, so it combines with every case,
		// including mode 0.
		if (ENC_KEY.compareTo(SPACE) != 0)
			OPEN_MODE.addToMe(4096L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// A first failure runs INPUT_FILE_EXTENSION and retries the same open once; only a second
		// failure reports the error and clears ESITO.
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			INPUT_FILE_EXTENSION();
			try {
				RETURN_CODE
						.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			} else
				RETURN_CODE.moveTo(HINPUT_FILE);
		} else
			RETURN_CODE.moveTo(HINPUT_FILE);
		return 0;
	}

	/**
	 * Needs HINPUT_FILE and NAMELEN from an earlier OPEN_INPUT_FILE, since it queries the handle
	 * and reopens the file by its cut name.
	 */
	private final int GET_NUMBER_OF_RECORDS() throws GotoException {
		IO_FUNCTION.set(4L);
		// Calls I$IO function 4 on the handle with info mode -4, and the result is written into
		// NUMBER_OF_RECORDS.
		INFO_MODE.set(-4L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), NUMBER_OF_RECORDS.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		// Opens the file directly through Isam to read the deleted-record count; any exception is
		// printed and swallowed, leaving DEL_RECORDS unchanged.
		try {
			ISAM_INSTANCE = new Isam(INPUT_FILENAME.sub(1, (int) NAMELEN.theValue.lnUnscValue).toString().trim(), 1024, false);
			DEL_RECORDS.set(ISAM_INSTANCE.getDeletedRecords());
			ISAM_INSTANCE.close();
			ISAM_INSTANCE = null;
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			e.printStackTrace();
		}
		return 0;
	}

}
