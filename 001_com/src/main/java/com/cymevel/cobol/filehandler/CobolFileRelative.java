package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.rununit.RunUnit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A relative file is a sequence of fixed slots of maxRecordLength bytes; relative key k lives at
 * byte offset (k - 1) * maxRecordLength, so key 3 with 80-byte records starts at 160. An all-zero
 * slot counts as an empty record.
 */
public class CobolFileRelative extends CobolFileSequentialBase {
	private enum PointerStatuses {
		/** Pointer before first record. */
		BeforeFirst,
		/** Pointer after last record. */
		AfterLast,
		/** START operation failed. */
		StartFailed,
		/** START operation succeeded, pointer not on a record. */
		StartSuccessful,
		/** READ operation succeeded, pointer on a record. */
		ReadSuccessful,
		/** READ NEXT operation succeeded, pointer on a record. */
		NextSuccessful,
		/** READ PREVIOUS operation succeeded, pointer on a record. */
		PreviousSuccessful
	};

	private PointerStatuses pointerStatus = PointerStatuses.BeforeFirst;
	private long filePointer = -1;
	private long appendKeyValue;
	private java.nio.ByteBuffer readByteBuffer = null;
	private java.nio.ByteBuffer emptyByteBuffer = null;

	public CobolFileRelative(RunUnit runUnit, CobolDataReference recordData) {
		super(runUnit, recordData);
	}

	/**
	 * Do the Delete operation.
	 * <p>
	 * If in random access mode, the record to delete is given by the
	 * RELATIVE KEY; in sequential access mode, it is the last record read.
	 */
	@Override
	public byte[] delete() {
		// A REWRITE after a DELETE has no record read to replace
		rewritePosition = -1;
		byte[] errorStatus = super.delete();
		if (!isStatusSuccess(errorStatus)) {
			return errorStatus;
		}
		PointerStatuses savePointerStatus = pointerStatus;
		long savePosition = readPosition;
		pointerStatus = PointerStatuses.StartFailed;
		switch (currentOpenMode) {
			case 2: // I-O
				break;
			default:
				return CobolFileRelative.errFileNotOpenForIoForRewriteOrDelete;
		}
		if (fileChannel == null) {
			return errRecordNotFound;
		}
		try {
			/* For a file open mode of I-O with sequential access, DELETE can
			 * be done only after a successful READ,
			 * random access doesn't require this.
			 */
			if (isAccessRandom) {
				// The random-access read checks that the record at the relative key exists before
				// it is cleared; 218 is passed as the control byte.
				errorStatus = read(218, LockTypes.WithLock);
				if (isStatusSuccess(errorStatus)) {
					long filePosition = 
						(getFcdRelativeKey() - 1) * maxRecordLength;
					// A deleted record is an all-zero slot of full length, which recordExists then
					// treats as absent.
					rewrite(new byte[maxRecordLength], filePosition);
					errorStatus = errSuccess;
				}
			} else if (isAccessSequential) {
				switch (savePointerStatus) {
					case ReadSuccessful:
					case NextSuccessful:
					case PreviousSuccessful:
						// The current record starts one record length before readPosition, because
						// readRecord leaves readPosition at its end.
						rewrite(new byte[maxRecordLength],
							readPosition - (long) maxRecordLength);
						errorStatus = errSuccess;
						break;
					default:
						errorStatus = errNoCurrentRecord;
				}
			} else {
				errorStatus = CobolFileRelative.errFileNotOpenForIoForRewriteOrDelete;
			}
		} catch (SecurityException ex) {
			errorStatus = getSecurityExceptionError(ex);
		} catch (IOException ex) {
			errorStatus = getPermanentError(ex);
		} finally {
			// Whatever the outcome, the read position and pointer state are restored so a DELETE
			// does not disturb the sequence of READ NEXT or PREVIOUS.
			readPosition = savePosition;
			pointerStatus = savePointerStatus;
			try {
				// After a WRITE there is no read position (-1) to go back to
				if (readPosition >= 0) {
					fileChannel.position(readPosition);
				}
			} catch (Exception ex) {
				return getPermanentError(ex);
			}
		}
		return errorStatus;
	}

