package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.converters.CMP5S;
import com.cymevel.cobol.converters.CMPXU;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.rununit.RunUnit;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Handles CobolFile access for sequential files opened for INPUT, OUTPUT, I-O or EXTEND mode.
 */
public class CobolFileSequential extends CobolFileSequentialBase {

    /**
     * File organization is <b>lineSequential</b>.
     */
    private final boolean isLineSequential;

    private byte[] recordTerminatorArray = {13, 10};
    private ByteBuffer recordTerminator = ByteBuffer.wrap(recordTerminatorArray);
    private boolean stripTrailingSpaces = true;

    private CobolBufferedFileReader cobolBufferedFileReader = null;

    private ICobolFileSequentialNext nextMethod = null;
    private ICobolFileSequentialRewrite rewriteMethod = null;

    private ByteBuffer shortByteBuffer = ByteBuffer.allocate(2);
    private ByteBuffer intByteBuffer = ByteBuffer.allocate(4);
    private ByteBuffer readByteBuffer = null;
    private byte[] readByteArray = null;
    private ByteBuffer recordByteBuffer = null;
    private int readRecordLength = -1;

    private static final byte [] delimiter0D0A = {13, 10};
    private static final byte [] delimiter0A = {10};
    private static final byte [] noDelimiter = new byte[0];

    private byte[] readDelimiter = noDelimiter;
    private boolean eofBeforeEor = false;

    /**
     * Initializes a CobolFileSequential with the defined fcd and sets isLineSequential member.
     *
     * @param runUnit         the {@link RunUnit} to which this file belongs.
     * @param dataReference   the file control data.
     * @param isLineSequential when true line sequential operations are performed.
     */
    public CobolFileSequential(RunUnit runUnit, CobolDataReference dataReference, boolean isLineSequential) {
        super(runUnit, dataReference);
        this.isLineSequential = isLineSequential;
    }

    /**
     * Set the byte array for the record terminator. Default {0x0D, 0x0A} (CR/LF)
     *
     * @param recordTerminatorArray the byte array for the recordTerminator
     */
    public void setRecordTerminator(byte[] recordTerminatorArray) {
        this.recordTerminatorArray = recordTerminatorArray;
        this.recordTerminator = ByteBuffer.wrap(recordTerminatorArray);
    }

