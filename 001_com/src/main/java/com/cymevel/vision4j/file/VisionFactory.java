/*
 * Opens, closes, creates, removes, renames and queries indexed files. Each file has a data segment
 * and, from version 4 on, index segments. open goes through openFile, which reads and checks the
 * header and leaves the header locked. open then checks the segment sizes and the next-record
 * area, raises the header's open counter for writable modes, and registers the File in the shared
 * fileTable. The id it returns is what close, info and getFileInfo take. make checks the
 * attributes against per-version limits and hands off to createEmptyFile. Every method reports
 * failure codes through the inherited status object.
 */
package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.Block;
import com.cymevel.vision4j.file.internals.BlockType;
import com.cymevel.vision4j.file.internals.CacheDataType;
import com.cymevel.vision4j.file.internals.FileAddress;
import com.cymevel.vision4j.file.internals.FileDescriptor;
import com.cymevel.vision4j.file.internals.KeyInfo;
import com.cymevel.vision4j.file.internals.Lock;
import com.cymevel.vision4j.file.internals.LogicalAttributes;
import com.cymevel.vision4j.file.internals.PhysicalAttributes;
import com.cymevel.vision4j.file.internals.PointerState;

import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/*
 * VisionFactory: 'open', 'close', 'remove', 'info', 'make', 'rename'
 *                + private auxiliary methods
 */
public class VisionFactory extends Vision {

	/**
	 * Returned by open on every failure path; remove and rename test the returned id against 0 for
	 * the same purpose.
	 */
	private static final int INVALID_FILE_ID = 0;
	
	/**
	 * Both objects go to the Vision base class; the methods here read them back through the
	 * inherited config and fileTable fields.
	 */
	public VisionFactory(Config config, FileTable fileTable) {
		super(config, fileTable);
	}
	
	/*
	 * Error codes of the last operation.
	 */
	public int getErrno() {
		// errno of the most recent operation; each public method sets it, and 0 means success.
		return status.getErrno();
	}
	public int getIntErrno() {
		// Sub-code that separates causes sharing one errno: open sets errno 6 with 1 for a segment
		// size mismatch and with 2 for a bad next-record area.
		return status.getIntErrno();
	}
	
	
	/**
	 * @param   path         name (path) of the file  
	 * @param   openMode     open mode (flags combination)
	 * @return               'fileId' function takes platform file descriptor's place 
	 */
	public int open(String path, int openMode) {
		
		// Cleared first so that a successful open reports errno 0; openFile sets its own codes on
		// failure.
		status.setErrno(0);
		
		// On success openFile returns with the header lock held and the segment descriptors open,
		// so every exit below must call unlockHeader and, on failure, close the segments too.
		File file = openFile(path, openMode, false);
		if (file == null) {return INVALID_FILE_ID;}  // errno set inside
		
		FileSystemCache fsc = file.getFileSystemCache();
		
		// A freshly opened file is positioned at the start, on key 0, with no current record, so
		// the first sequential read begins at the top.
		file.setPointerState(PointerState.AT_START);
		file.setCurrentKeyNum(0);
		file.getCurrentRecord().invalidate();
		
		/*
		 * Verify validity of NEXTBLK
		 */
		int version = file.getVersion();
		// The size checks run for writable opens always, and for input-only opens only when
		// V_OPEN_STRICT is on.
		boolean inputOnly = isInputOnly(file.getOpenMode());
		boolean error = false;
		
		if (!inputOnly || config.V_OPEN_STRICT.isOn()) {
			// Version 3 has a single segment, compared against the offset part of the recorded
			// file size; later versions compare each data segment and then each index segment with
			// its recorded size, stopping at the first mismatch.
			if (version == 3) {
				FileDescriptor fd = retrieveSegment(file, BlockType.DATA, 0);
				error = !fsc.checkSize(fd, file.getFileSize().getOffset());
			}
			else {
				int segCnt = file.getSegmentCount();
				
				int i=0;
				while (!error && i < segCnt) {
					FileDescriptor fd = retrieveSegment(file, BlockType.DATA, i);
					error = !fsc.checkSize(fd, file.getSegmentSize(i));
					++i;
				}
				
				segCnt = file.getIndexFile().getSegmentCount();
				
				i=0;
				while (!error && i < segCnt) {
					FileDescriptor fd = retrieveSegment(file, BlockType.NODE, i);
					error = !fsc.checkSize(fd, file.getIndexFile().getSegmentSize(i));
					++i;
				}
			}
			
			// A size mismatch cannot be overridden by V_FORCE_OPEN: the extra segments, the header
			// lock and segment 0 are all released, and 0 is returned.
			if (error) {
				closeAdditionalSegments(file);
				unlockHeader(file, false);
				closeFile(file);
				status.setErrno(6);
				status.setIntErrno(1);
				return 0;
			}
			
			error = false;
			
			// Second check: the next-record address must not lie beyond the file size, and the
			// bytes right after it must be zero.
			if (file.getNextRec().gt(file.getFileSize())) {
				error = true;
			}
			else if (file.getNextRec().gtZero()) {
				// The tested area is 4 bytes from v5 on and 2 before. The last rosize-1 bytes
				// before ra_end are read into testblock positions 1 onward. Example: v5 with next
				// record at offset 1000 gives ra_end 1004, a seek to 1001 and a 3-byte read that
				// must be all zeros.
				int rosize = version > 4 ? 4 : 2;
				
				Block testblock = new Block(rosize);
				FileAddress ra_end = file.getNextRec().copy();
				ra_end.incOffset(rosize);
				
				// In v4 and v5 an area running past the maximum segment size is looked for in the
				// next segment, at offset 512+rosize.
				if (version == 4 || version == 5) {
					if (ra_end.getOffset() > file.getMaxSegmentSize()) {
						ra_end.incSegment();
						ra_end.setOffset(512+rosize);
					}
				}
				
				// When ra_end is not below the file size there is nothing to read, so error stays
				// false.
				if (ra_end.lt(file.getFileSize())) {
					FileDescriptor fd = retrieveSegment(file, BlockType.DATA, ra_end.getSegment());
					fsc.seek(fd, ra_end.getOffset()-(rosize-1));
					int size = fsc.read(fd, testblock, 1, rosize-1, CacheDataType.RECORD);
					if (size != (rosize-1)) {error = true;} 
					else {
						for (int i=1; i<=(rosize-1); ++i) {
							if (testblock.get8(i) != 0) {error = true; break;}
						}
					}
				}
			}
			
			// Here V_FORCE_OPEN lets the open go on despite a bad next-record area.
			if (error && config.V_FORCE_OPEN.isOff()) {
				closeAdditionalSegments(file);
				unlockHeader(file, false);
				closeFile(file);
				status.setErrno(6);
				status.setIntErrno(2);
				return 0;
			}
			
		}	// end of 'if conditions to check size were fulfilled' 
		
		// Only writable opens change the header. The 16-bit open counter is stored while the
		// header lock from openFile is still held; openFile compares tree versions only when this
		// counter is 0.
		if (!inputOnly) {
			// increases 'open counter' and rewrites the header
			file.getHeaderCache().put16(
				Offset.OPEN_CNT.get(file.getVersion()), 
				(short)file.incOpenCounter());
			saveHeader(file, true);
		}
		
		// A positive result means the file is registered and its id is usable. 0 maps to errno 3
		// and a negative result to errno 11; in both cases the file is fully closed again.
		int addResult = fileTable.add(file, config.V_INTERNAL_LOCKS.isOn());
		if (addResult > 0) {
			unlockHeader(file, false);
			return file.getId();
		}
		
		// else (addResult <= 0)
		closeAdditionalSegments(file);
		unlockHeader(file, false);
		closeFile(file);
		status.setErrno((addResult == 0) ? 3 : 11);
		return INVALID_FILE_ID;
	}

	
	/**
	 * Closes a registered file. If the transaction log has pending work for it, the close is
	 * handed to the log and true is returned. Otherwise the file is unlocked, the header relocked,
	 * extra segments closed, the open counter lowered and saved, the header unlocked, segment 0
	 * closed, and the file dropped from fileTable.
	 */
	public boolean close(int fileId, TransactionLog transaction) {
		
		File file = fileTable.get(fileId);
		
		if (file == null) {
			status.setErrno(1);
			return false;
		}
		else {
			status.setErrno(0); // successful execution
		}
		
		boolean lockHeader = true;
		boolean inputOnly = isInputOnly(file.getOpenMode());
		
		// A file with a pending transaction stays open and registered; transaction.postponedClose
		// takes over the close.
		if (useTransactionLog(file, transaction)) {
			if (file.isPendingTransaction()) {
				transaction.postponedClose(fileId);
				return true;
			}
		}
		
		// If unlock fails, close stops here: the file stays open and registered, and false is
		// returned.
		if (!unlock(file)) {return false;}
		
		// lockHeader runs with V_FORCE_OPEN on, and the caller's setting is restored right after,
		// whatever lockHeader returned.
		boolean savedForceOpen = config.V_FORCE_OPEN.isOn();
		if (!savedForceOpen) {config.V_FORCE_OPEN.set(true);}
		lockHeader = lockHeader(file, true, !inputOnly, false);
		config.V_FORCE_OPEN.set(savedForceOpen);
		
		if (!lockHeader) {return false;}
		
		// From here lockHeader doubles as the overall result. A failed segment close makes close
		// return false, but the remaining steps still run so that the header is saved and
		// unlocked.
		if (!closeAdditionalSegments(file)) {lockHeader = false;}
		
		// Mirrors open: only writable modes lower the stored open counter and write the header
		// back.
		if (!inputOnly) {
			file.getHeaderCache().put16(
				Offset.OPEN_CNT.get(file.getVersion()), 
				(short)file.decOpenCounter());
			
			saveHeader(file, false);
		}
		unlockHeader(file, false);
		if (!closeFile(file)) {lockHeader = false;}
		
		/*
		 * Closed segments have to be removed from 'open files' set.
		 */
		fileTable.remove(file);
		
		return lockHeader;
	}
	
	
	/**
	 * @param 	path    name of the file ('path' parameter) 
	 * @return  true on success; on failure the error code
	 * 			can be checked for details 
	 */
	public boolean remove(String path) {
		
		// The file is opened with mode 0 to read the data and index segment counts from its
		// header; if the open fails, false is returned with open's errno.
		int fileId = open(path, 0);
		if (fileId == 0) {return false;}  // errno set inside 
		
		File file = fileTable.get(fileId);
		int version = file.getVersion();
		int segCnt = file.getSegmentCount();
		int indexSegCnt = 0;
		// Index segments exist only after version 3, so indexSegCnt stays 0 for v3 files.
		if (version > 3) { indexSegCnt = file.getIndexFile().getSegmentCount();}
		
		/* The file is closed again before its segments are removed. */
		close(fileId, null);
		
		/*
		 * Get 'cache' of currently used segment
		 */
		FileSystemCache fsc = file.getFileSystemCache();
		// After close the File object is only used for its FileSystemCache, which carries out the
		// removals.
		boolean result;
		
		// Data segment 0 goes first, then for v4 and later data segments 1 onward and index
		// segments 0 onward. Removal stops at the first failure, and the remaining segments stay
		// on disk.
		result = fsc.remove(getDataSegmentName(path, 0));
		
		if (version > 3) {
			int i = 1;
			while (result && i < segCnt) {
				result = fsc.remove(getDataSegmentName(path, i));
				++i;
			}
			
			i = 0;
			while (result && i < indexSegCnt) {
				result = fsc.remove(getIndexSegmentName(path, i));
				++i;
			}
		}

		return result;	
	}

	
	