	@Override
	public byte[] read(int nextCtlByte, LockTypes lockType) {
		byte[] errorStatus = super.read(nextCtlByte, lockType);
		if (!isStatusSuccess(errorStatus)) {
			return errorStatus;
		}
		pointerStatus = PointerStatuses.StartFailed;
		switch (currentOpenMode) {
			case 0: // input
			case 2: // I-O
				if (fileChannel == null) {
					return errRecordNotFound;
				}
				break;
			default:
				return errFileNotOpenForReadOrStart;
		}
		if (getFcdRelativeKey() < 1) {
			return errRecordNotFound;
		}
		filePointer = (getFcdRelativeKey() - 1) * maxRecordLength;
		prepareReadByteBuffer();
		try {
			readRecord(filePointer);
			// Past the end of the file nothing is read: the record is not there
			if (!isRecordValid() && readPosition > filePointer) {
				errorStatus = errEofBeforeEor;
			} else if (!isRecordValid() || !recordExists()) {
				errorStatus = errRecordNotFound;
			} else {
				errorStatus = errSuccess;
			}
		} catch (SecurityException ex) {
			errorStatus = getSecurityExceptionError(ex);
		} catch (IOException ex) {
			errorStatus = getPermanentError(ex);
		}
		
		if (isStatusSuccess(errorStatus)) {
			pointerStatus = PointerStatuses.ReadSuccessful;
			putFcdRecordContent(readByteBuffer);
		}
		return errorStatus;
	}

	/**
	 * Do the Read Next operation.
	 * <p>
	 * The next record is relative to the last successful operation,
	 * be it read or start. If the file pointer is before the first record,
	 * NEXT reads the first one.
	 */
	@Override
	public byte[] next(int nextCtlByte, LockTypes lockType) {
		byte[] errorStatus = super.next(nextCtlByte, lockType);
		if (!isStatusSuccess(errorStatus)) {
			return errorStatus;
		}

		switch (currentOpenMode) {
			case 0: // input
			case 2: // I-O
				if (fileChannel == null) {
					if (pointerStatus == PointerStatuses.BeforeFirst) {
						pointerStatus = PointerStatuses.AfterLast;
					} else {
						pointerStatus = PointerStatuses.StartFailed;
					}
					return errAtEnd;
				}
				break;
			default:
				return errFileNotOpenForReadOrStart;
		}

		if (pointerStatus == PointerStatuses.StartFailed) {
			return errNoCurrentRecord;
		}
		switch (pointerStatus) {
			case ReadSuccessful:
			case NextSuccessful:
			case PreviousSuccessful:
				// The next read starts one slot past the current record.
				filePointer += maxRecordLength;
				break;
			case BeforeFirst:
				filePointer = 0;
				break;
			case AfterLast:
				pointerStatus = PointerStatuses.StartFailed;
				return errNoCurrentRecord;
			case StartFailed:
				return errNoCurrentRecord;
		}
		prepareReadByteBuffer();
		try {
			// Empty slots are skipped; the scan stops at the first non-zero record or returns at
			// end when a full record can no longer be read.
			for (;; filePointer += maxRecordLength) {
				readRecord(filePointer);
				if (!isRecordValid()) {
					pointerStatus = PointerStatuses.AfterLast;
					rewritePosition = -1;
					return errAtEnd;
				}
				if (recordExists()) {
					break;
				}
			}
		} catch (SecurityException ex) {
			return getSecurityExceptionError(ex);
		} catch (IOException ex) {
			return getPermanentError(ex);
		}
		pointerStatus = PointerStatuses.NextSuccessful;
		setFcdRelativeKey(filePointer / maxRecordLength + 1);
		putFcdRecordContent(readByteBuffer);
		return errSuccess;
	}

