/*
 * Drives an indexed file through the EXTFH file handler. Each operation fills fields of the FCD
 * block inherited from ExtfhBase, calls the static EXTFH.extfh with an operation code from
 * ExtfhConstants, the record buffer range, the path and a key-definition area, then turns the
 * outcome into a return value through mapError. The key-definition area is built once, by build or
 * open, from the KeyDescription array, and the same area is passed on every later call. read and
 * start store the key number that next and previous reuse, and close only calls the handler while
 * isOpen holds.
 */
package com.veltera.extfh;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

public class ExtfhIndex extends ExtfhBase implements DynamicFile {
	private boolean inTransaction;
	private byte [] globalInformationArea;
	@Override
	public long getNumRecords() {
		return 0;
	}
	@Override
	public int getNumKeys() {
		// Reports 0 until build or open has stored a key array.
		return keys != null ? keys.length : 0;
	}
	@Override
	public int getMaxRecordSize() {
		return maxRecordSize;
	}
	@Override
	public int getMinRecordSize() {
		return minRecordSize;
	}
	@Override
	public KeyDescription getKey(int idx) {
		return null;
	}
	@Override
	public boolean isKeySelectedByNum() {
		return true;
	}
	@Override
	public byte[] getSequence() {
		return null;
	}
	public ExtfhIndex() {
		// Hands a 100-byte area to ExtfhBase.
		super(new byte [100]);
	}
	/**
	 * Lays out the key-definition area: a 14-byte header, one 16-byte block per key, then one
	 * 10-byte component entry per key segment. For example, two keys with one and two segments
	 * give 14 + 32 + 30 = 76 bytes. Requires keys to be non-null, so callers set it first.
	 */
	private void buildKey(int kmode) {
		int i, k;
		int kSize= keys.length;
		int segSize=0;
		for(i=0; i<kSize; i++)
			segSize += keys[i].getNumSegments();
		// The area is reallocated, so the views created below must be rebuilt with it; they all
		// point into this array.
		globalInformationArea = new byte[14 + 16 * kSize + 10 * segSize];
		GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(this.globalInformationArea, 0, globalInformationArea.length, false, null, null, null, 
				"GLOBAL-INFORMATION-AREA", false, false);
		KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 0, 2, false, null, null, null, 
				"KEY-DEFINITION-BLOCK-LENGTH", false, 2, 0, false, false, false);
		NUMBER_OF_KEY = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 6, 2, false, null, null, null, 
				"NUMBER-OF-KEY", false, 2, 0, false, false, false);
		KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, 14, 16, false, null,
				new int [] { 16 }, new int [] { kSize }, "KEY-DEFINITION-BLOCK", false, false);
		COMPONENT_COUNT = Factory.getVarCompX(KEY_DEFINITION_BLOCK,14 , 2, false, null, 
				new int [] { 16 }, new int [] { kSize }, "COMPONENT-COUNT", false, 2, 0, false, false, false);
		FIRST_COMPONENT_OFFSET = Factory.getVarCompX(KEY_DEFINITION_BLOCK,16 , 2, false, null, 
				new int [] { 16 }, new int [] { kSize }, "FIRST-COMPONENT-OFFSET", false, 2, 0, false, false, false);
		KEY_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK,18 , 1, false, null, 
				new int [] { 16 }, new int [] { kSize }, "KEY-FLAGS", false, 1, 0, false, false, false);
		COMPRESSIONS_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK,19 , 1, false, null, 
				new int [] { 16 }, new int [] { kSize }, "COMPRESSIONS-FLAGS", false, 1, 0, false, false, false);
		SPARSE_CHARACTER = Factory.getVarCompX(KEY_DEFINITION_BLOCK,20 , 1, false, null, 
				new int [] { 16 }, new int [] { kSize }, "SPARSE-CHARACTER", false, 1, 0, false, false, false);
		int off=14 + 16 * kSize;
		COMPONENTS = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, off,10, false, 
				null, new int [] { 10 }, new int [] { segSize }, "COMPONENTS",false, false);
		COMPONENT_OFFSET = Factory.getVarCompX(COMPONENTS, off+2, 4, false, 
				null, new int [] { 10 }, new int [] { segSize }, "COMPONENT-OFFSET", false, 4, 0, false, false, false);
		COMPONENT_LENGTH = Factory.getVarCompX(COMPONENTS, off+6, 4, false, 
				null, new int [] { 10 }, new int [] { segSize }, "COMPONENT-LENGTH", false, 4, 0, false, false, false);
		// The header records the whole area's length, not only the key blocks.
		KEY_DEFINITION_BLOCK_LENGTH.set(globalInformationArea.length);
		NUMBER_OF_KEY.set(kSize);
		// Segments of all keys are flattened in key order, so component entries follow the same
		// order as the key blocks that point to them.
		KeyDescription.Segs[] segments = new KeyDescription.Segs[segSize];
		int tmp=0;
		for(i=0; i<kSize; i++) {
			int numSegs = keys[i].getNumSegments();			
			// The indexes given to at() are 1-based, hence i+1 with a loop that starts at 0.
			COMPONENT_COUNT.at(i+1).set(numSegs);
			// Each key's first component offset is the running position inside the area, starting
			// right after the last key block and advancing past that key's segments.
			FIRST_COMPONENT_OFFSET.at(i+1).set(off);
			off += COMPONENTS.length() * numSegs;
			if(i == 0) { // Always primary	
				// The first key always gets flag 0x10. Later keys get 0x40 only when isDup() is
				// true, otherwise 0.
				KEY_FLAGS.at(i+1).set(0x10);
			} else {
				KEY_FLAGS.at(i+1).set(keys[i].isDup()?0x40:0);
			}
			// kmode 0 writes compression flags 0x00; any other kmode writes 0x07.
			COMPRESSIONS_FLAGS.at(i+1).set(kmode == 0? 0x00 : 0x07);
			for(k=0; k<numSegs; k++){ 
				segments[tmp++] = keys[i].getSegment(k);
			}
		}
		for(i=0; i<segSize; i++) {
			COMPONENT_OFFSET.at(i+1).set(segments[i].offset);
			COMPONENT_LENGTH.at(i+1).set(segments[i].size);
		}
		this.GLOBAL_INFORMATION_AREA.getMemory();
	}

	@Override
	public int build(String path, String configPath, int org, int columns,
			int codeset, int kmode, int maxRecLen, int citorev, int bufnum,
			KeyDescription[] keys, byte[] buffer, boolean startOnStaffa) {
		// Only the first call that supplies keys builds the area; later key arrays are ignored.
		// The method returns 1 whether or not anything was built.
		if(this.keys == null && keys != null) {
			this.keys = keys;
			buildKey(kmode);
		} 
		return 1;
	}

	@Override
	public int open(String path, int openMode, int lockMode, KeyDescription[] keys, 
			int maxRecLen, int minRecLen, int bufnum, int kmode, boolean existFileOnly,
			boolean startOnStaffa) {
		setPath(path.getBytes());
		if(this.keys == null && keys != null) {
			this.keys = keys;
			// open builds with kmode 0, so an area made here always has compression flags 0x00.
			buildKey(0);
		} 
		FCD_ORGANIZATION.set(ExtfhConstants.ORG_INDEXED);
		// kmode 1 maps to access mode 0, kmode 2 to 4, and every other value to 8.
		switch(kmode) {
		case 1: FCD_ACCESS_MODE.set(0); break;
		case 2: FCD_ACCESS_MODE.set(4); break;
		default: FCD_ACCESS_MODE.set(8); break;
		} //end switch
		FCD_OPEN_MODE.set(128);
		FCD_NAME_LENGTH.set(pathLen);
		setLock(lockMode);
		FCD_FILE_FORMAT.set(0);
		FCD_MAX_REC_LENGTH.set(maxRecLen);
		// Equal minimum and maximum lengths select recording mode 0, otherwise 1.
		if (minRecLen == maxRecLen) {
			FCD_RECORDING_MODE.set(0); // Fixed length
		} else {
			FCD_RECORDING_MODE.set(1); // Variable length
		}
		FCD_MIN_REC_LENGTH.set(minRecLen);
		FCD_DATA_COMPRESS.set(0);
		FCD_LOCKTYPES.set(0);
		// Only open modes 1, 2, 3 and 6 are accepted; any other throws error 3 before the handler
		// is called.
		switch(openMode) {
		case 1 :
			// For input, existFileOnly sets 0x80. For I-O and extend, 0x20 is set only when
			// existFileOnly is false. startOnStaffa adds 0x10 in every mode.
			FCD_OTHER_FLAGS.set((existFileOnly?0x80:0) |
					(startOnStaffa?0x10:0));
			EXTFH.extfh(ExtfhConstants.OPEN_INPUT, XFHFCD.getMemory(),
					(byte[]) null, 0, 0, this.path, globalInformationArea);
			break;
		case 2 :
			FCD_OTHER_FLAGS.set((startOnStaffa?0x10:0));
			EXTFH.extfh(ExtfhConstants.OPEN_OUTPUT, XFHFCD.getMemory(),
					(byte[]) null, 0, 0, this.path, globalInformationArea);
			break;
		case 3 :
			FCD_OTHER_FLAGS.set((existFileOnly?0x00:0x20) | 
					(startOnStaffa?0x10:0));
			EXTFH.extfh(ExtfhConstants.OPEN_IO, XFHFCD.getMemory(),
					(byte[]) null, 0, 0, this.path, globalInformationArea);
			break;
		case 6 :
			FCD_OTHER_FLAGS.set((existFileOnly?0x00:0x20) |
					(startOnStaffa?0x10:0));
			EXTFH.extfh(ExtfhConstants.OPEN_EXTEND, XFHFCD.getMemory(),
					(byte[]) null, 0, 0, this.path, globalInformationArea);
			break;
		default :
			throw new VelteraRuntimeException(3,
					new IllegalArgumentException("OPEN").toString());
		}
		// The mode and record sizes are stored only when mapError returns 1, so a failed open
		// leaves isOpen false.
		if(mapError() == 1) {
			this.openMode = openMode;
			maxRecordSize = maxRecLen;
			minRecordSize = minRecLen;
			return 1;
		}
		return 0;
	}

	@Override
	public void setCurrentRecord(long rec) {
	}

	@Override
	public long getCurrentRecord() {
		return 0;
	}

	@Override
	public boolean isOpen() {
		return openMode != 0;
	}

	@Override
	public String getDescription() {
		return new String(path, 0, pathLen);
	}

	@Override
	public int close() {
		if(isOpen()) {
			EXTFH.extfh(ExtfhConstants.CLOSE, XFHFCD.getMemory(), (byte[]) null, 0, 0,
					path, globalInformationArea);
			// The file is marked closed before the status is mapped, so a failing CLOSE is not
			// retried by a second close.
			openMode=0;
			return mapError();
		}
		return 1;
	}

	@Override
	public long write(byte[] buffer, int off, int len, boolean sameRecord) {
		// The record length sent is the caller's len, and the buffer range is off to off+len.
		FCD_CURRENT_REC_LEN.set(len);
		EXTFH.extfh(ExtfhConstants.WRITE, XFHFCD.getMemory(), buffer, off, off + len, path,
				globalInformationArea);
		return mapError();
	}

	@Override
	public long rewrite(byte[] buffer, int off, int len, boolean sameRecord) {
		FCD_CURRENT_REC_LEN.set(len);
		EXTFH.extfh(ExtfhConstants.REWRITE, XFHFCD.getMemory(), buffer, off, off + len, path,
				globalInformationArea);
		return mapError();
	}

	@Override
	public long delete(byte[] buffer, int off) {
		// DELETE always sends a full maximum-size record range from off.
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		EXTFH.extfh(ExtfhConstants.DELETE, XFHFCD.getMemory(), buffer, off, off + maxRecordSize, path,
				globalInformationArea);
		return mapError();
	}

	@Override
	public long next(byte[] buffer, int off, int lockMode) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		// Reuses the key number stored by the last read or start, so traversal follows that key.
		FCD_KEY_ID.set(lastKeyNum);
		// A positive lockMode picks the kept-lock read when bit 0x0100 of lockType is set,
		// otherwise the plain lock read. Zero or negative reads without a lock option.
		if(lockMode > 0) {
			if((lockType & 0x0100) != 0)
				EXTFH.extfh(ExtfhConstants.READ_SEQ_KEPT_LOCK, XFHFCD.getMemory(), buffer, off,
						off + maxRecordSize, path, globalInformationArea);
			else
				EXTFH.extfh(ExtfhConstants.READ_SEQ_LOCK, XFHFCD.getMemory(), buffer, off,
						off + maxRecordSize, path, globalInformationArea);
		} else
			EXTFH.extfh(ExtfhConstants.READ_SEQ, XFHFCD.getMemory(), buffer, off,
					off + maxRecordSize, path, globalInformationArea);
		long r=mapError();
		// On success the method returns the record length found in FCD_CURRENT_REC_LEN after the
		// call, not the value 1. Other results from mapError are returned as they are.
		if(r==1)
			return FCD_CURRENT_REC_LEN.tolong();
		return r;
	}

	@Override
	public long previous(byte[] buffer, int off, int lockMode) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_KEY_ID.set(lastKeyNum);
		if (lockMode > 0) {
			if ((lockType & 0x0100) != 0)
				EXTFH.extfh(ExtfhConstants.READ_PREV_KEPT_LOCK, XFHFCD.getMemory(),
						buffer, off, off + maxRecordSize, path, globalInformationArea);
			else
				EXTFH.extfh(ExtfhConstants.READ_PREV_LOCK, XFHFCD.getMemory(),
						buffer, off, off + maxRecordSize, path, globalInformationArea);
		} else
			EXTFH.extfh(ExtfhConstants.READ_PREV, XFHFCD.getMemory(), buffer, off,
					off + maxRecordSize, path, globalInformationArea);
		long r=mapError();
		if(r==1)
			return FCD_CURRENT_REC_LEN.tolong();
		return r;
	}

	@Override
	public long read(byte[] buffer, int off, int keyNum, int lockMode) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		// The key number is saved in lastKeyNum so that following next and previous calls read
		// along the same key.
		FCD_KEY_ID.set(lastKeyNum = keyNum);
		if(lockMode > 0) {
			if((lockType & 0x0100) != 0)
				EXTFH.extfh(ExtfhConstants.READ_RAND_KEPT_LOCK, XFHFCD.getMemory(), buffer, off,
						off + maxRecordSize, path, globalInformationArea);
			else
				EXTFH.extfh(ExtfhConstants.READ_RAND_LOCK, XFHFCD.getMemory(), buffer, off,
						off + maxRecordSize, path, globalInformationArea);
		} else
			EXTFH.extfh(ExtfhConstants.READ_RAND, XFHFCD.getMemory(), buffer, off,
					off + maxRecordSize, path, globalInformationArea);
		long r=mapError();
		if(r==1)
			return FCD_CURRENT_REC_LEN.tolong();
		return r;
	}

	@Override
	public long read(byte[] buffer, int off, KeyDescription key, int lockMode) {
		throw new VelteraRuntimeException(3, "Unsupported read");
	}

	/**
	 * A keyLen of 0 means the whole key: the sizes of all its segments are summed, so segments of
	 * 4 and 6 bytes give 10. Any non-zero keyLen is returned unchanged.
	 */
	private int calcKeySize(int keyLen, int keyNum){
		if(keyLen == 0){
			KeyDescription key = keys[keyNum];
			for(int i = key.getNumSegments() - 1; i >= 0; i--) 
				keyLen+= key.getSegment(i).size;		
		}
		return keyLen;
	}

	@Override
	public long start(byte[] buffer, int off, int keyNum, int keyLen, int cond) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_KEY_ID.set(lastKeyNum = keyNum);
		FCD_KEY_LENGTH.set(keyLen = calcKeySize(keyLen, keyNum));
		// Conditions 5 to 9 pass the caller's buffer with an equal, greater, greater-or-equal,
		// less or less-or-equal start. Conditions 0 and 1 ignore the buffer contents and off.
		switch(cond) {
		case 5 : 
			EXTFH.extfh(ExtfhConstants.START_EQ_ANY_KEY, XFHFCD.getMemory(), buffer, off, off + maxRecordSize, path,
					globalInformationArea);
			break;
		case 6 : 
			EXTFH.extfh(ExtfhConstants.START_GT, XFHFCD.getMemory(), buffer, off, off + maxRecordSize, path,
					globalInformationArea);
			break;
		case 7 : 
			EXTFH.extfh(ExtfhConstants.START_GE, XFHFCD.getMemory(), buffer, off, off + maxRecordSize, path,
					globalInformationArea);
			break;
		case 8 : 
			EXTFH.extfh(ExtfhConstants.START_LT, XFHFCD.getMemory(), buffer, off, off + maxRecordSize, path,
					globalInformationArea);
			break;
		case 9 : 
			EXTFH.extfh(ExtfhConstants.START_LE, XFHFCD.getMemory(), buffer, off, off + maxRecordSize, path,
					globalInformationArea);
			break;
		case 1 : 
			// Condition 1 starts less-or-equal on a buffer of the same length filled with 0xFF
			// bytes, the highest possible byte value.
			byte [] tmp = new byte[buffer.length];
			for(int i=tmp.length-1; i >= 0; i--) 
				tmp[i] = (byte)0xff;
			EXTFH.extfh(ExtfhConstants.START_LE, XFHFCD.getMemory(), tmp, 0, tmp.length, path, globalInformationArea);
			break;
		case 0 : 
			// Condition 0 starts greater-or-equal on a zero-filled buffer of the same length, the
			// lowest byte values.
			byte [] tmp2 = new byte[buffer.length];
			EXTFH.extfh(ExtfhConstants.START_GE, XFHFCD.getMemory(), tmp2, 0, tmp2.length , path, globalInformationArea);
			break;
		default: throw new VelteraRuntimeException(3,
				new IllegalArgumentException("START").toString());
		}
		return mapError();
	}

	@Override
	public long start(byte[] buffer, int off, KeyDescription key, int keyLen,
			int cond) {
		throw new VelteraRuntimeException(3, "Unsupported start");
	}

	@Override
	public int unlock() {
		EXTFH.extfh(ExtfhConstants.UNLOCK, XFHFCD.getMemory(), (byte[]) null, 0, 0,
				path, globalInformationArea);
		return mapError();	
	}

	@Override
	public void sync(int kind) {		
	}

	@Override
	public String getVersion() {
		return "$Id: ExtfhIndex.java 24539 2017-10-09 12:36:57Z dev_user $"; 
	}
	@Override
	public int remove(String path) {
		// Uses the given path, not the stored one, so no open is needed. The name length is the
		// byte count of that path.
		byte [] p = path.getBytes();
		FCD_ORGANIZATION.set(ExtfhConstants.ORG_INDEXED);
		FCD_NAME_LENGTH.set(p.length);
		FCD_FILE_FORMAT.set(0);
		new EXTFH();   // instance created before the static call; the object itself is not used
		EXTFH.extfh(ExtfhConstants.DELETE_FILE, XFHFCD.getMemory(), (byte[]) null, 0, 0,
				p, globalInformationArea);
		return mapError();
	}
	@Override
	public int rename(String from, String to) {
		return 0;
	}
	@Override
	public int begin() {
		return 0;
	}
	@Override
	public int commit(int kind) {
		new EXTFH();   // instance created before the static call; the object itself is not used
		EXTFH.extfh(ExtfhConstants.COMMIT, XFHFCD.getMemory(), (byte[]) null, 0, 0,
				path, globalInformationArea);
		return mapError();
	}
	@Override
	public int rollback() {
		new EXTFH();   // instance created before the static call; the object itself is not used
		EXTFH.extfh(ExtfhConstants.ROLLBACK, XFHFCD.getMemory(), (byte[]) null, 0, 0,
				path, globalInformationArea);
		return mapError();
	}
	@Override
	public int recover() {
		return 0;
	}
	public boolean inTransaction() {
		return inTransaction;
	}
	@Override
	public void finalize(){
		// Closes the file when the object is collected. close does nothing when the file is not
		// open.
		close();

	}
	
}
