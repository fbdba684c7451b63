package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.converters.Comp5;
import com.cymevel.cobol.converters.CompX;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.rununit.RunUnit;

import java.nio.ByteBuffer;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;

/**
 * Base abstract class for all Cobol file handlers.
 */
public abstract class CobolFileBase {

    /**
     * Lock types for read operations.
     */
    public enum LockTypes {
        None, WithLock, WithNoLock, WithKeptLock
    }

    // Common open options
    protected static final OpenOption openOptionRead = StandardOpenOption.READ;
    protected static final OpenOption[] openOptionCreateNew = {StandardOpenOption.WRITE, StandardOpenOption.CREATE_NEW};
    protected static final OpenOption[] openOptionTruncateExisting = {StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING};
    protected static final OpenOption[] openOptionAppend = {StandardOpenOption.WRITE, StandardOpenOption.APPEND};
    protected static final OpenOption[] openOptionReadWrite = {StandardOpenOption.READ, StandardOpenOption.WRITE};

    // File status values
    public static final byte[] errSuccess = {'0', '0'};
    public static final byte[] errDuplicateKeyAllowed = {'0', '2'};
    public static final byte[] errRecordLengthMismatch = {'0', '4'};
    public static final byte[] errOptionalFileMissing = {'0', '5'};
    public static final byte[] errDeviceMismatch = {'0', '7'};
    public static final byte[] errCannotUseOptionalFeatures = {'0', 'M'};
    public static final byte[] errAtEnd = {'1', '0'};
    public static final byte[] errRelativeAtEnd = {'1', '4'};
    public static final byte[] errPrimaryKeyOutOfSequence = {'2', '1'};
    public static final byte[] errDuplicateKey = {'2', '2'};
    public static final byte[] errRecordNotFound = {'2', '3'};
    /**
     * Four-byte codes put a two-character detail after the basic status; the two-byte code with
     * the same first pair is listed next to it.
     */
    public static final byte[] errRelativeKeyTooSmall = {'2', '4', '0', '1'};
    public static final byte[] errDiskFullForRelativeOrIndexedFile = {'2', '4'};
    public static final byte[] errPermanent = {'3', '0'};
    public static final byte[] errDiskFullForSequentialOrSortFile = {'3', '4'};
    public static final byte[] errFileNotFound = {'3', '5'};
    public static final byte[] errNotAMassStorageDivice = {'3', '7', '0', '1'};
    public static final byte[] errFixedSequentialAsSpoolFile = {'3', '7', '0', '2'};
    public static final byte[] errNoPermissions = {'3', '7', '0', '7'};
    public static final byte[] errOpenInputPrintFile = {'3', '7', '0', '8'};
    public static final byte[] errOpenIoTextFile = {'3', '7', '0', '9'};
    public static final byte[] errNoNetworkLicense = {'3', '7', '9', '9'};
    public static final byte[] errGenericNoPermissions = {'3', '7'};
    public static final byte[] errFilePreviouslyClosedWithLock = {'3', '8'};
    public static final byte[] errFileStructureClash = {'3', '9'};
    public static final byte[] errFileAlreadyOpen = {'4', '1'};
    public static final byte[] errFileNotOpen = {'4', '2'};
    public static final byte[] errNoCurrentRecordSequential = {'4', '3'};
    public static final byte[] errRecordSizeChanged = {'4', '4'};
    public static final byte[] errNoCurrentRecord = {'4', '6'};
    public static final byte[] errFileNotOpenForReadOrStart = {'4', '7', '0', '2'};
    public static final byte[] errFileNotOpenForInputOrIo = {'4', '7'};
    public static final byte[] errFileNotOpenForWrite = {'4', '8', '0', '2'};
    public static final byte[] errInvalidOpenMode = {'4', '8'};
    public static final byte[] errFileNotOpenForIoForRewriteOrDelete = {'4', '9', '0', '1'};
    public static final byte[] errFileNotOpenForRewriteOrDelete = {'4', '9'};
    /**
     * Unlike the other codes, the second byte is the number 18 and not a digit character.
     */
    public static final byte[] errEofBeforeEor = {'9', 18};
    public static final byte[] errFileLocked = {'9', '3'};
    public static final byte[] errTooManyFilesOpen = {'9', '4', '1', '0'};
    public static final byte[] errIllegalValue = {'9', '4', '6', '2'};
    public static final byte[] errSortMergeKeyNotSpecified = {'9', '4', '6', '3'};
    public static final byte[] errIndexedFileCorrupt = {'9', '8'};
    public static final byte[] errRecordLocked = {'9', '9'};
    public static final byte[] errInadequateMemory = {'9', 'A'};
    public static final byte[] errUnsupported = {'9', 'B'};
    public static final byte[] errTooManyLocks = {'9', 'C'};
    public static final byte[] errInternalError = {'9', 'D'};
    public static final byte[] errTransactionError = {'9', 'E'};
    public static final byte[] errRecordLimitExceeded = {'9', 'Z'};