	/**
	 * Do the Read Previous operation.
	 * <p>
	 * The previous record is relative to the last successful operation,
	 * be it read or start. If the file pointer is after the last record,
	 * PREVIOUS reads the last one.
	 */
	@Override
	public byte[] previous(int nextCtlByte, LockTypes lockType) {
		switch (currentOpenMode) {
			case 0: // input
			case 2: // I-O
				if (fileChannel == null) {
					if (pointerStatus == PointerStatuses.BeforeFirst) {
						pointerStatus = PointerStatuses.AfterLast;
					} else {
						pointerStatus = PointerStatuses.StartFailed;
					}
					return errAtEnd;
				}
				break;
			default:
				return errFileNotOpenForReadOrStart;
		}
		byte[] errorStatus = super.previous(nextCtlByte, lockType);
		if (!isStatusSuccess(errorStatus)) {
			return errorStatus;
		}

		if (pointerStatus == PointerStatuses.StartFailed) {
			return errNoCurrentRecord;
		}

		switch (pointerStatus) {
			case ReadSuccessful:
			case NextSuccessful:
			case PreviousSuccessful:
				filePointer -= maxRecordLength;
				break;
			case BeforeFirst:
				pointerStatus = PointerStatuses.StartFailed;
				return errNoCurrentRecord;
			case AfterLast:
				// With the pointer after the last record, reading backwards starts at the final
				// full slot of the file.
				filePointer = file.length() - maxRecordLength;
				break;
			case StartFailed:
				return errNoCurrentRecord;
		}

		prepareReadByteBuffer();
		try {
			for (;; filePointer -= maxRecordLength) {
				// Passing offset zero means no earlier record exists, so the pointer is left
				// before the first record.
				if (filePointer < 0) {
					pointerStatus = PointerStatuses.BeforeFirst;
					rewritePosition = -1;
					return errAtEnd;
				}
				readRecord(filePointer);
				if (recordExists()) {
					break;
				}
			}
		} catch (SecurityException ex) {
			return getSecurityExceptionError(ex);
		} catch (IOException ex) {
			return getPermanentError(ex);
		}
		// A successful READ PREVIOUS sets the same state as READ NEXT.
		pointerStatus = PointerStatuses.NextSuccessful;
		setFcdRelativeKey(filePointer / maxRecordLength + 1);
		putFcdRecordContent(readByteBuffer);
		return errSuccess;
	}

	@Override
	public byte[] start(int comparison) {
		pointerStatus = PointerStatuses.StartFailed;
		switch (currentOpenMode) {
			case 0: // input
			case 2: // I-O
				if (fileChannel == null) {
					return errRecordNotFound;
				}
				break;
			default:
				return errFileNotOpenForReadOrStart;
		}

		byte[] errorStatus = super.start(comparison);
		if (!isStatusSuccess(errorStatus)) {
			return errorStatus;
		}

		// Here an absent input file reports record-not-found only when the file is optional.
		if (currentOpenMode == 0 && fileChannel == null) {
			return fcdIsOptional()
				? errRecordNotFound : errFileNotOpenForReadOrStart;
		}
		if (currentOpenMode == 2 && fileChannel == null) {
			return errFileNotOpenForReadOrStart;
		}
		
		filePointer = (getFcdRelativeKey() - 1) * maxRecordLength;
		prepareReadByteBuffer();
		try {
			switch (comparison) {
				case 232:
				case 233:
					// the record at the key; there is none below key 1
					if (filePointer < 0) {
						return errRecordNotFound;
					}
					readRecord(filePointer);
					// Past the end of the file nothing is read: the record is not there
					if (!isRecordValid() && readPosition > filePointer) {
						return errEofBeforeEor;
					}
					if (!isRecordValid() || !recordExists()) {
						return errRecordNotFound;
					}
					break;
				case 254: {
					// the last record before the key
					if (filePointer < 0) {
						return errRecordNotFound;
					}
					long fileLength = file.length();
					// A key beyond the end is clamped to the file length, so the backward scan
					// starts at the last slot.
					if (filePointer > fileLength) {
						filePointer = fileLength;
					}
					// The position is decremented before the first read, so the record at the key
					// itself is excluded.
					do {
						filePointer -= maxRecordLength;
						if (filePointer < 0) {
							return errRecordNotFound;
						}
						readRecord(filePointer);
					} while (!recordExists());
					break;
				}
				case 255: {
					// the last record at or before the key
					long fileLength = file.length();
					if (filePointer > fileLength - maxRecordLength) {
						filePointer = fileLength - maxRecordLength;
					}
					for (;; filePointer -= maxRecordLength) {
						if (filePointer < 0) {
							return errRecordNotFound;
						}
						readRecord(filePointer);
						if (recordExists()) {
							break;
						}
					}
					break;
				}
				case 234:
					// the first record after the key
					do {
						filePointer += maxRecordLength;
						readRecord(filePointer);
						if (!isRecordValid()) {
							return errRecordNotFound;
						}
					} while (!recordExists());
					break;
				case 235: {
					// the first record at or after the key, from key 1 at least
					for (filePointer = Math.max(filePointer, 0);; filePointer += maxRecordLength) {
						readRecord(filePointer);
						if (!isRecordValid()) {
							return errRecordNotFound;
						}
						if (recordExists()) {
							break;
						}
					}
					break;
				}
			}
		} catch (SecurityException ex) {
			return getSecurityExceptionError(ex);
		} catch (IOException ex) {
			return getPermanentError(ex);
		}
		pointerStatus = PointerStatuses.StartSuccessful;
		return errSuccess;
	}

