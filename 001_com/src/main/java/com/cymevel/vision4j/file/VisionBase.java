package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.Block;
import com.cymevel.vision4j.file.internals.BlockType;
import com.cymevel.vision4j.file.internals.CacheDataType;
import com.cymevel.vision4j.file.internals.CombineMode;
import com.cymevel.vision4j.file.internals.FileAddress;
import com.cymevel.vision4j.file.internals.FileDescriptor;
import com.cymevel.vision4j.file.internals.FindKeyResult;
import com.cymevel.vision4j.file.internals.KeyEntry;
import com.cymevel.vision4j.file.internals.KeyInfo;
import com.cymevel.vision4j.file.internals.Lock;
import com.cymevel.vision4j.file.internals.LockType;
import com.cymevel.vision4j.file.internals.LogicalAttributes;
import com.cymevel.vision4j.file.internals.PointerState;
import com.cymevel.vision4j.file.internals.RecordHeader;
import com.cymevel.vision4j.file.internals.RecordStatus;

import java.nio.channels.FileLock;

/**
 * VisionBase
 *
 * Provides support for the File class.
 *
 */

public abstract class VisionBase implements Constants {

	/* search key that sorts after every key of a node */
	private static final Block FULL_STOPPER_KEY = new Block(new byte[]{1, 127});

	/* fill values for the compression codes 253, 252 and 251 */
	private static final byte[] COMPRESSED_VALUES = {0, 32, 48, 0};

	protected final Config config;
	protected final Status status = new Status();
	protected final FileTable fileTable;

	/**
	 * VisionBase constructor
	 * 
	 * @param config
	 * @param fileTable
	 */

	public VisionBase(Config config, FileTable fileTable) {
		this.config = config;
		this.fileTable = fileTable;
	}

	/**
	 * stripFileExtension
	 * 
	 * Strips out everything from the file name, starting with the first '.' from
	 * the end of the file name.
	 *
	 * @param fileName
	 * 
	 * @return the file name without a file extension.
	 */

	private String stripFileExtension(final String fileName) {
		
		final int dot = fileName.lastIndexOf('.');
		// A dot that is the first character of the last path part, or that lies in a directory
		// name, is kept. Example: "dir/.a" stays unchanged, "dir/x.dat" gives "dir/x".
		if (dot > Math.max(fileName.lastIndexOf('\\'), fileName.lastIndexOf('/')) + 1) {
			return fileName.substring(0, dot);
		} else {
			return fileName;
		}
	}

	/**
	 * standardizeOpenMode
	 *
	 * Maps access mode 1 (and an open mode of exactly 3) to access mode 2, keeping
	 * the 0x300 and 0x4010 flag bits.
	 *
	 * @param openMode
	 * 
	 * @return standardized open mode int value.
	 */

	protected int standardizeOpenMode(int openMode) {

		// Access mode 1 (output only) is opened as mode 2. An open mode of exactly 3 also becomes
		// 2, while 3 with flag bits keeps access 3.
		int newMode = openMode & 3;
		if (newMode == 1 || openMode == 3) {
			newMode = 2;
		}
		newMode |= (openMode & 0x300) | (openMode & 0x4010);
		return newMode;
	}

	/**
	 * isInputOnly
	 *
	 * @param openMode
	 * 
	 * @return true if the access mode is input only.
	 */

	protected boolean isInputOnly(int openMode) {
		return (openMode & 3) == 0;
	}

	/**
	 * isOutputOnly
	 *
	 * @param openMode
	 * 
	 * @return true if the access mode is output only.
	 */

	protected boolean isOutputOnly(int openMode) {
		return (openMode & 3) == 1;
	}

	/**
	 * isExtendOnly
	 *
	 * @param openMode
	 * 
	 * @return true if the access mode is extend only.
	 */

	protected boolean isExtendOnly(int openMode) {
		return (openMode & 3) == 3;
	}

	/**
	 * isMultiLockOnly
	 *
	 * @param openMode
	 * 
	 * @return true if the open mode is multi-lock, false otherwise.
	 */

	protected boolean isMultiLockOnly(int openMode) {
		return (openMode & 0x10) != 0;
	}

	/**
	 * isMultiLock
	 *
	 * @param openMode
	 * 
	 * @return true if the open mode is transactional rollback, or multi-lock,
	 *         false otherwise.
	 */

	protected boolean isMultiLock(int openMode) {
		return ((openMode & 0x10) != 0 || (openMode & 0x4000) != 0)
				? true
				: false;
	}

	/**
	 * canRollback
	 *
	 * @param openMode
	 * 
	 * @return true if the open mode is transactional rollback, false otherwise.
	 */

	protected boolean canRollback(int openMode) {
		return (openMode & 0x4000) != 0 ? true : false;
	}

	/**
	 * useTransactionLog
	 *
	 * @param file
	 * @param transactionLog
	 * 
	 * @return true if a transaction is in progress on the log, the file is
	 *         rollbackable and not input only, otherwise false.
	 */

	protected boolean useTransactionLog(File file, TransactionLog transactionLog) {
		return transactionLog != null && transactionLog.inTransaction()
				&& file.isRollbackable() && !isInputOnly(file.getOpenMode());
	}

	/**
	 * getDataSegmentName
	 *
	 * Returns name to be used for the specified data segment. The first data
	 * segment has the same name as the whole file. Subsequent segments names are
	 * numbered with a 2 digit extension if less than 0x100 or a 4 digit extension
	 * if larger.
	 * 
	 * @param fileName
	 * @param segment
	 * 
	 * @return name of current data segment (same as file name if 0)
	 */

	protected String getDataSegmentName(final String fileName, final int segment) {

		String name = fileName;
		if (segment == 0) {
			return name;
		}
		if (config.V_STRIP_DOT_EXTENSION.isOn()) {
			name = stripFileExtension(name);
		}
		// Example: segment 5 gives ".d05", segment 0x1A3 gives ".d01a3".
		name += (segment < 0x100 ? String.format(".d%02x", segment)
				: String.format(".d%04x", segment));
		return name;
	}

	/**
	 * getIndexSegmentName
	 *
	 * Returns name to be used for the specified index segment. Uses the same rules
	 * as data segments but saves the first index segment with an extension of .vix
	 * 
	 * @param fileName
	 * @param segment
	 * 
	 * @return current index segment name
	 */

	protected String getIndexSegmentName(final String fileName, final int segment) {

		String name = fileName;
		if (config.V_STRIP_DOT_EXTENSION.isOn()) {
			name = stripFileExtension(name);
		}
		if (segment == 0) {
			name += ".vix";
		} else {
			name += (segment < 0x100 ? String.format(".v%02x", segment)
					: String.format(".v%04x", segment));
		}
		return name;
	}

	/**
	 * getSegmentName
	 *
	 * Returns name of segment.
	 *
	 * @param fileName
	 * @param segmentType
	 * @param segment
	 *
	 * @return name of segment
	 */

	protected String getSegmentName(final String fileName,
			final BlockType segmentType, final int segment) {

		return segmentType == BlockType.NODE ? getIndexSegmentName(fileName, segment)
				: getDataSegmentName(fileName, segment);
	}

	/**
	 * hold
	 *
	 * Acquire the program's exclusive lock on the header of the supplied file.
	 * Nothing is locked when the open mode has the 0x200 or 0x100 bit set.
	 * 
	 * @param file
	 * 
	 * @return true if we have the program's lock
	 */

	private boolean hold(File file) {

		final FileDescriptor holdFD = file.getSegment(0);

		if (holdFD.getExclusiveLock() != null) {
			return true;
		}

		int openMode = file.getOpenMode();
		// Open modes with 0x100 or 0x200 set take no header lock, yet hold reports success.
		if (((openMode & 0x200) != 0) || ((openMode & 0x100) != 0)) {
			return true;
		}

		final FileLock lockRegion = file.getFileSystemCache().lock(holdFD);
		if (lockRegion == null) {
			return false;
		}

		holdFD.setExclusiveLock(new Lock(0, lockRegion));
		return true;
	}

	/**
	 * release
	 *
	 * Release the program's exclusive lock on the supplied file at the file header
	 * address.
	 * 
	 * @param file
	 */

	private void release(File file) {

		final FileDescriptor releaseFD = file.getSegment(0);

		final Lock lockRegion = releaseFD.getExclusiveLock();

		if (lockRegion != null) {
			lockRegion.release();
			releaseFD.setExclusiveLock(null);
		}

	}

	/**
	 * lockHeader
	 * 
	 * Read in header information and place lock.
	 *
	 * @param file
	 * @param full
	 * @param okToWrite
	 * @param allowUnlock
	 * 
	 * @return true or false (errno set if false)
	 */

	protected boolean lockHeader(File file, boolean full, boolean okToWrite,
			boolean allowUnlock) {

		boolean mustRetry = true;

		if (file.isHeaderLocked() && !file.isUnlockedHeaderRead()) {
			return true; /* no need to lock block on disk */
		}

		FileDescriptor hdrFD;
		long fileSize;
		int fileType = file.getVersion();
		int hdrSize = Offset.PHDR_SIZE.get(fileType) - 4;
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		// Lock method 1 allows reading the header without the lock. The read is retried with the
		// lock held if the UPDATING flag is seen set, and locklessReadCheck validates it
		// afterwards.
		if (allowUnlock && config.V_LOCK_METHOD.is(1)
				&& !file.isUnlockedHeaderRead()) {
			file.setUnlockedHeaderRead(true);
		} else {
			// A previous unlocked read may have cached a node that has since changed.
			if (file.isUnlockedHeaderRead()) {
				file.getCurrentNode().invalidate(); /* in case structure changed */
			}
			file.setUnlockedHeaderRead(false);
			if (!hold(file)) {
				return false;
			}
		}

		hdrFD = file.getSegment(0);

		Block hdrPtr = file.getHeaderCache(); /* reserved buffer */

		/*
		 * Read in header information; retry with the lock held when the file is
		 * being updated during an unlocked read
		 */

		while (mustRetry) {
			mustRetry = false;

			fileSystemCache.seek(hdrFD, 4L);
			if (fileSystemCache.read(hdrFD, hdrPtr, 4, hdrSize,
					CacheDataType.HEADER) != hdrSize) {
				release(file);
				return false;
			}

			// Only bytes 4.. are read from disk, so the prefix in the reserved buffer is rewritten
			// here before the buffer is written back whole.
			hdrPtr.put32(0, fileType == 3 ? 269620246 : 269620249); /* restore prefix */

			if (file.isUnlockedHeaderRead()
					&& hdrPtr.get16(Offset.UPDATING.get(fileType)) != 0) {
				file.setUnlockedHeaderRead(false);
				if (!hold(file)) {
					return false;
				}
				mustRetry = true;
			}
		}

		file.setTreeVersion(
				hdrPtr.get32(Offset.IVERSION.get(fileType)) & 0x00000000FFFFFFFFL);
		fileSystemCache.checkCacheVersion(file.getTreeVersion());

		if (fileType > 3) { /* file has segmented information */
			int lockVisionSegNumWork = file.getSegmentCount() - 1;
			// With a single data segment, its size is the file size field of the main header;
			// otherwise the size is read from the last segment's own header.
			if (lockVisionSegNumWork == 0) { /* same as file size */
				if (fileType < 6) {
					file.setSegmentSize(0, hdrPtr.get32(Offset.FILESIZE.get(fileType))
							& 0x00000000FFFFFFFFL);
				} else {
					file.setSegmentSize(0, hdrPtr.get48(Offset.FILESIZE.get(fileType)));
				}
			} else { /* need to read from last segment */
				Block ptr = new Block(4);
				FileDescriptor hdrFileDesc = file.getSegment(lockVisionSegNumWork);
				fileSystemCache.seek(hdrFileDesc, Offset.D_FILESIZE.get(fileType));
				fileSystemCache.read(hdrFileDesc, ptr, CacheDataType.HEADER);
				fileSize = ptr.get32(0) & 0x00000000FFFFFFFFL;
				file.setSegmentSize(lockVisionSegNumWork, fileSize);
			}

			int wholeDataSegment = 0;
			int numDataSegs = 0;
			if (fileType < 6) {
				wholeDataSegment = hdrPtr.get16(Offset.WHOLE_DATA_SEG.get(fileType))
						& 0x0000FFFF;
				numDataSegs = hdrPtr.get16(Offset.DATA_SEGS.get(fileType))
						& 0x0000FFFF;
			}

			// Opens segments the header lists but this process has not yet opened, for example
			// ones another process created.
			while (file.getSegmentCount() <= numDataSegs) {
				if (!loadAdditionalSegment(file, false, file.getSegmentCount())) {
					return false;
				}
			}

			/* set data file size */
			file.getFileSize().setSegment(wholeDataSegment);
			if (fileType < 6) {
				file.getFileSize().setOffset(
						hdrPtr.get32(Offset.WHOLE_DATA_OFF.get(fileType)) & 0x00000000FFFFFFFFL);
			} else {
				file.getFileSize().setOffset(
						hdrPtr.get48(Offset.WHOLE_DATA_OFF.get(fileType)));
			}

			IndexFile idxFile = file.getIndexFile();
			lockVisionSegNumWork = idxFile.getSegmentCount() - 1;

			FileDescriptor indexFileDesc = idxFile.getSegment(lockVisionSegNumWork);
			fileSystemCache.seek(indexFileDesc, Offset.I_FILESIZE.get(fileType));

			if (fileType < 6) {
				Block ptr = new Block(4);
				fileSystemCache.read(indexFileDesc, ptr, CacheDataType.HEADER);
				fileSize = ptr.get32(0) & 0x00000000FFFFFFFFL;
				idxFile.setSegmentSize(lockVisionSegNumWork, fileSize);
			} else {
				Block ptr = new Block(6);
				fileSystemCache.read(indexFileDesc, ptr, CacheDataType.HEADER);
				fileSize = ptr.get48(0);
				idxFile.setSegmentSize(lockVisionSegNumWork, fileSize);
			}

			int wholeIndexSegment = 0;
			int numIndexSegs = 0;
			if (fileType < 6) {
				wholeIndexSegment = hdrPtr.get16(Offset.WHOLE_INDEX_SEG.get(fileType))
						& 0x0000FFFF;
				numIndexSegs = hdrPtr.get16(Offset.INDEX_SEGS.get(fileType))
						& 0x0000FFFF;
			}

			while (idxFile.getSegmentCount() <= numIndexSegs) {
				if (!loadAdditionalSegment(file, true, idxFile.getSegmentCount())) {
					return false;
				}
			}

			idxFile.getFileSize().setSegment(wholeIndexSegment);
			if (fileType < 6) {
				idxFile.getFileSize().setOffset(hdrPtr
						.get32(Offset.WHOLE_INDEX_OFF.get(fileType)) & 0x00000000FFFFFFFFL);
			} else {
				idxFile.getFileSize()
						.setOffset(hdrPtr.get48(Offset.WHOLE_INDEX_OFF.get(fileType)));
			}
		}

		if (full) {

			/* reset block info since needs to be recomputed anyway */

			if (fileType == 3) {
				file.getFileSize().setOffset(hdrPtr.get32(Offset.FILESIZE.get(fileType))
						& 0x00000000FFFFFFFFL);
				file.getFileSize().setSegment(0);

				file.getNextBlock().setSegment(0);
				file.getNextRec().setSegment(0);
				file.getFreeRec().setSegment(0);
				file.getAbandonedRec().setSegment(0);
				file.getFreeNode().setSegment(0);
			} else {
				if (fileType < 6) {
					file.getNextBlock().setSegment(
							hdrPtr.get16(Offset.NXTBLK_SEG.get(fileType)) & 0x0000FFFF);
					file.getNextRec().setSegment(
							hdrPtr.get16(Offset.NXTREC_SEG.get(fileType)) & 0x0000FFFF);
					file.getFreeRec().setSegment(
							hdrPtr.get16(Offset.FREEREC_SEG.get(fileType)) & 0x0000FFFF);
					file.getFreeNode().setSegment(
							hdrPtr.get16(Offset.FREENODE_SEG.get(fileType)) & 0x0000FFFF);

					IndexFile idxFile = file.getIndexFile();
					idxFile.getNextBlock().setOffset(
							hdrPtr.get32(Offset.I_NXTBLK_OFF.get(fileType)) & 0x00000000FFFFFFFFL);
					idxFile.getNextBlock().setSegment(
							hdrPtr.get16(Offset.I_NXTBLK_SEG.get(fileType)) & 0x0000FFFF);
				} else {
					file.getNextBlock().setSegment(0);
					file.getNextRec().setSegment(0);
					file.getFreeRec().setSegment(0);
					file.getFreeNode().setSegment(0);

					IndexFile idxFile = file.getIndexFile();
					idxFile.getNextBlock()
							.setOffset(hdrPtr.get48(Offset.I_NXTBLK_OFF.get(fileType)));
					idxFile.getNextBlock().setSegment(0);
				}
			}

			if (fileType < 6) {
				file.getNextBlock()
						.setOffset(hdrPtr.get32(Offset.NXTBLK_OFF.get(fileType))
								& 0x00000000FFFFFFFFL);
				file.getNextRec().setOffset(hdrPtr.get32(Offset.NXTREC_OFF.get(fileType))
						& 0x00000000FFFFFFFFL);
				file.getFreeRec().setOffset(hdrPtr.get32(Offset.FREEREC_OFF.get(fileType))
						& 0x00000000FFFFFFFFL);
				file.getFreeNode().setOffset(hdrPtr.get32(Offset.FREENODE_OFF.get(fileType))
						& 0x00000000FFFFFFFFL);
			} else {
				file.getNextBlock().setOffset(hdrPtr.get48(Offset.NXTBLK_OFF.get(fileType)));
				file.getNextRec().setOffset(hdrPtr.get48(Offset.NXTREC_OFF.get(fileType)));
				file.getFreeRec().setOffset(hdrPtr.get48(Offset.FREEREC_OFF.get(fileType)));
				file.getFreeNode()
						.setOffset(hdrPtr.get48(Offset.FREENODE_OFF.get(fileType)));
			}

			file.setTotalRecords(
					hdrPtr.get32(Offset.RECCOUNT.get(fileType)) & 0x00000000FFFFFFFFL);
			file.setDeletedRecords(
					hdrPtr.get32(Offset.DELCOUNT.get(fileType)) & 0x00000000FFFFFFFFL);
			file.setNextUniqueId(
					hdrPtr.get32(Offset.NEXTUNIQ.get(fileType)) & 0x00000000FFFFFFFFL);

			file.setFreeFailures(hdrPtr.get16(Offset.FREEFAILS.get(fileType)) & 0x0000FFFF);

			file.setOpenCounter(hdrPtr.get16(Offset.OPEN_CNT.get(fileType)) & 0x0000FFFF);

			if (fileType < 5) {
				file.setUsedNodes(
						hdrPtr.get16(Offset.NODES_USED.get(fileType)) & 0x0000FFFF);
				file.setFreeNodes(
						hdrPtr.get16(Offset.NODES_FREE.get(fileType)) & 0x0000FFFF);
				file.setNodeUsage(
						hdrPtr.get32(Offset.NODE_USAGE.get(fileType)) & 0x00000000FFFFFFFFL);
			} else {
				file.setNodeUsage(hdrPtr.get48(Offset.NODE_USAGE.get(fileType)));
				if (fileType < 6) {
					file.setUsedNodes(hdrPtr.get32(Offset.NODES_USED.get(fileType))
							& 0x00000000FFFFFFFFL);
					file.setFreeNodes(hdrPtr.get32(Offset.NODES_FREE.get(fileType))
							& 0x00000000FFFFFFFFL);
					file.getAbandonedRec()
							.setOffset(hdrPtr.get32(Offset.ABREC_OFF.get(fileType))
									& 0x00000000FFFFFFFFL);
					file.getAbandonedRec()
							.setSegment(hdrPtr.get16(Offset.ABREC_SEG.get(fileType))
									& 0x0000FFFF);
				} else {
					file.setUsedNodes(hdrPtr.get48(Offset.NODES_USED.get(fileType)));
					file.setFreeNodes(hdrPtr.get48(Offset.NODES_FREE.get(fileType)));
					file.getAbandonedRec()
							.setOffset(hdrPtr.get48(Offset.ABREC_OFF.get(fileType)));
					file.getAbandonedRec().setSegment(0);
				}
				file.setAbandonedRecords(hdrPtr.get32(Offset.ABCOUNT.get(fileType))
						& 0x00000000FFFFFFFFL);
			}

			/* check if file broken or not closed properly */

			short broken = hdrPtr.get16(Offset.BROKEN.get(fileType));

			if (broken != 0) {
				if (config.V_FORCE_OPEN.isOff()) {
					release(file);
					status.setErrno(6);
					status.setIntErrno(broken);
					return false;
				}
				/* else ignore */
			} else if (file.getNextUniqueId() == 0xFFFFFFFFL) {

				if (okToWrite) {
					Block ptr = new Block(2);
					ptr.put16(0, (short) 42);
					fileSystemCache.seek(hdrFD, Offset.BROKEN.get(fileType));
					fileSystemCache.write(hdrFD, ptr, CacheDataType.HEADER);
				}
				release(file);
				status.setErrno(6);
				status.setIntErrno(42);
				return false;

			}

			// Sets UPDATING on disk so unlocked readers know to retry with the lock; saveHeader
			// clears it.
			if (okToWrite && config.V_LOCK_METHOD.is(1)) {
				hdrPtr.put16(Offset.UPDATING.get(fileType), (short) 1);
				fileSystemCache.seek(hdrFD, 0L);
				fileSystemCache.write(hdrFD, hdrPtr, 0, Offset.PHDR_SIZE.get(fileType),
						CacheDataType.HEADER);
			}

		}

		final long tempKeyRootVersion = hdrPtr.get32(Offset.ROOT_VERS.get(fileType))
				& 0x00000000FFFFFFFFL;
		// Key roots are reread only when another process changed a root, which shows as a new root
		// version.
		if (tempKeyRootVersion != file.getKeyRootVersion()) {

			file.setKeyRootVersion(tempKeyRootVersion);

			int keyOffset = Offset.KEYINFO.get(fileType);
			int keyInfoSize = Offset.KEY_MULT.get(fileType);
			Block keyRootPos = new Block(keyInfoSize);

			LogicalAttributes logical = file.getLogicalAttributes();

			for (int keyNum = 0; keyNum < logical.getNumKeys(); keyNum++) {

				/* key info entries do not cross a 512 byte boundary */

				final int skipBlock = 512 - keyOffset % 512;
				if (skipBlock < keyInfoSize) {
					keyOffset = keyOffset + skipBlock;
				}

				fileSystemCache.seek(hdrFD, keyOffset);
				fileSystemCache.read(hdrFD, keyRootPos, CacheDataType.HEADER);
				keyOffset = keyOffset + keyInfoSize;

				final KeyInfo key = logical.getKey(keyNum);

				if (fileType < 6) {
					key.getKeyRoot().setOffset(
							keyRootPos.get32(Offset.KEYROOT_OFF.get(fileType)) & 0x00000000FFFFFFFFL);
				} else {
					key.getKeyRoot().setOffset(keyRootPos.get48(Offset.KEYROOT_OFF.get(fileType)));
				}

				if (fileType == 4 || fileType == 5) {
					key.getKeyRoot().setSegment(
							keyRootPos.get16(Offset.KEYROOT_SEG.get(fileType)) & 0x0000FFFF);
				} else {
					key.getKeyRoot().setSegment(0);
				}

				key.setHeight((short) (keyRootPos.get8(Offset.KEYHEIGHT.get(fileType))
						& 0x000000FF));

			}

		}

		file.setHeaderLocked(true);
		return true;

	}