	/**
	 * Get definite properties of the file.
	 * <p>        
	 *
	 * @param   fileId    id of the already opened file (equivalent to POSIX file descriptor)
	 * @param   code      the code of information to return
	 * @param   array     buffer to be filled with requested information  
	 * @return  byte array with appropriate information (or null, if error encountered)
	 */
	public byte[] info(int fileId, int code, byte[] array) {
		// Unknown ids give null with errno 1. Negative codes select a file-wide value and codes
		// from 0 upward describe one key. Most answers are zero-padded ASCII decimal strings.
		File file = fileTable.get(fileId);
		
		if (file == null) {
			status.setErrno(1);
			return null;
		}
		else {
			status.setErrno(0);
		}
		
		LogicalAttributes logAttr = file.getLogicalAttributes();
		PhysicalAttributes phyAttr = file.getPhysicalAttributes();
		
		switch (code) {
		// v3 reports the offset of the recorded file size. Later versions sum every data and index
		// segment size. Example: data segments of 1024 and 512 bytes plus one 512-byte index
		// segment give "000000000002048".
		case -9:                              // current file size
			long filesize;
			if (file.getVersion() <= 3) {
				filesize = file.getFileSize().getOffset();
			}
			else {   // from v4 on
				filesize = 0;
				for (int i=0; i<file.getSegmentCount(); ++i) {
					filesize += file.getSegmentSize(i);
				}
				for (int i=0; i<file.getIndexFile().getSegmentCount(); ++i) {
					filesize += file.getIndexFile().getSegmentSize(i);
				}
			}
			return String.format("%015d", filesize)
				           .getBytes(StandardCharsets.US_ASCII);
			
		case -10:                             // file version
			return String.format("%03d", file.getVersion())
				           .getBytes(StandardCharsets.US_ASCII);

		// From v5 on, abandoned records are counted together with deleted ones.
		case -11:                             // total deleted records
			if (file.getVersion() < 5) {
				return String.format("%010d", file.getDeletedRecords())
			               .getBytes(StandardCharsets.US_ASCII);
			}
			else {
				return String.format("%010d", (file.getDeletedRecords() + file.getAbandonedRecords()))
			               .getBytes(StandardCharsets.US_ASCII);
			}
			
		case -4:                              // total records
			return String.format("%010d", file.getTotalRecords())
	                   .getBytes(StandardCharsets.US_ASCII);


		// The request and the answer both travel in the caller's array through SegmentInfoHelper.
		// v3 always reports its single file. Later versions read a 1-based segment number and a
		// data/index selector; the name and size of segment num-1 are filled in, and null is
		// returned for an unknown selector or a number beyond the segment count.
		case -8:                              // segment info
			SegmentInfoHelper sih = new SegmentInfoHelper(array);
			if (file.getVersion() == 3) {
				sih.setSegmentName(file.getName());
				sih.setSegmentSize(file.getFileSize().getOffset());
			}
			else {
				int num = sih.getSegmentNumber();
				boolean data = sih.isDataSegment();
				
				if (!data && !sih.isIndexSegment()) {return null;}
				
				// An index segment numbered 1 or more is checked against the index segment count;
				// every other case is checked against the data segment count.
				if ((num >= 1) && !data) {
					if (num > file.getIndexFile().getSegmentCount()) {return null;}
				}
				else {
					if (num > file.getSegmentCount()) {return null;}
				}
				
				sih.setSegmentName(data ? getDataSegmentName(file.getName(), num-1)
		                                : getIndexSegmentName(file.getName(), num-1));
				sih.setSegmentSize(data ? file.getSegmentSize(num-1) 
                                        : file.getIndexFile().getSegmentSize(num-1));
			}
			return array;
			
		// v3 has no separate segment list, so it reports two zero counts.
		case -7:                              // number of data and index segments
			return (file.getVersion() > 3) ? 
					String.format("%05d,%05d", file.getSegmentCount(), file.getIndexFile().getSegmentCount())
			               .getBytes(StandardCharsets.US_ASCII) :
		            "00000,00000".getBytes(StandardCharsets.US_ASCII);
			
		// Counts the non-null entries at the front of the lock array, stopping at the first null:
		// [L, L, null, L] gives "0004"? No: counting stops at index 2, so the answer is "0002".
		case -6:                              // valid byte range locks
			int cnt = 0;
			Lock[] locks = file.getLocks(); 
			while (cnt < locks.length && locks[cnt] != null) {++cnt;}
			return String.format("%04d", cnt)
			            .getBytes(StandardCharsets.US_ASCII);
			
		// A file without a collating sequence gives null while errno stays 0, so null does not
		// mean an error for this code.
		case -5:                              // collating sequence
			return file.hasCollate() ? file.copyOfCollate() : null;
			
		// Returns the 30 comment bytes taken straight from the cached header, not a formatted
		// string.
		case -3:                              // file comment
			int commentOffset = Offset.COMMENT.get(file.getVersion());
			return Arrays.copyOfRange(file.getHeaderCache().getBytes(), 
					                  commentOffset, 
					                  commentOffset + 30);             
			
		// Fields are blocking factor, 0, extension factor, compression factor and 0, separated by
		// commas.
		case -2:                              // file attributes
			return String.format("%02d,%05d,%02d,%03d,%1d", 
			                     phyAttr.getBlockingFactor(), 
			                     0,
			                     phyAttr.getExtensionFactor(), 
			                     logAttr.getCompressFactor(),
			                     0) 	      // Vision doesn't support 'encrypted file'
					         .getBytes(StandardCharsets.US_ASCII);
			
		case -1:                              // max/min record size and number of keys
			return String.format("%010d,%010d,%03d", 
                                 logAttr.getMaxRecordSize(), 
                                 logAttr.getMinRecordSize(), 
                                 logAttr.getNumKeys())
                         .getBytes(StandardCharsets.US_ASCII);
		
		// A valid key number, 0 to numKeys-1, gives "parts,dup" and then ",size,offset" for each
		// part. Example: a duplicate key with parts of 8 bytes at 0 and 4 bytes at 20 gives
		// "02,1,008,0000000000,004,0000000020". Anything else gives errno 2 and null.
		default:
			if ( code < (file.getLogicalAttributes()).getNumKeys() && 
                 code >= 0) {
				KeyInfo key = file.getLogicalAttributes().getKey(code);
				StringBuilder sb = new StringBuilder();
				sb.append(String.format("%02d,%1d", 
				           key.getSegments(), key.isDuplicate() ? 1 : 0));
				for (int i=0; i<key.getSegments(); ++i) {
					sb.append(String.format(",%03d,%010d", key.getSize(i), key.getOffset(i)));
				}
				return sb.toString().getBytes(StandardCharsets.US_ASCII);
			}
			else {
				status.setErrno(2);
				return null;
			}
		}	// end of 'switch'
	}

	
	/**
	 * Writes one key descriptor at offset in b: the part count, the duplicate flag and the total
	 * size as single bytes, then each part's size and offset at offset + i*SEGMULT. Offsets take
	 * 16 bits before v5 and 32 bits after. It is the write-side counterpart of retrieveKeyInfo.
	 */
	private void storeKeyInfo(int version, Block b, int offset, KeyInfo keyInfo) {
		
		final int KOFF = Offset.KOFF.get(version);
		final int KSIZE = Offset.KSIZE.get(version);
		final int SEGMULT = Offset.SEG_MULT.get(version);
		
		int nParts = keyInfo.getSegments();
		b.put8(offset+Offset.NPARTS.get(version), (byte)nParts);
		b.put8(offset+Offset.KDUP.get(version), (byte)(keyInfo.isDuplicate() ? 1 : 0));
		b.put8(offset+Offset.TOTALSIZE.get(version), (byte)keyInfo.getTotalSize());
		
		for (int i=0; i<nParts; ++i) {
			int hlp = offset+i*SEGMULT;
			b.put8(hlp+KSIZE, (byte)keyInfo.getSize(i));
			if (version < 5) {b.put16(hlp+KOFF, (short)keyInfo.getOffset(i));}
			else             {b.put32(hlp+KOFF, keyInfo.getOffset(i));}
		}
	}