	@Override
	public byte[] write(int advancing) {
		// Any remembered read position is dropped because writing moves the file state.
		readPosition = -1;
		byte[] errorStatus = super.write(advancing);
		if (!isStatusSuccess(errorStatus)) {
			return errorStatus;
		}
		try {
			switch (currentOpenMode) {
				case 2: // I-O: a WRITE needs random or dynamic access
					if (!isAccessRandom) {
						return CobolFileRelative.errFileNotOpenForWrite;
					}
				case 1: // output
				case 3: // extend
					if (fileChannel != null || rewriteChannel != null) {
						// With random or dynamic access the record goes to the slot of its relative
						// key, which must be empty; with sequential access records are appended in order.
						if (isAccessRandom) {
							if (getFcdRelativeKey() < 1) {
								return errRelativeKeyTooSmall;
							}
							ByteBuffer slot = ByteBuffer.allocate(maxRecordLength);
							fileChannel.read(slot, (getFcdRelativeKey() - 1) * maxRecordLength);
							if (!Arrays.equals(slot.array(), new byte[maxRecordLength])) {
								return errDuplicateKey;
							}
							fileChannel.write(java.nio.ByteBuffer.wrap(getFcdRecordContent()),
								(getFcdRelativeKey() - 1) * maxRecordLength);
							break;
						}
						cobolBufferedFileWriter.append(
							java.nio.ByteBuffer.wrap(getFcdRecordContent()));
						// Each appended record gets the next key in sequence, counting up from the
						// number of records already in the file.
						setFcdRelativeKey(++appendKeyValue);
					} else {
						return CobolFileRelative.errFileNotOpenForWrite;
					}
					break;
				default:
					return CobolFileRelative.errFileNotOpenForWrite;
			}
		} catch (SecurityException ex) {
			return getSecurityExceptionError(ex);
		} catch (IOException ex) {
			return getPermanentError(ex);
		}

		return errSuccess;
	}

	/**
	 * Rewrite a File record: with random or dynamic access the one at the RELATIVE KEY, else the
	 * one at the position remembered by the last read.
	 */
	@Override
	public byte[] rewrite() {
		// The rewrite target is taken and cleared first, so a second REWRITE without an
		// intervening read fails with no current record.
		long position = rewritePosition;
		rewritePosition = -1;
		byte[] errorStatus = super.rewrite();
		if (!isStatusSuccess(errorStatus)) {
			return errorStatus;
		}
		try {
			switch (currentOpenMode) {
				case 2: // I-O
					// With random or dynamic access the record at the key must be there
					if (isAccessRandom) {
						position = (getFcdRelativeKey() - 1) * maxRecordLength;
						ByteBuffer slot = ByteBuffer.allocate(maxRecordLength);
						if (position < 0 || fileChannel.read(slot, position) < maxRecordLength
								|| Arrays.equals(slot.array(), new byte[maxRecordLength])) {
							return errRecordNotFound;
						}
					}
					// A negative position means no record has been read since the last rewrite or
					// write.
					if (position < 0) {
						return errNoCurrentRecordSequential;
					}
					if (fileChannel != null || rewriteChannel != null) {
						rewrite(getFcdRecordContent(), position);
					} else {
						return CobolFileRelative.errFileNotOpenForIoForRewriteOrDelete;
					}
					break;
				default:
					return CobolFileRelative.errFileNotOpenForIoForRewriteOrDelete;
			}
		} catch (SecurityException ex) {
			return getSecurityExceptionError(ex);
		} catch (IOException ex) {
			return getPermanentError(ex);
		}
		return errSuccess;
	}