	/**
	 * locklessReadCheck
	 * 
	 * After an unlocked header read, check that the file is not being updated and
	 * that the tree version stored in the file is the same as the one in memory.
	 *
	 * @param file
	 * 
	 * @return true if okay, false if the header changed or is being updated
	 */

	public boolean locklessReadCheck(File file) {

		if (file.isUnlockedHeaderRead()) {
			int fileType = file.getVersion();

			FileDescriptor hdrFD = retrieveSegment(file, BlockType.DATA,
					0); /* read segment tree version */

			Block hdrPtr = file.getHeaderCache(); /* reserved buffer */
			FileSystemCache fileSystemCache = file.getFileSystemCache();
			fileSystemCache.seek(hdrFD, 4L);
			fileSystemCache.read(hdrFD, hdrPtr, 4, Offset.PHDR_SIZE.get(fileType) - 4,
					CacheDataType.HEADER);
			final long tempTreeVersion = hdrPtr.get32(Offset.IVERSION.get(fileType)) & 0x00000000FFFFFFFFL;

			if (hdrPtr.get16(Offset.UPDATING.get(fileType)) > 0
					|| tempTreeVersion != file.getTreeVersion()) {
				return false;
			}

		} /* end file unlocked initial read */

		return true;
	}

	/**
	 * loadAdditionalSegment
	 * 
	 * Opens an additional data or index segment and checks its magic number,
	 * version and segment number. When the file was not left open, the tree
	 * version stored in the segment must match the tree version of the file.
	 *
	 * @param file
	 * @param isSegType true for an index segment, false for a data segment
	 * @param segNum
	 * 
	 * @return true or false (error numbers set if necessary).
	 */

	private boolean loadAdditionalSegment(File file, boolean isSegType, int segNum) {

		Block readPtr;
		int magic;
		short foundVersion;
		short foundSegNum;
		FileLock segLock;
		int fileType = file.getVersion();
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		FileDescriptor loadSegFD = fileSystemCache
				.open(isSegType ? getIndexSegmentName(file.getName(), segNum)
						: getDataSegmentName(file.getName(), segNum),
						standardizeOpenMode(file.getOpenMode()));
		if (loadSegFD == null) {
			// A missing segment file (errno 15) is reported as internal 68 for data or 69 for
			// index.
			if (status.getErrno() == 15) {
				status.setErrno(6);
				status.setIntErrno(isSegType ? 69 : 68);
			}
			return false;
		}

		segLock = fileSystemCache.lock(loadSegFD);
		if (segLock == null) {
			fileSystemCache.close(loadSegFD);
			return false;
		}
		readPtr = new Block(512);
		if (fileSystemCache.read(loadSegFD, readPtr, CacheDataType.HEADER) != 512) {
			fileSystemCache.unlock(segLock);
			fileSystemCache.close(loadSegFD);
			return false;
		}

		/* the tree version is only checked when the file was not left open */

		int openCounter = file.getHeaderCache().get16(Offset.OPEN_CNT.get(fileType))
				& 0x0000FFFF;
		boolean checkIndexVersion;
		// Segments are checked against the tree version only when the open counter is 0 and strict
		// or non-forced opening is in effect.
		if (openCounter == 0 && (config.V_OPEN_STRICT.isOn()
				|| config.V_FORCE_OPEN.isOff())) {
			checkIndexVersion = true;
		} else {
			checkIndexVersion = false;
		}

		if (isSegType) {
			magic = readPtr.get32(Offset.I_MAGIC.get(fileType));
			foundVersion = readPtr.get16(Offset.I_VERSION.get(fileType));
			foundSegNum = readPtr.get16(Offset.I_SEGNUM.get(fileType));

			if (magic != 269620248 || foundVersion != fileType
					|| foundSegNum != segNum) {
				fileSystemCache.unlock(segLock);
				fileSystemCache.close(loadSegFD);
				status.setErrno(13);
				return false;
			}

			if (checkIndexVersion && file.getTreeVersion()
					!= (readPtr.get32(Offset.I_IVERSION.get(fileType)) & 0x00000000FFFFFFFFL)) {
				fileSystemCache.unlock(segLock);
				fileSystemCache.close(loadSegFD);
				status.setErrno(6);
				status.setIntErrno(90);
				return false;
			}

			IndexFile indexFile = file.getIndexFile();
			indexFile.addSegment(loadSegFD);
			indexFile.setSegmentSize(segNum, readPtr.get32(Offset.I_FILESIZE.get(fileType))
					& 0x00000000FFFFFFFFL);
		} else {
			magic = readPtr.get32(Offset.D_MAGIC.get(fileType));
			foundVersion = readPtr.get16(Offset.D_VERSION.get(fileType));
			foundSegNum = readPtr.get16(Offset.D_SEGNUM.get(fileType));

			if (magic != 269620247 || foundVersion != fileType
					|| foundSegNum != segNum) {
				fileSystemCache.unlock(segLock);
				fileSystemCache.close(loadSegFD);
				status.setErrno(13);
				return false;
			}

			if (checkIndexVersion && file.getTreeVersion()
					!= (readPtr.get32(Offset.D_IVERSION.get(fileType)) & 0x00000000FFFFFFFFL)) {
				fileSystemCache.unlock(segLock);
				fileSystemCache.close(loadSegFD);
				status.setErrno(6);
				status.setIntErrno(89);
				return false;
			}

			file.addSegment(loadSegFD);
			file.setSegmentSize(segNum, readPtr.get32(Offset.D_FILESIZE.get(fileType))
					& 0x00000000FFFFFFFFL);
		}
		fileSystemCache.unlock(segLock);
		return true;

	}

	/**
	 * unlockHeader
	 *
	 * Releases the header lock. If the file is input only and errno is 6, the
	 * internal error is first written to the BROKEN field of the header (always
	 * when V_MARK_READ_CORRUPT is on, otherwise only if writeBackError is false).
	 * 
	 * @param file
	 * @param writeBackError
	 * 
	 * @return true always returned
	 */

	protected boolean unlockHeader(File file, boolean writeBackError) {

		FileDescriptor unlockFD;
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		file.getCurrentNode().invalidate();

		if (file.isHeaderLocked()) {
			unlockFD = file.getSegment(0);

			if (status.getErrno() == 6 && isInputOnly(file.getOpenMode())
					&& (config.V_MARK_READ_CORRUPT.isOn() || !writeBackError)) {
				Block ptr = new Block(2);
				ptr.put16(0, (short) status.getIntErrno());
				fileSystemCache.seek(unlockFD, Offset.BROKEN.get(file.getVersion()));
				fileSystemCache.write(unlockFD, ptr, CacheDataType.HEADER);
			}

			release(file); /* free lock */

			file.setHeaderLocked(false);
			file.setUnlockedHeaderRead(false);
		} /* end- header locked */

		return true;
	}

	/**
	 * saveHeader
	 * 
	 * Writes the in-memory header information back to the file and turns off the
	 * updating flag.
	 *
	 * @param file
	 * @param bumpTreeVersion
	 */

	protected void saveHeader(File file, boolean bumpTreeVersion) {

		int version = file.getVersion();

		if (bumpTreeVersion) {
			file.incTreeVersion();
		}
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		fileSystemCache.setCacheVersion(file.getTreeVersion());

		Block hdrBlk = file.getHeaderCache(); /* reserved buffer */

		if (version < 6) {
			hdrBlk.put32(Offset.NXTREC_OFF.get(version),
					(int) file.getNextRec().getOffset());
		} else {
			hdrBlk.put48(Offset.NXTREC_OFF.get(version), file.getNextRec().getOffset());
		}

		if (version == 3) {
			hdrBlk.put32(Offset.FILESIZE.get(version),
					(int) file.getFileSize().getOffset());
		} else {
			if (version < 6) {

				hdrBlk.put16(Offset.NXTREC_SEG.get(version),
						(short) file.getNextRec().getSegment());

				hdrBlk.put32(Offset.WHOLE_DATA_OFF.get(version),
						(int) file.getFileSize().getOffset());
				hdrBlk.put16(Offset.WHOLE_DATA_SEG.get(version),
						(short) file.getFileSize().getSegment());

				hdrBlk.put32(Offset.WHOLE_INDEX_OFF.get(version), (int) file.getIndexFile()
						.getFileSize().getOffset());
				hdrBlk.put16(Offset.WHOLE_INDEX_SEG.get(version),
						(short) file.getIndexFile().getFileSize().getSegment());

				hdrBlk.put16(Offset.DATA_SEGS.get(version),
						(short) (file.getSegmentCount() - 1));
				hdrBlk.put16(Offset.INDEX_SEGS.get(version),
						(short) (file.getIndexFile().getSegmentCount() - 1));
			} else {
				hdrBlk.put48(Offset.WHOLE_DATA_OFF.get(version),
						file.getFileSize().getOffset());
				hdrBlk.put48(Offset.WHOLE_INDEX_OFF.get(version),
						file.getIndexFile().getFileSize().getOffset());
			}
		}

		hdrBlk.put32(Offset.RECCOUNT.get(version), (int) file.getTotalRecords());
		hdrBlk.put32(Offset.DELCOUNT.get(version), (int) file.getDeletedRecords());
		hdrBlk.put32(Offset.NEXTUNIQ.get(version), (int) file.getNextUniqueId());
		hdrBlk.put32(Offset.IVERSION.get(version), (int) file.getTreeVersion());

		if (version < 5) {
			hdrBlk.put32(Offset.NODE_USAGE.get(version), (int) file.getNodeUsage());
		} else {
			hdrBlk.put48(Offset.NODE_USAGE.get(version), file.getNodeUsage());
			hdrBlk.put32(Offset.ABCOUNT.get(version), (int) file.getAbandonedRecords());
		}

		hdrBlk.put16(Offset.FREEFAILS.get(version), (short) file.getFreeFailures());
		hdrBlk.put16(Offset.UPDATING.get(version), (short) 0); /* update done */

		FileDescriptor saveFD = retrieveSegment(file, BlockType.DATA, 0);
		fileSystemCache.seek(saveFD, 0L);

		fileSystemCache.write(saveFD, hdrBlk, 0, Offset.PHDR_SIZE.get(version),
				CacheDataType.HEADER);
	}

	/**
	 * retrieveSegment
	 * 
	 * Should ONLY be called when fileSystem structure is ready (after create /
	 * open)
	 *
	 * @param file
	 * @param fileType (data or index)
	 * @param segmentNum
	 * 
	 * @return FileDescriptor pertaining to desired segment
	 */

	protected FileDescriptor retrieveSegment(
			File file, BlockType fileType, int segmentNum) {
		
		FileDescriptor fileDesc;

		if (file.getVersion() > 3) {

			if (fileType == BlockType.NODE) {
				fileDesc = file.getIndexFile().getSegment(segmentNum);
			} else {
				fileDesc = file.getSegment(segmentNum);
			}
		} else {
			fileDesc = file.getSegment(0);
		}

		return fileDesc;
	}

	/**
	 * updateSegmentSize
	 * 
	 * Functions to update segment size.
	 *
	 * @param file
	 * @param segmentType
	 * @param sizeLong
	 * 
	 * @return true or false
	 */

