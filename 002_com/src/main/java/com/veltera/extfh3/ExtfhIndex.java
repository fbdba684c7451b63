/*
 * Drives an indexed file through EXTFH.extfh calls, keeping a file control block in the inherited
 * FCD_* fields and a key definition area built from the caller's KeyDescription array. build or
 * open lays out that area once per instance, and open then fills the control block and issues the
 * operation for the requested open mode. Each record call sets FCD_CURRENT_REC_LEN and, for reads,
 * FCD_KEY_ID. It then passes the control block, a slice of the caller's buffer, the path and the
 * key area to EXTFH.extfh, and converts the outcome with mapError, where 1 means success. next and
 * previous follow the key last chosen by read or start.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

public class ExtfhIndex
	extends ExtfhBase
	implements DynamicFile {

	/**
	 * Key definition area laid out by buildKey; it stays null until keys are supplied and is
	 * passed as the last argument of every EXTFH call.
	 */
	private byte[] globalInformationArea;
	private boolean inTransaction;

	public ExtfhIndex() {
		super(new byte [ 216 ]);
	}

	@Override
	public long getNumRecords() {
		return 0;
	}

	@Override
	public int getNumKeys() {
		// Counts the keys stored by build or open, giving 0 before any are stored.
		return keys==null?0:keys.length;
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
	public KeyDescription getKey(int keyno) {
		return null;
	}

	@Override
	public byte[] getSequence() {
		return null;
	}

	/**
	 * Lays out a 14-byte fixed part, one 16-byte definition per key and one 10-byte component
	 * entry per key segment, then fills it from keys, which must be non-null.
	 */
	private void buildKey(int compress) {
		int numkey = keys.length;
		int len=0;
		for (int i=0; i<numkey; i++) {
			len += keys[i].getNumSegments();
		}
		// For example, two keys with one and two segments give len 3 and a size of 14 + 2*16 +
		// 3*10 = 76 bytes.
		globalInformationArea = new byte [
			14 +	// Fixed part
			numkey*16 +	// The key definition fields
			len*10];	// Component table length
		GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(globalInformationArea, 0, globalInformationArea.length, false, null, null, null, "GLOBAL-INFORMATION-AREA", false, false);
		KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 0, 2, false, null, null, null, "KEY-DEFINITION-BLOCK-LENGTH", false, 2, 0, false, false, false);
		NUMBER_OF_KEY = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 6, 2, false, null, null, null, "NUMBER-OF-KEY", false, 2, 0, false, false, false);
		// Field positions here are counted from the start of the area, with each per-key field
		// repeating every 16 bytes numkey times, so COMPONENT_COUNT at 14 is byte 0 of each
		// definition and SPARSE_CHARACTER at 20 is byte 6.
		KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, 14, 16, false, null, new int [] { 16 }, new int [] { numkey }, "KEY-DEFINITION-BLOCK", false, false);
		COMPONENT_COUNT = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 14, 2, false, null, new int [] { 16 }, new int [] { numkey }, "COMPONENT-COUNT", false, 2, 0, false, false, false);
		FIRST_COMPONENT_OFFSET = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 16, 2, false, null, new int [] { 16 }, new int [] { numkey }, "FIRST-COMPONENT-OFFSET", false, 2, 0,
				false, false, false);
		KEY_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 18, 1, false, null, new int [] { 16 }, new int [] { numkey }, "KEY-FLAGS", false, 1, 0, false, false, false);
		COMPRESSIONS_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 19, 1, false, null, new int [] { 16 }, new int [] { numkey }, "COMPRESSIONS-FLAGS", false, 1, 0, false, false,
				false);
		SPARSE_CHARACTER = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 20, 1, false, null, new int [] { 16 }, new int [] { numkey }, "SPARSE-CHARACTER", false, 1, 0, false, false, false);
		// The component table begins right after the key definitions; with the two keys above that
		// is 14 + 32 = 46.
		int begidx = 14+numkey*16;
		COMPONENTS = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, begidx, 10, false, null, new int [] { 10 }, new int [] { len }, "COMPONENTS", false, false);
		COMPONENT_OFFSET = Factory.getVarCompX(COMPONENTS, begidx+2, 4, false, null, new int [] { 10 }, new int [] { len }, "COMPONENT-OFFSET", false, 4, 0, false, false, false);
		COMPONENT_LENGTH = Factory.getVarCompX(COMPONENTS, begidx+6, 4, false, null, new int [] { 10 }, new int [] { len }, "COMPONENT-LENGTH", false, 4, 0, false, false, false);
		
		// The block length field holds the size of the whole area, not only the key definitions.
		KEY_DEFINITION_BLOCK_LENGTH.set(globalInformationArea.length);
		NUMBER_OF_KEY.set(numkey);
		// Segments of all keys are flattened in key order, so each key's components sit
		// contiguously in the table.
		KeyDescription.Segs []segs = new KeyDescription.Segs[len];
		int idx = 0;
		for (int i=0; i<numkey; i++) {
			int slen = keys[i].getNumSegments();
			// Repeated fields are indexed from 1, hence i+1.
			COMPONENT_COUNT.at(i+1).set(slen);
			FIRST_COMPONENT_OFFSET.at(i+1).set(begidx);
			// Moves past this key's entries, so in the example the second key's first component
			// offset becomes 46 + 10 = 56.
			begidx += COMPONENTS.length()*slen;
			// The first key always gets flag 0x10 and ignores isDup; later keys get 0x40 only when
			// they allow duplicates.
			if (i==0)
				KEY_FLAGS.at(i+1).set(0x10);
			else
				KEY_FLAGS.at(i+1).set((keys[i].isDup()?0x40:0));
			// Any non-zero compress sets 0x7 on every key; zero clears it on all of them.
			COMPRESSIONS_FLAGS.at(i+1).set(compress==0?0:0x7);
			for (int j=0; j<slen; j++)
				segs[idx++] = keys[i].getSegment(j);
		}
		// Entries are written in the same flattened order that the first component offsets above
		// assume.
		for (int i=0; i<len; i++) {
			COMPONENT_OFFSET.at(i+1).set(segs[i].offset);
			COMPONENT_LENGTH.at(i+1).set(segs[i].size);
		}
		
		GLOBAL_INFORMATION_AREA.getMemory();
	}
	@Override
	public int build(String path, String internalname, int organization, int access, int output, int compress, int minreclen, int maxreclen, int recordMode, KeyDescription keys[], byte []filecode, boolean external) {
		// Keys are taken only the first time; later calls with other keys leave the existing key
		// area unchanged.
		if (this.keys == null && keys != null) {
			this.keys = keys;
			buildKey(compress);
		}
		// Always reports success, since build itself issues no EXTFH call.
		return 1;
	}
	
	@Override
	public int open(
		String path, int openMode, int accessMode, KeyDescription keys[],
		int maxRecSize, int minRecSize, int compress, int retries,
		boolean readOnly, boolean lockOnMultiple) {
		
		// setPath must run first because FCD_NAME_LENGTH below copies the pathLen it sets.
		setPath(path.getBytes());
		if (this.keys == null && keys != null) {
			this.keys = keys;
			// When open is the one supplying the keys, the area is built without compression.
			buildKey(0);
		}
		FCD_ORGANIZATION.set(2);
		// The access mode value comes from the retries argument: 1 gives 0, 2 gives 4, and any
		// other value gives 8.
		switch (retries) {
			case 1:
				FCD_ACCESS_MODE.set(0);
				break;
			case 2:
				FCD_ACCESS_MODE.set(4);
				break;
			default:
				FCD_ACCESS_MODE.set(8);
				break;
		}
		FCD_OPEN_MODE.set(128);
		FCD_NAME_LENGTH.set(this.pathLen);
		setLock(accessMode);
		FCD_FILE_FORMAT.set(0);
		FCD_MAX_REC_LENGTH.set(maxRecSize);
		// Equal minimum and maximum sizes select recording mode 0, otherwise 1.
		if (minRecSize == maxRecSize)
			FCD_RECORDING_MODE.set(0);
		else 
			FCD_RECORDING_MODE.set(1);
		FCD_MIN_REC_LENGTH.set(minRecSize);
		FCD_DATA_COMPRESS.set(0);
		FCD_LOCKTYPES.set(0);
		
		// Only open modes 1, 2, 3 and 6 are accepted, each with its own operation code; readOnly
		// sets 0x80 in mode 1 and clears 0x20 in modes 3 and 6, and lockOnMultiple adds 0x10 in
		// all four.
		switch (openMode) {
			case 1:
				FCD_OTHER_FLAGS.set((readOnly ? 0x80 : 0) | (lockOnMultiple ? 0x10 : 0));
				EXTFH.extfh('\ufa00', XFHFCD.getMemory(), null, 0, 0, this.path, globalInformationArea);
				break;
			case 2:
				FCD_OTHER_FLAGS.set((lockOnMultiple ? 0x10 : 0));
				EXTFH.extfh('\ufa01', XFHFCD.getMemory(), null, 0, 0, this.path, globalInformationArea);
				break;
			case 3:
				FCD_OTHER_FLAGS.set((readOnly ? 0 : 0x20) | (lockOnMultiple ? 0x10 : 0));
				EXTFH.extfh('\ufa02', XFHFCD.getMemory(), null, 0, 0, this.path, globalInformationArea);
				break;
			case 6:
				FCD_OTHER_FLAGS.set((readOnly ? 0 : 0x20) | (lockOnMultiple ? 0x10 : 0));
				EXTFH.extfh('\ufa03', XFHFCD.getMemory(), null, 0, 0, this.path, globalInformationArea);
				break;
			default: throw new VelteraRuntimeException(3, new IllegalArgumentException("OPEN").toString());
		}

		// Mode and sizes are stored only on success, so a failed open leaves openMode and the
		// sizes as they were.
		if (mapError() == 1) {
			this.openMode = openMode;
			this.maxRecordSize = maxRecSize;
			this.minRecordSize = minRecSize;
			return 1;
		} else {
			return 0;
		}
	}
	@Override
	public void setCurrentRecord(long recno) {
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
		// Closing a file that is not open issues no call and reports success.
		if (isOpen()) {
			EXTFH.extfh('\ufa80', XFHFCD.getMemory(), null, 0, 0, path, globalInformationArea);
			// openMode is cleared before the status is checked, so even a failed close leaves the
			// file marked closed.
			openMode = 0;
			return mapError();
		} else
			return 1;
	}
	@Override
	public long write(byte[] recbuf, int recptr, int reclen, boolean seq) {
		// write and rewrite pass exactly reclen bytes starting at recptr.
		FCD_CURRENT_REC_LEN.set(reclen);
		EXTFH.extfh('\ufaf3', XFHFCD.getMemory(), recbuf, recptr, recptr + reclen, path, globalInformationArea);
		return mapError();
	}
	@Override
	public long rewrite(byte[] recbuf, int recptr, int reclen, boolean seq) {
		FCD_CURRENT_REC_LEN.set(reclen);
		EXTFH.extfh('\ufaf4', XFHFCD.getMemory(), recbuf, recptr, recptr + reclen, path, globalInformationArea);
		return mapError();
	}
	@Override
	public long delete(byte[] recbuf, int recptr) {
		// delete sends a maximum-size slice from recptr, so recbuf must hold maxRecordSize bytes
		// past recptr.
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		EXTFH.extfh('\ufaf7', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
		return mapError();
	}
	@Override
	public long next(byte[] recbuf, int recptr, int locktype) {
		// The length is preset to the maximum; on success the method returns whatever
		// FCD_CURRENT_REC_LEN holds after the call.
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		// Reading continues on the key last set by read or start.
		FCD_KEY_ID.set(lastKeyNum);
		// A positive locktype selects a locking operation, and bit 0x100 of the inherited lockType
		// field chooses between the two locking codes.
		if (locktype > 0) {
			if ((lockType & 0x100) != 0)
				EXTFH.extfh('\ufad9', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
			else
				EXTFH.extfh('\ufad8', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
		} else
			EXTFH.extfh('\ufaf5', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
		// Failure returns the mapError status in place of a length.
		int code = mapError();
		if (code == 1)
			return FCD_CURRENT_REC_LEN.tolong();
		else
			return code;
	}
	@Override
	public long previous(byte[] recbuf, int recptr, int locktype) {
		// Works like next, with its own three operation codes.
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_KEY_ID.set(lastKeyNum);
		if (locktype > 0) {
			if ((lockType & 0x100) != 0)
				EXTFH.extfh('\ufadf', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
			else
				EXTFH.extfh('\ufade', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
		} else
			EXTFH.extfh('\ufaf9', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
		int code = mapError();
		if (code == 1)
			return FCD_CURRENT_REC_LEN.tolong();
		else
			return code;
	}
	@Override
	public long read(byte[] recbuf, int recptr, int keyno, int locktype) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		// Stores keyno in lastKeyNum so later next and previous calls use the same key.
		FCD_KEY_ID.set(lastKeyNum=keyno);
		if (locktype > 0) {
			if ((lockType & 0x100) != 0)
				EXTFH.extfh('\ufadb', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
			else
				EXTFH.extfh('\ufada', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
		} else
			EXTFH.extfh('\ufaf6', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea);
		int code = mapError();
		if (code == 1)
			return FCD_CURRENT_REC_LEN.tolong();
		else
			return code;
	}
	@Override
	public long read(byte[] recbuf, int recptr, KeyDescription key, int locktype) {
		// Only the key-number form is supported, matching isKeySelectedByNum.
		throw new VelteraRuntimeException(3, "Unsupported read");
	}
	/**
	 * A keylen of 0 means the full key, so the sizes of all segments of keys[keyno] are summed:
	 * segments of 4 and 6 bytes give 10. keyno indexes the array from 0, and keys must be set.
	 */
	private int calcKeySize(int keylen, int keyno) {
		if (keylen==0) {
			KeyDescription key = keys[keyno];
			// Calculate key length (from last segment to first one)
			for (int i=key.getNumSegments()-1; i>=0; i--)
				keylen += key.getSegment(i).size;
		}
		return keylen;
	}
	@Override
	public long start(byte[] recbuf, int recptr, int keyno, int keylen, int rel) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_KEY_ID.set(lastKeyNum=keyno);
		// The computed length is written back both to keylen and to FCD_KEY_LENGTH.
		FCD_KEY_LENGTH.set(keylen=calcKeySize(keylen, keyno));

		// rel 0 and 1 ignore the caller's data and send a recbuf-sized buffer of 0x00 or 0xFF
		// bytes, using the same codes as rel 7 and 9; rel 5 to 9 pass the caller's slice of
		// maxRecordSize bytes.
		switch (rel) {
			case 0:
			{
				// Key of all zero bytes
				byte [] longbuf = new byte [ recbuf.length ];
				EXTFH.extfh('\ufaeb', XFHFCD.getMemory(), longbuf, 0, longbuf.length, path, globalInformationArea);
				break;
			}
			case 1:
			{
				// Key of all 0xFF bytes
				byte [] longbuf = new byte [ recbuf.length ];
				for (int i=longbuf.length-1; i>=0; i-- )
					longbuf[i] = (byte)0xff;
				EXTFH.extfh('\ufaff', XFHFCD.getMemory(), longbuf, 0, longbuf.length, path, globalInformationArea);
				break;
			}
			case 5: EXTFH.extfh('\ufae9', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea); break;
			case 6: EXTFH.extfh('\ufaea', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea); break;
			case 7: EXTFH.extfh('\ufaeb', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea); break;
			case 8: EXTFH.extfh('\ufafe', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea); break;
			case 9: EXTFH.extfh('\ufaff', XFHFCD.getMemory(), recbuf, recptr, recptr + maxRecordSize, path, globalInformationArea); break;
			default:
				// Any other rel value raises error 3.
				throw new VelteraRuntimeException(3, new IllegalArgumentException("START").toString());
		}
		return mapError();
	}

	@Override
	public long start(byte[] recbuf, int recptr, KeyDescription key, int keylen, int rel) {
		throw new VelteraRuntimeException(3, "Unsupported start");
	}

	@Override
	public int unlock() {
		EXTFH.extfh('\ufa0e', XFHFCD.getMemory(), null, 0, 0, path, globalInformationArea);
		return mapError();
	}
	@Override
	public void sync(int mode) {
		// Ignore
	}
	@Override
	public int remove(String fname) {
		// remove acts on the given name rather than this file's path, and sets the same
		// organization 2 as open before the call.
		byte []path = fname.getBytes();
		FCD_ORGANIZATION.set(2);
		FCD_NAME_LENGTH.set(path.length);
		FCD_FILE_FORMAT.set(0);
		new EXTFH();
		EXTFH.extfh('\ufaf8', XFHFCD.getMemory(), null, 0, 0, path, globalInformationArea);
		return mapError();
	}
	@Override
	public int rename(String fname, String newFname) {
		// Returns 0 without calling EXTFH; begin and recover below do the same.
		return 0;
	}
	@Override
	public int begin() {
		return 0;
	}
	@Override
	public int commit(int force) {
		new EXTFH();
		EXTFH.extfh('\ufadc', XFHFCD.getMemory(), null, 0, 0, path, globalInformationArea);
		return mapError();
	}
	@Override
	public int rollback() {
		new EXTFH();
		EXTFH.extfh('\ufadd', XFHFCD.getMemory(), null, 0, 0, path, globalInformationArea);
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
	public String getVersion() {
		return "$Id: ExtfhIndex.java 24539 2017-10-09 12:36:57Z builder $";
	}
	
	@Override
	public boolean isKeySelectedByNum() {
		// True because the key-number overloads of read and start carry the work, while the
		// KeyDescription overloads throw.
		return true;
	}
	
	@Override
	public void finalize() {
		// Closes on collection; close does nothing if the file is not open.
		close();
	}

}