    /**
     * Indexed by action code; any code from 0 to 255 not listed here carries no file name.
     */
    private static final boolean[] needsFileName = new boolean[256];

    // Action codes that carry a file name in the FCD
    static {
        needsFileName[0] = true;
        needsFileName[1] = true;
        needsFileName[2] = true;
        needsFileName[3] = true;
        needsFileName[4] = true;
        needsFileName[5] = true;
        needsFileName[8] = true;
        needsFileName[248] = true;
    }

    /**
     * 128 is the closed marker, so a handler that was never opened reports itself as closed.
     */
    protected int desiredOpenMode = 128;                // The open mode requested by user (128 = closed)
    protected boolean isAccessSequential = false;       // Access mode is sequential or dynamic
    protected boolean isAccessRandom = false;           // Access mode is random or dynamic
    protected boolean isAccessDynamic = false;          // Access mode is dynamic
    protected boolean isFixedLength = true;             // Not VARIABLE length records
    protected int minRecordLength = 0;                  // Minimum record length - valid only if variable length
    protected int maxRecordLength = 0;                  // Maximum record length - valid for both fixed and variable length
    protected boolean hasFileStatus = false;
    protected boolean isMultiLock = false;
    protected boolean isLockAutomatic = false;
    protected int currentOpenMode = 128;                // The actual open file mode (128 = closed)

    protected final RunUnit $RU$;
    protected final CobolDataReference fcd;

    public long handle = 0;

    /**
     * Retrieves the name of a file, if it exists in the specified action.
     *
     * @param runUnit the run unit
     * @param action  the action code
     * @param memory  the memory area
     * @param address the address of the descriptors
     * @return null if the action doesn't need a file name or a space-trimmed file name otherwise
     */
    public static String getFileName(RunUnit runUnit, int action, IMemory memory, int address) {
        // An action code outside 0 to 255 throws ArrayIndexOutOfBoundsException here instead of
        // returning null.
        if (!needsFileName[action])
            return null;
        // The name's address is an 8-byte COMP-5 value at offset 168 of the descriptor area, and
        // its length is a 2-byte COMP-X value at offset 54.
        String name = runUnit.readDirectString(
                Comp5.loadLong(memory, address + 168, 8),
                CompX.loadInt(memory, address + 54, 2));
        // Trimming removes the padding around the name, so a name made only of spaces becomes an
        // empty string.
        return name.trim();
    }

    /**
     * Checks if the status given is a success status.
     *
     * @param status the status code given by the operation
     * @return true if the operation was successful
     */
    public static boolean isStatusSuccess(byte[] status) {
        // Only the first byte is tested, so every status starting with '0' counts as success, such
        // as the 02, 04, 05 and 07 codes. An empty array is treated as failure.
        return (status.length > 0 && status[0] == errSuccess[0]);
    }

    /**
     * Not implemented; returns an empty status.
     *
     * @param fileName the file name
     * @return an empty status code
     */
    public static byte[] deleteFile(String fileName) {
        // Always returns an empty array, and isStatusSuccess reads that as a failure.
        return new byte[0];
    }