	private boolean updateSegmentSize(File file, BlockType segmentType,
			FileAddress sizeLong) {

		Block updatePtr;
		FileDescriptor saveFD;
		int dsiIsam;
		int fileOffset;
		int fileType = file.getVersion();

		if (fileType < 6) {
			updatePtr = new Block(4);
			updatePtr.put32(0, (int) sizeLong.getOffset());
		} else {
			updatePtr = new Block(6);
			updatePtr.put48(0, sizeLong.getOffset());
		}

		if (segmentType == BlockType.NODE) {
			file.getIndexFile().setSegmentSize(sizeLong.getSegment(),
					sizeLong.getOffset());
			fileOffset = Offset.I_FILESIZE.get(fileType);
		} else {
			file.setSegmentSize(sizeLong.getSegment(), sizeLong.getOffset());
			if (sizeLong.getSegment() > 0) {
				fileOffset = Offset.D_FILESIZE.get(fileType);
			} else {
				fileOffset = Offset.FILESIZE.get(fileType);
				file.getHeaderCache().copy(fileOffset, updatePtr, 0, updatePtr.size());
			}
		}

		saveFD = retrieveSegment(file, segmentType, sizeLong.getSegment());
		FileSystemCache fileSystemCache = file.getFileSystemCache();
		fileSystemCache.seek(saveFD, fileOffset);
		dsiIsam = fileSystemCache.write(saveFD, updatePtr, CacheDataType.HEADER);

		if (dsiIsam != updatePtr.size()) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * createAdditionalSegment
	 * 
	 * Creates a new data or index segment of a file.
	 *
	 * @param file
	 * @param sectionType
	 * 
	 * @return true or false
	 */

	private boolean createAdditionalSegment(File file, BlockType sectionType) {

		FileDescriptor newSegFD;
		int fileType;
		int dticylis;
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		SegmentedFile segmentedFile = file;

		if (sectionType == BlockType.NODE) {
			segmentedFile = file.getIndexFile();
		}

		// Segment numbers must fit in 16 bits.
		if (segmentedFile.getSegmentCount() >= 0xFFFF) {
			status.setErrno(6);
			status.setIntErrno(99);
			return false;
		}

		int segmentNumber = segmentedFile.getSegmentCount();

		String newSegName = getSegmentName(file.getName(), sectionType, segmentNumber);
		// Opening with mode 1 first creates or empties the segment file. It is then reopened with
		// the file's own mode.
		newSegFD = fileSystemCache.open(newSegName, 1);
		if (newSegFD == null) {
			status.setErrno(1);
			return false;
		} else {
			fileSystemCache.close(newSegFD);
			newSegFD = fileSystemCache.open(newSegName, standardizeOpenMode(file.getOpenMode()));
		}

		if (newSegFD == null) {
			status.setErrno(1);
			return false;
		}

		fileType = file.getVersion();
		Block ptr = new Block(512);
		if (sectionType == BlockType.NODE) {
			ptr.put32(Offset.I_MAGIC.get(fileType), 269620248); /* set a magic number */
			ptr.put16(Offset.I_VERSION.get(fileType), (short) fileType);
			ptr.put16(Offset.I_SEGNUM.get(fileType), (short) segmentNumber);
			ptr.put32(Offset.I_FILESIZE.get(fileType), 512);
		} else {
			ptr.put32(Offset.D_MAGIC.get(fileType), 269620247);
			ptr.put16(Offset.D_VERSION.get(fileType), (short) fileType);
			ptr.put16(Offset.D_SEGNUM.get(fileType), (short) segmentNumber);
			ptr.put32(Offset.D_FILESIZE.get(fileType), 512);
		}

		dticylis = fileSystemCache.write(newSegFD, ptr, CacheDataType.HEADER);
		if (dticylis != 512) {
			return false;
		}

		segmentedFile.addSegment(newSegFD);
		segmentedFile.setSegmentSize(segmentNumber, 512L);
		return true;
	}

	/**
	 * newBlock
	 * 
	 * Extend file
	 *
	 * @param file
	 * @param fileType
	 * 
	 * @return true or false
	 */

	private boolean newBlock(File file, BlockType fileType) {

		FileDescriptor newBlkFD;
		int numBlocks;
		CacheDataType type;
		int version = file.getVersion();
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		SegmentedFile segmentedFile = file;
		if (version > 3 && fileType == BlockType.NODE) {
			segmentedFile = file.getIndexFile();
		}

		numBlocks = file.getPhysicalAttributes().getExtensionFactor();
		if (fileType == BlockType.NODE) {
			// Index extensions are a percentage of the data extension factor, rounded and at least
			// 1. Example: factor 8 at 30% gives (2.4 + 0.5) → 2 blocks.
			numBlocks = (int) ((numBlocks
					* (((double) config.V_INDEX_BLOCK_PERCENT.getIntegerValue())
							/ 100)) + 0.5);
			if (numBlocks < 1) {
				numBlocks = 1;
			}
		}

		FileAddress blkLong = segmentedFile.getNextBlock();
		FileAddress savedBlkLong = blkLong.copy();

		newBlkFD = retrieveSegment(file, fileType, blkLong.getSegment());
		fileSystemCache.seek(newBlkFD, blkLong.getOffset());

		type = (fileType == BlockType.NODE ? CacheDataType.INDEX
				: CacheDataType.RECORD);

		int blockingFactor = file.getPhysicalAttributes().getBlockingFactor();
		FileAddress endSize = segmentedFile.getFileSize();

		Block cylsPtr = new Block(512);
		if (blkLong.ge(endSize)) { /* past end of file: write new blocks */

			for (int i = 0; i < numBlocks; i++) {

				if (version == 3) {
					cylsPtr.put8(0, (i == 0 ? fileType.getVal()
							: BlockType.EMPTY.getVal()));
				}

				int writtenBeforeSwitch = 0;
				boolean mustWriteSeg = false;
				for (int k = 0; k < blockingFactor; k++) {
					// Versions 4 and 5 roll over to a new segment when the next 512-byte write
					// would pass the maximum segment size. k is moved back by the writes already
					// done, so a whole blocking-factor block is written in the new segment.
					if ((version == 4 || version == 5)
							&& savedBlkLong.getOffset() > file.getMaxSegmentSize() - 512L) {

						/* update segment size and continue in a new segment */

						if (!updateSegmentSize(file, fileType, savedBlkLong)) {
							status.setErrno(1);
							return false;
						}

						if (!createAdditionalSegment(file, fileType)) {
							return false;
						}

						savedBlkLong.incSegment();
						savedBlkLong.setOffset(512L);
						newBlkFD = retrieveSegment(file, fileType,
								savedBlkLong.getSegment());
						fileSystemCache.seek(newBlkFD, savedBlkLong.getOffset());
						k = k - writtenBeforeSwitch;
						mustWriteSeg = true;
					}

					if (!mustWriteSeg) {
						writtenBeforeSwitch++;
					}

					int dsCylndrWrtn = fileSystemCache.write(newBlkFD, cylsPtr, type);
					if (dsCylndrWrtn != 512) {
						return false;
					}

					savedBlkLong.incOffset(512L);

					cylsPtr.put8(0, (byte) 0);
				}
			}
			endSize.copyFrom(savedBlkLong);
			if (version > 3) {
				if (!updateSegmentSize(file, fileType, endSize)) {
					status.setErrno(1);
					return false;
				}
			}
		} else if (version == 3 && fileType != BlockType.NODE) {
			cylsPtr.put8(0, fileType.getVal());
			fileSystemCache.write(newBlkFD, cylsPtr, 0, 1, type);
		}

		Block hdrBlock = file.getHeaderCache();
		blockingFactor = blockingFactor * 512;

		if (version == 3) {
			blkLong.incOffset(blockingFactor); // incr. pointer
			hdrBlock.put32(Offset.NXTBLK_OFF.get(version),
					(int) blkLong.getOffset());
		} else {
			// Must advance the same way as the writing loop above: a block that does not fit
			// starts at offset 512 of the next segment, just after its header, so the next free
			// block is 512 + block size.
			if (version < 6
					&& blkLong.getOffset() > file.getMaxSegmentSize() - blockingFactor) {
				blkLong.incSegment();
				blkLong.setOffset(512 + blockingFactor); // incr. pointer
			} else {
				blkLong.incOffset(blockingFactor);
			}
			if (fileType == BlockType.NODE) {
				if (version < 6) {
					hdrBlock.put32(Offset.I_NXTBLK_OFF.get(version),
							(int) blkLong.getOffset());
					hdrBlock.put16(Offset.I_NXTBLK_SEG.get(version),
							(short) blkLong.getSegment());
				} else {
					hdrBlock.put48(Offset.I_NXTBLK_OFF.get(version),
							blkLong.getOffset());
				}
			} else {
				if (version < 6) {
					hdrBlock.put32(Offset.NXTBLK_OFF.get(version),
							(int) blkLong.getOffset());
					hdrBlock.put16(Offset.NXTBLK_SEG.get(version),
							(short) blkLong.getSegment());
				} else {
					hdrBlock.put48(Offset.NXTBLK_OFF.get(version),
							blkLong.getOffset());
				}
			}
		}

		return true;
	}

	/**
	 * getRecord
	 * 
	 * Copy record information from disk to buffer. For version 3 files a record
	 * may continue in a following block. Returns the address after the record.
	 *
	 * @param file
	 * @param finalBuffer
	 * @param recLength
	 * @param recAddress
	 * @param skip1
	 * 
	 * @return address after the record, or an initialized address on error
	 */

	protected FileAddress getRecord(File file, Block finalBuffer, int recLength,
			FileAddress recAddress, boolean skip1) {

		FileAddress endLong;
		FileDescriptor getRecFD;
		final Block readPtr;
		int isLocation = 0;
		int totalSize;
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		endLong = recAddress.copy();
		int fileType = file.getVersion();

		if (skip1) {
			endLong.incOffset(1L);
			recLength--;
			isLocation = 1;
		}

		/* record offset or record location out of range */

		if (endLong.getOffset() < 0L || endLong.getSegment() >= file.getSegmentCount()) {
			status.setErrno(6);
			status.setIntErrno(83);
			endLong.initialize();
			return endLong;
		}

		getRecFD = retrieveSegment(file, BlockType.DATA, endLong.getSegment());

		if (fileType == 3) {
			/*
			 * the last 4 bytes of each block hold the pointer to the next block
			 */

			int physicalRecord;
			readPtr = new Block(4);
			physicalRecord = file.getBlockSize();

			do {
				// Version 3 blocks end with a 4-byte pointer to the next block, so each block
				// holds at most blockSize - 4 record bytes.
				totalSize = Math.min(recLength,
						physicalRecord - (int) (endLong.getOffset() % physicalRecord) - 4);
				fileSystemCache.seek(getRecFD, endLong.getOffset());
				if (totalSize > 0) {
					if (fileSystemCache.read(getRecFD, finalBuffer, isLocation,
							totalSize, CacheDataType.RECORD) != totalSize) {
						status.setErrno(6);
						status.setIntErrno(83);
						endLong.initialize();
						return endLong;
					}
				}

				recLength -= totalSize;
				if (recLength == 0) {
					endLong.incOffset(totalSize);
					return endLong;
				}

				isLocation += totalSize;

				if (fileSystemCache.read(getRecFD, readPtr, CacheDataType.RECORD) != 4) {
					status.setErrno(6);
					status.setIntErrno(83);
					endLong.initialize();
					return endLong;
				}
				// Stored chain pointers are one less than the continuation offset, and a stored 0
				// gives offset 1, which ends the loop as an error.
				endLong.setOffset(readPtr.get32(0) + 1);
			} while (endLong.getOffset() > 1L);

			/* a 0 pointer represents the end of the chain */
			status.setErrno(6);
			status.setIntErrno(83);
			endLong.initialize();
			return endLong;

		} else {
			fileSystemCache.seek(getRecFD, endLong.getOffset());
			if (fileSystemCache.read(getRecFD, finalBuffer, isLocation, recLength,
					CacheDataType.RECORD) != recLength) {
				status.setErrno(6);
				status.setIntErrno(83);
				endLong.initialize();
				return endLong;
			}

			endLong.incOffset(recLength);
		}
		return endLong;
	}

	/**
	 * getRecordWithLock
	 * 
	 * Locks the record at the given address (unless locking does not apply),
	 * reads and decompresses it into recordUsed and sets the current record and
	 * current primary key.
	 *
	 * @param file
	 * @param recordUsed
	 * @param recAddress
	 * @param nrecheader
	 * @param flag
	 * 
	 * @return length of the record read, the block size if recordUsed is null, or
	 *         0 on error
	 */

	protected int getRecordWithLock(File file, byte[] recordUsed,
			FileAddress recAddress, RecordHeader nrecheader, LockType flag) {

		FileAddress endLong;
		boolean found;
		int pageCount;
		int totalSize;

		unlockRecord(file);

		int recLength = file.getBlockSize();
		// A version 3 address sitting on the 4-byte chain pointer at a block's end cannot be a
		// record.
		if (file.getVersion() == 3
				&& recLength - (int) (recAddress.getOffset() % recLength) == 4) {
			status.setErrno(6);
			status.setIntErrno(31);
			return 0;
		}

		boolean readOnly = (file.getOpenMode() & 0x300) != 0;
		boolean noLock = isInputOnly(file.getOpenMode()) || readOnly
				|| config.F_NO_LOCK == 1;
		boolean holdLock = !noLock && config.F_NO_LOCK == 0; /* keep the lock */

		found = false;

		/* Search for the right spot in the array */

		int i = 0;
		Lock[] locks = file.getLocks();
		pageCount = locks.length;

		// Any existing lock on this address is reused. A new one takes the first free slot and
		// fails with 18/3 when all slots are full.
		if (!noLock && pageCount > 1) {
			for (; i < pageCount && locks[i] != null; i++) {
				if (locks[i].getAddress().eq(recAddress)) {
					holdLock = false;
					locks[i].updateType(flag);
					found = true; // record already locked
					break;
				}
			}
			if (!found && i >= pageCount) { /* lock array is full */
				status.setErrno(18);
				status.setIntErrno(3);
				return 0;
			}
		}

		if (!noLock && !found) {
			/* new lock on current record */

			Lock recordLock = createLock(file, recAddress, flag);
			if (recordLock == null) {
				return 0;
			}

			if (holdLock) {
				locks[i] = recordLock;
			} else {
				/* only test that the record can be locked */
				recordLock.release();
			}
		}

		if (recordUsed == null) {
			return recLength;
		}

		// Reads that take no lock skip the first byte of the record, which holds the 1-byte lock
		// region, matching the lock created at the record's first offset.
		boolean skip1 = isInputOnly(file.getOpenMode()) || config.F_NO_LOCK > 0;

		Block incrementPtr = file.getRecord();

		LogicalAttributes logical = file.getLogicalAttributes();

		if (logical.getMinRecordSize() >= logical.getMaxRecordSize()
				&& !logical.isCompressed()) {
			/* fixed length record */

			endLong = getRecord(file, incrementPtr, incrementPtr.size(), recAddress, skip1);
			if (endLong.isZero()) {
				if (holdLock) {
					locks[i].release(); /* fail, release lock */
					locks[i] = null;
				}
				return 0;
			}

			unpackRecordHeader(file, incrementPtr, nrecheader);

			if (nrecheader.getStatus() != RecordStatus.NO_STATUS
					|| nrecheader.getUsed() > logical.getMaxRecordSize()) {
				status.setErrno(6);
				status.setIntErrno(82);
				if (holdLock) {
					locks[i].release(); /* fail, release lock */
					locks[i] = null;
				}
				return 0;
			}

			totalSize = nrecheader.getUsed();
		} else {
			/* variable length or compressed record: read the header first */

			if (getRecord(file, incrementPtr, file.getRecordOverhead(), recAddress,
					skip1).isZero()) {
				if (holdLock) {
					locks[i].release(); /* fail, release lock */
					locks[i] = null;
				}
				return 0;
			}
			unpackRecordHeader(file, incrementPtr, nrecheader);

			/* test done in case corrupt file */

			if (nrecheader.getStatus() != RecordStatus.NO_STATUS
					|| nrecheader.getUsed() > logical.getMaxRecordSize()
					|| nrecheader.getUsed() <= 0) {
				status.setErrno(6);
				status.setIntErrno(81);
				if (holdLock) {
					locks[i].release(); /* fail, release lock */
					locks[i] = null;
				}
				return 0;
			}

			boolean compressedRead = logical.isCompressed()
					&& !nrecheader.isUncompressed();

			endLong = getRecord(file,
					compressedRead ? file.getCompressedRecord() : incrementPtr,
					file.getRecordOverhead() + nrecheader.getUsed(), recAddress,
					skip1);
			if (endLong.isZero()) {
				if (holdLock) {
					locks[i].release(); /* fail, release lock */
					locks[i] = null;
				}
				return 0;
			}

			/* Do de-compression */

			if (compressedRead) {
				totalSize = inflate(file, incrementPtr, file.getRecordOverhead(),
						nrecheader.getUsed());
				if (totalSize == 0) {
					status.setErrno(6);
					status.setIntErrno(85);
					if (holdLock) {
						locks[i].release(); /* fail, release lock */
						locks[i] = null;
					}
					return 0;
				}
			} else {
				totalSize = nrecheader.getUsed();
			}
		}

		System.arraycopy(incrementPtr.getBytes(), file.getRecordOverhead(), recordUsed, 0,
				Math.min(recordUsed.length, totalSize));

		if (holdLock || readOnly) {
			/* set current record and current primary key */

			file.getCurrentRecord().copyFrom(recAddress);

			KeyInfo keyInfo = logical.getKey(0);

			int current = 0;
			int nxtOffset;
			for (int j = 0; j < keyInfo.getSegments(); j++) {
				nxtOffset = keyInfo.getSize(j);
				file.getCurrentPrimaryKey().copy(current, recordUsed,
						keyInfo.getOffset(j), nxtOffset);
				current = current + nxtOffset;
			}

			// The first byte was locked on creation; the lock is extended to the end of the record
			// unless internal locks are on.
			if (holdLock && config.V_INTERNAL_LOCKS.isOff()) {
				/* lock entire record */

				extendLock(file, locks[i], endLong);
			}
		}

		return totalSize;

	}

	/**
	 * setRecord
	 * 
	 * Copy record information from buffer to disk. When adding, the file is
	 * extended as needed. This routine will not update currentRecord position.
	 *
	 * @param file
	 * @param finalBuffer
	 * @param recLength
	 * @param recAddress
	 * @param adding
	 * 
	 * @return address after the record, or an initialized address on error
	 */

	protected FileAddress setRecord(File file, Block finalBuffer, int recLength,
			FileAddress recAddress, boolean adding) {

		final Block readPtr;
		int isLocation;
		int maxlen;
		FileAddress endLong;
		FileDescriptor setRecFD;
		int version = file.getVersion();
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		endLong = recAddress.copy();
		setRecFD = retrieveSegment(file, BlockType.DATA, endLong.getSegment());

		if (version == 3) {
			isLocation = 0;
			readPtr = new Block(4);
			int physicalRecord = file.getBlockSize(); 

			while (true) {
				fileSystemCache.seek(setRecFD, endLong.getOffset());
				maxlen = Math.min(recLength,
						physicalRecord - (int) (endLong.getOffset() % physicalRecord) - 4);
				if (maxlen > 0) {
					if (fileSystemCache.write(setRecFD, finalBuffer, isLocation, maxlen,
							CacheDataType.RECORD) != maxlen) {
						endLong.initialize();
						return endLong;
					}
				}
				recLength -= maxlen;
				if (recLength == 0) {
					endLong.incOffset(maxlen);
					return endLong;
				}
				isLocation += maxlen;

				if (adding) {
					/* chain to a new block */
					endLong = file.getNextBlock().copy();
					readPtr.put32(0, (int) endLong.getOffset());
					endLong.incOffset(1L);
					fileSystemCache.write(setRecFD, readPtr, CacheDataType.RECORD);
					if (!newBlock(file, BlockType.DATA)) {
						endLong.initialize();
						return endLong; 
					}
				} else {
					if (fileSystemCache.read(setRecFD, readPtr,
							CacheDataType.RECORD) != 4) {
						status.setErrno(6);
						status.setIntErrno(86);
						endLong.initialize();
						return endLong;
					}
					endLong.setOffset(readPtr.get32(0) + 1);
				}
				if (maxlen == 0) {
					recAddress.copyFrom(endLong);
				}
			}
		} else { 
			if (adding) {
				maxlen = 0;
				long endOffset = endLong.getOffset();
				int blockSize = file.getBlockSize();
				
				if (version < 6) {
					long maxSegmentSize = file.getMaxSegmentSize();
					// Records are never split across version 4/5 segments. One that would pass the
					// limit starts at offset 512 of the next segment, and the blocks skipped at
					// the end of the old one are still allocated.
					if (endOffset > maxSegmentSize - recLength) {
						maxlen += (maxSegmentSize - endOffset) / blockSize + 1;
						endLong.incSegment();
						endLong.setOffset(512L);
						recAddress.copyFrom(endLong);
					}
					if (endLong.getSegment() > 0) {
						endOffset = endLong.getOffset() - 512L;
					}
				}
				
				int blockRemainder = blockSize - (int) (endOffset % blockSize);
				if (recLength >= blockRemainder) {
					// Counts how many new blocks the record runs into. Example: block 512, 100
					// bytes left in the block, 700-byte record gives (700 - 100) / 512 + 1 = 2.
					maxlen += (recLength - blockRemainder) / blockSize + 1;
				}

				while (maxlen-- > 0) {
					if (!newBlock(file, BlockType.DATA)) {
						endLong.initialize();
						return endLong;
					}
				}
				if (version < 6) {
					setRecFD = retrieveSegment(file, BlockType.DATA, endLong.getSegment());
				}
			}
			fileSystemCache.seek(setRecFD, endLong.getOffset());
			if (fileSystemCache.write(setRecFD, finalBuffer, 0, recLength,
					CacheDataType.RECORD) != recLength) {
				endLong.initialize();
				return endLong;
			}

			endLong.incOffset(recLength);
		}
		return endLong;
	}

	/**
	 * unpackRecordHeader
	 *
	 * Convert disk format to our own structure
	 *
	 * @param file
	 * @param headerPtr
	 * @param recHeader
	 */

	private void unpackRecordHeader(
			File file, Block headerPtr, RecordHeader recHeader) {

		int version = file.getVersion();
		if (version < 5) {
			recHeader.setSize(headerPtr.get16(0) & 0x0000FFFF);
			short tmpused = headerPtr.get16(2);
			// Versions before 5 keep the uncompressed flag in the top bit of the 16-bit used
			// field; used 0 means deleted.
			if ((tmpused & 0x8000) != 0) {
				recHeader.setUncompressed(true);
				tmpused = (short) (tmpused & 0x07FFF);
			}
			recHeader.setUsed(tmpused);
			recHeader.setUniqueId(file.getLogicalAttributes().getDuplicates() > 0
					? headerPtr.get32(4) & 0X00000000FFFFFFFFL
					: 0L);
			recHeader.setStatus(
					recHeader.getUsed() == 0 ? RecordStatus.DELETED : RecordStatus.NO_STATUS);
			recHeader.getNextDeleted().initialize();
		} else {
			recHeader.setSize(headerPtr.get32(0));
			recHeader.setUsed(headerPtr.get32(4));

			byte getStatus = headerPtr.get8(8);
			if ((getStatus & 4) != 0) {
				recHeader.setUncompressed(true);
			}
			recHeader.setStatus(RecordStatus.from(getStatus));

			if (recHeader.getStatus() == RecordStatus.NO_STATUS) {
				recHeader.setUniqueId(file.getLogicalAttributes().getDuplicates() > 0
						? headerPtr.get32(9) & 0X00000000FFFFFFFFL
						: 0L);
				recHeader.getNextDeleted().initialize();
			} else {
				FileAddress nextRec = new FileAddress();
				if (version < 6) {
					nextRec.setOffset(headerPtr.get32(9) & 0x00000000FFFFFFFFL);
					nextRec.setSegment(headerPtr.get16(13) & 0X0000FFFF);
				} else {
					nextRec.setOffset(headerPtr.get48(9));
				}
				recHeader.getNextDeleted().copyFrom(nextRec);
				recHeader.setUniqueId(0L);
			}

		}
	}

	/**
	 * packRecordHeader
	 *
	 * Convert our structure to disk format
	 *
	 * @param file
	 * @param headerPtr
	 * @param recheader
	 */

	private void packRecordHeader(
			File file, Block headerPtr, RecordHeader recheader) {

		int version=file.getVersion();
		if (version < 5) {
			headerPtr.put16(0, (short) recheader.getSize());
			if (recheader.getStatus() == RecordStatus.NO_STATUS) {
				short usedField = (short) recheader.getUsed();
				if (recheader.isUncompressed()) {
					usedField = (short) (usedField | ((short) 0x8000));
				}
				headerPtr.put16(2, usedField);
				if (file.getLogicalAttributes().getDuplicates() > 0) {
					headerPtr.put32(4, (int) recheader.getUniqueId());
				}
			} else {
				headerPtr.put16(2, (short) 0);
				if (file.getLogicalAttributes().getDuplicates() > 0) {
					headerPtr.put32(4, 0);
				}
			}
		} else {
			headerPtr.put32(0, recheader.getSize());
			headerPtr.put32(4, recheader.getUsed());
			byte statusValue = recheader.getStatus().getVal();
			if (recheader.isUncompressed()) {
				statusValue = (byte) (statusValue | (byte) 4);
			}
			headerPtr.put8(8, statusValue);
			if (recheader.getStatus() == RecordStatus.NO_STATUS) {
				if (file.getLogicalAttributes().getDuplicates() > 0) {
					headerPtr.put32(9, (int) recheader.getUniqueId());
				}
			} else {
				if (version < 6) {
					headerPtr.put32(9, (int) recheader.getNextDeleted().getOffset());
					headerPtr.put16(13, (short) recheader.getNextDeleted().getSegment());
				} else {
					headerPtr.put48(9, recheader.getNextDeleted().getOffset());
				}
			}
		}
	}

	/**
	 * fileAddressSize
	 * 
	 * @param version
	 * 
	 * @return size of file address
	 */

	private int fileAddressSize(int version) {

		switch (version) {
		case 3:
			return 4;
		case 4:
			return 6;
		case 5:
			return 6;
		default:
			return 6;
		}
	}

	/**
	 * checkMinRecordSize
	 * 
	 * @param version
	 * @param size
	 * 
	 * @return minimum record size for specified file version
	 */

	private int checkMinRecordSize(int version, int size) {

		switch (version) {
		case 3:
			return Math.max(size, 4);
		case 4:
			return Math.max(size, 6);
		case 5:
			return Math.max(size, 1);
		case 6:
			return Math.max(size, 1);
		default:
			return size;
		}

	}

	/**
	 * loadNode
	 * 
	 * Load nodeBuffer with node data.
	 *
	 * @param file
	 * @param nodeAddress
	 * 
	 * @return true or false
	 */

	protected boolean loadNode(File file, FileAddress nodeAddress) {

		FileDescriptor nodeFD;
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		FileAddress currentNode = file.getCurrentNode();

		if (!nodeAddress.eq(currentNode)) {
			nodeFD = retrieveSegment(file, BlockType.NODE, nodeAddress.getSegment());
			fileSystemCache.seek(nodeFD, nodeAddress.getOffset());
			if (fileSystemCache.read(nodeFD, file.getLoadedNode(),
					CacheDataType.INDEX) != file.getBlockSize()) {
				currentNode.invalidate();
				return false;
			}
			currentNode.copyFrom(nodeAddress);
		}

		return true;
	}

	/**
	 * buildKey
	 *
	 * Build a key in the given buffer from the record buffer: length byte, key
	 * number, then the key segments (collated if the file has a collating
	 * sequence).
	 *
	 * @param file
	 * @param keyNum
	 * @param fromBuf
	 * @param toBuf
	 */

	protected void buildKey(File file, int keyNum, byte[] fromBuf, Block toBuf) {

		KeyInfo keyInfo = file.getLogicalAttributes().getKey(keyNum);

		toBuf.put8(0, (byte) (keyInfo.getTotalSize() + 1));
		toBuf.put8(1, (byte) keyNum);
		int k = 2; /* k=byte location in output buf */

		for (int j = 0; j < keyInfo.getSegments(); j++) {
			int l = keyInfo.getSize(j);
			int i = keyInfo.getOffset(j);
			if (file.hasCollate()) {
				while (l > 0) {
					toBuf.put8(k++, file.collate(fromBuf[i++] & 0x000000FF));
					l--;
				}
			} else {
				toBuf.copy(k, fromBuf, i, l);
				k = k + l;
			}
		}

	}

	/**
	 * getKeyInfoOffset
	 * 
	 * @param file
	 * @param keyNum
	 * 
	 * @return file offset of key info
	 */

	private long getKeyInfoOffset(File file, int keyNum) {

		int fileType = file.getVersion();

		int keyInfoSize = Offset.KEY_MULT.get(fileType);
		int firstBlockKeys = Offset.BLK_1_KEYS.get(fileType);
		int blockKeys = Offset.BLK_N_KEYS.get(fileType);

		// Key info past the first header block is packed BLK_N_KEYS per later 512-byte block.
		// Example: 3 more keys with 2 per block give 512 + 512 + 1 * keyInfoSize.
		if (fileType != 3 && keyNum >= firstBlockKeys) {
			/* key info continues in the following 512 byte blocks */
			int extraKeys = keyNum - firstBlockKeys;
			return 512L + extraKeys / blockKeys * 512L
					+ (long) (extraKeys % blockKeys) * keyInfoSize;
		}
		return Offset.KEYINFO.get(fileType) + (long) keyNum * keyInfoSize;
	}

	/**
	 * saveNode
	 * 
	 * Save node buffer to disk.
	 *
	 * @param file
	 * @param nodeBuffer
	 * @param currentNode
	 * 
	 * @return true or false
	 */

	private boolean saveNode(File file, Block nodeBuffer,
			FileAddress currentNode) {

		FileDescriptor nodeFD;
		nodeBuffer.put8(0, BlockType.NODE.getVal());

		nodeFD = retrieveSegment(file, BlockType.NODE, currentNode.getSegment());
		FileSystemCache fileSystemCache = file.getFileSystemCache();

		fileSystemCache.seek(nodeFD, currentNode.getOffset());
		if (fileSystemCache.write(nodeFD, nodeBuffer,
				CacheDataType.INDEX) != file.getBlockSize()) {
			return false;
		}

		return true;

	}

	/**
	 * addKey
	 * 
	 * Adds a single key to the b-tree, creating the root if the tree is empty.
	 *
	 * @param file
	 * @param addEntry
	 * @param record
	 * @param duplicate
	 * @param dup true if duplicate keys are allowed
	 * 
	 * @return true or false
	 */

	protected boolean addKey(File file, Block addEntry, FileAddress record,
			long duplicate, boolean dup) {

		FindKeyResult treeSearchResult;

		KeyEntry myKey = new KeyEntry();
		do {
			treeSearchResult = findKey(file, addEntry, duplicate, myKey);

			/* empty tree, make a new root */

			if (treeSearchResult == FindKeyResult.EMPTY) {
				FileAddress return_index_address = new FileAddress();
				FileAddress make_index_address = new FileAddress();
				Block make_index_buffer = new Block(file.getBlockSize());

				makeRoot(file, make_index_buffer, return_index_address,
						make_index_address);
				if (make_index_address.isZero()
						|| !saveNode(file, make_index_buffer, make_index_address)) {
					return false;
				}
			}
		} while (treeSearchResult == FindKeyResult.EMPTY);

		if (treeSearchResult == FindKeyResult.ERROR) {
			return false;
		} else if (!dup && treeSearchResult.fastCompare(FindKeyResult.KEY_MATCH) >= 0) {
			status.setErrno(7);
			return false;
		} else {
			if (treeSearchResult == FindKeyResult.FULL_MATCH) {
				status.setErrno(6);
				status.setIntErrno(3);
				return false;
			}

			return insertKey(file, addEntry, duplicate, record, myKey);
		}
	}

	/**
	 * deleteKey
	 * 
	 * Remove key from index node.
	 *
	 * @param file
	 * @param deleteEntry
	 * @param duplicate
	 * 
	 * @return true or false
	 */

	protected boolean deleteKey(File file, Block deleteEntry, long duplicate) {

		FindKeyResult result;

		KeyEntry deleteKey = new KeyEntry();
		result = findKey(file, deleteEntry, duplicate, deleteKey);
		if (result == FindKeyResult.ERROR) {
			return false;
		} else if (result != FindKeyResult.FULL_MATCH) {
			status.setErrno(6);
			status.setIntErrno(6);
			return false;
		} else {
			return deleteKeyEntry(file, deleteKey);
		}
	}

	/**
	 * deleteKeyEntry
	 *
	 * Remove the key entry from the loaded index node, combining nodes when the
	 * node gets too small and refreshing the parent key when the last key of the
	 * node was deleted.
	 *
	 * @param file
	 * @param deleteKey
	 * 
	 * @return true or false
	 */

	private boolean deleteKeyEntry(File file, KeyEntry deleteKey) {

		CombineMode atFileStart = CombineMode.NONE;
		boolean removedKey = deleteKeyEntryFromLoadedNode(file,
				deleteKey.getPhysicalKeyOffset());
		int usedSize = (file.getLoadedNode().get16(1) & 0xFFFF);

		// Nodes less than one third full are candidates for merging with a sibling.
		if (usedSize < ((file.getBlockSize() - 3) / 3)) {
			atFileStart = combineNodes(file, deleteKey);
			if (atFileStart == CombineMode.ERROR) {
				return false;
			}
			usedSize = (file.getLoadedNode().get16(1) & 0xFFFF);
		}

		if (usedSize == 0) {
			return true;
		}

		if (file.getCurrentNode().gtZero()) {
			/* save changes */
			saveNode(file, file.getLoadedNode(), file.getCurrentNode());
		}

		// The parent separator only needs rebuilding when the deleted key was the node's last key,
		// the node was not merged into its right neighbour, and the node is not the root.
		if (!removedKey || atFileStart == CombineMode.RIGHT
				|| deleteKey.getKeyDepth() <= 0) {
			return true; /* all done */
		} else {
			/* last key removed, must refresh parent key */
			int professorpl = deleteKey.getKeyDepth() - 1;
			FileAddress professorPageAddress = file.getNodeAddresses()[professorpl];
			if (professorPageAddress.isValid()) {
				return refreshLastKey(file, professorPageAddress,
						deleteKey.getNodeAddress(), professorpl);
			}
		}
		return true;
	}

	/**
	 * refreshLastKey
	 * 
	 * Replace the parent entry of a node with the node's current last key.
	 *
	 * @param file
	 * @param BPageInFile
	 * @param myPageInFile
	 * @param level
	 * 
	 * @return true or false
	 */

	private boolean refreshLastKey(File file, FileAddress BPageInFile,
			FileAddress myPageInFile, int level) {

		// Load myPageInFile and read the lastkey
		if (!loadNode(file, myPageInFile)) {
			return false;
		}
		Block lastKeyBuffer = new Block(252);
		Block loadedNode = file.getLoadedNode();
		long lastKeyRecordNum = getFullKey(file, (loadedNode.get16(1) & 0xFFFF) - 1,
				loadedNode, lastKeyBuffer);
		KeyEntry lastKeyEntry = new KeyEntry();

		// load the parent node, and find the position of this node in the parent.
		if (!findMe(file, BPageInFile, myPageInFile, lastKeyEntry)) {
			return false;
		}

		// delete the entry from the parent node

		boolean atFileStart = deleteKeyEntryFromLoadedNode(file,
				lastKeyEntry.getPhysicalKeyOffset());

		KeyEntry elevatedKey = new KeyEntry();
		elevatedKey.setKeyOffset(lastKeyEntry.getKeyOffset());
		elevatedKey.getNodeAddress().copyFrom(BPageInFile);
		elevatedKey.setKeyDepth(level);
		if (!insertKey(file, lastKeyBuffer, lastKeyRecordNum, myPageInFile,
				elevatedKey)) {
			return false;
		}

		if (atFileStart && level > 0)
		// recurse up the trees
		{
			level--;
			BPageInFile = file.getNodeAddresses()[level];
			myPageInFile = elevatedKey.getNodeAddress();
			return refreshLastKey(file, BPageInFile, myPageInFile, level);
		}
		return true;
	}

	/**
	 * combineNodes
	 * 
	 * Merge key nodes.
	 *
	 * @param file
	 * @param keyEntry
	 * 
	 * @return LEFT/RIGHT, NONE if not combined, or ERROR if error
	 */

	private CombineMode combineNodes(File file, KeyEntry keyEntry) {

		CombineMode state = CombineMode.LEFT;

		Block mainIndex = file.getLoadedNode();
		KeyEntry myKey;

		Block savedMainIndex; /* save mainIndexBuffer */
		if (keyEntry.getKeyDepth() <= 0) { /* node is root */

			/* root holding only the null key: its child becomes the root */

			if ((mainIndex.get8(3 + file.getKeyEntryOffset() + 2) & 0x000000FF) == 127) {

				FileAddress index = new FileAddress();
				getLeftAddress(file, mainIndex, 3, index);

				int fileType = file.getVersion();
				Block tmpbuf = new Block(fileAddressSize(fileType) + 1);
				// Bumping the root version makes other processes reload the key root positions in
				// lockHeader.
				file.getHeaderCache().put32(Offset.ROOT_VERS.get(fileType),
						(int) file.incKeyRootVersion());

				int toKeyNumber = file.getFindKeyNum();
				KeyInfo modifyKey = file.getLogicalAttributes().getKey(toKeyNumber);
				modifyKey.getKeyRoot().copyFrom(index); /* set new root position */

				/* put new root position and decrement index level */

				if (fileType < 6) {
					tmpbuf.put32(0, (int) index.getOffset());
					if (fileType == 4 || fileType == 5) {
						tmpbuf.put16(4, (short) index.getSegment());
					}
				} else {
					tmpbuf.put48(0, index.getOffset());
				}

				tmpbuf.put8(Offset.KEYHEIGHT.get(fileType),
						(byte) modifyKey.decHeight()); /* dec level */

				FileDescriptor treeRootFD = retrieveSegment(file, BlockType.DATA, 0);

				FileSystemCache fileSystemCache = file.getFileSystemCache();

				fileSystemCache.seek(treeRootFD, getKeyInfoOffset(file, toKeyNumber));
				fileSystemCache.write(treeRootFD, tmpbuf, CacheDataType.HEADER);

				file.decNodeUsage((mainIndex.get16(1) & 0x0000FFFF)); /* update node usage */
				freeCurrentNode(file);
				file.getNodeAddresses()[0].invalidate(); /* inform read next we deleted page */

			} /* end remove last root */

			return CombineMode.NONE;

		} /* end deletion at root */

		/*
		 * here with deletion not at root; depth > 0
		 */

		savedMainIndex = new Block(mainIndex.size());
		savedMainIndex.copy(0, mainIndex, 0, mainIndex.size());

		myKey = new KeyEntry();
		FileAddress father = file.getNodeAddresses()[keyEntry.getKeyDepth() - 1];
		if (!findMe(file, father, keyEntry.getNodeAddress(), myKey)) {
			return CombineMode.ERROR;
		}
		mainIndex = file.getLoadedNode();

		int bb = myKey.getPhysicalKeyOffset() + file.getKeyEntryOverhead()
				+ (mainIndex.get8(myKey.getPhysicalKeyOffset() + file.getKeyEntryOffset())
						& 0x000000FF);
		// bb is the entry after this node's parent entry (the right sibling's pointer), or -1 when
		// this node is the parent's last entry.
		if (bb >= (mainIndex.get16(1) & 0xFFFF) + 3) {
			bb = -1;
		}

		boolean last_in_page = false;

		// A node emptied by the deletion is removed without merging, and its parent entry is
		// deleted.
		if (savedMainIndex.get16(1) == 0) {
			last_in_page = true;
			state = CombineMode.RIGHT;
		}

		FileAddress toChildIndex = new FileAddress();
		FileAddress fromChildIndex = new FileAddress();
		FileAddress combinedIndex = new FileAddress();

		Block combinedIndexBuffer = new Block(file.getBlockSize());
		if (!last_in_page) {

			boolean combine_nodes = false;

			if (myKey.getPreviousKeyOffset() >= 0) {
				getLeftAddress(file, mainIndex, myKey.getPreviousPhysicalKeyOffset(),
						fromChildIndex);
			}
			if (bb >= 0) {
				getLeftAddress(file, mainIndex, bb, toChildIndex);
			}

			/*
			 * try to combine with the right sibling first, then the left one
			 */

			int index1 = savedMainIndex.get16(1) & 0x0000FFFF;
			int index2 = 0;

			if (bb >= 0) {
				if (!loadNode(file, toChildIndex)) {
					return CombineMode.ERROR;
				}
				mainIndex = file.getLoadedNode();
				index2 = mainIndex.get16(1) & 0x0000FFFF;
				// Two nodes merge only if their used bytes fit in one block together with the
				// 3-byte node header.
				if (index1 + index2 <= file.getBlockSize() - 3) {
					state = CombineMode.RIGHT;
					combine_nodes = true;
				}
			}

			if (!combine_nodes && myKey.getPreviousKeyOffset() >= 0) {
				if (!loadNode(file, fromChildIndex)) {
					return CombineMode.ERROR;
				}
				mainIndex = file.getLoadedNode();
				index2 = mainIndex.get16(1) & 0x0000FFFF;
				if (index1 + index2 <= file.getBlockSize() - 3) {
					combine_nodes = true;
				}
			}

			// No merge was possible, so the saved copy of the node is put back in the loaded
			// buffer; the key deletion itself still holds.
			if (!combine_nodes) { /* could not combine nodes */
				file.getLoadedNode().copy(0, savedMainIndex, 0, savedMainIndex.size());
				file.getCurrentNode().copyFrom(
						keyEntry.getNodeAddress()); /* update position */
				return CombineMode.NONE; /* was still correctly deleted */
			}

			// combine two nodes
			makeNewNode(file, combinedIndex);
			if (combinedIndex.isZero()) {
				return CombineMode.ERROR;
			}

			if (state == CombineMode.RIGHT) {
				combinedIndexBuffer.copy(3, savedMainIndex, 3, index1);
				combinedIndexBuffer.copy(3 + index1, mainIndex, 3, index2);
			} else {
				combinedIndexBuffer.copy(3, mainIndex, 3, index2);
				combinedIndexBuffer.copy(3 + index2, savedMainIndex, 3, index1);
			}

			combinedIndexBuffer.put16(1, (short) (index1 + index2));
			saveNode(file, combinedIndexBuffer, combinedIndex);

			/* point the parent entry to the combined node */

			loadNode(file, father);
			Block fatherNode = file.getLoadedNode();
			// After a right merge the right sibling's parent entry points at the combined node,
			// and the entry for this node is then deleted. After a left merge this node's own
			// entry is repointed and the left sibling's entry is deleted.
			setLeftBranch(file, fatherNode, state == CombineMode.RIGHT
					? bb : myKey.getPhysicalKeyOffset(), combinedIndex);

			saveNode(file, fatherNode, father);
		}

		KeyEntry somKey = new KeyEntry();
		somKey.getNodeAddress().copyFrom(father);
		somKey.setPhysicalKeyOffset(state == CombineMode.RIGHT
				? myKey.getPhysicalKeyOffset()
				: myKey.getPreviousPhysicalKeyOffset());
		somKey.setKeyDepth(keyEntry.getKeyDepth() - 1);

		loadNode(file, father);
		// Deleting the parent entry recurses through deleteKeyEntry, so merging can move up the
		// tree.
		if (!deleteKeyEntry(file, somKey)) {
			return CombineMode.ERROR;
		}

		/* free up the combined child nodes */

		file.getCurrentNode().copyFrom(keyEntry.getNodeAddress());
		freeCurrentNode(file);

		if (!last_in_page) {

			file.getCurrentNode()
					.copyFrom(state == CombineMode.RIGHT ? toChildIndex : fromChildIndex);
			freeCurrentNode(file);
			file.getLoadedNode().copy(0, combinedIndexBuffer, 0,
					combinedIndexBuffer.size()); /* restore combined node */
			file.getCurrentNode().copyFrom(combinedIndex);

		}

		keyEntry.getNodeAddress().copyFrom(file.getCurrentNode());
		file.getNodeAddresses()[keyEntry.getKeyDepth()].copyFrom(file.getCurrentNode());
		return state;
	}

	/**
	 * deleteKeyEntryFromLoadedNode
	 * 
	 * Deletes a key entry from the loaded node, moving the prefix the next entry
	 * shared with the deleted one into the next entry.
	 *
	 * @param file
	 * @param location
	 * 
	 * @return true if we are deleting the last key in the node
	 */

	private boolean deleteKeyEntryFromLoadedNode(File file, int location) {

		Block fragment = new Block(253);
		int currentNodeOffset = location;
		Block mainIndex = file.getLoadedNode();

		int size = mainIndex.get16(1) & 0xFFFF;
		int indexUsed = size + 3;

		boolean atFileStart;

		int item = currentNodeOffset + file.getKeyEntryOffset();
		int nxtOffset = currentNodeOffset + file.getKeyEntryOverhead()
				+ (mainIndex.get8(item) & 0x000000FF);

		int privateDelSize;

		if (nxtOffset >= indexUsed) { // deleted the last key in this node
			atFileStart = true;
			privateDelSize = 0;
		} else {
			atFileStart = false;

			/*
			 * privateDelSize = number of prefix characters of the next key that have to
			 * be moved into it
			 */

			int keyDelSize = nxtOffset + file.getKeyEntryOffset();
			int myPrefix = mainIndex.get8(item + 1) & 0x000000FF;
			int nextPrefix = mainIndex.get8(keyDelSize + 1) & 0x000000FF;

			// When the next key shared fewer prefix bytes with the deleted key than it now needs,
			// the missing bytes, taken from the deleted entry, are saved so they can be stored in
			// the next entry.
			if (myPrefix >= nextPrefix) {
				privateDelSize = 0;
			} else {
				/* save the prefix of the next key */
				privateDelSize = nextPrefix - myPrefix;
				fragment.copy(0, mainIndex, item + 2, privateDelSize);
			}
		}

		/*
		 * Shift entries from nxtOffset down over the deleted entry
		 */

		mainIndex.shift(nxtOffset, currentNodeOffset + privateDelSize - nxtOffset,
				indexUsed - nxtOffset);

		if (privateDelSize > 0) {
			/* move the entry overhead in front of the restored prefix */
			mainIndex.shift(currentNodeOffset + privateDelSize, -privateDelSize,
					file.getKeyEntryOverhead() + 1);

			/* restore prefixed string */
			mainIndex.copy(item + 2, fragment, 0, privateDelSize);

			/* fix sizes */
			mainIndex.put8(item, (byte) (mainIndex.get8(item) + privateDelSize));
			mainIndex.put8(item + 1, (byte) (mainIndex.get8(item + 1) - privateDelSize));
		}

		// Net bytes removed from the node: the deleted entry minus the prefix bytes moved into the
		// next entry.
		int modSize = nxtOffset - currentNodeOffset - privateDelSize;
		mainIndex.fill(indexUsed - modSize, modSize, (byte) 0);

		mainIndex.put16(1, (short) (size - modSize));

		file.decNodeUsage(modSize);

		return atFileStart;
	}

	/**
	 * makeRoot
	 * 
	 * Create a b-tree root.
	 *
	 * @param file
	 * @param newRoot
	 * @param keyEntryLeft
	 * @param keyEntryRight
	 */

	private void makeRoot(File file, Block newRoot,
			FileAddress keyEntryLeft, FileAddress keyEntryRight) {

		int keyNumber;
		KeyInfo keyInfo;
		FileDescriptor keyFD;

		makeNewNode(file, keyEntryRight);
		if (keyEntryRight.isZero()) {
			return;
		}

		int fileType = file.getVersion();
		Block globalValuePtr = new Block(fileAddressSize(fileType) + 1);

		file.getHeaderCache().put32(Offset.ROOT_VERS.get(fileType),
				(int) file.incKeyRootVersion());
		keyNumber = file.getFindKeyNum();
		keyInfo = file.getLogicalAttributes().getKey(keyNumber);

		keyInfo.getKeyRoot().copyFrom(keyEntryRight);

		// put new root position and increment index level

		if (fileType < 6) {
			globalValuePtr.put32(Offset.KEYROOT_OFF.get(fileType),
					(int) keyEntryRight.getOffset()); /* set new root */
			if (fileType == 4 || fileType == 5) {
				globalValuePtr.put16(Offset.KEYROOT_SEG.get(fileType),
						(short) keyEntryRight.getSegment());
			}
		} else {
			globalValuePtr.put48(Offset.KEYROOT_OFF.get(fileType),
					keyEntryRight.getOffset()); /* set new root */

		}

		globalValuePtr.put8(Offset.KEYHEIGHT.get(fileType),
				(byte) keyInfo.incHeight()); /* inc level */

		keyFD = retrieveSegment(file, BlockType.DATA, 0);
		FileSystemCache fileSystemCache = file.getFileSystemCache();
		fileSystemCache.seek(keyFD, getKeyInfoOffset(file, file.getFindKeyNum()));
		fileSystemCache.write(keyFD, globalValuePtr, CacheDataType.HEADER);
		
		/*
		 * Create a new root and set the leftIndex
		 */

		int writeSize = file.getKeyEntryOverhead() + 2;

		newRoot.fill(0, file.getBlockSize(), (byte) 0);
		newRoot.put8(0, BlockType.NODE.getVal());
		newRoot.put16(1, (short) writeSize);
		int item = 3;

		if (fileType < 6) {
			newRoot.put32(item + Offset.LEFT_OFF.get(fileType),
					(int) keyEntryLeft.getOffset());
			if (fileType == 4 || fileType == 5) {
				newRoot.put16(item + Offset.LEFT_SEG.get(fileType),
						(short) keyEntryLeft.getSegment());
			}
		} else {
			newRoot.put48(item + Offset.LEFT_OFF.get(fileType),
					keyEntryLeft.getOffset());
		}

		if (selectedKeyHasDuplicates(file)) {
			newRoot.put32(item + Offset.UNIQ.get(fileType), 0); /* init unique qualifier */
		}

		item = item + file.getKeyEntryOffset();
		newRoot.put8(item, (byte) 2); /* size of key of null key entry */
		newRoot.put8(item + 1, (byte) 0); /* prefix length */
		newRoot.put8(item + 2, (byte) 127); /* "null" key entry */

		file.incNodeUsage(writeSize);

	}

	/**
	 * makeNewNode
	 * 
	 * Create a new non-root index node, reusing a free node if there is one.
	 *
	 * @param file
	 * @param returnBlock (the block position of the new block)
	 */

	private void makeNewNode(File file, FileAddress returnBlock) {

		Block fpressntBuffer;
		int fileType = file.getVersion();

		FileAddress freeNode = file.getFreeNode();

		if (!freeNode.isZero()) {
			FileDescriptor modLenFD;
			int fpressntBufferLoc = fileAddressSize(fileType) + 1;
			fpressntBuffer = new Block(fpressntBufferLoc);
			modLenFD = retrieveSegment(file, BlockType.NODE, freeNode.getSegment());
			FileSystemCache fileSystemCache = file.getFileSystemCache();
			fileSystemCache.seek(modLenFD, freeNode.getOffset());
			if (fileSystemCache.read(modLenFD, fpressntBuffer,
					CacheDataType.INDEX) != fpressntBufferLoc) {
				return;
			}
			FileAddress nextFreeNode = new FileAddress();
			byte indexBlockType = fpressntBuffer.get8(0);
			if (fileType < 6) {
				nextFreeNode.setOffset(fpressntBuffer.get32(1) & 0x00000000FFFFFFFFL);
			} else {
				nextFreeNode.setOffset(fpressntBuffer.get48(1));
			}
			if (fileType == 4 || fileType == 5) {
				nextFreeNode.setSegment(fpressntBuffer.get16(5) & 0x0000FFFF);
			} else {
				nextFreeNode.setSegment(0);
			}

			if (indexBlockType != BlockType.FREENODE.getVal()) {
				// retrieving the free node failed
				status.setErrno(6);
				status.setIntErrno(12);
				return;
			}
			returnBlock.copyFrom(freeNode);
			freeNode.copyFrom(nextFreeNode);
			file.decFreeNodes();

			// update header
			Block hdrtransfer = file.getHeaderCache();
			if (fileType < 6) {
				hdrtransfer.put32(Offset.FREENODE_OFF.get(fileType),
						(int) freeNode.getOffset());
			} else {
				hdrtransfer.put48(Offset.FREENODE_OFF.get(fileType),
						freeNode.getOffset());
			}
			if (fileType == 4 || fileType == 5) {
				hdrtransfer.put16(Offset.FREENODE_SEG.get(fileType),
						(short) freeNode.getSegment());
			}
			if (fileType < 5) {
				hdrtransfer.put16(Offset.NODES_FREE.get(fileType),
						(short) (file.getFreeNodes()));
			} else if (fileType == 5) {
				hdrtransfer.put32(Offset.NODES_FREE.get(fileType),
						(int) (file.getFreeNodes()));
			} else {
				hdrtransfer.put48(Offset.NODES_FREE.get(fileType),
						file.getFreeNodes());
			}
		} else {
			// free node list is empty; create new node
			if (fileType == 3) {
				returnBlock.copyFrom(file.getNextBlock());
			} else {
				returnBlock.copyFrom(file.getIndexFile().getNextBlock());
				if (fileType < 6 && returnBlock.getOffset()
						> (file.getMaxSegmentSize() - file.getBlockSize())) {
					returnBlock.setOffset(512L);
					returnBlock.incSegment();
				}
			}

			if (!newBlock(file, BlockType.NODE)) // new block failure
			{
				returnBlock.initialize();
				return;
			}
		}

		file.incUsedNodes();

		// update header
		Block hdrtransfer = file.getHeaderCache();
		if (fileType < 5) {
			hdrtransfer.put16(Offset.NODES_USED.get(fileType),
					(short) file.getUsedNodes());
		} else if (fileType == 5) {
			hdrtransfer.put32(Offset.NODES_USED.get(fileType),
					(int) file.getUsedNodes());
		} else {
			hdrtransfer.put48(Offset.NODES_USED.get(fileType),
					file.getUsedNodes());
		}

	}

	/**
	 * insertKey
	 * 
	 * Insert this key into the index, splitting the node if it does not fit.
	 *
	 * @param file
	 * @param newkey
	 * @param record
	 * @param address_index
	 * @param btree_insert_location
	 * 
	 * @return true or false
	 */

	private boolean insertKey(File file, Block newkey, long record,
			FileAddress address_index,
			KeyEntry btree_insert_location) {

		boolean splitTree;
		int lead_padsize = 0;
		int lead_padstart;
		int dkeysize;
		int keyNumber;

		Block mainIndex = file.getLoadedNode();

		Block tempKey = new Block(252);

		int indexUsed = (mainIndex.get16(1) & 0xFFFF) + 3;
		int currentNodeOffset;
		int fullKeySize;
		int privateDelSize;

		do {

			currentNodeOffset = btree_insert_location.getPhysicalKeyOffset();

			// common prefix with the previous key
			getFullKey(file, currentNodeOffset - 1, mainIndex, tempKey);

			// Entries store only the bytes after the prefix they share with the previous key.
			// lead_padstart is that shared length for the new key.
			lead_padstart = getPrefix(tempKey, newkey);
			fullKeySize = file.getKeyEntryOverhead()
					+ (newkey.get8(0) & 0x000000FF) - lead_padstart + 1;

			// A split changes the loaded node and the insert location, so the fit test is repeated
			// until the entry fits.
			if (fullKeySize > file.getBlockSize() - indexUsed) {

				if (!splitNode(file, btree_insert_location, newkey, record)) {
					return false;
				}
				// tree changed, find the insert location again
				mainIndex = file.getLoadedNode();
				indexUsed = (mainIndex.get16(1) & 0xFFFF) + 3;
				splitTree = true;
			} else {
				splitTree = false;
			}
		} while (splitTree);

		privateDelSize = 0;

		// When inserting before an existing entry, that entry may now share more bytes with the
		// new key than with its old predecessor. Those bytes are dropped from it and its prefix
		// length is raised.
		if (currentNodeOffset < indexUsed) {
			// inserting in middle of block: the next key may share more prefix
			dkeysize = getPartialKey(file, currentNodeOffset, mainIndex, tempKey);

			lead_padsize = getPrefix(newkey, tempKey);

			privateDelSize = lead_padsize - dkeysize;
		}

		keyNumber = currentNodeOffset + file.getKeyEntryOffset(); // key field in entry

		if (privateDelSize > 0)
		// next key gets a longer prefix
		{
			mainIndex.put8(keyNumber, (byte) ((mainIndex.get8(keyNumber) & 0x000000FF) - privateDelSize));

			mainIndex.put8(keyNumber + 1, (byte) lead_padsize);

			mainIndex.shift(currentNodeOffset, privateDelSize,
					file.getKeyEntryOverhead() + 1);
		}

		/*
		 * make room in array for new entry
		 */

		mainIndex.shift(currentNodeOffset + privateDelSize, fullKeySize - privateDelSize,
				indexUsed - currentNodeOffset - privateDelSize);

		mainIndex.put8(keyNumber, (byte) (fullKeySize - file.getKeyEntryOverhead()));

		mainIndex.put8(keyNumber + 1, (byte) lead_padstart);

		mainIndex.copy(keyNumber + 2, newkey, 1 + lead_padstart,
				(newkey.get8(0) & 0x000000FF) - lead_padstart);

		int version = file.getVersion();
		if (version < 6) {
			mainIndex.put32(currentNodeOffset + Offset.LEFT_OFF.get(version),
					(int) address_index.getOffset());
			if (version == 4 || version == 5) {
				mainIndex.put16(
						currentNodeOffset + Offset.LEFT_SEG.get(version),
						(short) address_index.getSegment());
			}
		} else {
			mainIndex.put48(
					currentNodeOffset + Offset.LEFT_OFF.get(version),
					address_index.getOffset());
		}

		if (selectedKeyHasDuplicates(file)) {
			// duplicate keys carry the unique id
			mainIndex.put32(
					currentNodeOffset + Offset.UNIQ.get(version),
					(int) record);
		}

		int addedSize = fullKeySize - privateDelSize;
		// Stored used size excludes the 3-byte node header, which holds the block type and the
		// 16-bit used length.
		mainIndex.put16(1, (short) (indexUsed - 3 + addedSize));

		if (!saveNode(file, mainIndex, file.getCurrentNode())) {
			return false;
		}

		file.incNodeUsage(addedSize);

		return true;
	}

	/**
	 * splitNode
	 *
	 * Split the loaded node in two and insert the separating key into the parent,
	 * creating a new root if needed. Should be called with loadedNode set with
	 * relevant node.
	 *
	 * @param file
	 * @param keyEntry
	 * @param nice
	 * @param toIndex
	 * 
	 * @return true or false
	 */

	private boolean splitNode(File file, KeyEntry keyEntry, Block nice,
			long toIndex) {

		boolean makeRoot;

		Block loadedNode;

		FileAddress fromPtr = new FileAddress();
		FileAddress toPtr = new FileAddress();

		makeNewNode(file, toPtr);
		makeNewNode(file, fromPtr);

		if (toPtr.isZero() || fromPtr.isZero()) {
			return false;
		}

		/* save loaded node at its new location */

		saveNode(file, file.getLoadedNode(), fromPtr);

		loadNode(file, fromPtr);
		loadedNode = file.getLoadedNode();
		int used = loadedNode.get16(1) & 0xFFFF;
		/*
		 * offset of the first key that stays in the right node
		 */
		int savedCurrentKey = 0;

		/*
		 * split node at specified point
		 */

		int item1 = keyEntry.getKeyOffset();
		int item2 = 0;

		// Prefers to split just after the insert position when the entry there has no shared
		// prefix and its first byte differs from the new key's first byte. Otherwise it falls back
		// to a split near half the node.
		if (loadedNode.get8(3 + item1 + file.getKeyEntryOffset() + 1) == 0
				&& loadedNode.get8(3 + item1 + file.getKeyEntryOffset() + 2) != nice.get8(1)) {
			// key starts with a new key value
			if (item1 < used / 2) {
				// An insert point in the first half moves the split one entry on, so the entry at
				// the insert position stays in the left node.
				item1 = item1 + file.getKeyEntryOverhead()
						+ (loadedNode.get8(3 + item1 + file.getKeyEntryOffset()) & 0x000000FF);
			}
			if (item1 >= used) {
				item1 = 0;
			}
			savedCurrentKey = item1;
		} else {
			item1 = 0;
		}
		// Walks entries until the used-bytes midpoint is passed. item2 keeps the previous
		// boundary, so when the insert goes left, the left part ends one entry earlier and has
		// room for it.
		if (item1 == 0) {
			/* split at half size */
			while (item1 < (used / 2)) {
				item2 = item1;
				item1 = item1 + file.getKeyEntryOverhead()
						+ (loadedNode.get8(3 + item1 + file.getKeyEntryOffset()) & 0x000000FF);
			}
			savedCurrentKey = item1;
			if (keyEntry.getKeyOffset() < item1) {
				item1 = item2;
			}
		}

		int blockSize = file.getBlockSize();

		Block leftIndex = new Block(blockSize);
		leftIndex.put8(0, BlockType.NODE.getVal()); /* put in front header */
		leftIndex.put16(1, (short) item1);
		leftIndex.copy(3, loadedNode, 3, item1); /* get first half in */

		Block b3 = new Block(253);

		getFullKey(file, 3 + item1, loadedNode, b3);
		int prefixSize = loadedNode.get8(3 + item1 + file.getKeyEntryOffset() + 1) & 0x000000FF;
		// The right node loses the left part's bytes but keeps its first entry's prefix bytes,
		// which are rebuilt as stored key bytes below. So its new size is used - (item1 -
		// prefixSize).
		loadedNode.put16(1, (short) (used - (item1 - prefixSize)));
		loadedNode.shift(3 + item1, prefixSize - item1, used - item1);
		loadedNode.fill(3 + used - item1 + prefixSize, item1 - prefixSize, (byte) 0);

		// The first entry of a node cannot refer to a prefix, so the full key is written out with
		// a zero prefix and node usage grows by the restored bytes.
		if (prefixSize > 0) {
			/* the first key of the right node gets its full key */
			loadedNode.shift(3 + prefixSize, -prefixSize, file.getKeyEntryOverhead());
			int item3 = 3 + file.getKeyEntryOffset();
			int fullSize = b3.get8(0) & 0x000000FF;
			loadedNode.put8(item3, (byte) (fullSize + 1)); // 0 length prefix
			loadedNode.put8(item3 + 1, (byte) 0);
			loadedNode.copy(item3 + 2, b3, 1, fullSize);
			file.incNodeUsage(prefixSize);
		}

		Block b2 = new Block(blockSize);
		b2.copy(0, loadedNode, 0, blockSize);

		/*
		 * Get the last key of the left node as the key to be inserted into the
		 * parent
		 */
		long savedKeyExtraValue;

		int lastLeftKey = 0;
		int entrySize;
		for (int pos = 0; pos < item1; pos += entrySize) {
			entrySize = file.getKeyEntryOverhead()
					+ (leftIndex.get8(3 + pos + file.getKeyEntryOffset()) & 0x000000FF);
			lastLeftKey = pos;
		}

		// When the new key lands at the end of the left node, the new key itself becomes the
		// separator pushed to the parent. Otherwise the left node's last existing key is used.
		if (keyEntry.getKeyOffset() < savedCurrentKey
				&& keyEntry.getKeyOffset() > lastLeftKey) {
			b3.copy(0, nice, 0, (nice.get8(0) & 0x000000FF) + 1);
			savedKeyExtraValue = toIndex;

		} else {
			savedKeyExtraValue = getFullKey(file, 3 + lastLeftKey, leftIndex, b3);
		}

		/*
		 * Update parent index
		 */

		FileAddress saved2ParentPtr = new FileAddress();
		// A split at the root, or one with no recorded parent, grows the tree by one level. The
		// new root's null entry points at the right node (fromPtr).
		if (keyEntry.getKeyDepth() == 0
				|| !file.getNodeAddresses()[keyEntry.getKeyDepth() - 1].isValid()) {
			makeRoot = true;

			makeRoot(file, file.getLoadedNode(), fromPtr, saved2ParentPtr);
			if (saved2ParentPtr.isZero()) {
				return false;
			}
			file.getCurrentNode().copyFrom(saved2ParentPtr);

		} else {
			makeRoot = false;
			saved2ParentPtr.copyFrom(file.getNodeAddresses()[keyEntry.getKeyDepth() - 1]);
		}

		/*
		 * Save both
		 */

		saveNode(file, b2, fromPtr);

		saveNode(file, leftIndex, toPtr);

		if (!makeRoot) {
			KeyEntry f = new KeyEntry();
			if (!findMe(file, saved2ParentPtr, keyEntry.getNodeAddress(), f)) {
				return false;
			}

			// the parent entry now points to the right node
			setLeftBranch(file, file.getLoadedNode(), f.getPhysicalKeyOffset(), fromPtr);

			saveNode(file, file.getLoadedNode(), saved2ParentPtr);
		}

		KeyEntry mKey = new KeyEntry();
		if (searchInNode(file, b3, savedKeyExtraValue,
				saved2ParentPtr, mKey) == FindKeyResult.ERROR) {
			return false;
		}
		mKey.setKeyDepth(keyEntry.getKeyDepth() - 1);
		if (!insertKey(file, b3, savedKeyExtraValue,
				toPtr, mKey)) {
			return false;
		}

		// free up the old node

		file.getCurrentNode().copyFrom(keyEntry.getNodeAddress());
		freeCurrentNode(file);

		/* now reset keyEntry variables with the new entry */

		if (keyEntry.getKeyOffset() < savedCurrentKey) {
			keyEntry.getNodeAddress().copyFrom(toPtr);
		} else {
			keyEntry.getNodeAddress().copyFrom(fromPtr);

			if (keyEntry.getKeyOffset() == item1) {
				keyEntry.setKeyOffset(0);
			} else {
				keyEntry.setKeyOffset(keyEntry.getKeyOffset() - (item1 - prefixSize));
			}
		}

		loadNode(file, keyEntry.getNodeAddress());
		file.getNodeAddresses()[keyEntry.getKeyDepth()]
				.copyFrom(keyEntry.getNodeAddress());

		return true;

	}

	/**
	 * freeCurrentNode
	 * 
	 * Put node on delete chain.
	 *
	 * @param file
	 */

	private void freeCurrentNode(File file) {

		FileAddress currentNode = file.getCurrentNode();
		int fileType = file.getVersion();
		int lLenSize = fileAddressSize(fileType) + 1;

		Block tempPointer = new Block(lLenSize);
		tempPointer.put8(0, BlockType.FREENODE.getVal()); // node type

		FileDescriptor fcurFD;

		// link to the previous free node
		final FileAddress freeNode = file.getFreeNode();
		if (fileType < 6) {
			tempPointer.put32(1, (int) freeNode.getOffset());
			if (fileType == 4 || fileType == 5) {
				tempPointer.put16(5, (short) freeNode.getSegment());
			}
		} else {
			tempPointer.put48(1, freeNode.getOffset());
		}

		// get the correct FD for file access
		fcurFD = retrieveSegment(file, BlockType.NODE, currentNode.getSegment());

		FileSystemCache fileSystemCache = file.getFileSystemCache();

		// seek and write
		fileSystemCache.seek(fcurFD, currentNode.getOffset());
		fileSystemCache.write(fcurFD, tempPointer, CacheDataType.INDEX);

		freeNode.copyFrom(currentNode);
		file.decUsedNodes();
		file.incFreeNodes();

		// update the header
		Block hdrtransfer = file.getHeaderCache();
		if (fileType < 6) {
			hdrtransfer.put32(Offset.FREENODE_OFF.get(fileType),
					(int) currentNode.getOffset());
			if (fileType == 4 || fileType == 5) {
				hdrtransfer.put16(Offset.FREENODE_SEG.get(fileType),
						(short) currentNode.getSegment());
			}
		} else {
			hdrtransfer.put48(Offset.FREENODE_OFF.get(fileType),
					currentNode.getOffset());
		}

		if (fileType < 5) {
			hdrtransfer.put16(Offset.NODES_USED.get(fileType),
					(short) (file.getUsedNodes()));
			hdrtransfer.put16(Offset.NODES_FREE.get(fileType),
					(short) (file.getFreeNodes()));
		} else if (fileType == 5) {
			hdrtransfer.put32(Offset.NODES_USED.get(fileType),
					(int) (file.getUsedNodes()));
			hdrtransfer.put32(Offset.NODES_FREE.get(fileType),
					(int) (file.getFreeNodes()));
		} else {
			hdrtransfer.put48(Offset.NODES_USED.get(fileType),
					file.getUsedNodes());
			hdrtransfer.put48(Offset.NODES_FREE.get(fileType),
					file.getFreeNodes());
		}

		// Point currentnode to invalid node
		currentNode.invalidate();

		return;
	}

	/**
	 * FindMe
	 * 
	 * Find the entry of the parent node whose left address is the given child
	 * node.
	 *
	 * @param file
	 * @param parentNode
	 * @param rightNode
	 * @param btree_insert_location
	 * 
	 * @return true or false
	 */

	private boolean findMe(File file, FileAddress parentNode,
			FileAddress rightNode, KeyEntry btree_insert_location) {

		int currentNodeOffset;

		if (!loadNode(file, parentNode)) {
			return false;
		}

		Block pKeyBuffer = file.getLoadedNode();

		FileAddress address_index;
		address_index = new FileAddress();

		int endIndex = (pKeyBuffer.get16(1) & 0x0000FFFF) + 3;

		currentNodeOffset = 3;

		btree_insert_location.setPreviousPhysicalKeyOffset(-1);

		while (currentNodeOffset < endIndex) {
			int e_len = pKeyBuffer.get8(currentNodeOffset + file.getKeyEntryOffset())
					& 0x000000FF;

			getLeftAddress(file, pKeyBuffer, currentNodeOffset, address_index);

			if (address_index.eq(rightNode)) {
				break;
			}

			btree_insert_location.setPreviousPhysicalKeyOffset(currentNodeOffset);
			currentNodeOffset = currentNodeOffset + file.getKeyEntryOverhead() + e_len;
		}

		if (currentNodeOffset >= endIndex) {
			status.setErrno(6);
			status.setIntErrno(7);
			return false;
		} else {
			btree_insert_location.setPhysicalKeyOffset(currentNodeOffset);
		}

		return true;
	}

	/**
	 * getPrefix
	 *
	 * Common prefix of two keys
	 * 
	 * @param fullKey
	 * @param searchKey
	 * 
	 * @return the common prefix length of two keys
	 */

	private int getPrefix(Block fullKey, Block searchKey) {

		int ksize = Math.min(fullKey.get8(0) & 0x000000FF, searchKey.get8(0) & 0x000000FF);
		int lead_padsize = 0;
		int savecurrentNodeOffset = 1;

		while ((lead_padsize < ksize)
				&& (fullKey.get8(savecurrentNodeOffset) == searchKey.get8(savecurrentNodeOffset))) {
			lead_padsize++;
			savecurrentNodeOffset++;

		}

		return lead_padsize;
	}

	/**
	 * getFullKey
	 * 
	 * Rebuild the full key of the entry at recordOffset into nfkey.
	 *
	 * @param file
	 * @param recordOffset
	 * @param frIndex
	 * @param nfkey
	 * 
	 * @return unique id of the entry
	 */

	private long getFullKey(File file, int recordOffset, Block frIndex,
			Block nfkey) {

		int leftNode;
		int currentNodeOffset;
		int lead_padsize;
		int fLocation;
		int size;

		if (recordOffset >= (frIndex.get16(1) & 0x0000FFFF) + 3 || recordOffset < 0) {
			nfkey.put8(0, (byte) 0);
			return 0L;
		}

		size = 0;
		lead_padsize = 1;
		leftNode = 0;

		// loop until we reach the key entry which needs to be reconstructed,
		// rebuilding the key from the prefixes on the way.
		currentNodeOffset = 3;
		while (currentNodeOffset <= recordOffset) {
			fLocation = currentNodeOffset + file.getKeyEntryOffset();
			size = frIndex.get8(fLocation) & 0x000000FF; // key size plus one
			lead_padsize = frIndex.get8(fLocation + 1) & 0x000000FF;
			nfkey.copy(lead_padsize + 1, frIndex, fLocation + 2, size - 1);
			leftNode = currentNodeOffset;
			currentNodeOffset = currentNodeOffset + file.getKeyEntryOverhead() + size;
		}
		nfkey.put8(0, (byte) (size + lead_padsize - 1));

		return getUniqueId(file, frIndex, leftNode);
	}

	/**
	 * getPartialKey
	 * 
	 * Copies the stored part of the key entry at currentNodeOffset into pfkey
	 * after its prefix.
	 *
	 * @param file
	 * @param currentNodeOffset
	 * @param endIndex
	 * @param pfkey
	 * 
	 * @return prefix size of the entry
	 */

	private int getPartialKey(File file, int currentNodeOffset, Block endIndex,
			Block pfkey) {

		int location;
		int keysize;

		location = currentNodeOffset + file.getKeyEntryOffset();
		keysize = (endIndex.get8(location) & 0x000000FF) - 1; /* take off size byte */
		int prefixsize = endIndex.get8(location + 1) & 0x000000FF;
		pfkey.copy(prefixsize + 1, endIndex, location + 2, keysize);
		pfkey.put8(0, (byte) (keysize + prefixsize));

		return prefixsize;
	}

	/**
	 * findKey
	 * 
	 * Searches the b-tree from the root down to the leaf level, recording the
	 * node addresses of the path.
	 *
	 * @param file
	 * @param keybuffer
	 * @param recordpointer
	 * @param treeKey
	 * 
	 * @return EMPTY, ERROR or the result of the search in the last node
	 */

	protected FindKeyResult findKey(File file, Block keybuffer, long recordpointer,
			KeyEntry treeKey) {

		FindKeyResult inTreeSearch = FindKeyResult.ERROR;
		int offsetFromBottom;
		FileAddress[] e_node_array;

		setKey(file, keybuffer.get8(1) & 0x000000FF);

		KeyInfo keyInfo = file.getLogicalAttributes().getKey(file.getFindKeyNum());

		FileAddress e_location = keyInfo.getKeyRoot().copy(); // current key root
		if (e_location.isZero()) { /* key root is empty */
			return FindKeyResult.EMPTY;
		}
		offsetFromBottom = 0;
		e_node_array = file.getNodeAddresses();
		// Descends while the left address is positive. Leaf entries hold record addresses that
		// read as zero or negative, which ends the loop, so the depth is one less than the number
		// of levels visited.
		while (e_location.gtZero()) {
			e_node_array[offsetFromBottom] = e_location.copy();
			inTreeSearch = searchInNode(file, keybuffer, recordpointer, e_location,
					treeKey);
			if (inTreeSearch == FindKeyResult.ERROR) {
				return inTreeSearch;
			}
			if (inTreeSearch == FindKeyResult.NO_MATCH) {
				status.setErrno(6);
				status.setIntErrno(4);
				return FindKeyResult.ERROR;
			}

			offsetFromBottom++;

			getLeftAddress(file, file.getLoadedNode(), treeKey.getPhysicalKeyOffset(),
					e_location);
		}
		treeKey.setKeyDepth(offsetFromBottom - 1);
		return inTreeSearch;
	}

	/**
	 * findPrevious
	 * 
	 * Moves the key entry to the previous key, going up the tree when the start of
	 * the node is reached and down again to the last key of the previous subtree.
	 *
	 * @param file
	 * @param treeKey
	 * 
	 * @return true or false
	 */

	protected boolean findPrevious(File file, KeyEntry treeKey) {

		FileAddress e_location;
		int offsetFromBottom;

		// At the start of a node, the search climbs to ancestors until one has an entry before the
		// path, then goes down the rightmost branch under it.
		if (treeKey.getPreviousPhysicalKeyOffset() < 0) { /* grab index above */
			offsetFromBottom = treeKey.getKeyDepth();
			while (treeKey.getPreviousPhysicalKeyOffset() < 0 && offsetFromBottom > 0) {
				offsetFromBottom--;
				if (!findMe(file, file.getNodeAddresses()[offsetFromBottom],
						file.getNodeAddresses()[offsetFromBottom + 1], treeKey)) {
					return false;
				}

			}

			if (treeKey.getPreviousPhysicalKeyOffset() < 0) { /* file begins */
				status.setErrno(8);
				return false;
			}

			/* Now drill down, picking the highest entry at each level */

			e_location = new FileAddress();
			do {
				getLeftAddress(file, file.getLoadedNode(),
						treeKey.getPreviousPhysicalKeyOffset(), e_location);

				if (e_location.ltZero()) { // leaf entry reached
					treeKey.setPhysicalKeyOffset(treeKey.getPreviousPhysicalKeyOffset());
					getFullKey(file, treeKey.getPhysicalKeyOffset(), file.getLoadedNode(),
							file.getFoundKey());
					return true;
				}

				file.getNodeAddresses()[++offsetFromBottom] = e_location.copy();
			} while (searchInNode(file, FULL_STOPPER_KEY, 0L, e_location,
					treeKey) != FindKeyResult.ERROR);
			return false; /* find previous failed */
		}
		treeKey.setPhysicalKeyOffset(treeKey.getPreviousPhysicalKeyOffset());
		getFullKey(file, treeKey.getPhysicalKeyOffset(), file.getLoadedNode(),
				file.getFoundKey());
		return true;
	}

	/**
	 * getLeftAddress
	 * 
	 * @param file
	 * @param indexBuffer
	 * @param keyPosition
	 * @param currentPosition
	 */

	protected void getLeftAddress(File file, Block indexBuffer, int keyPosition,
			FileAddress currentPosition) {
		
		int fileType = file.getVersion();

		if (fileType < 6) {
			currentPosition.setOffset(indexBuffer.get32(keyPosition + Offset.LEFT_OFF.get(fileType)));
		} else {
			// The signed 48-bit read lets leaf record pointers come out negative, which
			// findPrevious uses to detect the leaf level.
			currentPosition.setOffset(indexBuffer.get48s(keyPosition + Offset.LEFT_OFF.get(fileType)));
		}

		if (fileType == 4 || fileType == 5) {
			currentPosition
					.setSegment(indexBuffer.get16(keyPosition + Offset.LEFT_SEG.get(fileType)) & 0x0000FFFF);
		} else {
			currentPosition.setSegment(0);
		}
	}

	/**
	 * setLeftBranch
	 * 
	 * @param file
	 * @param indexBuffer
	 * @param keyPosition
	 * @param loc
	 */

	private void setLeftBranch(File file, Block indexBuffer, int keyPosition,
			FileAddress loc) {

		int fileType = file.getVersion();

		if (fileType < 6) {
			indexBuffer.put32(keyPosition + Offset.LEFT_OFF.get(fileType),
					(int) loc.getOffset());
			if (fileType == 4 || fileType == 5) {
				indexBuffer.put16(keyPosition + Offset.LEFT_SEG.get(fileType),
						(short) loc.getSegment());
			}
		} else {
			indexBuffer.put48(keyPosition + Offset.LEFT_OFF.get(fileType),
					loc.getOffset());
		}
	}

	/**
	 * setKey
	 * 
	 * Sets the key used by the search and its key entry layout.
	 *
	 * @param file
	 * @param fullNumber
	 */

	protected void setKey(File file, int fullNumber) {

		int fileType = file.getVersion();

		file.setFindKeyNum(fullNumber);
		if (file.getLogicalAttributes().getKey(fullNumber).isDuplicate()) {
			file.setKeyEntryOffset (Offset.KEY.get(fileType));
			file.setKeyEntryOverhead (Offset.ENTRY_OVERHEAD.get(fileType));
		} else {
			file.setKeyEntryOffset (Offset.KEY.get(fileType) -  4);
			file.setKeyEntryOverhead (Offset.ENTRY_OVERHEAD.get(fileType) - 4);
		}
	}

	/**
	 * selectedKeyHasDuplicates
	 *
	 * @param file
	 * 
	 * @return whether or not the selected key has duplicates
	 */

	private boolean selectedKeyHasDuplicates(File file) {

		return file.getKeyEntryOverhead() == Offset.ENTRY_OVERHEAD.get(file.getVersion());

	}

	/**
	 * searchInNode
	 * 
	 * Search node for location of searchKeyBuffer. Characters missing from the
	 * shorter key are compared as spaces.
	 *
	 * @param file
	 * @param searchKeyBuffer (key to be searched)
	 * @param record
	 * @param address_star_index (node to be searched in)
	 * @param fillInTreeKey (meta data on key)
	 * 
	 * @return tree search result
	 */

	protected FindKeyResult searchInNode(File file, Block searchKeyBuffer, long record,
			FileAddress address_star_index, KeyEntry fillInTreeKey) {

		if (!loadNode(file, address_star_index)) {
			return FindKeyResult.ERROR;
		}

		Block loadedNodeLocal = file.getLoadedNode();
		int endIndex = (loadedNodeLocal.get16(1) & 0x0000FFFF) + 3;
		int currentNodeOffset = 3;
		int privatePrevOffset = -1;
		int lead_padsize = 0;
		int savelpad = 0;
		int keyPos = 0;
		int prevKeyPos = 0;
		int ksize = 0;
		long foundRecord = 0L;
		int matchedLength = 0;
		int compare = 0;

		for (; currentNodeOffset < endIndex; currentNodeOffset += file.getKeyEntryOverhead()
				+ (loadedNodeLocal.get8(keyPos) & 0x000000FF)) {
			keyPos = currentNodeOffset + file.getKeyEntryOffset();
			lead_padsize = loadedNodeLocal.get8(keyPos + 1) & 0x000000FF;
			// A longer prefix than the previous entry's means bytes must be taken from the
			// previous entry's stored tail to rebuild the found key. The first entry must have
			// prefix 0, or the node is corrupt.
			if (lead_padsize > savelpad) {
				/* rebuild the found key from the previous entry */
				if (prevKeyPos == 0) {
					status.setErrno(6);
					status.setIntErrno(20);
					return FindKeyResult.ERROR;
				}
				if (lead_padsize > 251) {
					status.setErrno(6);
					status.setIntErrno(22);
					return FindKeyResult.ERROR;
				}
				file.getFoundKey().copy(savelpad + 1, loadedNodeLocal, prevKeyPos + 2,
						lead_padsize - savelpad);
			}
			savelpad = lead_padsize;
			prevKeyPos = keyPos;
			// Entries whose shared prefix is longer than the bytes matched so far are skipped
			// without comparing, since they sort the same as the last entry compared.
			if (compare == 0 || matchedLength >= lead_padsize) {
				ksize = (loadedNodeLocal.get8(keyPos) & 0x000000FF) - 1;
				if (ksize < 0 || ksize + lead_padsize > 251) {
					status.setErrno(6);
					status.setIntErrno(21);
					return FindKeyResult.ERROR;
				}
				int searchRemaining = (searchKeyBuffer.get8(0) & 0x000000FF) - lead_padsize;
				int count = Math.min(searchRemaining, ksize);
				int searchPos = lead_padsize;
				int nodePos = keyPos + 1;
				compare = 0;
				for (; count > 0; count--) {
					searchPos++;
					int searchChar = searchKeyBuffer.get8(searchPos) & 0x000000FF;
					nodePos++;
					int nodeChar = loadedNodeLocal.get8(nodePos) & 0x000000FF;
					if (searchChar != nodeChar) {
						compare = searchChar < nodeChar ? -1 : 1;
						break;
					}
				}
				matchedLength = lead_padsize + (nodePos - (keyPos + 2));
				// Keys of different length compare as if the shorter were padded with spaces (32).
				// Only the longer key's tail bytes decide the order.
				if (compare == 0 && searchRemaining != ksize) {
					/* compare the rest of the longer key with spaces */
					matchedLength++;
					int tailPos;
					int tailCount;
					Block tailBuf;
					if (searchRemaining < ksize) {
						tailBuf = loadedNodeLocal;
						tailPos = keyPos + 2 + searchRemaining;
						tailCount = ksize - searchRemaining;
					} else {
						// The tail of a longer search key is read from the search key buffer.
						tailBuf = searchKeyBuffer;
						tailPos = lead_padsize + 1 + ksize;
						tailCount = searchRemaining - ksize;
					}
					while (tailCount-- > 0) {
						if ((tailBuf.get8(tailPos) & 0x000000FF) < 32) {
							compare = searchRemaining < ksize ? 1 : -1;
							break;
						}
						if ((tailBuf.get8(tailPos) & 0x000000FF) > 32) {
							compare = searchRemaining < ksize ? -1 : 1;
							break;
						}
						tailPos++;
						matchedLength++;
					}
				}
				if (compare < 0) {
					break;
				}
				if (compare == 0) {
					file.setFoundExactMatch(true);
					foundRecord = getUniqueId(file, loadedNodeLocal, currentNodeOffset);
					// Among equal keys, entries are ordered by unique id. The search stops at the
					// first id that is not smaller than the requested one.
					if (record <= foundRecord) {
						break;
					}
				}
			}
			privatePrevOffset = currentNodeOffset;
		}

		fillInTreeKey.getNodeAddress().copyFrom(address_star_index);
		fillInTreeKey.setPhysicalKeyOffset(currentNodeOffset);
		fillInTreeKey.setPreviousPhysicalKeyOffset(privatePrevOffset);

		// Running off the end returns NO_MATCH. findKey treats this as corruption, because every
		// node ends with a key that sorts after all search keys.
		if (currentNodeOffset >= endIndex) {
			return FindKeyResult.NO_MATCH;
		}

		// now supply the key

		file.getFoundKey().copy(lead_padsize + 1, loadedNodeLocal, keyPos + 2, ksize);
		file.getFoundKey().put8(0, (byte) (lead_padsize + ksize));

		// compare < 0 means the position is at the next higher key. Otherwise the key matched and
		// the unique ids decide between a full and a key match.
		if (compare < 0) {
			return FindKeyResult.MATCH_NEXT; /* location is higher than key asked for */
		} else if (record == foundRecord) {
			return FindKeyResult.FULL_MATCH; /* key and unique id match */
		} else {
			return FindKeyResult.KEY_MATCH; /* unique ids not the same */
		}
	}

	/**
	 * getUniqueId
	 * 
	 * @param file
	 * @param longBuffer
	 * @param position
	 * 
	 * @return long unique ID of entry at position in node buffer
	 */

	protected long getUniqueId(File file, Block longBuffer, int position) {

		if (selectedKeyHasDuplicates(file)) {
			return 0x00000000FFFFFFFFL & longBuffer
					.get32(position + Offset.UNIQ.get(file.getVersion()));
		} else {
			return 0L;
		}
	}

	/**
	 * appendRecord
	 * 
	 * Add a record to the file, reusing a deleted record when it is big enough.
	 *
	 * @param file
	 * @param bufferPtr
	 * @param length
	 * 
	 * @return address of the record, initialized on error
	 */

	protected FileAddress appendRecord(File file, byte[] bufferPtr, int length) {

		int fileType = file.getVersion();

		LogicalAttributes logical = file.getLogicalAttributes();

		Block storage = file.getRecord();
		FileAddress olive = file.getFreeRec();
		RecordHeader r = new RecordHeader();

		int compressedLength = length;
		boolean do_compress = logical.isCompressed();
		if (do_compress) {
			compressedLength = deflate(file, bufferPtr, length);
			bufferPtr = file.getCompressedRecord().getBytes();
		}
		FileAddress nloc = new FileAddress();
		boolean addNeeded = olive.isZero(); /* no deleted record to reuse */

		if (!addNeeded) {
			/* read in header of first deleted record */
			FileAddress afterHeader = getRecord(file, storage, file.getRecordOverhead(), olive, false);
			if (afterHeader.isZero()) {
				nloc.initialize();
				return nloc;
			}
			unpackRecordHeader(file, storage, r);
			if (r.getStatus() != RecordStatus.DELETED) {
				status.setErrno(6);
				status.setIntErrno(13);
				nloc.initialize();
				return nloc;
			}

			if (fileType < 5) {
				/* get address of next deleted record */
				int extra_length = (fileType == 3 ? 4 : 6);
				Block Scounter = new Block(extra_length);
				if (getRecord(file, Scounter, extra_length, afterHeader, false).isZero()) {
					nloc.initialize();
					return nloc;
				}

				r.getNextDeleted().setOffset(0x00000000FFFFFFFFL & Scounter.get32(0));
				r.getNextDeleted().setSegment(fileType == 3 ? 0 : (0x0000FFFF & Scounter.get16(4)));
			}
			// A deleted record too small for the new data is skipped. After more than 30 such
			// failures the head record is moved to the abandoned chain (version 5 and up) or just
			// unlinked.
			if (compressedLength > r.getSize()) { /* cannot overwrite */

				addNeeded = true;
				if (file.incFreeFailures() > 30) {
					if (fileType > 4) {
						/* now put the record on the abandoned chain */
						Block newRecHeadPtr = new Block(file.getRecordOverhead());
						RecordHeader abandoned = new RecordHeader();
						abandoned.setStatus(RecordStatus.ABANDONED);
						abandoned.setSize(r.getSize());
						abandoned.setUsed(r.getUsed());
						abandoned.getNextDeleted().copyFrom(file.getAbandonedRec());
						packRecordHeader(file, newRecHeadPtr, abandoned);

						FileDescriptor saveFD = retrieveSegment(file, BlockType.DATA, olive.getSegment());

						FileSystemCache fileSystemCache = file.getFileSystemCache();

						fileSystemCache.seek(saveFD, olive.getOffset());
						fileSystemCache.write(saveFD, newRecHeadPtr, CacheDataType.RECORD);

						/* update header */
						file.getAbandonedRec().copyFrom(olive);

						Block hdrtransfer = file.getHeaderCache();
						if (fileType < 6) {
							hdrtransfer.put32(Offset.ABREC_OFF.get(fileType), (int) olive.getOffset());
							hdrtransfer.put16(Offset.ABREC_SEG.get(fileType), (short) olive.getSegment());
						} else {
							hdrtransfer.put48(Offset.ABREC_OFF.get(fileType), olive.getOffset());
						}

						file.incAbandonedRecords();
						file.decDeletedRecords();
					}
					file.setFreeFailures(0);
					olive.copyFrom(r.getNextDeleted());
				} // end threshold passed
			} else {
				nloc.copyFrom(olive);
				file.setFreeFailures(0);
				olive.copyFrom(r.getNextDeleted());
			}

			Block hdrtransfer = file.getHeaderCache();
			if (fileType < 6) {
				hdrtransfer.put32(Offset.FREEREC_OFF.get(fileType), (int) olive.getOffset());
				if (fileType > 3) {
					hdrtransfer.put16(Offset.FREEREC_SEG.get(fileType), (short) olive.getSegment());
				}
			} else {
				hdrtransfer.put48(Offset.FREEREC_OFF.get(fileType), olive.getOffset());
			}
		}
		if (addNeeded) { // record needs to be added to end of file
			if (file.getNextRec().isZero()) {
				FileAddress newBlock = file.getNextBlock().copy();

				if (fileType == 3) {
					newBlock.incOffset(1L);
				}

				file.getFirstRec().copyFrom(newBlock);
				file.getNextRec().copyFrom(newBlock);

				Block hdrtransfer = file.getHeaderCache();
				if (fileType < 6) {
					hdrtransfer.put32(Offset.FIRST_REC_OFF.get(fileType), (int) newBlock.getOffset());
					if (fileType > 3) {
						hdrtransfer.put16(Offset.FIRST_REC_SEG.get(fileType), (short) newBlock.getSegment());
					}
				} else {
					hdrtransfer.put48(Offset.FIRST_REC_OFF.get(fileType), newBlock.getOffset());
				}

				if (!newBlock(file, BlockType.DATA)) {
					nloc.initialize();
					return nloc;
				}
			}

			/* store next rec */
			nloc.copyFrom(file.getNextRec());
			// Space for a compressed record is between its compressed and full length, scaled by
			// the compress factor. Example: length 100, compressed 40, factor 50 → 100 - 60 * 50 /
			// 100 = 70.
			int by_update = length - (length - compressedLength) * logical.getCompressFactor() / 100;
			r.setSize(checkMinRecordSize(fileType, by_update));
		}

		r.setStatus(RecordStatus.NO_STATUS);
		r.setUncompressed(do_compress && length == compressedLength);
		r.setUsed(compressedLength);

		/* get next unique id if necessary */
		r.setUniqueId(logical.getDuplicates() > 0 ? file.getNextUniqueId() : 0L);

		packRecordHeader(file, storage, r);

		/* now copy the data to the buffer and pad with 0's */
		storage.copy(file.getRecordOverhead(), bufferPtr, 0, compressedLength);
		if (r.getUsed() < r.getSize()) {
			storage.fill(file.getRecordOverhead() + r.getUsed(), r.getSize() - r.getUsed(), (byte) 0);
		}

		if (fileType > 3) {
			/* check that the space after the record is not in use */

			long storespot = nloc.getOffset() + file.getRecordOverhead();
			FileAddress f = nloc.copy();
			FileAddress end_file_size_store = file.getFileSize();
			// Checks that the bytes after the new record are not a live record header, which would
			// mean overwriting live data; errno 6/87.
			if (f.getSegment() == end_file_size_store.getSegment()
					&& storespot > end_file_size_store.getOffset()) {
				f.invalidate();
			} else if (fileType < 6 && storespot > file.getMaxSegmentSize()) {
				if (f.getSegment() < end_file_size_store.getSegment()
						&& end_file_size_store.getOffset() > 512L) {
					f.incSegment();
					f.setOffset(512L);
				} else {
					f.invalidate();
				}
			}

			if (f.isValid()) {
				FileDescriptor tempFD = retrieveSegment(file, BlockType.DATA, f.getSegment());
				FileSystemCache fileSystemCache = file.getFileSystemCache();

				fileSystemCache.seek(tempFD, f.getOffset());
				Block test = new Block(file.getRecordOverhead());
				if (fileSystemCache.read(tempFD, test, CacheDataType.RECORD) == test.size()) {
					RecordHeader t = new RecordHeader();
					unpackRecordHeader(file, test, t);
					if (t.getStatus() != RecordStatus.DELETED && t.getUsed() != 0) {
						status.setErrno(6);
						status.setIntErrno(87);
						nloc.initialize();
						return nloc;
					}
				}
			}
		}

		/* now write the record out to the file */

		FileAddress locat = setRecord(file, storage, file.getRecordOverhead() + r.getSize(), nloc, addNeeded);
		if (locat.isZero()) {
			nloc.initialize();
			return nloc;
		}

		if (addNeeded) {
			file.getNextRec().copyFrom(locat);
		}

		file.incTotalRecords();
		if (!addNeeded) {
			file.decDeletedRecords();
		}

		return nloc;

	}

	/**
	 * deleteRecord
	 *
	 * Delete a record from the file and put it on the free record chain.
	 *
	 * @param file
	 * @param recordLocation
	 *
	 * @return true or false for success
	 */

	protected boolean deleteRecord(File file, FileAddress recordLocation) {

		FileAddress nloc;
		Block storage;

		nloc = recordLocation.copy();

		int fileType = file.getVersion();
		int extra_len = 0;
		// Versions 3 and 4 keep the next-deleted pointer in the record bytes after the header, not
		// in the header.
		if (fileType == 3 || fileType == 4) {
			extra_len = checkMinRecordSize(fileType, 0);
		}
		storage = new Block(file.getRecordOverhead() + extra_len);

		/* get header information for this record */

		if (getRecord(file, storage, file.getRecordOverhead(), nloc, false).isZero()) {
			return false;
		}
		RecordHeader r = new RecordHeader();
		unpackRecordHeader(file, storage, r);
		r.setStatus(RecordStatus.DELETED);
		if (fileType < 5) {
			r.setUsed(0);
		}
		r.getNextDeleted().copyFrom(file.getFreeRec());

		packRecordHeader(file, storage, r);

		/* older versions store the next pointer after the header */

		if (fileType == 3 || fileType == 4) {
			storage.put32(file.getRecordOverhead(), (int) r.getNextDeleted().getOffset());
			if (fileType == 4) {
				storage.put16(file.getRecordOverhead() + 4, (short) r.getNextDeleted().getSegment());
			}
		}

		if (setRecord(file, storage, storage.size(), nloc, false).isZero()) {
			return false;
		}

		file.getFreeRec().copyFrom(nloc);

		Block hdrtransfer = file.getHeaderCache();
		if (fileType < 6) {
			hdrtransfer.put32(Offset.FREEREC_OFF.get(fileType), (int) nloc.getOffset());
			if (fileType == 4 || fileType == 5) {
				hdrtransfer.put16(Offset.FREEREC_SEG.get(fileType), (short) nloc.getSegment());
			}
		} else {
			hdrtransfer.put48(Offset.FREEREC_OFF.get(fileType), nloc.getOffset());
		}

		/* clear the free record failure count */

		file.setFreeFailures(0);

		file.decTotalRecords();
		file.incDeletedRecords();

		return true;
	}

	/**
	 * rewriteRecord
	 *
	 * Rewrite a record. If it no longer fits, it is written at the end of the file
	 * and the old record is deleted.
	 *
	 * @param file
	 * @param recordUsed
	 * @param length
	 * @param rr
	 * @param nloc
	 */

	protected void rewriteRecord(File file, byte[] recordUsed,
			int length, RecordHeader rr, FileAddress nloc) {

		LogicalAttributes logical = file.getLogicalAttributes();

		FileAddress saved = nloc.copy();

		int compressedLength = length;
		boolean do_compress = logical.isCompressed();
		if (do_compress) {
			compressedLength = deflate(file, recordUsed, length);
			recordUsed = file.getCompressedRecord().getBytes();
		}

		// A rewrite that no longer fits goes to the end of the file. The old copy is deleted after
		// that, and the total count is raised again because deleteRecord lowers it.
		final boolean shouldAdd = compressedLength > rr.getSize();
		if (shouldAdd) {
			/* append record; saved = where we came from for deletion */
			nloc.copyFrom(file.getNextRec());

			int by_update = length - (length - compressedLength) * logical.getCompressFactor() / 100;
			rr.setSize(checkMinRecordSize(file.getVersion(), by_update));
		}
		rr.setUsed(compressedLength);
		rr.setStatus(RecordStatus.NO_STATUS);

		rr.setUncompressed(do_compress && length == compressedLength);

		short recordOverhead = file.getRecordOverhead();
		Block hFlop = file.getRewrittenRecord();

		packRecordHeader(file, hFlop, rr);
		hFlop.copy(recordOverhead, recordUsed, 0, compressedLength);
		/* now pad with 0's */
		if (compressedLength < rr.getSize()) {
			hFlop.fill(recordOverhead + compressedLength, rr.getSize() - compressedLength, (byte) 0);
		}

		FileAddress locat = setRecord(file, hFlop, recordOverhead + rr.getSize(), nloc, shouldAdd);
		if (locat.isZero()) {
			nloc.initialize();
			return;
		}

		if (shouldAdd) {
			file.getNextRec().copyFrom(locat);
			if (!deleteRecord(file, saved)) { /* delete old record */
				nloc.initialize();
				return;
			}

			file.incTotalRecords();
		}

	}

	/**
	 * unlockRecord
	 *
	 * Releases the program lock of the current record.
	 *
	 * @param file
	 */

	protected void unlockRecord(File file) {
		unlockRecord(file, null);
	}

	/**
	 * unlockRecord
	 *
	 * Unlock the record at the given address, or the program lock if the address
	 * is null and the file is not in multi-lock mode.
	 *
	 * @param file
	 * @param address
	 */

	protected void unlockRecord(File file, FileAddress address) {

		if (address != null) {

			Lock[] locks = file.getLocks();

			int pageNumber = locks.length;

			int i;
			for (i = 0; i < pageNumber && locks[i] != null; i++) {
				if (locks[i].getAddress().eq(address)) {
					locks[i].release();
					locks[i] = null;

					// rearrange the lock array
					if (i + 1 < pageNumber && locks[i + 1] != null) {
						// Slots after the removed lock shift down so the array stays packed; loops
						// stop at the first null.
						System.arraycopy(locks, i + 1, locks, i, pageNumber - (i + 1));
						locks[pageNumber - 1] = null;
					}
					break;
				}
			}
		} else if (!isMultiLockOnly(file.getOpenMode())) {

			Lock[] locks = file.getLocks();

			int pageNumber = locks.length;

			for (int i = 0; i < pageNumber && locks[i] != null; i++) {
				if (locks[i].isProgramLock()) {
					locks[i].release();
					locks[i] = null;

					// rearrange the lock array
					if (i + 1 < pageNumber && locks[i + 1] != null) {
						System.arraycopy(locks, i + 1, locks, i, pageNumber - (i + 1));
						locks[pageNumber - 1] = null;
					}
					break;
				}
			}
		}

		file.getCurrentPrimaryKey().put8(0, (byte) 0); /* clear current */
		file.getCurrentRecord().invalidate(); /* invalidate current record pointer */

		return;
	}

	/**
	 * createLock
	 * 
	 * Simple utility to lock record.
	 *
	 * @param file
	 * @param address
	 * @param flag
	 * 
	 * @return null or new lock
	 */

	private Lock createLock(File file, FileAddress address, LockType flag) {

		FileDescriptor lockFD;

		lockFD = retrieveSegment(file, BlockType.DATA, address.getSegment());
		FileLock lock = file.getFileSystemCache().testLock(lockFD, address.getOffset(), 1);
		if (lock != null) {
			return new Lock(address.getSegment(), lock, flag);
		} else {
			return null;
		}

	}

	/**
	 * moveLock
	 * 
	 * Must be done whenever the record has moved.
	 *
	 * @param file
	 * @param fromLocation
	 * @param toLocation
	 */

	protected void moveLock(File file, FileAddress fromLocation,
			FileAddress toLocation) {

		/* search till lock is found, remove lock and put on new lock */

		Lock[] locks = file.getLocks();
		int pageNumber = locks.length;

		int i;
		for (i = 0; i < pageNumber && locks[i] != null; i++) {
			if (locks[i].getAddress().eq(fromLocation)) {
				locks[i].release();
				locks[i] = createLock(file, toLocation, locks[i].getType());

				if (locks[i] == null) { // fail, cannot get lock

					// rearrange the lock array
					if (i + 1 < pageNumber && locks[i + 1] != null) {
						System.arraycopy(locks, i + 1, locks, i, pageNumber - (i + 1));
						locks[pageNumber - 1] = null;
					}
				}
				return;
			}
		}

	}

	/**
	 * extendLock
	 * 
	 * Extends the record lock up to the given address.
	 *
	 * @param file
	 * @param theLockRegion
	 * @param target
	 */

	private void extendLock(File file, Lock theLockRegion, FileAddress target) {

		FileLock newLockRegion;

		FileAddress start = theLockRegion.getAddress();
		FileDescriptor lockFD = retrieveSegment(file, BlockType.DATA, start.getSegment());
		// The record's first byte is already locked, so the extension starts one byte later.
		long startoffset = start.getOffset() + 1L;
		newLockRegion = file.getFileSystemCache().testLock(lockFD, startoffset,
				(int) (target.getOffset() - startoffset));

		if (newLockRegion != null) {
			theLockRegion.extend(newLockRegion);
		}

	}

	/**
	 * finishRead
	 * 
	 * Releases the header and records the current key, unique id and last read
	 * block after a successful read.
	 *
	 * @param file
	 * @param keyNum
	 * @param foundkey
	 * @param extraLong
	 * @param pkeyLoc
	 * @param nextIsLocated
	 */

	protected void finishRead(File file, int keyNum, Block foundkey,
			long extraLong, FileAddress pkeyLoc, boolean nextIsLocated) {

		unlockHeader(file, true);
		file.setCurrentKeyNum(keyNum);
		// Skips the copy when the caller passed the current key buffer itself.
		if (file.getCurrentKey() != foundkey) {
			file.getCurrentKey().copy(0, foundkey, 0, (foundkey.get8(0) & 0x000000FF) + 1);
		}
		file.setCurrentUniqueId(extraLong);
		file.setCurrentIsNext(nextIsLocated);
		file.setPointerState(PointerState.HAS_CUR_REC);
		file.getLastReadBlock().copyFrom(pkeyLoc);
		file.setLastReadTreeVersion(file.getTreeVersion());

	}

	/**
	 * beginRead
	 * 
	 * Resets the read state and locks the header. Fails with errno 4 if the file
	 * is open for output or extend only.
	 *
	 * @param file
	 * @param skipImplicitLock
	 * 
	 * @return true if ok, false (and status) if a problem
	 */

	protected boolean beginRead(File file, boolean skipImplicitLock) {

		/* Start fresh */

		status.setErrno(0);
		file.setPointerState(PointerState.NO_CUR_REC);
		file.getLastReadBlock().initialize(); /* reset last read */

		if (!lockHeader(file, false, false, skipImplicitLock)) {
			return false; /* problem */
		}

		unlockRecord(file);

		if (isOutputOnly(file.getOpenMode()) || isExtendOnly(file.getOpenMode())) {
			unlockHeader(file, true);
			status.setErrno(4);
			return false;
		} else {
			return true;
		}

	}

	/**
	 * invalidateReadNextAddressesCache
	 * 
	 * @param file
	 */

	protected void invalidateReadNextAddressesCache(File file) {
		file.getReadNextAddressesCache()[0] = null;
	}

	/**
	 * getReadNextCachedAddress
	 * 
	 * @param file
	 * 
	 * @return null or file address from cache.
	 */

	protected FileAddress getReadNextCachedAddress(File file) {
		return file.getReadNextAddressesCache()[0];
	}

	/**
	 * storeReadNextCachedAddress
	 * 
	 * @param file
	 * @param location
	 * @param address
	 */

	protected void storeReadNextCachedAddress(File file, int location, FileAddress address) {
		file.getReadNextAddressesCache()[location] = address;
	}

	/**
	 * popReadNextCachedAddress
	 * 
	 * @param file
	 */

	protected void popReadNextCachedAddress(File file) {

		FileAddress[] readNextAddressesCache = file.getReadNextAddressesCache();
		// The read-next cache has 10 entries, and the oldest one (slot 0) is dropped.
		for (int i = 1; i < 10; i++) {
			readNextAddressesCache[i - 1] = readNextAddressesCache[i];
		}
		readNextAddressesCache[9] = null;
	}

	/**
	 * purgeReadNextCachedAddress
	 * 
	 * @param file
	 * @param location
	 */

	protected void purgeReadNextCachedAddress(File file, int location) {

		/* set all entries from location on to null */

		FileAddress[] readNextAddressesCache = file.getReadNextAddressesCache();
		for (int i = location; i < 10; i++) {
			readNextAddressesCache[i] = null;
		}

	}

	/**
	 * isCurrentLockedRecord
	 *
	 * Returns the currentRecord if the primary key of the given record coincides
	 * with the current primary key.
	 *
	 * @param file
	 * @param primaryKey
	 * 
	 * @return null if not current record; address of the current record otherwise
	 */

	protected FileAddress isCurrentLockedRecord(File file, byte[] primaryKey) {

		KeyInfo keyInfo;

		if (file.getCurrentRecord().gtZero()) {

			Block recordKey = file.getCurrentPrimaryKey();
			keyInfo = file.getLogicalAttributes().getKey(0);
			int keyOffset = 0;
			int keyLength;
			for (int i = 0; i < keyInfo.getSegments(); i++) {

				keyLength = keyInfo.getSize(i);
				if (recordKey.compare(keyOffset, primaryKey, keyInfo.getOffset(i), keyLength) != 0) {
					return null; // not match
				}
				keyOffset = keyOffset + keyLength;
			}
			return file.getCurrentRecord().copy();
		} else {
			return null;
		}
	}

	/**
	 * deflate
	 * 
	 * Compression routine. Runs of zeros, spaces and '0' characters become a code
	 * (251, 253, 252) followed by a count; other runs longer than 3 become 254,
	 * the character and a count. Literal characters 250 to 254 are escaped with
	 * 250. If the result is not shorter, the original record is copied.
	 *
	 * @param file
	 * @param recordIn
	 * @param length
	 * 
	 * @return compressed length
	 */

	private int deflate(File file, byte[] recordIn, int length) {

		int i = 0; /* output position */
		int j = 0; /* input position */
		int m = recordIn[j] & 0x000000FF; /* current character */
		int n = 0; /* run count */
		int lastsize = length;

		Block compPtr = file.getCompressedRecord();

		// Runs are flushed one step late: a run ends when the next byte differs or input is
		// exhausted, so the loop continues while n > 0 after length reaches 0 to emit the final
		// run. The i <= lastsize guard stops encoding once output has grown past the input length.
		while ((length > 0 || n > 0) && i <= lastsize) {

			if (length > 0 && m == (recordIn[j] & 0x000000FF)) {
				n++; /* current character to count */
			} else {
				int p;

				switch (m) {
				case 0:
					p = 251;
					break;
				case 32:
					p = 253;
					break;
				case 48:
					p = 252;
					break;
				default:
					p = 0;
					break;
				}

				/* runs of 3 or more zeros/spaces */

				int count;
				// Zero, space and '0' runs of 3 or more become a two-byte code plus count, capped
				// at 127 per code. Example: 300 spaces give 253,127 253,127 253,46, leaving n = 0.
				for (; p != 0 && n > 2; n -= count) {
					compPtr.put8(i++, (byte) p);
					count = Math.min(n, 127);
					compPtr.put8(i++, (byte) count);
				}

				/* runs of more than 3 other characters */

				int count1;
				// Runs left over from the loop above (n of 1 or 2) fall through to literals, since
				// a 3-byte repeat only pays off for runs of 4 or more. Example: "AAAAA" becomes
				// 254,'A',5.
				for (; n > 3; n -= count1) {
					compPtr.put8(i++, (byte) -2);
					compPtr.put8(i++, (byte) m);
					count1 = Math.min(n, 127);
					compPtr.put8(i++, (byte) count1);
				}

				/* literal characters */

				for (; n > 0; n--) {
					// Bytes 250..254 are escaped with 250 so inflate does not read them as codes.
					if (m >= 250 && m <= 254) {
						compPtr.put8(i++, (byte) -6);
					}
					compPtr.put8(i++, (byte) m);
				}

				if (length > 0) { /* start the next run */
					m = recordIn[j] & 0x000000FF;
					n = 1;
				}
			}
			if (length > 0) {
				j++;
				length--;
			}
		}

		/* the compressed record is not smaller, keep the original */

		if (i >= lastsize) {
			compPtr.copy(0, recordIn, 0, lastsize);
			return lastsize;
		}
		return i;

	}

	/**
	 * inflate
	 *
	 * Decompresses the compressed record buffer into inflatedPtr.
	 *
	 * @param file
	 * @param inflatedPtr
	 * @param stringstart
	 * @param length
	 * 
	 * @return length, zero if it can not be decompressed.
	 */

	private int inflate(File file, Block inflatedPtr, int stringstart, int length) {

		int ul2 = length; /* resulting length */
		int l2 = stringstart; /* output position */
		int l1 = stringstart + file.getLogicalAttributes().getMaxRecordSize(); /* output limit */
		int j = stringstart; /* input position */
		Block compPtr = file.getCompressedRecord();

		while (length > 0) {
			int index = compPtr.get8(j) & 0x000000FF;
			if (index >= 251 && index <= 254) {
				byte ch;
				if (index == 254) { /* repeated character */
					j++;
					ch = compPtr.get8(j);
					ul2--;
					length--;
				} else {
					// Maps code 253 to index 1 (space), 252 to 2 ('0') and 251 to 3 (zero byte),
					// matching deflate's codes.
					ch = COMPRESSED_VALUES[254 - index];
				}
				j++;
				int count = compPtr.get8(j) & 0x000000FF;
				// ul2 starts as the compressed length and is adjusted per code. A 2-byte code
				// expanding to count bytes adds count - 2, and the extra character byte of a 254
				// code is taken off before this. Example: 253,10 changes ul2 by +8.
				ul2 += count - 2;
				// Rejects output that would pass maxRecordSize. Returning 0 is reported by the
				// caller as internal error 85.
				if (l2 + count > l1) {
					return 0;
				}
				while (count-- > 0) {
					inflatedPtr.put8(l2++, ch);
				}
				length -= 2;
				j++;
				continue;
			}
			if (index == 250) { /* escaped literal */
				j++;
				ul2--;
				length--;
				index = compPtr.get8(j) & 0x000000FF;
			}
			// Literal bytes are bounds-checked against the same maxRecordSize limit as runs.
			if (l2 >= l1) {
				return 0;
			}
			inflatedPtr.put8(l2++, (byte) index);
			j++;
			length--;
		}

		return ul2;
	}

}
