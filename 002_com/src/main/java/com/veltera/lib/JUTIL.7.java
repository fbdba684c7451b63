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
 * Loads an indexed file from a binary or line sequential file, or unloads it to one, and counts
 * reads and writes. Methods return 2 after setting RC to 255 when a step fails, and 0 otherwise.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass
{

	private NumericVar   RETURN_CODE;
	private Throwable   EXCEPTION_OBJECT;
	private NumericVar   IO_FUNCTION;
	private NumericVar   F_ERRNO;
	private NumericVar   OPEN_MODE;
	private NumericVar   INFO_MODE;
	private PicX   LOGICAL_INFO;
	private NumericVar   MAX_REC_SIZE;
	private PicX   PHYSICAL_INFO;
	private NumericVar   BLOCK_MULTIPLE;
	private NumericVar   PRE_ALLOCATION_AMOUNT;
	private NumericVar   EXTENSION_AMOUNT;
	private NumericVar   COMPRESSION_FACTOR;
	private NumericVar   ENCRYPTED_FLAG;
	private NumericVar   NUMBER_OF_RECORDS;
	private Isam   ISAM_INSTANCE;
	private PicX   INPUT_FILENAME;
	private PicX   TEMP_FILENAME;
	private PicX   SEQ_FILENAME;
	private NumericVar   HINPUT_FILE;
	private PicX   LSEQ_EOF_FLAG;
	private PicX   ALFABETO;
	private NumericVar   ALTERNATE_COLLATING_FLG;
	private PicX   REC_SEQ;
	private PicX   REC_LSEQ;
	private NumericVar   REC_SIZE;
	private PicX   KEYS_DESCRIPTION;
	private PicX   OP;
	private NumericVar   NAMELEN;
	private NumericVar   ESITO;
	private PicX   SEQ_STATUS;
	private PicX   SEQ_FILE_TYPE;
	private PicX   BINARY_TYPE;
	private FileInputStream   JBINARYFILE;
	private byte[]   READ_BYTES;
	private PicX   _4BYTES;
	private NumericVar   REC2LEN;
	private PicX   DUP_FLAG;
	private NumericVar   NUM_READS;
	private NumericVar   NUM_WRITES;
	private NumericVar   NUM_DIFF;
	private NumericVar   DEL_RECORDS;
	private PicX   ENC_KEY;
	private NumericVar   RC;
	private NumericVar   FLG_NEW_FILE;
	private NumericVar   SEQ_RC;
	CobolFile   seqFile;
	static final NumericVar ZERO_TWO_DIGITS = Factory.getNumLiteral(0L, 2, 0, false);
	static final PicX MSG_UNLOADING_TO = Factory.getStrLiteral("Unloading data to ");
	static final PicX LITERAL_U = Factory.getStrLiteral("U");
	static final NumericVar NUM_512 = Factory.getNumLiteral(512L, 3, 0, false);
	static final PicX FLAG_EFD_VALUE = Factory.getStrLiteral("E");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX LITERAL_N = Factory.getStrLiteral("N");
	static final NumericVar NUM_7 = Factory.getNumLiteral(7L, 1, 0, false);
	static final PicX MSG_NEW_RECORDS_ADDED = Factory.getStrLiteral(" new records added.");
	static final PicX MSG_COLON = Factory.getStrLiteral(": ");
	static final PicX MSG_LOADING_FROM = Factory.getStrLiteral("Loading data from ");
	static final NumericVar NUM_256 = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX MSG_RECORDS_UPDATED = Factory.getStrLiteral(" records updated.");
	static final PicX MSG_ELLIPSIS = Factory.getStrLiteral("...");
	static final PicX ERRORS_OK_NAME = Factory.getStrLiteral("errors_ok");
	static final PicX SPACES_FIGURATIVE = Factory.getFigurativeSpace();
	static final PicX MSG_RECORDS_SKIPPED = Factory.getStrLiteral(" records skipped.");
	static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[]{0});
	static final NumericVar NUM_1536 = Factory.getNumLiteral(1536L, 4, 0, false);
	static final PicX LITERAL_ZERO = Factory.getStrLiteral("0");
	static final PicX FLAG_A_VALUE = Factory.getStrLiteral("A");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX LITERAL_Z_UPPER = Factory.getStrLiteral("Z");
	static final PicX MSG_ERROR_ON = Factory.getStrLiteral("error on ");
	static final PicX LITERAL_R = Factory.getStrLiteral("R");
	static final PicX LITERAL_ONE = Factory.getStrLiteral("1");
	static final PicX LITERAL_B = Factory.getStrLiteral("B");
	static final PicX LITERAL_L = Factory.getStrLiteral("L");
	static final PicX MSG_RECORDS_UNLOADED = Factory.getStrLiteral(" records unloaded");

	private final int REMOVE_TEMPFILE() throws GotoException
	{
		// The result of function 13 stays in RETURN_CODE. The method always returns 0.
		IO_FUNCTION.set((long) 13);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), TEMP_FILENAME.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	private final int LOAD_FROM_BINARY() throws GotoException
	{
		// NAMELEN is cleared first because the inspect adds to it. The message shows the name only
		// up to its first space.
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { SPACES_FIGURATIVE }, new CobolVar[] { null }, new boolean[] {true});
		Factory.displayUponSysOut( null, 0, true, false, "" + MSG_LOADING_FROM + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_ELLIPSIS );
		perform(22, 22);
		perform(23, 23);
		Factory.cp(LITERAL_L.getMemory(), OP.getMemory(), 0 ); 
		OPEN_INPUT_FILE();
		GET_LOGICAL_INFO();
		// With "N", every record has the same length, MAX_REC_SIZE, copied here into REC_SIZE's 10
		// bytes.
		if (BINARY_TYPE.compareTo(LITERAL_N) == 0)
			System.arraycopy(MAX_REC_SIZE.getMemory(), 0, REC_SIZE.getMemory(), 0, 10);
		try {
			JBINARYFILE = new FileInputStream(SEQ_FILENAME.toString().trim());
			// The condition compares two constants and is always true, so the loop ends only
			// through a break: end of input, a read failure or an I/O error.
			while (!(ONE_LITERAL.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue)) {
				// With "R", each record has a 4-byte length before it, which becomes REC_SIZE. It
				// also has 4 bytes after it, which are skipped once the record is written.
				if (BINARY_TYPE.compareTo(LITERAL_R) == 0) {
					READ_BYTES = new byte[4];
					if (JBINARYFILE.read((byte[]) READ_BYTES) == MINUS_ONE.theValue.lnUnscValue)
						break;
					_4BYTES.set(READ_BYTES);
					_4BYTES.sub(1, 4).moveTo(REC2LEN.sub(1, 4));
					REC2LEN.moveTo(REC_SIZE);
				}
				// For "R" files, or when SEQ_RC is not positive, REC_SIZE gives the byte count.
				// Otherwise SEQ_RC does.
				if (!(BINARY_TYPE.compareTo(LITERAL_R) != 0) || SEQ_RC.tolong() <= ZERO.theValue.lnUnscValue)
					READ_BYTES = new byte[REC_SIZE.toint()];
				else
					READ_BYTES = new byte[SEQ_RC.toint()];
				if (JBINARYFILE.read((byte[]) READ_BYTES) == MINUS_ONE.theValue.lnUnscValue)
					break;
				NUM_READS.addToMe(1L);
				((IPicAnyLength)REC_SEQ).setSize(MAX_REC_SIZE.toint());
				REC_SEQ.set(READ_BYTES);
				IO_FUNCTION.set((long) 9);
				try {
					RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_SEQ.byRef(), REC_SIZE.byRef()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// A zero RETURN_CODE from I$IO means the call failed. Only F_ERRNO 7 is tolerated.
				// With DUP_FLAG "A" the record is dropped; with "U" it is written again with
				// function 10. Any other case stops the load.
				if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
					if (F_ERRNO.compareTo(NUM_7) != 0)
					{
						ERRORE_IO();
						break;
					} else if (DUP_FLAG.compareTo(FLAG_A_VALUE) != 0) {
						if (DUP_FLAG.compareTo(LITERAL_U) != 0)
						{
							ERRORE_IO();
							break;
						} else {
							IO_FUNCTION.set((long) 10);
							try {
								RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_SEQ.byRef(), REC_SIZE.byRef()}));
							} catch (CallOverflowException e) {
								throw new WrapperException(e);
							}
							if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
							{
								ERRORE_IO();
								break;
							}
						}
					}
				} else
					NUM_WRITES.addToMe(1L);
				if (BINARY_TYPE.compareTo(LITERAL_R) == 0)
					JBINARYFILE.skip(4L);
			}
			JBINARYFILE.close();
		} catch ( Exception e ) {
			EXCEPTION_OBJECT = e;
			e.printStackTrace();
			RC.set((long) 255);
			return 2;
		}
		CLOSE_INPUT_FILE();
		// NUM_DIFF is the number of records read but not added. For example, 100 reads and 95
		// writes gives 5, reported as skipped under "A" or updated under "U".
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue - NUM_WRITES.theValue.lnUnscValue, 0, false, false);
		Factory.displayUponSysOut( null, 0, true, false, "" + NUM_WRITES + MSG_NEW_RECORDS_ADDED );
		if (DUP_FLAG.compareTo(FLAG_A_VALUE) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_SKIPPED);
		} else if (DUP_FLAG.compareTo(LITERAL_U) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_UPDATED );
		}
		return 0;
	}

	private final int LOAD_FROM_LINESEQ() throws GotoException
	{
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { SPACES_FIGURATIVE }, new CobolVar[] { null }, new boolean[] {true});
		Factory.displayUponSysOut( null, 0, true, false, "" + MSG_LOADING_FROM + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_ELLIPSIS );
		// OP must be set before OPEN_INPUT_FILE, which picks OPEN_MODE from it.
		Factory.cp(LITERAL_L.getMemory(), OP.getMemory(), 0 ); 
		perform(22, 22);
		perform(23, 23);
		// ESITO is set to 1 before the open because OPEN_INPUT_FILE only ever clears it. Left at a
		// stale 0, the load would be skipped.
		ESITO.set((long) 1);
		OPEN_INPUT_FILE();
		if (ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue)
		{
			GET_LOGICAL_INFO();
			perform(34, 34);
			while (!(ONE_LITERAL.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue))
			{
				((IPicAnyLength)REC_LSEQ).setSize(MAX_REC_SIZE.toint());
				perform(35, 35);
				if (LSEQ_EOF_FLAG.compareTo(FLAG_EFD_VALUE) == 0)
					break;
				// This blanks what a longer earlier line left behind. With a record length of 80
				// and SEQ_RC of 50, positions 51 to 80 become spaces. If SEQ_RC is zero or not
				// below the length, the record is left as read.
				if (SEQ_RC.tolong() > ZERO.theValue.lnUnscValue && SEQ_RC.num().compareTo(Functions.length(REC_LSEQ).num()) < 0)
					Factory.subMv(Factory.SPACE, REC_LSEQ, SEQ_RC.num().add(ONE_LITERAL.theValue).intValue(), 0, true );
				NUM_READS.addToMe(1L);
				IO_FUNCTION.set((long) 9);
				try {
					RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_LSEQ.byRef(), MAX_REC_SIZE.byRef()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
				{
					if (F_ERRNO.compareTo(NUM_7) != 0) {
						ERRORE_IO();
						break;
					}
					if (DUP_FLAG.compareTo(FLAG_A_VALUE) == 0)
						continue;
					if (DUP_FLAG.compareTo(LITERAL_U) != 0) {
						ERRORE_IO();
						break;
					}
					IO_FUNCTION.set((long) 10);
					try {
						RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), REC_LSEQ.byRef(), MAX_REC_SIZE.byRef()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
					{
						ERRORE_IO();
						break;
					}					
				} else
					NUM_WRITES.addToMe(1L);
			}
			CLOSE_LSEQ();
			CLOSE_INPUT_FILE();
		}
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue - NUM_WRITES.theValue.lnUnscValue, 0, false, false);
		Factory.displayUponSysOut( null, 0, true, false, "" + NUM_WRITES + MSG_NEW_RECORDS_ADDED );
		if (DUP_FLAG.compareTo(FLAG_A_VALUE) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_SKIPPED );
		} else if (DUP_FLAG.compareTo(LITERAL_U) == 0)
		{
			Factory.displayUponSysOut( null, 0, true, false, "" + NUM_DIFF + MSG_RECORDS_UPDATED );
		}
		return 0;
	}

	private final int UNLOAD_TO_SEQUENTIAL() throws GotoException
	{
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { SPACES_FIGURATIVE }, new CobolVar[] { null }, new boolean[] {true});
		Factory.displayUponSysOut( null, 0, true, false, "" + MSG_UNLOADING_TO + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_ELLIPSIS);
		Factory.cp(LITERAL_U.getMemory(), OP.getMemory(), 0 ); 
		perform(22, 22);
		ESITO.set((long) 1);
		OPEN_INPUT_FILE();
		if (ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue)
		{
			GET_LOGICAL_INFO();
			// The writer and the close must match: "B" uses CLOSE_SEQ, anything else CLOSE_LSEQ.
			if (SEQ_FILE_TYPE.compareTo(LITERAL_B) == 0)
			{
				perform(39, 39);
			} else
			{
				perform(36, 36);
			}
			perform(33, 33);
			if (SEQ_FILE_TYPE.compareTo(LITERAL_B) == 0)
			{
				CLOSE_SEQ();
			} else
			{
				CLOSE_LSEQ();
			}
			CLOSE_INPUT_FILE();
		}
		Factory.displayUponSysOut( null, 0, true, false, ""+ NUM_READS + MSG_RECORDS_UNLOADED );
		return 0;
	}

	private final int CHECK_SEQ_FILE() throws GotoException
	{
		// An unload writes the sequential file, so there is nothing to check beforehand.
		if (OP.compareTo(LITERAL_U) == 0)
			return 0;
		// errors_ok is set to 1 so that a failed open only records a status and does not throw. It
		// goes back to 0 only when the check succeeds.
		Factory.setEnv(new String[] { ERRORS_OK_NAME.toString() }, new String[] { LITERAL_ONE.toString() });
		try {
				seqFile.open(SEQ_FILENAME, 1, 128);
				SEQ_STATUS.set(seqFile.getFileStatus());
		} catch (CobolIOException e) {
			SEQ_STATUS.set(seqFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true))
			{
				throw new CobolIOException(e);
			}
		}
		// Only status "00" passes. Any other status prints the name up to its first NUL, sets RC
		// to 255 and returns 2.
		if (Factory.cmp(SEQ_STATUS.getMemory(), 0, 2, ZERO_TWO_DIGITS.getMemory(), 0, ZERO_TWO_DIGITS.length()) != 0)
		{
			SEQ_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false); 
			NAMELEN.defaultInitialize();
			SEQ_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { NUL_BYTE }, new CobolVar[] { null }, new boolean[] {false});
			Factory.displayUponSysErr( true, "" + MSG_ERROR_ON + SEQ_FILENAME.sub(1, NAMELEN.theValue.intValue()) + MSG_COLON + SEQ_STATUS, true );
			RC.set((long) 255);
			return 2;
		}
		try {
				seqFile.close();
				SEQ_STATUS.set(seqFile.getFileStatus());
		} catch (CobolIOException e) {
			SEQ_STATUS.set(seqFile.getFileStatus());
			if (!CobolIOException.isErrorsOk(true))
			{
				throw new CobolIOException(e);
			}
		}
		Factory.setEnv(new String[] { ERRORS_OK_NAME.toString() }, new String[] { LITERAL_ZERO.toString() });
		return 0;
	}

	private final int RESET_INPUT_FILE() throws GotoException
	{
		// Runs only for a new file. The layout, collating sequence and keys are read from the
		// existing file before it is closed, then passed to function 3.
		if (FLG_NEW_FILE.compareTo(ONE_LITERAL) != 0) 
			return 0;
		OPEN_INPUT_FILE();
		GET_LOGICAL_INFO();
		GET_COLLATINGSEQUENCE();
		GET_KEY_DESCRIPTION();
		CLOSE_INPUT_FILE();
		INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false); 
		INPUT_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { NUL_BYTE }, new CobolVar[] { null }, new boolean[] {false});
		IO_FUNCTION.set((long) 3);
		// Physical parameters are zeroed. Only the encryption flag follows ENC_KEY.
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0)
		{
			ENCRYPTED_FLAG.set((long) 1);
		} else
		{
			ENCRYPTED_FLAG.setZero();
		}
		// ALFABETO is passed only when an alternate collating sequence was found.
		if (ALTERNATE_COLLATING_FLG.compareTo(ONE_LITERAL) == 0)
		{
			try {
				RETURN_CODE.set(Factory.call( "I$IO", null, new Object[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef(), ALFABETO.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		} else
		{
			try {
				RETURN_CODE.set(Factory.call( "I$IO", null, new Object[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			ERRORE_IO( );
			RC.set((long) 255);
			return 2;
		}
		return 0;
	}

	private final int OPEN_INPUT_FILE() throws GotoException
	{
		// Trailing spaces become NULs so I$IO receives a terminated name. NAMELEN then counts the
		// characters before the first NUL.
		INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false); 
		INPUT_FILENAME.inspectByte(new NumericVar[] { NAMELEN }, new int[] { 0x04 }, new CobolVar[] { null }, new CobolVar[] { NUL_BYTE }, new CobolVar[] { null }, new boolean[] {false});
		IO_FUNCTION.set((long) 1);
		if (1 == (OP.compareTo(LITERAL_L) == 0 ? 1 : 0))
		{
			if (FLG_NEW_FILE.compareTo(ONE_LITERAL) == 0)
			{
				// OPEN_MODE is 1537 for a new file under "L", and 1538 for an existing one. Under
				// "Z" it is 2+256+512 = 770, and 0 for any other OP. A non-blank ENC_KEY adds
				// 4096, for example 1538 becomes 5634.
				OPEN_MODE.set(ONE_LITERAL.theValue.lnUnscValue + NUM_1536.theValue.lnUnscValue, 0, false, false);
			} else
			{
				OPEN_MODE.set(NUM_2.theValue.lnUnscValue + NUM_1536.theValue.lnUnscValue, 0, false, false);
			}
		} else if (1 == (OP.compareTo(LITERAL_Z_UPPER) == 0 ? 1 : 0))
		{
			OPEN_MODE.set(NUM_2.theValue.lnUnscValue + NUM_256.theValue.lnUnscValue + NUM_512.theValue.lnUnscValue, 0, false, false);
		} else
		{
			OPEN_MODE.setZero();
		}
		if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0)
			OPEN_MODE.addToMe(4096L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// On a failed open, INPUT_FILE_EXTENSION runs and the open is tried once more. A second
		// failure clears ESITO and leaves HINPUT_FILE unchanged, so callers must check ESITO
		// before using the handle.
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			INPUT_FILE_EXTENSION();
			try {
				RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
			{
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			}
			// From here on, HINPUT_FILE holds the handle returned by the open and used by every
			// later I$IO call on this file.
			RETURN_CODE.moveTo(HINPUT_FILE);
		} else
		{
			RETURN_CODE.moveTo(HINPUT_FILE);
		}
		return 0;
	}

	private final int GET_NUMBER_OF_RECORDS() throws GotoException
	{
		IO_FUNCTION.set((long) 4);
		INFO_MODE.set((long) -4);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), NUMBER_OF_RECORDS.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// On failure, ESITO is cleared and the deleted-record count is not read.
		if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		try {
			// This depends on NAMELEN still holding the name length set in OPEN_INPUT_FILE. A
			// failure here is only printed, and DEL_RECORDS keeps its previous value.
			ISAM_INSTANCE = new Isam(INPUT_FILENAME.sub(1, NAMELEN.theValue.intValue()).toString().trim(), 1024, false);
			DEL_RECORDS.set(ISAM_INSTANCE.getDeletedRecords());
			ISAM_INSTANCE.close();
			ISAM_INSTANCE = null;
		} catch ( Exception e ) {
			EXCEPTION_OBJECT = e;
			e.printStackTrace();
		}
		return 0;
	}

}