	/**
	 * Write a record at a given position in the file.
	 */
	private void rewrite(byte[] buffer, long position) throws java.io.IOException {
		// The channel is only repositioned when the tracked position differs, saving a seek when
		// records are written back to back.
		if (position != rewriteChannelPosition) {
			rewriteChannel.position(position);
			rewriteChannelPosition = position;
		}
		rewriteChannel.write(java.nio.ByteBuffer.wrap(buffer));
		rewriteChannelPosition += buffer.length;
	}

	@Override
	protected byte[] beforeOpenInput() {
		return beforeOpen();
	}

	@Override
	protected byte[] beforeOpenExtend() {
		return beforeOpen();
	}

	@Override
	protected byte[] beforeOpenIO() {
		return beforeOpen();
	}

	@Override
	protected byte[] afterOpenOutput(byte[] errorStatus) {
		if (isStatusSuccess(errorStatus)) {
			createBufferedWriter(-1);
			appendKeyValue = 0;
		}
		return errorStatus;
	}

	@Override
	protected byte[] afterOpenExtend(byte[] errorStatus) throws java.io.IOException {
		if (isStatusSuccess(errorStatus)) {
			createBufferedWriter(1000);
			// Extend continues numbering after the existing whole records; beforeOpen has already
			// checked that the length divides evenly.
			appendKeyValue = file.length() / maxRecordLength;
		}
		return errorStatus;
	}

	/**
	 * Common code for input, I-O, and extend open modes.
	 */
	private byte[] beforeOpen() {
		// A length that is not a whole multiple of the record length means a partial record,
		// reported as a structure clash; an empty file passes.
		if (file.length() % maxRecordLength == 0) {
			return errSuccess;
		}
		return errFileStructureClash;
	}

	private void createBufferedWriter(long updateInterval) {
		cobolBufferedFileWriter =
			new CobolBufferedFileWriter(randomAccessFile.getChannel(), maxRecordLength, true);
		// A non-positive interval, as used for output, leaves the writer's default update
		// interval.
		if (updateInterval > 0) {
			cobolBufferedFileWriter.setUpdateInterval(updateInterval);
		}
	}

	private void prepareReadByteBuffer() {
		// Both buffers are allocated once on first use; emptyByteBuffer stays all zeros as the
		// reference for empty records.
		if (readByteBuffer == null) {
			readByteBuffer = java.nio.ByteBuffer.allocate(maxRecordLength);
			emptyByteBuffer = java.nio.ByteBuffer.allocate(maxRecordLength);
		}
		// Position and limit are reset because an earlier read may have flipped the buffer or set
		// its limit to zero at end of file.
		readByteBuffer.position(0);
		readByteBuffer.limit(maxRecordLength);
	}

	/**
	 * Read a record from the file and assign readPosition accordingly.
	 * @param position the position in the file
	 */
	private void readRecord(long position) throws java.io.IOException {
		// The start of the record read is kept as the rewrite target.
		rewritePosition = position;
		if (position != readPosition) {
			fileChannel.position(position);
			readPosition = position;
		}
		for (int remaining = maxRecordLength; remaining > 0;) {
			int bytesRead = fileChannel.read(readByteBuffer);
			/* At end of file the buffer limit is set to zero, so a
			 * partial or missing record is reported as not valid.
			 */
			if (bytesRead < 0) {
				// On end of file readPosition advances only by the bytes actually read, so it
				// stays at the true channel position.
				readPosition += readByteBuffer.position();
				readByteBuffer.limit(0);
				return;
			}
			remaining -= bytesRead;
		}
		// After a full read readPosition is one record past the start, which is why sequential
		// DELETE rewrites at readPosition minus one record length.
		readPosition += readByteBuffer.position();
		readByteBuffer.flip();
	}

	/**
	 * The last record could be partial.
	 * Checking the limit of the byte buffer will confirm or  deny this.
	 */
	private boolean isRecordValid() {
		return readByteBuffer.limit() == maxRecordLength;
	}

	/**
	 * A record consisting only of zero bytes does not exist.
	 */
	private boolean recordExists() {
		// Only the backing arrays are compared, so this relies on readByteBuffer having been read
		// into from position 0 and emptyByteBuffer never being written, keeping it all zeros.
		return !Arrays.equals(
			readByteBuffer.array(), emptyByteBuffer.array());
	}
} // CobolFileRelative