    /**
     * Set stripTrailingSpaces for line sequential files. Default true.
     * If stripTrailingSpaces is true, trailing spaces in the record are not written in the file on rewrite.
     *
     * @param stripTrailingSpaces strip trailing spaces when rewriting the record when true.
     */
    public void setStripTrailingSpaces(boolean stripTrailingSpaces) {
        this.stripTrailingSpaces = stripTrailingSpaces;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] delete() {
        byte[] success = super.delete();
        // Base-class checks run first, so their status wins; DELETE is then rejected for
        // sequential files.
        if (!isStatusSuccess(success)) return success;
        return errUnsupported;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] read(int keyIndex, LockTypes lockTypes) {
        byte[] success = super.read(keyIndex, lockTypes);
        if (!isStatusSuccess(success)) return success;
        return errUnsupported;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] next(int keyIndex, LockTypes lockTypes) {
        // Clear the current-record markers before reading; if the read fails, a following REWRITE
        // then reports no current record.
        rewritePosition = -1;
        readRecordLength = -1;
        byte[] success = super.next(keyIndex, lockTypes);
        if (!isStatusSuccess(success)) return success;
        try {
            switch (currentOpenMode) {
                case 0: // input
                    if (cobolBufferedFileReader == null) {
                        if (fcdIsOptional()) return errAtEnd;
                        return errFileNotOpenForReadOrStart;
                    }
                    ByteBuffer buffer = cobolBufferedFileReader.next();

                    // A fixed or variable record cut short by end of file is reported as such only
                    // when a file status is in use and records are fixed length; otherwise it is a
                    // plain at-end.
                    if (!isLineSequential && cobolBufferedFileReader.isEofBeforeEor()) {
                        return (hasFileStatus && isFixedLength) ? errEofBeforeEor : errAtEnd;
                    }
                    if (buffer == null) return errAtEnd;
                    int length = buffer.limit() - buffer.position();
                    putFcdRecordContent(buffer);
                    // a line shorter than the record leaves the rest of the record space-filled
                    int maxRecordLength = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 96, 4);
                    if (isLineSequential && length < maxRecordLength) {
                        byte[] spaces = new byte[maxRecordLength - length];
                        Arrays.fill(spaces, (byte) ' ');
                        $RU$.writeDirectBytes(spaces, CMP5S.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8) + length, spaces.length);
                    }
                    break;
                case 2: // I-O
                    if (fileChannel == null) {
                        if (fcdIsOptional()) return errAtEnd;
                        return errFileNotOpenForReadOrStart;
                    }
                    buffer = nextMethod.call();

                    if (!isLineSequential && eofBeforeEor) {
                        return (hasFileStatus && isFixedLength) ? errEofBeforeEor : errAtEnd;
                    }
                    if (buffer == null) return errAtEnd;
                    // Lock conditions: automatic locking with a plain read, multi-lock with an
                    // explicit kept lock, or single lock with an explicit lock. Line sequential
                    // files are never locked here.
                    if (!isLineSequential && ((isLockAutomatic && lockTypes == LockTypes.None)
                        || (isMultiLock && lockTypes == LockTypes.WithKeptLock)
                        || (!isMultiLock && lockTypes == LockTypes.WithLock))) {
                        // The locked range is the record just read: readPosition has already
                        // advanced past it, with readRecordLength as the length.
                        byte[] lockStatus = lockFileSection(fileChannel, readPosition - readRecordLength, readRecordLength);
                        if (!isStatusSuccess(lockStatus)) return lockStatus;
                    }
                    putFcdRecordContent(buffer.array(), readRecordLength);
                    break;
                default:
                    return errFileNotOpenForReadOrStart;
            }
        } catch (SecurityException ex) {
            return getSecurityExceptionError(ex);
        } catch (IOException ex) {
            return getPermanentError(ex);
        }
        return errSuccess;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] previous(int keyIndex, LockTypes lockTypes) {
        byte[] success = super.previous(keyIndex, lockTypes);
        if (!isStatusSuccess(success)) return success;
        return errUnsupported;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] start(int keyIndex) {
        byte[] success = super.start(keyIndex);
        if (!isStatusSuccess(success)) return success;
        // START on an absent optional file reports record-not-found rather than not-open.
        if (currentOpenMode == 0 && fileChannel == null) {
            return fcdIsOptional() ? errRecordNotFound : errFileNotOpenForReadOrStart;
        }
        if (currentOpenMode == 2 && fileChannel == null) {
            return errFileNotOpenForReadOrStart;
        }
        return errSuccess;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] write(int afterAdvancing) {
        rewritePosition = -1;
        readRecordLength = -1;
        byte[] success = super.write(afterAdvancing);

        if (!isStatusSuccess(success)) return success;

        try {
            switch (currentOpenMode) {
                case 1:
                case 3: // output, extend
                    if (fileChannel == null) return errFileNotOpenForWrite;
                    this.cobolBufferedFileWriter.append(ByteBuffer.wrap(getFcdRecordContent()));
                    break;
                default:
                    return errFileNotOpenForWrite;
            }
        } catch (SecurityException ex) {
            return getSecurityExceptionError(ex);
        } catch (IOException ex) {
            return getPermanentError(ex);
        }
        return errSuccess;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] rewrite() {
        // Copy and clear the current-record markers first, so any REWRITE, whether it fails or
        // succeeds, leaves no current record for a second REWRITE.
        long rewritePosition = this.rewritePosition;
        long readRecordLength = this.readRecordLength;
        this.rewritePosition = -1;
        this.readRecordLength = -1;

        byte[] success = super.rewrite();
        if (!isStatusSuccess(success)) return success;
        try {
            switch (currentOpenMode) {
                case 2: // I-O
                    // A negative position means no successful READ NEXT preceded this REWRITE.
                    if (rewritePosition < 0) return errNoCurrentRecordSequential;
                    if (fileChannel == null && rewriteChannel == null) return errFileNotOpenForIoForRewriteOrDelete;
                    byte[] status = rewriteMethod.call(rewritePosition, readRecordLength);
                    if (!isStatusSuccess(status)) return status;
                    break;
                default:
                    return errFileNotOpenForIoForRewriteOrDelete;
            }
        } catch (SecurityException ex) {
            return getSecurityExceptionError(ex);
        } catch (IOException ex) {
            return getPermanentError(ex);
        }
        return errSuccess;
    }

    /**
     * Rewrite record of lineSequential file.
     *
     * @param position the start position of the new record in the file before writing.
     * @param recordLength the length of the original record in the file.
     * @return the fileStatus in a byte array
     * @throws IOException on I/O error
     */
    private byte[] rewriteLineSequentialRecord(long position, long recordLength) throws IOException {
        // Extra room at the end of the record lets the original terminator be written back in
        // place, so the line keeps its CR/LF or LF form.
        var recBuffer = getFcdRecordContentWithTrailingBytes(readDelimiter.length);
        var len = getLineLength(recBuffer, recBuffer.length - readDelimiter.length);
        // The rewritten line must occupy exactly the original byte count, otherwise following
        // records would be overwritten or leave a gap; trailing spaces are ignored here when
        // stripTrailingSpaces is set.
        if (len != recordLength) return errRecordSizeChanged;
        System.arraycopy(readDelimiter, 0, recBuffer, len, readDelimiter.length);
        len += readDelimiter.length;
        // Seek only when the channel is not already at the record start, which avoids a reposition
        // on consecutive rewrites.
        if (position != rewriteChannelPosition) rewriteChannel.position(position);
        rewriteChannel.write(ByteBuffer.wrap(recBuffer,  0,len));
        rewriteChannelPosition += len;
        return errSuccess;
    }

    /**
     * Rewrite record of sequential file with fixed length records.
     *
     * @param position the start position of the new record in the file before writing.
     * @param recordLength the length of the original record in the file.
     * @return the fileStatus in a byte array
     * @throws IOException on I/O error
     */
    private byte[] rewriteSequentialFixedRecord(long position, long recordLength) throws IOException {
        var recBuffer = getFcdRecordContent();
        int len = recBuffer.length;
        if (len != recordLength) return errRecordSizeChanged;
        if (position != rewriteChannelPosition) rewriteChannel.position(position);
        rewriteChannel.write(ByteBuffer.wrap(recBuffer, 0, len));
        rewriteChannelPosition += len;
        return errSuccess;
    }

    /**
     * Rewrite record of sequential file with max variable length < 65536 characters when reclen does not change.
     *
     * @param position the start position of the new record in the file before writing.
     * @param recordLength the length of the original record in the file.
     * @return the fileStatus in a byte array
     * @throws IOException on I/O error
     */
    private byte[] rewriteSequentialShortRecord(long position, long recordLength) throws IOException {
        var recBuffer = getFcdRecordContentWithLeadingBytes(2);
        int len = recBuffer.length - 2;
        if (len != recordLength) return errRecordSizeChanged;
        if (position != rewriteChannelPosition) rewriteChannel.position(position);
        // update recLen in beginning of record
        shortByteBuffer.clear();
        // The length is stored as a big-endian short to match the reader, for example 300 becomes
        // 0x01 0x2C.
        shortByteBuffer.putShort((short)len);
        System.arraycopy(shortByteBuffer.array(), 0, recBuffer, 0, 2);
        len += 2;
        rewriteChannel.write(ByteBuffer.wrap(recBuffer));
        rewriteChannelPosition += len;
        return errSuccess;
    }

    /**
     * Rewrite record of sequential file with max variable length >= 65536 characters.
     *
     * @param position the start position of the new record in the file before writing.
     * @param recordLength the length of the original record in the file.
     * @return the fileStatus in a byte array
     * @throws IOException on I/O error
     */
    private byte[] rewriteSequentialIntRecord(long position, long recordLength) throws IOException {
        var recBuffer = getFcdRecordContentWithLeadingBytes(4);
        int len = recBuffer.length - 4;
        if (len != recordLength) return errRecordSizeChanged;
        if (position != rewriteChannelPosition) rewriteChannel.position(position);
        // update recLen in beginning of record
        intByteBuffer.clear();
        // Big-endian int prefix, matching RandomAccessFile.readInt() on the read side.
        intByteBuffer.putInt(len);
        System.arraycopy(intByteBuffer.array(), 0, recBuffer, 0, 4);
        len += 4;
        rewriteChannel.write(ByteBuffer.wrap(recBuffer));
        rewriteChannelPosition += len;
        return errSuccess;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] afterOpenInput(byte[] openStatus) {
        if (isStatusSuccess(openStatus)) {
            cobolBufferedFileReader = isLineSequential
                    ? new CobolBufferedFileReader(randomAccessFile.getChannel(), maxRecordLength)
                    : new CobolBufferedFileReader(randomAccessFile.getChannel(), maxRecordLength, isFixedLength);
        }
        return openStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] afterOpenOutput(byte[] openStatus) {
        if (isStatusSuccess(openStatus)) {
            // A value of -1 leaves the writer's update interval unchanged, as createBufferedWriter
            // only applies positive values.
            createBufferedWriter(-1);
        }
        return openStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] afterOpenIO(byte[] openStatus) {
        if (isStatusSuccess(openStatus)) {
            if (isLineSequential) {
                nextMethod = this::getLineSequentialRecord;
                rewriteMethod = this::rewriteLineSequentialRecord;
                // The two extra bytes leave room for a full record plus its CR/LF in one read,
                // with at least 256 bytes of capacity.
                int capacity = maxRecordLength + 2;
                if (capacity < 256) capacity = 256;
                readByteBuffer = ByteBuffer.allocate(capacity);
                readByteArray = readByteBuffer.array();
                // Start with the buffer marked fully consumed, so the first
                // getLineSequentialRecord call triggers a read from the file.
                readByteBuffer.position(readByteBuffer.capacity());
                recordByteBuffer = ByteBuffer.allocate(maxRecordLength);
            } else {
                if (isFixedLength) {
                    nextMethod = this::getSequentialFixedRecord;
                    rewriteMethod = this::rewriteSequentialFixedRecord;
                } else {
                    // Records up to 65535 bytes carry a 2-byte length prefix; larger maximums use
                    // a 4-byte prefix.
                    if (maxRecordLength <= 65535) {
                        nextMethod = this::getSequentialShortRecord;
                        rewriteMethod = this::rewriteSequentialShortRecord;
                    } else {
                        nextMethod = this::getSequentialIntRecord;
                        rewriteMethod = this::rewriteSequentialIntRecord;
                    }
                }
                readByteBuffer = ByteBuffer.allocate(maxRecordLength);
                readByteBuffer.position(0);
            }
        }
        return openStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] afterOpenExtend(byte[] openStatus) throws IOException {
        if (isStatusSuccess(openStatus)) {
            createBufferedWriter(1000);
            // set position to end of file
            randomAccessFile.getChannel().position(file.length());
        }
        return openStatus;
    }

    /**
     * Creates the cobolBufferedFileWriter for the open operations.
     * @param updateInterval the update interval of the cobolBufferedFileWriter
     */
    private void createBufferedWriter(long updateInterval) {
        cobolBufferedFileWriter = isLineSequential
                ? new CobolBufferedFileWriter(randomAccessFile.getChannel(), maxRecordLength, recordTerminator)
                : new CobolBufferedFileWriter(randomAccessFile.getChannel(), maxRecordLength, isFixedLength);
        if (updateInterval > 0) cobolBufferedFileWriter.setUpdateInterval(updateInterval);
    }

    /**
     * Transfers bytes from readByteBuffer to recordByteBuffer.
     *
     * @param fromIndex start index of copy.
     */
    private void updateRecordByteBuffer(int fromIndex) {
        int byteCount = readByteBuffer.position() - fromIndex;
        if (byteCount > 0) recordByteBuffer.put(readByteArray, fromIndex, byteCount);
    }

    /**
     * Compacts the remaining bytes to protect, and reads new content into readByteBuffer.
     *
     * @return true if successful, otherwise false.
     * @throws IOException on I/O error.
     */
    private boolean readIntoReadByteBuffer() throws IOException {
        readByteBuffer.compact();
        if (fileChannel.read(readByteBuffer) < 0) {
            readByteBuffer.clear();
            readByteBuffer.limit(0);
            return false;
        }
        readByteBuffer.flip();
        return true;
    }

    /**
     * Reads bytes into recordByteBuffer until the first of following record terminator is found:
     * 0x0d 0x0a, 0x0a or recordByteBuffer.capacity().
     *
     * @return recordByteBuffer or null if at end of file
     * @throws IOException on I/O error.
     */
    private ByteBuffer getLineSequentialRecord() throws IOException {
        int fromIndex = readByteBuffer.position();
        recordByteBuffer.clear();

        // Capture the record start before scanning; rewrite() uses it to seek back to this record.
        rewritePosition = readPosition;
        readRecordLength = 0;

        int ix = fromIndex;
        recordLoop:
        for (; ; ix++) {
            // The scan may cross a refill, so bytes already scanned are copied into
            // recordByteBuffer before compact() discards them; after a refill the scan restarts at
            // index 0 of the new data.
            if (ix >= readByteBuffer.limit()) {
                // buffer end reached
                readByteBuffer.position(readByteBuffer.limit());
                updateRecordByteBuffer(fromIndex);
                if (!readIntoReadByteBuffer()) {
                    if (recordByteBuffer.position() == 0) return null;
                    // A lone CR at end of file still yields the bytes gathered so far as a final
                    // record; null is returned only when nothing was gathered at all.
                    break; // EOF without terminator
                }
                ix = 0;
                fromIndex = 0;
            }
            char theByte = (char) readByteArray[ix];
            switch (theByte) {
                case '\r':
                    ix++;
                    if (ix >= readByteBuffer.limit()) {
                        readByteBuffer.position(readByteBuffer.limit());
                        updateRecordByteBuffer(fromIndex);
                        if (!readIntoReadByteBuffer()) {
                            if (recordByteBuffer.position() == 0) return null;
                            break recordLoop; // EOF without terminator
                        }
                        ix = 0;
                        fromIndex = 0;
                    }
                    // After a refill, the LF of a CR/LF pair can sit at index 0, which is why the
                    // copy just below is guarded by ix > 0: the bytes before the CR were already
                    // moved by the refill branch.
                    if (readByteArray[ix] == '\n') {
                        if (ix > 0) {
                            // Position just before the CR, so updateRecordByteBuffer copies the
                            // record bytes without the CR.
                            readByteBuffer.position(ix - 1);
                            updateRecordByteBuffer(fromIndex);
                        } else {
                            // The refill branch also copied the CR; drop it from the record.
                            recordByteBuffer.position(recordByteBuffer.position() - 1);
                        }
                        // Consume the CR/LF pair so the next call starts on the following record.
                        readByteBuffer.position(ix + 1);
                        readDelimiter = delimiter0D0A;
                        break recordLoop; // record with terminator '\r\n'
                    }
                    // A CR not followed by LF counts as a data byte and is subject to the same
                    // maxRecordLength limit as any other byte.
                    if (readRecordLength >= maxRecordLength) {
                        // truncate record
                        readByteBuffer.position(fromIndex + recordByteBuffer.capacity() - recordByteBuffer.position());
                        updateRecordByteBuffer(fromIndex);
                        readDelimiter = noDelimiter;
                        break recordLoop;
                    }
                    readRecordLength++;
                    break;

                case '\n':
                    readByteBuffer.position(ix);
                    updateRecordByteBuffer(fromIndex);
                    readByteBuffer.position(ix + 1);
                    readDelimiter = delimiter0A;
                    break recordLoop; // record with terminator '\n'

                default:
                    if (readRecordLength >= maxRecordLength) {
                        // truncate record
                        readByteBuffer.position(fromIndex + recordByteBuffer.capacity() - recordByteBuffer.position());
                        updateRecordByteBuffer(fromIndex);
                        readDelimiter = noDelimiter;
                        break recordLoop;
                    }
                    readRecordLength++;
                    break;
            }
        }
        // record found
        recordByteBuffer.flip();
        // readPosition advances by the data plus the terminator actually seen. Example: "AB\r\n"
        // gives limit 2 plus 2, so readPosition moves 4 and the next rewritePosition points past
        // the pair.
        readPosition += recordByteBuffer.limit() + readDelimiter.length;
        return recordByteBuffer;
    }

    /**
     * @return the record content in readByteBuffer.
     * @throws IOException on I/O error.
     */
    private ByteBuffer getSequentialFixedRecord() throws IOException {
        rewritePosition = readPosition;
        return readIntoByteBuffer(readByteBuffer, maxRecordLength);
    }

    /**
     * @return the variable record content in readByteBuffer for max record length < 65536 bytes
     * @throws IOException on I/O error.
     */
    private ByteBuffer getSequentialShortRecord() throws IOException {
        rewritePosition = readPosition;
        // The prefix is counted into readPosition before reading, so rewritePosition (set just
        // above) includes the prefix and the rewrite overwrites prefix plus data.
        readPosition += 2;
        int len;
        try {
            // The prefix is read as unsigned, giving lengths 0..65535, with big-endian order as in
            // RandomAccessFile.
            len = randomAccessFile.readShort() & 0xFFFF;
        } catch (EOFException ex) {
            return null;
        }
        // Limiting the buffer makes the channel read stop at this record's length, so bytes of the
        // next record are not consumed.
        readByteBuffer.limit(len);
        return readIntoByteBuffer(readByteBuffer, len);
    }

    /**
     * @return the variable record content in readByteBuffer for max record length >= 65536 bytes
     * @throws IOException on I/O error.
     */
    private ByteBuffer getSequentialIntRecord() throws IOException {
        rewritePosition = readPosition;
        readPosition += 4;
        int len;
        try {
            len = randomAccessFile.readInt();
        } catch (EOFException ex) {
            return null;
        }
        readByteBuffer.limit(len);
        return readIntoByteBuffer(readByteBuffer, len);
    }

    /**
     * Reads len bytes from fileChannel into buffer
     *
     * @param buffer the target of the read operation
     * @param len    the length in bytes to read
     * @return the target buffer, or null if end of file
     * @throws IOException on I/O error
     */
    private ByteBuffer readIntoByteBuffer(ByteBuffer buffer, int len) throws IOException {
        // Reset here so a short read leaves readRecordLength at 0 and eofBeforeEor reflects only
        // this record.
        readRecordLength = 0;
        eofBeforeEor = false;
        int remaining = len;
        int n;
        while (remaining > 0) {
            n = fileChannel.read(buffer);
            if (n < 0) {
                // Partial data followed by end of file sets eofBeforeEor, which next() checks
                // before the null result.
                eofBeforeEor = remaining < len;
                return null;
            }
            remaining -= n;
        }
        // record found
        readRecordLength = len;
        readPosition += len;
        buffer.flip();
        return buffer;
    }

    /**
     * If stripTrailingSpaces is true find record length excluding trailing spaces
     * @param buffer a byte array that contains the record
     * @param len the length of the record
     * @return the actual length of the record
     */
    private int getLineLength (byte[] buffer, int len) {
        if (!stripTrailingSpaces) return len;
        int ix = len - 1;
        for (;ix >= 0; ix--){
            // Only byte 32 (space) is stripped; an all-space record gives length 0.
            if (buffer[ix] != 32) return ix + 1;
        }
        return 0;
    }
}