    /**
     * Saves a copy of the desired open mode and stores some useful info on local members.
     *
     * @param desiredOpenMode the <i>desired</i> open mode
     */
    public void setOpenInfo(int desiredOpenMode) {
        // Must run before open, because the access, record length and lock flags derived below
        // come from the FCD at this moment.
        this.desiredOpenMode = desiredOpenMode;

        int access = getFcdAccessMode();
        // Dynamic access turns on both sequential and random. For example, access byte 0x0C sets
        // all three flags, 0x04 gives random only, and 0x00 gives sequential only.
        isAccessDynamic = (access & 8) != 0;                            // dynamic access bit
        isAccessSequential = isAccessDynamic || ((access & 4) == 0);    // random access bit
        isAccessRandom = isAccessDynamic || ((access & 4) != 0);
        // The file-status bit is bit 7 of the same access byte.
        hasFileStatus = (access & 0x80) != 0;
        // Bit 0 of the recording-mode byte marks variable-length records.
        isFixedLength = (getRecordingMode() & 1) == 0;
        maxRecordLength = getFcdMaxRecordLen();
        // For fixed-length files the minimum is left as it was and is not reset to zero.
        if (!isFixedLength)
            minRecordLength = getFcdMinRecordLen();

        int lockMode = getLockMode();
        // Bit 7 of the lock-mode byte marks multiple-record locking, and bit 1 marks automatic
        // locking.
        isMultiLock = (lockMode & 0x80) != 0;
        isLockAutomatic = (lockMode & 2) != 0;
    }

    /**
     * Constructor.
     *
     * @param runUnit  the run unit
     * @param fcdRef the descriptors memory reference
     */
    public CobolFileBase(RunUnit runUnit, CobolDataReference fcdRef) {
        this.$RU$ = runUnit;
        this.fcd = fcdRef;
    }

    /**
     * Opens the handle of the file.
     *
     * @param runtime  the raw open action code
     * @param openMode the file open mode
     * @param fileName the file name
     * @param lockMode the FCD lock mode byte
     * @param opt1     the FCD byte at offset 23
     * @return operation status code
     */
    public abstract byte[] open(int runtime, int openMode, String fileName, byte lockMode, byte opt1);

    /**
     * Closes the file handle and/or other handles used by the file.
     *
     * @param closeWith the close option
     * @return a byte array situated in the range of file operation status codes.
     */
    public abstract byte[] close(int closeWith);

    /**
     * Commits the last transaction.
     *
     * @return a byte array situated in the range of file operation status codes.
     */
    public abstract byte[] commit();

    /**
     * Deletes the current record of the file.
     *
     * @return a byte array situated in the range of file operation status codes.
     */
    public abstract byte[] delete();

    /**
     * Reads a record from the file.
     *
     * @param readWith the type of the read operation
     * @param readLock the lock type
     * @return operation status code
     */
    public abstract byte[] read(int readWith, LockTypes readLock);

    /**
     * Reads the <i>next</i> record.
     *
     * @param readWith the type of read operation
     * @param readLock the lock type
     * @return operation status code
     */
    public abstract byte[] next(int readWith, LockTypes readLock);

    /**
     * Reads the <i>previous</i> record.
     *
     * @param readWith the type of the read operation
     * @param readLock the lock type
     * @return operation status code
     */
    public abstract byte[] previous(int readWith, LockTypes readLock);

    /**
     * Rollbacks the last transaction.
     *
     * @return operation status code
     */
    public abstract byte[] rollback();

    /**
     * Positions the file cursor.
     *
     * @param start the start option
     * @return operation status code
     */
    public abstract byte[] start(int start);

    /**
     * Unlocks records locked by the current process
     *
     * @return operation status code
     */
    public abstract byte[] unlock();

    /**
     * Writes a record to the file
     *
     * @param writeWith the write option
     * @return operation status code
     */
    public abstract byte[] write(int writeWith);

    /**
     * Rewrites the current record
     *
     * @return operation status code
     */
    public abstract byte[] rewrite();

    /**
     * Retrieves the value of the FCD byte located at the given offset.
     *
     * @param offset the byte offset
     * @return a byte value
     */
    public byte getFcdByte(int offset) {
        // Offsets are relative to the start of the FCD inside its memory area, not absolute
        // addresses.
        return fcd.getMemory().get(fcd.getOffset() + offset);
    }

    /**
     * Sets the value of the FCD byte located at the given offset.
     *
     * @param offset the byte offset
     * @param value  the new byte value
     */
    public void setFcdByte(int offset, byte value) {
        fcd.getMemory().put(fcd.getOffset() + offset, value);
    }

    /**
     * Checks if the current FCD is flagged as an <b>optional</b> file.
     *
     * @return true if the file is optional, false otherwise
     */
    protected boolean fcdIsOptional() {
        return (getFcdByte(21) & 0x80) != 0;
    }

    /**
     * Gets the cached value of the open mode currently associated with the file.
     *
     * @return the open mode
     */
    public int getFcdCurrentOpenMode() {
        // The byte is sign-extended, so the closed value 128 reads back as -128.
        return getFcdByte(7);
    }