	/**
	 * Decodes one key descriptor that starts at position 0 of b. It returns null when the stored
	 * part count or total size is inconsistent, which openFile reports as errno 6 with 23.
	 */
	private KeyInfo retrieveKeyInfo(int version, Block b) {
		
		final int KOFF = Offset.KOFF.get(version);
		final int KSIZE = Offset.KSIZE.get(version);
		final int SEGMULT = Offset.SEG_MULT.get(version);
		
		int segNum = b.get8(Offset.NPARTS.get(version)) & 0xFF;
		// Part counts must be 1..6 in v3 and 1..16 in later versions; a 0 or an out-of-range count
		// from a damaged header is rejected before the arrays are sized.
		if (segNum < 1 || (version == 3 && segNum > 6) || segNum > 16) {return null;}  // incorrect value
		
		int[] offsets =  new int[segNum];
		int[] sizes   =  new int[segNum];
		
		for (int i=0; i<segNum; ++i) {
			int hlp = i*SEGMULT;
			
			sizes[i] = b.get8(hlp+KSIZE) & 0xFF;
			offsets[i] = (version < 5) ? 
					(b.get16(hlp+KOFF) & 0xFFFF) : b.get32(hlp+KOFF);  // v3,v4 have offsets on 2 bytes 
		}
		
		KeyInfo ret = new KeyInfo(b.get8(Offset.KDUP.get(version)) != 0, offsets, sizes);
		// The total size stored in the descriptor must equal the total the new KeyInfo reports for
		// the sizes just read.
		if (ret.getTotalSize() != (b.get8(Offset.TOTALSIZE.get(version)) & 0xFF)) {return null;} 
		
		ret.setHeight((short)(b.get8(Offset.KEYHEIGHT.get(version)) & 0xFF));  // height as unsigned byte
		// The key root offset is an unsigned 32-bit value before v6 and 48 bits from v6. A segment
		// number is stored only in v4 and v5; every other version uses segment 0.
		ret.getKeyRoot().setOffset((version < 6) ? 
				(b.get32(Offset.KEYROOT_OFF.get(version)) & 0xFFFFFFFFL) : 
				b.get48(Offset.KEYROOT_OFF.get(version)));    // v3,v4,v5 have defined offset on 4 bytes
		ret.getKeyRoot().setSegment((version == 4 || version == 5) ? 
				b.get16(Offset.KEYROOT_SEG.get(version)) & 0xFFFF : 0);
		
		return ret;
	}
	
	
	/**
	 * Checks the requested layout and then builds the file with createEmptyFile. errno is preset
	 * to 2, so every rejected check reports 2; it is cleared to 0 only once all checks have
	 * passed. A null phyAttr falls back to a default PhysicalAttributes.
	 */
	public boolean make(String path, PhysicalAttributes phyAttr, LogicalAttributes logAttr, byte[] collate) {
		
		status.setErrno(2);
		
		int version;
		
		if (phyAttr == null) {
			phyAttr = new PhysicalAttributes();
		}
		
		if (logAttr == null) {return false;}
		if (logAttr.getMinRecordSize() > logAttr.getMaxRecordSize()) {return false;}
		if (collate != null && collate.length != 256 ) {return false;}

		// The on-disk version always comes from configuration, not from the caller.
		version = config.V_VERSION.getIntegerValue();
		
		// Before v5 the header stores these fields in 16 bits and the record size limit is 0x7FFF;
		// v5 and later allow far larger values.
		if (version < 5) {
			if (logAttr.getMaxRecordSize() > 0x7FFF ||
				phyAttr.getBlockingFactor() > 0x2 ||
				phyAttr.getPreallocAmount() > 0xFFFF ||
				phyAttr.getExtensionFactor() > 0x63) {
					return false;
			}
		}
		else {  // from v5 on
			if (logAttr.getMaxRecordSize() > 0x4000000 ||
				phyAttr.getBlockingFactor() > 0x10 ||
				phyAttr.getPreallocAmount() > 0x200000 ||
				phyAttr.getExtensionFactor() > 0x200000) {
					return false;
			}
		}
			
		int keyNum = logAttr.getNumKeys();
		
		// Between 1 and 120 keys are accepted.
		if (keyNum > 0x78 || keyNum < 1) {return false;}  // max 120 keys
		
		int maxRecFromLimits = 0;
		int maxIter = (version == 3) ? 6 : 16;
			
		// Each key may have at most 6 parts in v3 or 16 from v4 on, and a total size of at most
		// 250 bytes. While checking, the furthest byte any key part reaches is tracked.
		for (int i=0; i<keyNum; ++i) {
			KeyInfo key = logAttr.getKey(i);
			
			if (key.getSegments() > maxIter || 	// max 6 key segments in v3
					                            // max 16 key segments from v4 on 
				key.getTotalSize() > 250) {
			
				return false;
			}
			
			for (int j=0; j<key.getSegments(); ++j) {
				int max = key.getOffset(j) + key.getSize(j);
				if (max > maxRecFromLimits) {
					maxRecFromLimits = max;
				}
			}
		}
		
		// Every key must fit inside the shortest record. Example: a part at offset 10 of size 8
		// ends at 18, so a minimum record size of 16 is rejected.
		if (maxRecFromLimits > logAttr.getMinRecordSize()) {
			return false;
		}
		
		// A maximum key size above 0x7D with a blocking factor below 2 forces a factor of 2;
		// preallocation and extension factor are kept.
		if (logAttr.getMaxKeySize() > 0x7D && phyAttr.getBlockingFactor() < 2) {
			phyAttr = new PhysicalAttributes(0x2, 
				phyAttr.getPreallocAmount(), phyAttr.getExtensionFactor());
		}
		
		status.setErrno(0);
		
		return createEmptyFile(path, version, phyAttr, logAttr, collate);
	}

	
	/**
	 * Sizes below are counted in 512-byte blocks until they are turned into bytes for the header.
	 * BLKSIZE is one blocking-factor block in bytes.
	 */
	private boolean createEmptyFile(String path, int version, 
			PhysicalAttributes phyAttr, LogicalAttributes logAttr, byte[] collate) {
		
		final int blkmult = phyAttr.getBlockingFactor();  // block multiplier
		final int prealloc = phyAttr.getPreallocAmount();
		
		final int BLKSIZE = 512*blkmult;
		int heads = 1;                                    // one block for main header
		
		// Additional blocks when the list of keys does not fit in the first one
		final int KEY_NUM = logAttr.getNumKeys();
		final int FIRST_BLOCK_KEYS = Offset.BLK_1_KEYS.get(version);
		final int NEXT_BLOCK_KEYS = Offset.BLK_N_KEYS.get(version);
		
		// Keys beyond those held by the first block are spread over extra blocks, rounded up. If
		// the first block held 10 keys and each further block 20, then 35 keys would need 1 +
		// ceil(25/20) = 3 blocks.
		if (KEY_NUM > FIRST_BLOCK_KEYS) {
			heads += ( (KEY_NUM-FIRST_BLOCK_KEYS + NEXT_BLOCK_KEYS-1) / NEXT_BLOCK_KEYS );
		}
		
		if (collate != null) {heads += 1;}  // collating sequence
		
		// Header size and minimal segment size rounded up to multiplied blocks (counting 512-byte blocks)
		long heads_size = (long)((heads + blkmult-1) / blkmult) * blkmult;
		long min_seg_size = ((1 + blkmult-1) / blkmult) * blkmult;
			
		// Proposed data and index file size (counting 512-byte blocks)
		long size = prealloc * blkmult;
		// A preallocation smaller than the header block count is replaced by the rounded header
		// size, so the header always fits.
		if (size < heads) { size = heads_size; }
		// The index is sized as a configured percentage of the data size, rounded half up and
		// never below 1: 100 blocks at 25 percent give 25.
		long size_index = (long)( (size * ((double)config.V_INDEX_BLOCK_PERCENT.getIntegerValue()/100)) + 0.5);  // round to long
		if (size_index < 1) { size_index = 1; }
		
		// Maximal segment size comes from the configuration
		int configSegSize = config.V_SEG_SIZE.getIntegerValue();
		// Rounds down to whole multiplied blocks: with BLKSIZE 1024, a configured 100000 gives
		// 99328.
		int max_seg_size = configSegSize / BLKSIZE * BLKSIZE;  // maximum segment size rounded to literal blocks from multiplied blocks
		
		// Only v4 and v5 keep a maximum segment size. It is clamped between the rounded upper
		// limit (also used when the configured size is 0) and the lower limit rounded up to a
		// block multiple. Both initial sizes are then capped at one segment.
		if (version == 4 || version == 5) {
			/* Upper limit rounded down to a whole number of multiplied blocks. */
			int mss = V_MAX_SEG_SIZE / BLKSIZE * BLKSIZE;
	 
			if (max_seg_size > mss || configSegSize == 0) {
				max_seg_size = mss;
			}
	 
			/* Lowest value allowed for 'max_seg_size' is 80K, and is a
			   blocking factor multiple as well. */
	 
			mss = V_MIN_SEG_SIZE / BLKSIZE * BLKSIZE;
			if (mss < V_MIN_SEG_SIZE) {
				mss = mss + BLKSIZE;
			}
			
			if (max_seg_size < mss) {	// also max_seg_size is in blocking factor multiple
			  max_seg_size = mss;
			}
			
			// max_seg_size is in bytes while size is in 512-byte blocks, so the cap divides by
			// 512.
			if (size > (max_seg_size / 512)) {
				size = max_seg_size / 512;
			}
	 
			if (size_index > (max_seg_size / 512)) {
				size_index = max_seg_size / 512;
			}
			
			/* Verify that max rec size does not exceed capacity of 1
			 * segment in this 'empty file', taking the header blocks
			 * into account. */
			if ((logAttr.getMaxRecordSize() + 15) > (max_seg_size - heads_size * 512)) {
				status.setErrno(17);
				return false;
			}
		}
		
		// Any existing file of that name is removed first. The result is ignored, so a missing old
		// file does not stop the creation.
		remove(path);		
		
		FileSystemCache fsc = new FileSystemCache(status);
		FileDescriptor fd;
		FileLock lock;
		
		fd = fsc.open(getDataSegmentName(path, 0), 513);
		if (fd == null) {return false;}
			
		lock = fsc.lock(fd);
		if (lock == null) {return false;}
			
		// One 512-byte buffer is written size times. In v3 its first byte is set to the EMPTY
		// block type and stays set, so every preallocated block carries it.
		Block auxbuf = new Block(512);
		
		for (int i=0; i<size; ++i) {
			if (version == 3 && i%blkmult==0) {
				auxbuf.put8(0, BlockType.EMPTY.getVal());
			}
			if (fsc.write(fd, auxbuf, CacheDataType.RECORD) != 512) {
				fsc.unlock(lock);
				fsc.close(fd);
				return false;
			}
		}
		
		FileDescriptor fdIndex = null;
		FileLock lockIndex = null;
		
		// From v4 on, an index segment is created the same way and filled with size_index blocks
		// from the same buffer.
		if (version > 3) {
			fdIndex = fsc.open(getIndexSegmentName(path, 0), 513);
			if (fdIndex == null) {
				fsc.unlock(lock);
				fsc.close(fd);
				return false;
			}
			
			lockIndex = fsc.lock(fdIndex);
			if (lockIndex == null) {
				fsc.unlock(lock);
				fsc.close(fd);
				return false;
			}
			fsc.seek(fdIndex, 0);
			
			for (int i=0; i<size_index; ++i) {
				if (fsc.write(fdIndex, auxbuf, CacheDataType.INDEX) != 512) {
					fsc.unlock(lock);
					fsc.close(fd);
					fsc.unlock(lockIndex);
					fsc.close(fdIndex);
					return false;
				}
			}
		}
		
		/* Fill in the main header. */
		
		long comp_size = size    * 512;
		// Block counts become byte values here, because the header stores byte offsets and sizes.
		long size_i    = size_index * 512;
		long head_size = heads_size * 512;
		long min_size  = min_seg_size * 512;
		
		if (version == 3) {
			auxbuf.put32(Offset.MAGIC.get(version), 269620246);
		}
		else {  // from v4 on
			auxbuf.put32(Offset.MAGIC.get(version), 269620249);
			
			// Before v6 the whole-size offsets take 32 bits with separate 16-bit segment numbers,
			// all segment 0. From v6 the offsets take 48 bits and no segment numbers are written.
			if (version < 6) {  // 48 bits for head offsets since v6
				auxbuf.put32(Offset.WHOLE_DATA_OFF.get(version), (int)comp_size);
				auxbuf.put16(Offset.WHOLE_DATA_SEG.get(version), (short)0);
				auxbuf.put32(Offset.WHOLE_INDEX_OFF.get(version), (int)size_i);
				auxbuf.put16(Offset.WHOLE_INDEX_SEG.get(version), (short)0);
				auxbuf.put16(Offset.NXTBLK_SEG.get(version), (short)0);
			}
			else {   // from v6 on
				auxbuf.put48(Offset.WHOLE_DATA_OFF.get(version), comp_size);
				auxbuf.put48(Offset.WHOLE_INDEX_OFF.get(version), size_i);
			}
			
			// The next free index block starts after the header size in v4, and after one minimal
			// segment in v5 and v6, in 48 bits for v6.
			if (version == 4) {
				auxbuf.put32(Offset.I_NXTBLK_OFF.get(version), (int)head_size);
			}
			else if (version == 5) {
				auxbuf.put32(Offset.I_NXTBLK_OFF.get(version), (int)min_size);
			}
			else {
				auxbuf.put48(Offset.I_NXTBLK_OFF.get(version), min_size);
			}
			
			if (version < 6) {
				auxbuf.put16(Offset.I_NXTBLK_SEG.get(version), (short)0);
				auxbuf.put16(Offset.DATA_SEGS.get(version), (short)0);
				auxbuf.put16(Offset.INDEX_SEGS.get(version), (short)0);
				auxbuf.put32(Offset.MAX_SEG_SIZE.get(version), max_seg_size);
			}
		}
		
		auxbuf.put16(Offset.VERSION.get(version), (short)version);
		auxbuf.put16(Offset.BLKMULT.get(version), (short)blkmult);
		
		if (version < 5) {
			auxbuf.put16(Offset.PREALLOC.get(version), (short)prealloc);
			auxbuf.put16(Offset.EXTENSION.get(version), (short)phyAttr.getExtensionFactor());
		}
		else {
			auxbuf.put32(Offset.PREALLOC.get(version), prealloc);
			auxbuf.put32(Offset.EXTENSION.get(version), phyAttr.getExtensionFactor());
		}
		
		if (version < 6) {
			auxbuf.put32(Offset.FILESIZE.get(version), (int)comp_size);
			auxbuf.put32(Offset.NXTBLK_OFF.get(version), (int)head_size);
		}
		else {
			auxbuf.put48(Offset.FILESIZE.get(version), comp_size);
			auxbuf.put48(Offset.NXTBLK_OFF.get(version), head_size);
		}
		
		if (collate != null) {
			/* The collating sequence occupies the last of the 'heads' blocks. */
			auxbuf.put32(Offset.COLLATE.get(version), (heads - 1) * 512);
		}
		
		// The count of duplicate-allowing keys is stored in the header; openFile later checks it
		// against the keys it decodes.
		int duplicateKeys = 0;
		for (int i=0; i<KEY_NUM; ++i) {
			if (logAttr.getKey(i).isDuplicate()) {++duplicateKeys;}
		}
		auxbuf.put16(Offset.DUPKEYS.get(version), (short)duplicateKeys);
		
		// Before v5 the record overhead is 4 bytes, or 8 when any key allows duplicates; from v5
		// on it is 15.
		if (version < 5) {
			if (duplicateKeys == 0) {
				auxbuf.put16(Offset.REC_OVERHEAD.get(version), (short)4);
			}
			else {
				auxbuf.put16(Offset.REC_OVERHEAD.get(version), (short)8);
			}
		}
		else {  // from v5 on
			auxbuf.put16(Offset.REC_OVERHEAD.get(version), (short)15);
		}
		
		if (version < 5) {
			auxbuf.put16(Offset.MAXREC.get(version), (short)logAttr.getMaxRecordSize());
			auxbuf.put16(Offset.MINREC.get(version), (short)logAttr.getMinRecordSize());
		}
		else {
			auxbuf.put32(Offset.MAXREC.get(version), logAttr.getMaxRecordSize());
			auxbuf.put32(Offset.MINREC.get(version), logAttr.getMinRecordSize());
		}
		
		auxbuf.put8(Offset.NKEYS.get(version), (byte)KEY_NUM);
		auxbuf.put8(Offset.MAXKSIZE.get(version), (byte)logAttr.getMaxKeySize());
		
		int compressFactor = logAttr.getCompressFactor();
		// A compression factor of 0 becomes 1 when V_COMPRESS_FILES is on. On open, a stored 1 is
		// replaced by V_COMPRESS_FACTOR.
		if (compressFactor == 0 && config.V_COMPRESS_FILES.isOn()) {compressFactor = 1;}
		
		auxbuf.put8(Offset.COMPRESS.get(version), (byte)compressFactor);
		auxbuf.put8(Offset.ENCRYPT.get(version), (byte)0);
	
		// The comment area gets the default text only when V_APPLY_SIGNATURE is on.
		if (config.V_APPLY_SIGNATURE.isOn()) {
			auxbuf.copy(Offset.COMMENT.get(version), DEFAULT_COMMENT, 0, 30);
		}
	
		// Storing information about keys
		int infoOffset = Offset.KEYINFO.get(version);
		// j is declared outside the loop so that the key-block loop below resumes at the first key
		// the main header could not hold.
		int j = 0;
		for (; j<KEY_NUM; ++j) {
			if (j < Offset.BLK_1_KEYS.get(version)) {
				storeKeyInfo(version, auxbuf, infoOffset, logAttr.getKey(j));
				infoOffset += Offset.KEY_MULT.get(version);
			}
			else {
				break;
			}
		}
		
		// Write main header (one block: 512 bytes)
		fsc.seek(fd, 0);
		fsc.write(fd, auxbuf, CacheDataType.HEADER);
		
		// Extra header blocks follow block 0 in order: key blocks first, then the collate block.
		// Each one is written at nullBlockNum*512.
		int nullBlockNum = 0;
		int keyBLkOffset;
		
		// Writing keys blocks
		while (j<KEY_NUM) {
			keyBLkOffset = 0;
			auxbuf = new Block(512);
			
			for (int k=0; j<KEY_NUM && k<Offset.BLK_N_KEYS.get(version); ++k, ++j) {
				
				storeKeyInfo(version, auxbuf, keyBLkOffset, logAttr.getKey(j));
				
				keyBLkOffset +=  Offset.KEY_MULT.get(version);
				
			}
			
			++nullBlockNum;
			fsc.seek(fd, nullBlockNum * 512);
			// write block with number 'nullBlockNum'
			fsc.write(fd, auxbuf, CacheDataType.HEADER);
			
		}
		
		// The collate block carries a block type byte at position 0, except in v4. The 256-byte
		// sequence starts at byte 16, which is where openFile reads it from.
		if (collate != null) {
			auxbuf = new Block(512);
			if (version != 4) {  // file type
				auxbuf.put8(0, BlockType.COLLATE.getVal());
			}
			auxbuf.copy(16, collate, 0, 256);
			
			++nullBlockNum;
			fsc.seek(fd, nullBlockNum * 512);
			// write block with number 'nullBlockNum'
			fsc.write(fd, auxbuf, CacheDataType.HEADER);
		}
		
		// The index segment's first block gets its own magic value, the version and the index
		// size, 32-bit before v6 and 48-bit from v6.
		if (version > 3) {
			auxbuf = new Block(512);
			
			auxbuf.put32(Offset.I_MAGIC.get(version), 269620248);
			auxbuf.put16(Offset.I_VERSION.get(version), (short)version);
			if (version < 6) {
				auxbuf.put32(Offset.I_FILESIZE.get(version), (int)size_i);
			}
			else {   // from v6 on
				auxbuf.put48(Offset.I_FILESIZE.get(version), size_i);
			}
			
			fsc.seek(fdIndex, 0);
			fsc.write(fdIndex, auxbuf, CacheDataType.HEADER);
		}
		
		fsc.unlock(lock);
		
		if (version > 3) { fsc.unlock(lockIndex); }
		
		// Both segments are closed even after a lock or write step; a failed close gives errno 10.
		if (!fsc.close(fd) || ((version > 3) && !fsc.close(fdIndex))) {
			status.setErrno(10);
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Opens data segment 0 and, unless dataOnly is set or the file is v3, index segment 0. It
	 * checks both headers, decodes attributes, keys and the collating sequence, and builds the
	 * File. On success the header lock is held and the descriptors stay open; on failure it
	 * returns null.
	 */
	private File openFile(String path, int openMode, boolean dataOnly) { 
		FileSystemCache fsc = new FileSystemCache(status);
		FileDescriptor fd;
		FileLock lock;
		
		fd = fsc.open(getDataSegmentName(path, 0), standardizeOpenMode(openMode));
		if (fd == null) {return null;}
		
		lock = fsc.lock(fd);
		if (lock == null) {
			fsc.close(fd);
			return null;
		}
		
		Block auxBlock = new Block(512);
		
		fsc.seek(fd, 0);
		// A header shorter than 512 bytes is rejected with errno 13.
		if (fsc.read(fd, auxBlock, CacheDataType.HEADER) < 512) {
			fsc.unlock(lock);
			fsc.close(fd);
			status.setErrno(13);
			return null;
		}
		
		// verify the kind of the file
		short version = 0;
		// The version at byte 4 is read only when the magic matches one of the two accepted
		// values. Otherwise version stays 0 and the 3..6 range check rejects the file.
		int magic = auxBlock.get32(0);
		if (magic == 269620246 || magic == 269620249) {
			version = auxBlock.get16(4);
		}
		if (version < 3 || version > 6) {
			fsc.unlock(lock);
			fsc.close(fd);
			status.setErrno(13);
			return null;
		}
		
		// here knowing 'version' we can perform more detailed checkings
		
		// Check whether file is encrypted
		
        if (auxBlock.get8(Offset.ENCRYPT.get(version)) != 0) {
        	fsc.unlock(lock);
        	fsc.close(fd);
        	status.setErrno(17);
        	return null;
        }
		// passed
        
        PhysicalAttributes phyAttr = 
        	new PhysicalAttributes(
        		(short)auxBlock.get16(Offset.BLKMULT.get(version)),
        		(version < 5) ? auxBlock.get16(Offset.PREALLOC.get(version)) : auxBlock.get32(Offset.PREALLOC.get(version)),
        		(version < 5) ? auxBlock.get16(Offset.EXTENSION.get(version)) : auxBlock.get32(Offset.EXTENSION.get(version)));
        
        int maxrec = (version < 5) ?
           auxBlock.get16(Offset.MAXREC.get(version)) : auxBlock.get32(Offset.MAXREC.get(version));
           
        int minrec = (version < 5) ?
          auxBlock.get16(Offset.MINREC.get(version)) : auxBlock.get32(Offset.MINREC.get(version));
           
        // The stored compression byte is unsigned; the value 1 means the configured default factor
        // applies.
        int compressFactor = (auxBlock.get8(Offset.COMPRESS.get(version)) & 0xFF);
        if (compressFactor == 1) {compressFactor = config.V_COMPRESS_FACTOR.getIntegerValue();}
           
        int numOfKeys = (auxBlock.get8(Offset.NKEYS.get(version)) & 0xFF);
           
        KeyInfo[] keys = new KeyInfo[numOfKeys]; 
        
        int offset = Offset.KEYINFO.get(version);
        int keyInfoSize = Offset.KEY_MULT.get(version);
        Block keyInfoBuffer = new Block(keyInfoSize);
        // Key descriptors never cross a 512-byte boundary. When fewer bytes remain in the block
        // than one descriptor needs, reading skips to the next block: a 40-byte descriptor at
        // offset 1000 finds 24 bytes left and is read at 1024.
        for (int i=0; i<numOfKeys; ++i) {
        	// key info entries do not cross 512-byte block boundaries
        	int until = 512 - (offset % 512);
        	if (until < keyInfoSize) {offset += until;}
        	
        	fsc.seek(fd, offset);
        	// A short read or an undecodable descriptor sets errno 6, with sub-code 8 or 23, after
        	// releasing the lock and the descriptor.
        	if (fsc.read(fd, keyInfoBuffer, CacheDataType.HEADER) != keyInfoSize) {
        		fsc.unlock(lock);
        		fsc.close(fd);
        		status.setErrno(6);
        		status.setIntErrno(8);
        		return null;
        	}
        	offset += keyInfoSize;
        	
        	keys[i] = retrieveKeyInfo(version, keyInfoBuffer);
        	
        	if (keys[i] == null) {
        		fsc.unlock(lock);
        		fsc.close(fd);
        		status.setErrno(6);
        		status.setIntErrno(23);
        		return null;
        	}
        }
        
        LogicalAttributes logAttr = 
        		new LogicalAttributes(minrec, maxrec, keys, compressFactor);
        
        // The decoded keys must agree with the header's maximum key size and duplicate-key count;
        // any disagreement is reported as errno 6 with 23.
        if (logAttr.getMaxKeySize() != (auxBlock.get8(Offset.MAXKSIZE.get(version)) & 0xFF) || 
            logAttr.getDuplicates() != auxBlock.get16(Offset.DUPKEYS.get(version))) {
        	
        	fsc.unlock(lock);
        	fsc.close(fd);
        	status.setErrno(6);
        	status.setIntErrno(23);
        	return null;
        }
        
        Block collate = null;
        // An offset of 0 means the file has no collating sequence.
        long collate_offset = auxBlock.get32(Offset.COLLATE.get(version)) & 0xFFFFFFFFL;
        
        if (collate_offset != 0) {
        	collate = new Block(256);
        	
        	// the sequence itself starts 16 bytes into its block
        	fsc.seek(fd, collate_offset + 16L);
        	if (fsc.read(fd, collate, CacheDataType.HEADER) != 256) {
        		fsc.unlock(lock);
        		fsc.close(fd);
        		return null;
        	}
        }
        
        FileDescriptor fdIndex = null;
        
        // Index checks are skipped when dataOnly is set. When the open fails with errno 15, the
        // data segment is released and the error becomes errno 6 with 69.
        if (version > 3 && !dataOnly) {
        	fdIndex = fsc.open(getIndexSegmentName(path, 0), standardizeOpenMode(openMode));
        	if (fdIndex == null) {
        		if (status.getErrno() == 15) {
        			fsc.unlock(lock);
    				fsc.close(fd);
    				status.setErrno(6);
    				status.setIntErrno(69);
        		}
        		return null;
        	}
        	
        	FileLock lockIndex = fsc.lock(fdIndex);
        	if (lockIndex == null) {
        		fsc.unlock(lock);
				fsc.close(fd);
				fsc.close(fdIndex);
        		return null;
        	}
        	
        	Block auxIndexBlock = new Block(512);
        	if (fsc.read(fdIndex, auxIndexBlock, CacheDataType.HEADER) != 512) {
        		fsc.unlock(lock);
				fsc.close(fd);
				fsc.unlock(lockIndex);
				fsc.close(fdIndex);
        		return null;
        	}
        	
        	int magicIndex  = auxIndexBlock.get32(Offset.I_MAGIC.get(version));
        	short i_version  = auxIndexBlock.get16(Offset.I_VERSION.get(version));
        	int i_segnum =  (version < 6) ? 
        			auxIndexBlock.get16(Offset.I_SEGNUM.get(version)) & 0xFFFF : 0;
        			
        	// The index header must carry the index magic and the same version, and before v6 a
        	// segment number of 0; otherwise errno 13 is set.
        	if (magicIndex != 269620248 || i_version != version || i_segnum != 0) {
        		fsc.unlock(lock);
				fsc.close(fd);
				fsc.unlock(lockIndex);
				fsc.close(fdIndex);
				status.setErrno(13);
        		return null;
        	}
        	
        	int open_cnt = auxBlock.get16(Offset.OPEN_CNT.get(version)) & 0xFFFF;
        	
        	// While no one has the file open, the tree version stored in the data header must
        	// equal the one in the index header. The check is skipped only when V_OPEN_STRICT is
        	// off and V_FORCE_OPEN is on. closeSegment writes these values on close.
        	if (open_cnt == 0 &&
        		!(config.V_OPEN_STRICT.isOff() && config.V_FORCE_OPEN.isOn())) {
        		int iversion = (int)(auxBlock.get32(Offset.IVERSION.get(version)) & 0xFFFFFFFFL);
        		int i_i_version = (int)(auxIndexBlock.get32(Offset.I_IVERSION.get(version)) & 0xFFFFFFFFL);
        		
        		if (iversion != i_i_version) {
        			fsc.unlock(lock);
    				fsc.close(fd);
    				fsc.unlock(lockIndex);
    				fsc.close(fdIndex);
    				status.setErrno(6);
        			status.setIntErrno(89);
        			return null;
        		}
        	}
        	
        	// The index lock was only needed for the header checks; the data lock is released
        	// later, just before lockHeader.
        	fsc.unlock(lockIndex);
        }
        
        short recOverhead = auxBlock.get16(Offset.REC_OVERHEAD.get(version));
        
        long maxSegmentSize = 0l;
        // Only v4 and v5 headers hold a maximum segment size; other versions use 0.
        if (version == 4 || version == 5) {
        	maxSegmentSize = auxBlock.get32(Offset.MAX_SEG_SIZE.get(version)) & 0xFFFFFFFFL;
        }
        
        // Multi-lock modes get V_LOCKS_PER_FILE lock slots and all other modes one, which sizes
        // the array info code -6 scans.
        File file = 
        	new File(path, openMode, version, 
        	         auxBlock, phyAttr, logAttr, 
        	         fd, fdIndex, collate, recOverhead, 
        	         maxSegmentSize,
        	         isMultiLock(openMode) ? config.V_LOCKS_PER_FILE.getIntegerValue() : 1, 
        	         canRollback(openMode), 
                     fsc);
        
        boolean inputOnly = isInputOnly(openMode);
        boolean savedForceOpen = config.V_FORCE_OPEN.isOn();
        // For input-only opens with V_OPEN_STRICT off, lockHeader runs with V_FORCE_OPEN on; the
        // caller's setting is restored right after.
        if (!savedForceOpen && inputOnly && 
        	config.V_OPEN_STRICT.isOff()) {config.V_FORCE_OPEN.set(true);} 
        // The plain lock taken for reading the header is released before lockHeader takes the
        // header lock.
        fsc.unlock(lock);
		boolean lockHeader = lockHeader(file, true, !inputOnly, false);
		config.V_FORCE_OPEN.set(savedForceOpen);
		
		if (!lockHeader) {
			unlockHeader(file, false);
			fsc.close(fd);
			if (fdIndex != null) {fsc.close(fdIndex);}
			return null;
		}
        
        return file;	
	}

	
	/**
	 * Closes every index segment from the last down to 0 and every data segment from the last down
	 * to 1; segment 0 is left for closeFile. v3 has no extra segments. Failures do not stop the
	 * loop, but any failure makes the result false.
	 */
	private boolean closeAdditionalSegments(File file) {
		
		if (file.getVersion() == 3) {return true;}
		
		boolean result = true;
		
		// index segments
		for(int i=file.getIndexFile().getSegmentCount()-1; i>=0; --i) {
			if (!closeSegment(file, BlockType.NODE, i)) {result = false;}
		}
		
		// data segments
		for(int i=file.getSegmentCount()-1; i>=1; --i) {
			if (!closeSegment(file, BlockType.DATA, i)) {result = false;}
		}
		
		return result;
	}
	
	
	/**
	 * Closes only data segment 0; the other segments go through closeAdditionalSegments first.
	 */
	private boolean closeFile(File file) { 
		FileSystemCache fsc = file.getFileSystemCache();
		return fsc.close(retrieveSegment(file, BlockType.DATA, 0));
	}
	
	
	/**
	 * For writable modes, the file's tree version is written as a 4-byte value at the segment
	 * type's IVERSION offset. This is the value openFile compares when the open counter is 0. The
	 * close is attempted even when that write fails.
	 */
	private boolean closeSegment(File file, BlockType segType, int segNum) { 
		
		FileSystemCache fsc = file.getFileSystemCache();
		FileDescriptor fd = retrieveSegment(file, segType, segNum);

		boolean result = true;
		
		if (!isInputOnly(file.getOpenMode())) {
			
			int offset = (segType == BlockType.DATA) ? 
					Offset.D_IVERSION.get(file.getVersion()) : Offset.I_IVERSION.get(file.getVersion());
			
			Block b = new Block(4);
			b.put32(0, (int)file.getTreeVersion());
			
			fsc.seek(fd, offset);
			result = (fsc.write(fd, b, CacheDataType.HEADER) == 4);
		}
	
		if (!fsc.close(fd)) {result = false;}
		
		return result;
	}
	
	/**
	 * Unknown ids give null with errno 1. For a valid id, errno is left as it was.
	 */
	public FileInfoHelper getFileInfo(int fileId) {
		
		File file = fileTable.get(fileId);
		
		if (file == null) {
			status.setErrno(1);
			return null;
		}
		
		return new FileInfoHelper(file.getLogicalAttributes(), file.getTotalRecords());
	}
	
	/**
	 * Works like remove: open and close to learn the segment counts, then rename data segment 0,
	 * further data segments and index segments. The loop stops at the first failed rename, and
	 * segments already renamed keep their new names.
	 */
	public boolean rename(String oldpath, String newpath) {
		status.setErrno(0);

		// Mode 0 is used only to read the header; if the open fails, false is returned with open's
		// errno.
		int fileId = open(oldpath, 0);
		if (fileId == 0) {return false;}  // errno set inside 
		
		File file = fileTable.get(fileId);
		int version = file.getVersion();
		int segCnt = file.getSegmentCount();
		int indexSegCnt = 0;
		// v3 files have a single segment, so only data segment 0 is renamed for them.
		if (version > 3) { indexSegCnt = file.getIndexFile().getSegmentCount();}
		
		/* The file is closed again before its segments are renamed. */
		close(fileId, null);
		
		/*
		 * Get 'cache' of currently used segment
		 */
		FileSystemCache fsc = file.getFileSystemCache();
		boolean result;
		
		// no rollback at this point
		result = fsc.rename(
			getDataSegmentName(oldpath, 0), 
			getDataSegmentName(newpath, 0));
		
		if (version > 3) {
			int i = 1;
			while (result && i < segCnt) {
				result = fsc.rename(
					getDataSegmentName(oldpath, i), 
					getDataSegmentName(newpath, i));
				++i;
			}
			
			i = 0;
			while (result && i < indexSegCnt) {
				result = fsc.rename(
					getIndexSegmentName(oldpath, i), 
					getIndexSegmentName(newpath, i));
				++i;
			}
		}
		
		return result;
	}
	
}
