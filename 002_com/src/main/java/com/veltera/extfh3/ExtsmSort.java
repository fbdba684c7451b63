/*
 * Runs a sort or merge through a series of EXTSM calls that all pass the same FCD memory, path and
 * key area. initSort, or initMerge, which sets mergeOnly and delegates to it, stores the sort
 * record and the GIVING files, builds the key area and starts the session. It then drains any
 * input files through releaseRecord and ends input. endInput feeds returned records to every
 * GIVING file and ends output; with no GIVING files it only ends input, so returnRecord and
 * endOutput are left to be called separately. Success is signalled by mapError returning 1, and
 * record and buffer are shared by all calls.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTSM;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.SortKey;
import com.veltera.rts.VarType;

public class ExtsmSort extends ExtfhBase implements
		com.veltera.rts.DynamicSort, RuntimeErrorsNumbers, VarType {

	public ExtsmSort() {
		super(new byte[216]);
	}

	/**
	 * Set by initMerge and never cleared here, so it selects the merge opcode for every later
	 * initSort on the same instance.
	 */
	private boolean mergeOnly;
	private byte[] globalInformationArea;
	private ICobolVar record;
	/**
	 * Sized to the sort record in initSort. returnRecord receives each record into it before
	 * copying it to record, and its length is passed as the record size to the begin, end-input
	 * and end-output calls.
	 */
	private byte[] buffer;
	private com.veltera.io.CobolFile[] giving;
	private com.veltera.rts.ICobolVar[] gNames;
	/**
	 * Holds the error number saved by mapError, or the CobolIOException number caught while
	 * writing GIVING files; endInput tests it after returnRecord stops.
	 */
	private int cobErrno;

	/**
	 * Save the error in a local variable and, on success, set it to zero for a
	 * further request for COB-ERRNO.
	 */
	@Override
	protected int mapError() {
		// Keeps the current COB-ERRNO only when the mapped code is 0, the value callers treat as
		// failure; any other code clears the saved number.
		int errcod;
		if ((errcod = super.mapError()) == 0)
			cobErrno = getCobErrno();
		else
			cobErrno = 0;
		return errcod;
	}

	@Override
	public int initSort(String sortFileName, ICobolVar sortRecord,
			SortKey sortKey, com.veltera.io.CobolFile input[],
			com.veltera.rts.ICobolVar inputName[],
			com.veltera.io.CobolFile giv[], com.veltera.rts.ICobolVar gNam[]) {
		gNames = gNam;
		giving = giv;
		record = sortRecord;
		FCD_KEY_ID.set(0);
		setPath(sortFileName.getBytes());
		// buildKey has to run before the first extsm call because it allocates
		// globalInformationArea, which every call passes.
		buildKey(sortKey);
		FCD_NAME_LENGTH.set(pathLen);

		// Minimum, maximum and current lengths all equal the record length, so records are fixed
		// size; an 80-byte record gives 80 for all three.
		buffer = new byte[sortRecord.length()];

		/* Set record lengths */
		FCD_MAX_REC_LENGTH.set(buffer.length);
		FCD_MIN_REC_LENGTH.set(buffer.length);
		FCD_CURRENT_REC_LEN.set(buffer.length);

		// The two calls differ only in opcode, and mergeOnly chooses which one is used.
		if (mergeOnly)
			EXTSM.extsm('\ufa40', XFHFCD.getMemory(), buffer, 0,
					buffer.length, path, globalInformationArea);
		else
			EXTSM.extsm('\ufa01',
					XFHFCD.getMemory(),
					buffer, 0, buffer.length, path, globalInformationArea);
		// On success with no input files it returns 1 without ending input, leaving releaseRecord
		// and endInput to be called separately. inputName must hold one name per input file,
		// matched by index.
		if (mapError() == 1) { /* Implicitly releases all records from the input files. */
			if (input != null && input.length > 0) {
				for (int i = 0; i < input.length; i++) {
					try {
						input[i].open(inputName[i], 1, 0);
						// The loop ends when readNext throws AtEndException, which closes
						// that file and moves on to the next one, or when a release fails.
						while (true) {
							// readNext fills record and returns its length, which releaseRecord
							// passes on; a failed release closes the file and returns 0 without
							// ending input.
							if (releaseRecord(input[i].readNext(false, record)) != 1) {
								input[i].close();
								return 0;
							}
						}
					} catch (com.veltera.io.AtEndException atEnd) {
						input[i].close();
					}
				}
				// Runs only after every input file has reached its end, and it also writes any
				// GIVING files.
				if (endInput() != 1)
					return 0;
			}
			return 1;
		}
		return 0;
	}

	@Override
	public int initMerge(String sortFileName, ICobolVar sortRecord,
			SortKey sortKey, com.veltera.io.CobolFile input[],
			com.veltera.rts.ICobolVar inputName[],
			com.veltera.io.CobolFile giv[], com.veltera.rts.ICobolVar gNam[]) {
		mergeOnly = true;
		return initSort(sortFileName, sortRecord, sortKey, input, inputName,
				giv, gNam);
	}

	@Override
	public int releaseRecord(final int recLen) {
		// Sends the first recLen bytes of record, so the caller must place the record there before
		// calling.
		EXTSM.extsm('\ufaf3', XFHFCD.getMemory(),
				record.getBytes(), 0, recLen, path, globalInformationArea);
		return mapError();
	}

	@Override
	public int endInput() {
		EXTSM.extsm('\ufa10', XFHFCD.getMemory(),
				record.getBytes(), 0,
				buffer.length, path, globalInformationArea);
		if (mapError() == 1) {
			// Every GIVING file is written with each record.
			if (giving != null && giving.length > 0) {
				try {
					// All GIVING files are opened before the first record is returned; gNames must
					// match giving by index.
					for (int i = 0; i < giving.length; i++)
						giving[i].open(gNames[i], 2, 0);
					// returnRecord gives -1 once no record is available, which ends the loop; each
					// record is written to every GIVING file at the full record length.
					while (returnRecord() >= 0) {
						for (int i = 0; i < giving.length; i++) {
							giving[i].updateBuffer(record.getBytes());
							giving[i].write(false, record.length());
						}
					}
					// Only this saved number counts as success here; any other stop falls through
					// to return 0 after the finally block.
					if (cobErrno == 110) // no more records
						return 1;
				} catch (com.veltera.io.CobolIOException ex) {
					cobErrno = ex.getErrNum();
				} finally {
					// The files are always closed and the sort session always ended, on success or
					// on failure.
					for (int i = 0; i < giving.length; i++)
						giving[i].close();
					endOutput();
				}
				return 0;
			}
			return 1;
		}
		return 0;
	}

	@Override
	public int returnRecord() {
		// Starts at -1 so a failed call reports no record. On success the full record length is
		// returned, for example 80 for an 80-byte record, because records are fixed size.
		int reclen = -1;
		EXTSM.extsm('\ufaf5', XFHFCD.getMemory(),
				buffer, 0, buffer.length, path,
				globalInformationArea);
		if (mapError() == 1) {
			// The record is copied from buffer into record, where callers and endInput read it.
			record.set(buffer);
			reclen = record.length();
		}
		return reclen;
	}

	@Override
	public int endOutput() {
		EXTSM.extsm('\ufa88', XFHFCD.getMemory(),
				record.getBytes(), 0,
				buffer.length, path, globalInformationArea);
		return mapError();
	}

	private void buildKey(SortKey sortKey) {
		// The area holds a 14-byte header, one 16-byte key definition block and 10 bytes per key
		// component; three components give 14 + 16 + 30 = 60 bytes.
		int keySize = sortKey.keyArray.length;
		// header, one 16-byte key definition block, 10 bytes per key component
		globalInformationArea =	new byte[14 + 16 * 1 + 10 * keySize];
		// The views below are laid over this array at absolute offsets: the key length and key
		// count at 0 and 6, the block fields from 14, and the components from 30.
		GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(globalInformationArea, 0,
				globalInformationArea.length, false, null, null, null,	"GLOBAL-INFORMATION-AREA", false, false);
		KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(GLOBAL_INFORMATION_AREA,
				0,	2, false, null, null, null, "KEY-DEFINITION-BLOCK-LENGTH",	false,	2, 0, false, false, false);
		NUMBER_OF_KEY = Factory.getVarCompX(GLOBAL_INFORMATION_AREA,
				6, 2,
				false, null, null, null, "NUMBER-OF-KEY",
				false, 2, 0, false, false, false);
		KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA,
				14, 16, false, null,
				new int[] { 16 }, new int[] { 1 }, "KEY-DEFINITION-BLOCK",
				false, false);
		COMPONENT_COUNT = Factory.getVarCompX(KEY_DEFINITION_BLOCK,
				14, 2,
				false, null, new int[] { 16 }, new int[] { 1 },
				"COMPONENT-COUNT", false, 2, 0,
				false, false, false);
		FIRST_COMPONENT_OFFSET = Factory.getVarCompX(KEY_DEFINITION_BLOCK,
				16, 2, false, null,
				new int[] { 16 }, new int[] { 1 }, "FIRST-COMPONENT-OFFSET",
				false, 2, 0, false, false, false);
		KEY_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK,
				18, 1,
				false, null, new int[] { 16 }, new int[] { 1 },
				"KEY-FLAGS", false, 1, 0, false,
				false, false);
		COMPRESSIONS_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK,
				19,
				1, false, null, new int[] { 16 },
				new int[] { 1 }, "COMPRESSIONS-FLAGS", false,
				1, 0, false, false, false);
		SPARSE_CHARACTER = Factory.getVarCompX(KEY_DEFINITION_BLOCK,
				20, 1, false,
				null, new int[] { 16 }, new int[] { 1 }, "SPARSE-CHARACTER",
				false, 1, 0, false, false, false);
		// Components start right after the block, at 30. Each is split into two attribute bytes, a
		// 4-byte offset and a 4-byte length, and is indexed from 1 with at().
		int compBGN = 14 + (1* 16);
		COMPONENTS = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, compBGN,
				10, false, null, new int[] { 10 },
				new int[] { keySize }, "COMPONENTS", false, false);
		COMPONENT_BYTE0 = Factory.getVarCompX(COMPONENTS,
				compBGN+0, 1,
				false, null, new int[] { 10 },
				new int[] { keySize }, "COMPONENT-BYTE0", false,
				1, 0, false, false, false);
		COMPONENT_BYTE1 = Factory.getVarCompX(COMPONENTS,
				compBGN+1, 1,
				false, null, new int[] { 10 },
				new int[] { keySize }, "COMPONENT-BYTE1", false,
				1, 0, false, false, false);
		COMPONENT_OFFSET = Factory.getVarCompX(COMPONENTS,
				compBGN+2, 4,
				false, null, new int[] { 10 },
				new int[] { keySize }, "COMPONENT-OFFSET", false,
				4, 0, false, false, false);
		COMPONENT_LENGTH = Factory.getVarCompX(COMPONENTS,
				compBGN+6, 4,
				false, null, new int[] { 10 },
				new int[] { keySize }, "COMPONENT-LENGTH", false,
				4, 0, false, false, false);

		// The length field takes the whole area size, 60 in the three-component example, and the
		// single key starts its components at offset 30.
		KEY_DEFINITION_BLOCK_LENGTH.set(globalInformationArea.length);
		NUMBER_OF_KEY.set(1);
		COMPONENT_COUNT.at(1).set(keySize);
		FIRST_COMPONENT_OFFSET.at(1).set(14	+ ((1) * 16));
		KEY_FLAGS.at(1).set(64);

		for (int i = 0; i < keySize; i++) {
			// Byte 0 is 64 for a descending component and 0 for an ascending one; byte 1 comes
			// from the key type below, with 2 for any type not listed.
			COMPONENT_BYTE0.at(i + 1).set(sortKey.keyArray[i].descending ? 64 : 0);
			// component attribute by key data type
			switch (sortKey.keyArray[i].type) {
			case 1:
				COMPONENT_BYTE1.at(i + 1).set(128);
				break;
			case 2:
				COMPONENT_BYTE1.at(i + 1).set(193);
				break;
			case 3:
				COMPONENT_BYTE1.at(i + 1).set(192);
				break;
			case 4:
				COMPONENT_BYTE1.at(i + 1).set(195);
				break;
			case 5:
				COMPONENT_BYTE1.at(i + 1).set(194);
				break;
			case 8:
				COMPONENT_BYTE1.at(i + 1).set(225);
				break;
			case 9:
				COMPONENT_BYTE1.at(i + 1).set(161);
				break;
			case 11:
				COMPONENT_BYTE1.at(i + 1).set(224);
				break;
			case 12:
				COMPONENT_BYTE1.at(i + 1).set(160);
				break;
			case 13:
				COMPONENT_BYTE1.at(i + 1).set(227);
				break;
			case 14:
				COMPONENT_BYTE1.at(i + 1).set(163);
				break;
			case 15:
			case 99:
				COMPONENT_BYTE1.at(i + 1).set(228);
				break;
			default:
				COMPONENT_BYTE1.at(i + 1).set(2);
				break;
			}
			// Offset and length are taken from the key as given, so they locate the field within
			// the sort record.
			COMPONENT_OFFSET.at(i + 1).set(sortKey.keyArray[i].getOffset());
			COMPONENT_LENGTH.at(i + 1).set(sortKey.keyArray[i].size);
		}

		GLOBAL_INFORMATION_AREA.getMemory();
	}
}