    /**
     * Updates the cached value of the open mode currently associated with the file.
     *
     * @param openMode the new open mode value (128 means closed).
     */
    public void setFcdCurrentOpenMode(int openMode) {
        // A value of 128 is stored as the byte 0x80.
        setFcdByte(7, (byte) openMode);
    }

    public int getFcdAccessMode() {
        // This byte is sign-extended, but setOpenInfo only tests bits with masks, so the sign does
        // not change its flags.
        return getFcdByte(6);
    }

    protected int getRecordingMode() {
        return getFcdByte(8);
    }

    protected int getLockMode() {
        return getFcdByte(28);
    }

    protected int getFcdMaxRecordLen() {
        return CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 96, 4);
    }

    protected int getFcdMinRecordLen() {
        return CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 92, 4);
    }

    /**
     * Gets the contents of the record area and its length.
     *
     * @return the contents of the record area
     */
    protected byte[] getFcdRecordContent() {
        // The record area's 8-byte address sits at FCD offset 160, and the current record length,
        // 4 bytes, sits at offset 88.
        long recordAddress = Comp5.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        int recordLength = CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 88, 4);
        return $RU$.readDirectBytes(recordAddress, recordLength);
    }


    /**
     * Gets the contents of the record area (including trailing bytes) and its length.
     *
     * @return the contents of the record area
     */
    protected byte[] getFcdRecordContentWithTrailingBytes(int trailingBytes) {
        long recordAddress = Comp5.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        int recordLength = CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 88, 4);
        return $RU$.readDirectBytesWithTrailingBytes(recordAddress, recordLength, trailingBytes);
    }

    /**
     * Gets the contents of the record area (including leading bytes) and its length.
     *
     * @return the contents of the record area
     */
    protected byte[] getFcdRecordContentWithLeadingBytes(int leadingBytes) {
        long recordAddress = Comp5.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        int recordLength = CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 88, 4);
        return $RU$.readDirectBytesWithLeadingBytes(recordAddress, recordLength, leadingBytes);
    }

    /**
     * Updates the contents of the record area and its length, capped at the maximum record length.
     *
     * @param content the bytes contents
     * @param length  the length
     */
    protected void putFcdRecordContent(byte[] content, int length) {
        long recordAddress = Comp5.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        int maxRecordLen = CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 96, 4);
        // Content longer than the maximum record length at FCD offset 96 is cut short without any
        // error. The shorter length is also what gets stored as the current length.
        if (length > maxRecordLen)
            length = maxRecordLen;
        $RU$.writeDirectBytes(content, recordAddress, length);
        setFcdCurrentRecLen(length);
    }


    /**
     * Updates the contents of the record area and its length from the remaining bytes of the buffer,
     * capped at the maximum record length.
     *
     * @param buffer the byte buffer
     */
    protected void putFcdRecordContent(ByteBuffer buffer) {
        long recordAddress = Comp5.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        int maxRecordLen = CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 96, 4);
        // Only the bytes from position to limit are written. The buffer's position is left
        // unchanged and the buffer must have a backing array.
        int length = buffer.limit() - buffer.position();
        if (length > maxRecordLen)
            length = maxRecordLen;
        $RU$.writeDirectBytes(buffer.array(), recordAddress, buffer.position(), length);
        setFcdCurrentRecLen(length);
    }


    /**
     * Puts the current record length.
     *
     * @param length the desired length
     */
    protected void setFcdCurrentRecLen(int length) {
        // This writes the same 4-byte field at offset 88 that the record readers use as their
        // length.
        CompX.store(length, fcd.getMemory(), fcd.getOffset() + 88, 4);
    }

    /**
     * Gets the value of the Relative Key field.
     *
     * @return the relative key
     */
    protected long getFcdRelativeKey() {
        // The relative key is an 8-byte COMP-X value at FCD offset 144.
        return CompX.loadLong(fcd.getMemory(), fcd.getOffset() + 144, 8);
    }

    /**
     * Sets the value of the Relative Key field.
     *
     * @param relativeKey the key
     */
    protected void setFcdRelativeKey(long relativeKey) {
        CompX.store(relativeKey, fcd.getMemory(), fcd.getOffset() + 144, 8);
    }

    /**
     * Gets the handle pointer.
     *
     * @return a long value
     */
    public long getHandle() {
        return handle;
    }
}
