package com.veltera.extfh;

import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.DynamicSort;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.SortKey;
import com.veltera.rts.VarType;

/**
 * Implementation of the {@link DynamicSort} interface using EXTSM function call
 */
public class ExtsmSort extends ExtfhBase
	implements DynamicSort, RuntimeErrorsNumbers, VarType {

	/**
	 * Set only by initMerge; initSort then opens the EXTSM session in merge mode instead of sort
	 * mode.
	 */
	private boolean mergeOnly;
	/**
	 * Built by buildKey on each initSort and passed to every EXTSM call, so it must exist before
	 * the first call.
	 */
	private byte[] globalInfoArea;

	private ICobolVar record;
	private byte[] buffer;
	private CobolFile[] giving;
	private ICobolVar[] gNames;
	/**
	 * Status code kept by mapError; endInput reads it to tell end-of-file from a failure.
	 */
	private int cobErrno;

	@Override
	protected int mapError() {
		// When the base mapping yields 0, the raw status is kept in cobErrno, otherwise it is
		// cleared.
		int ret = super.mapError();
		if (ret == 0) {
			cobErrno = getCobErrno();
		} else {
			cobErrno = 0;
		}
		return ret;
	}

	/**
	 * Class constructor.
	 * 
	 */
	public ExtsmSort() {
		// Backing memory for the FCD block shared by all EXTSM calls.
		super(new byte[100]);
	}

	/**
	 * Initialize sort.
	 * 
	 * @param path the sort file path
	 * @param record the sort record
	 * @param decl the sort key declaration
	 * @param using the using files
	 * @param uNames the using files path
	 * @param giving the giving file
	 * @param gNames the giving file path
	 * @return 1 if ok, 0 error
	 */
	@Override
	public int initSort(String path, ICobolVar record, SortKey decl, CobolFile[] using, ICobolVar uNames[],
			CobolFile[] giving, ICobolVar gNames[]) {
		this.giving = giving;
		this.gNames = gNames;
		this.record = record;
		// The key, path and record lengths must all be set in the FCD before the open call below
		// reads them.
		FCD_KEY_ID.set(0);
		setPath(path.getBytes());
		buildKey(decl);
		FCD_NAME_LENGTH.set(pathLen);
		// One buffer of the record size serves both input and output, so max, min and current
		// length are equal and records are fixed length.
		buffer = new byte[record.length()];
		FCD_MAX_REC_LENGTH.set(buffer.length);
		FCD_MIN_REC_LENGTH.set(buffer.length);
		FCD_CURRENT_REC_LEN.set(buffer.length);
		if (mergeOnly) {
			EXTSM.extsm('\ufa40', XFHFCD.getMemory(), buffer, 0, buffer.length, this.path,
					globalInfoArea);
		} else {
			EXTSM.extsm('\ufa01', XFHFCD.getMemory(), buffer, 0, buffer.length, this.path,
					globalInfoArea);
		}
		// Unless the open succeeded, no USING file is read.
		if (mapError() != 1) {
			return 0;
		}
		/* now transfer data from USING files */
		if (using != null && using.length > 0) {
			for (int i = 0; i < using.length; i++) {
				try {
					using[i].open(uNames[i], 1, 0);
					// AtEndException ends this loop; a release failure closes the file and
					// ends the input with an error.
					for (;;) {
						if (releaseRecord(using[i].readNext(false, this.record)) != 1) {
							using[i].close();
							return 0;
						}
					}
				} catch (AtEndException e) {
					using[i].close();
				}
			}
			// After USING input the output phase starts here, which writes GIVING files if any.
			if (endInput() != 1) {
				return 0;
			}
		}
		return 1;
	}

	/**
	 * Initialize merge.
	 * 
	 * @param path the merge file path
	 * @param record the merge record
	 * @param decl the merge key declaration
	 * @param using the using files
	 * @param uNames the using files path
	 * @param giving the giving file
	 * @param gNames the giving file path
	 * @return 1 if ok, 0 error
	 */
	@Override
	public int initMerge(String path, ICobolVar record, SortKey decl, CobolFile[] using, ICobolVar uNames[],
			CobolFile[] giving, ICobolVar gNames[]) {
		// Merge reuses the sort setup; only the open function code differs.
		mergeOnly = true;
		return initSort(path, record, decl, using, uNames, giving, gNames);
	}

	/**
	 * Pass a record to the sort.
	 * 
	 * @param dim records size
	 * @return 1 if ok, 0 error
	 */
	@Override
	public int releaseRecord(int dim) {
		// Sends dim bytes of the record area, so a variable-length record can be shorter than the
		// buffer.
		EXTSM.extsm('\ufaf3', XFHFCD.getMemory(), record.getBytes(), 0, dim, path,
				globalInfoArea);
		return mapError();
	}

	/**
	 * Ends the input and start the output phase.
	 * 
	 * @return 1 if ok, 0 error
	 */
	@Override
	public int endInput() {
		EXTSM.extsm('\ufa10', XFHFCD.getMemory(), record.getBytes(), 0, buffer.length, path,
				globalInfoArea);
		if (mapError() != 1) {
			return 0;
		}
		// Without GIVING files the caller fetches results with returnRecord and must call
		// endOutput itself.
		if (giving != null && giving.length > 0) {
			try {
				for (int i = 0; i < giving.length; i++) {
					giving[i].open(gNames[i], 2, 0);
				}
				// Loops until returnRecord reports failure, and the status then tells end-of-file
				// from an error.
				while (returnRecord() >= 0) {
					for (int i = 0; i < giving.length; i++) {
						giving[i].updateBuffer(record.getBytes());
						giving[i].write(false, record.length());
					}
				}
				/* the output ends successfully only on the end-of-file status */
				if (cobErrno == 110) {
					return 1;
				}
				return 0;
			} catch (CobolIOException e) {
				cobErrno = e.getErrNum();
				return 0;
			} finally {
				// The GIVING files are closed and the sort session ended on every path, including an
				// I/O exception.
				for (int i = 0; i < giving.length; i++) {
					giving[i].close();
				}
				endOutput();
			}
		}
		return 1;
	}

	/**
	 * Get a record from the sorted result.
	 * 
	 * @return the record length if ok, otherwise -1
	 */
	@Override
	public int returnRecord() {
		// A value of -1 covers both end-of-data and errors; callers check cobErrno to tell them
		// apart.
		int ret = -1;
		EXTSM.extsm('\ufaf5', XFHFCD.getMemory(), buffer, 0, buffer.length, path,
				globalInfoArea);
		if (mapError() == 1) {
			// The record is filled only on success, so on failure it keeps its last value.
			record.set(buffer);
			ret = record.length();
		}
		return ret;
	}

	/**
	 * Close sort.
	 * 
	 * @return 1 if ok, 0 error
	 */
	@Override
	public int endOutput() {
		EXTSM.extsm('\ufa88', XFHFCD.getMemory(), record.getBytes(), 0, buffer.length, path,
				globalInfoArea);
		return mapError();
	}

	/**
	 * Lays out the key area as a 14-byte header, one 16-byte key-definition block and one 10-byte
	 * component per key.
	 */
	private void buildKey(SortKey kd) {
		final int KEY_DEFINITION_BLOCK_COUNT = 1;
		final int KEY_COUNT = kd.keyArray.length;

		/*
		 * allocate the global information area that stores the key components
		 * information.
		 */
		globalInfoArea = new byte[14 + (16 * KEY_DEFINITION_BLOCK_COUNT) + (10 * KEY_COUNT)];

		GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(globalInfoArea, 0, globalInfoArea.length,
				false, null, null, null, "GLOBAL-INFORMATION-AREA", false, false);

		KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 0, 2, false, null, null, null,
				"KEY-DEFINITION-BLOCK-LENGTH", false, 2, 0, false, false, false);

// displacement 6
		NUMBER_OF_KEY = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 6, 2, false, null, null, null,
				"NUMBER-OF-KEY", false, 2, 0, false, false, false);

		KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, 14, 16, false, null,
				new int[] { 16 }, new int[] { KEY_DEFINITION_BLOCK_COUNT }, "KEY-DEFINITION-BLOCK", false, false);
		// Offsets here are relative to the block, so component count sits at area byte 14 within
		// the first block.
		COMPONENT_COUNT = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 14, 2, false, null, new int[] { 16 },
				new int[] { KEY_DEFINITION_BLOCK_COUNT }, "COMPONENT-COUNT", false, 2, 0, false, false, false);
		FIRST_COMPONENT_OFFSET = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 16, 2, false, null, new int[] { 16 },
				new int[] { KEY_DEFINITION_BLOCK_COUNT }, "FIRST-COMPONENT-OFFSET", false, 2, 0, false, false, false);
		KEY_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 18, 1, false, null, new int[] { 16 },
				new int[] { KEY_DEFINITION_BLOCK_COUNT }, "KEY-FLAGS", false, 1, 0, false, false, false);
		COMPRESSIONS_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 19, 1, false, null, new int[] { 16 },
				new int[] { KEY_DEFINITION_BLOCK_COUNT }, "COMPRESSIONS-FLAGS", false, 1, 0, false, false, false);
		SPARSE_CHARACTER = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 20, 1, false, null, new int[] { 16 },
				new int[] { KEY_DEFINITION_BLOCK_COUNT }, "SPARSE-CHARACTER", false, 1, 0, false, false, false);

		int i2 = 0;
		i2 += 14 + (16 * KEY_DEFINITION_BLOCK_COUNT);

		COMPONENTS = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, i2, 10, false, null, new int[] { 10 },
				new int[] { KEY_COUNT }, "COMPONENTS", false, false);
		int i3 = 0;
		i3 += i2;

		COMPONENT_BYTE0 = Factory.getVarCompX(COMPONENTS, i3 + 0, 1, false, null, new int[] { 10 },
				new int[] { KEY_COUNT }, "COMPONENT-BYTE0", false, 1, 0, false, false, false);

		COMPONENT_BYTE1 = Factory.getVarCompX(COMPONENTS, i3 + 1, 1, false, null, new int[] { 10 },
				new int[] { KEY_COUNT }, "COMPONENT-BYTE1", false, 1, 0, false, false, false);

		// Each 10-byte component is 1 flag byte, 1 type byte, 4-byte offset and 4-byte length.
		COMPONENT_OFFSET = Factory.getVarCompX(COMPONENTS, i3 + 2, 4, false, null, new int[] { 10 },
				new int[] { KEY_COUNT }, "COMPONENT-OFFSET", false, 4, 0, false, false, false);

		COMPONENT_LENGTH = Factory.getVarCompX(COMPONENTS, i3 + 6, 4, false, null, new int[] { 10 },
				new int[] { KEY_COUNT }, "COMPONENT-LENGTH", false, 4, 0, false, false, false);

		// The length field holds the whole area size, not just the key block.
		KEY_DEFINITION_BLOCK_LENGTH.set(globalInfoArea.length);
		NUMBER_OF_KEY.set(KEY_DEFINITION_BLOCK_COUNT);
		COMPONENT_COUNT.at(1).set(KEY_COUNT);
		// Components start right after the header and the single key block, at byte 30.
		FIRST_COMPONENT_OFFSET.at(1).set(14 + (16 * KEY_DEFINITION_BLOCK_COUNT));
		i2 += COMPONENTS.length() * KEY_COUNT;
		int keyflag = 64;
		KEY_FLAGS.at(1).set(keyflag);
		// Components keep the order of the key declaration, which sets the comparison priority.
		for (int i_key = 0; i_key < KEY_COUNT; i_key++) {
			// keydef.descending
			COMPONENT_BYTE0.at(i_key + 1).set(kd.keyArray[i_key].descending ? 64 : 0);

			// component type flags by key type
			switch (kd.keyArray[i_key].type) {
				case 1 :
					COMPONENT_BYTE1.at(i_key + 1).set(128);
					break;

				case 2 :
					COMPONENT_BYTE1.at(i_key + 1).set(193);
					break;

				case 3 :
					COMPONENT_BYTE1.at(i_key + 1).set(192);
					break;

				case 4 :
					COMPONENT_BYTE1.at(i_key + 1).set(195);
					break;

				case 5 :
					COMPONENT_BYTE1.at(i_key + 1).set(194);
					break;

				case 8 :
					COMPONENT_BYTE1.at(i_key + 1).set(225);
					break;

				case 9 :
					COMPONENT_BYTE1.at(i_key + 1).set(161);
					break;

				case 11 :
					COMPONENT_BYTE1.at(i_key + 1).set(224);
					break;

				case 12 :
					COMPONENT_BYTE1.at(i_key + 1).set(160);
					break;

				case 13 :
					COMPONENT_BYTE1.at(i_key + 1).set(227);
					break;

				case 14 :
					COMPONENT_BYTE1.at(i_key + 1).set(163);
					break;

				case 15 :
				case 99 :
					COMPONENT_BYTE1.at(i_key + 1).set(228);
					break;

				default :
					// Key types not listed are given type value 2.
					COMPONENT_BYTE1.at(i_key + 1).set(2);
					break;
			}

			COMPONENT_OFFSET.at(i_key + 1).set(kd.keyArray[i_key].getOffset());
			COMPONENT_LENGTH.at(i_key + 1).set(kd.keyArray[i_key].size);
		}
		// Called so the field values set above are in the backing array before EXTSM reads it.
		GLOBAL_INFORMATION_AREA.getMemory();
	}

}
