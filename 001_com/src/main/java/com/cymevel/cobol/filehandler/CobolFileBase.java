package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.converters.CMP5S;
import com.cymevel.cobol.converters.CMPXU;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.rununit.RunUnit;

import java.nio.ByteBuffer;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;

/**
 * Base class for the Cobol file API for various types of records, access modes, storage devices, etc.
 *
 */
public abstract class CobolFileBase {

    // Open options for the NIO API
    protected static final OpenOption openOptionRead = StandardOpenOption.READ;
    protected static final OpenOption[] openOptionCreateNew = {StandardOpenOption.WRITE, StandardOpenOption.CREATE_NEW};
    protected static final OpenOption[] openOptionTruncateExisting = {StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING};
    protected static final OpenOption[] openOptionAppend = {StandardOpenOption.WRITE, StandardOpenOption.APPEND};
    protected static final OpenOption[] openOptionReadWrite = {StandardOpenOption.READ, StandardOpenOption.WRITE};

    // Cobol file status and related codes

    // common status
    public static final byte[] errSuccess = new byte[]{'0', '0'};
    public static final byte[] errDuplicateKeyAllowed = new byte[]{'0', '2'};
    public static final byte[] errRecordLengthMismatch = new byte[]{'0', '4'};
    public static final byte[] errOptionalFileMissing = new byte[]{'0', '5'};
    public static final byte[] errDeviceMismatch = new byte[]{'0', '7'};
    public static final byte[] errCannotUseOptionalFeatures = new byte[]{'0', 'M'};

    // common status (at-end group)
    public static final byte[] errAtEnd = new byte[]{'1', '0'};
    public static final byte[] errRelativeAtEnd = new byte[]{'1', '4'};

    // logical error status
    public static final byte[] errPrimaryKeyOutOfSequence = new byte[]{'2', '1'};
    public static final byte[] errDuplicateKey = new byte[]{'2', '2'};
    public static final byte[] errRecordNotFound = new byte[]{'2', '3'};
    /**
     * Four-byte codes carry a two-digit extended status after the two-digit primary code; here the
     * primary part is 24.
     */
    public static final byte[] errRelativeKeyTooSmall = new byte[]{'2', '4', '0', '1'};

    // I/O error status
    public static final byte[] errDiskFullForRelativeOrIndexedFile = new byte[]{'2', '4'};
    public static final byte[] errPermanent = new byte[]{'3', '0'};
    public static final byte[] errDiskFullForSequentialOrSortFile = new byte[]{'3', '4'};
    public static final byte[] errFileNotFound = new byte[]{'3', '5'};
    public static final byte[] errNotAMassStorageDivice = new byte[]{'3', '7', '0', '1'};
    public static final byte[] errFixedSequentialAsSpoolFile = new byte[]{'3', '7', '0', '2'};
    public static final byte[] errNoPermissions = new byte[]{'3', '7', '0', '7'};
    public static final byte[] errOpenInputPrintFile = new byte[]{'3', '7', '0', '8'};
    public static final byte[] errOpenIoTextFile = new byte[]{'3', '7', '0', '9'};
    public static final byte[] errNoNetworkLicense = new byte[]{'3', '7', '9', '9'};
    public static final byte[] errGenericNoPermissions = new byte[]{'3', '7'};
    public static final byte[] errFilePreviouslyClosedWithLock = new byte[]{'3', '8'};
    public static final byte[] errFileStructureClash = new byte[]{'3', '9'};

    // logical error status
    public static final byte[] errFileAlreadyOpen = new byte[]{'4', '1'};
    public static final byte[] errFileNotOpen = new byte[]{'4', '2'};
    public static final byte[] errNoCurrentRecordSequential = new byte[]{'4', '3'};
    public static final byte[] errRecordSizeChanged = new byte[]{'4', '4'};
    public static final byte[] errNoCurrentRecord = new byte[]{'4', '6'};
    public static final byte[] errFileNotOpenForReadOrStart = new byte[]{'4', '7', '0', '2'};
    public static final byte[] errFileNotOpenForInputOrIo = new byte[]{'4', '7'};
    public static final byte[] errFileNotOpenForWrite = new byte[]{'4', '8', '0', '2'};
    public static final byte[] errInvalidOpenMode = new byte[]{'4', '8'};
    public static final byte[] errFileNotOpenForIoForRewriteOrDelete = new byte[]{'4', '9', '0', '1'};
    public static final byte[] errFileNotOpenForRewriteOrDelete = new byte[]{'4', '9'};

    // implementor-defined status
    public static final byte[] errEofBeforeEor = new byte[]{'9', 18};
    public static final byte[] errFileLocked = new byte[]{'9', '3'};
    public static final byte[] errTooManyFilesOpen = new byte[]{'9', '4', '1', '0'};
    public static final byte[] errIllegalValue = new byte[]{'9', '4', '6', '2'};
    public static final byte[] errSortMergeKeyNotSpecified = new byte[]{'9', '4', '6', '3'};
    public static final byte[] errIndexedFileCorrupt = new byte[]{'9', '8'};
    public static final byte[] errRecordLocked = new byte[]{'9', '9'};
    public static final byte[] errInadequateMemory = new byte[]{'9', 'A'};
    public static final byte[] errUnsupported = new byte[]{'9', 'B'};
    public static final byte[] errTooManyLocks = new byte[]{'9', 'C'};
    public static final byte[] errInternalError = new byte[]{'9', 'D'};
    public static final byte[] errTransactionError = new byte[]{'9', 'E'};
    public static final byte[] errRecordLimitExceeded = new byte[]{'9', 'Z'};

    /**
     * Reads the file name referenced by the FCD located in the given memory, if the operation needs one.
     * @param rununit Current RunUnit
     * @param fileType Operation code used to decide whether a file name is needed
     * @param sharedMemory Memory where the FCD is located
     * @param fcdPointer Offset in the memory where the FCD is located
     * @return File name, or {@code null} if the operation needs none
     */
    public static String getFileName(RunUnit rununit, int fileType, IMemory sharedMemory, int fcdPointer) {

        // fileType indexes a 256-entry table, so it must be in 0..255; a negative or larger value
        // throws ArrayIndexOutOfBoundsException before any FCD field is read.
        if (!needsFileName[fileType])
            return null;

        // Get FCD file name pointer and FCD filename length
        final long fileOptPtr = CMP5S.loadLong(sharedMemory, fcdPointer + 168, 8);
        // The name pointer is an 8-byte signed field at FCD offset 168 and the name length an
        // unsigned 2-byte field at offset 54, so a name can be at most 65535 bytes.
        final int filenameLength = CMPXU.loadInt(sharedMemory, fcdPointer + 54, 2);

        // Get file name
        return rununit.readDirectString(fileOptPtr, filenameLength).trim();
    }

    /**
     * Only the operation codes set to true in the static block below need a file name; every other
     * code in 0..255 defaults to false and makes getFileName return null.
     */
    private static final boolean[] needsFileName = new boolean[256];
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
     * Only the first status byte is checked, so any "0x" code, including 02, 04, 05 and 07, counts
     * as success; an empty array counts as failure.
     */
    public static boolean isStatusSuccess(byte[] status) {
        return (status.length > 0 && status[0] == errSuccess[0]);
    }

    public static byte[] deleteFile(String fileName) {
        return new byte[0];
    }

    // PROTECTED MEMBERS

    protected int desiredOpenMode = 0x80;

    /**
     * File access modes.
     */
    protected boolean isAccessSequential = false; // sequential, dynamic
    protected boolean isAccessRandom = false; // random, dynamic

    /**
     * {@code true} if access is dynamic.
     */
    protected boolean isAccessDynamic = false; // dynamic

    /**
     * {@code true} for fixed-length records, {@code false} for variable.
     */
    protected boolean isFixedLength = true;

    /**
     * Minimum record length, for variable records only.
     */
    protected int minRecordLength = 0;

    /**
     * Maximum record length.
     */
    protected int maxRecordLength = 0;

    /**
     * {@code true} if using FILE STATUS.
     */
    protected boolean hasFileStatus = false;

    /**
     * {@code true} if using MULTIPLE LOCK.
     */
    protected boolean isMultiLock = false;

    /**
     * {@code true} if using AUTOMATIC LOCK.
     */
    protected boolean isLockAutomatic = false;

    /**
     * Current file open mode.
     */
    protected int currentOpenMode = 0x80;

    /**
     * Zero means no handle has been assigned yet.
     */
    public long handle = 0;

    /**
     * Current run unit.
     */
    protected final RunUnit $RU$;

    /**
     * Reference to the FCD memory region.
     */
    protected final CobolDataReference fcd;

    public abstract byte[] commit();
    public abstract byte[] delete();
    public abstract byte[] rewrite();
    public abstract byte[] rollback();
    public abstract byte[] unlock();

    /**
     * Reads a byte from the FCD field located at {@code offset} bytes from the FCD start.
     */
    public byte getFcdByte(int offset) {
        // Offsets are relative to the FCD start inside the shared memory, so the FCD reference's
        // own offset is added to reach the absolute position.
        return fcd.getMemory().get(fcd.getOffset() + offset);
    }

    /**
     * Writes a byte value into the FCD field located at {@code offset} bytes from the FCD start.
     */
    public void setFcdByte(int offset, byte value) {
        fcd.getMemory().put(fcd.getOffset() + offset, value);
    }

    protected boolean fcdIsOptional() {
        // Bit 0x80 of the FCD byte at offset 21 marks the file as OPTIONAL.
        return (getFcdByte(21) & 0x80) != 0;
    }

    public int getFcdCurrentOpenMode() {
        // The byte is sign-extended, so a mode with the high bit set, such as 0x80, is returned as
        // a negative int.
        return getFcdByte(7);
    }

    public void setFcdCurrentOpenMode(int openMode) {
        // Only the low 8 bits of openMode are stored.
        setFcdByte(7, (byte) openMode);
    }

    public int getFcdAccessMode() {
        return getFcdByte(6);
    }

    /**
     * Gets the value of the recording mode flag in the FCD.
     * @return Returns the recording mode flag value
     */
    protected int getRecordingMode() {
        return getFcdByte(8);
    }

    /**
     * Gets the value of the lock mode flag in the FCD.
     * @return Returns the lock mode flag value
     */
    protected int getLockMode() {
        return getFcdByte(28);
    }

    /**
     * Gets the value of the maximum record length attribute.
     * @return Returns the attribute's value
     */
    protected int getFcdMaxRecordLen() {
        return CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 96, 4);
    }

    /**
     * Gets the value of the minimum record length attribute.
     * @return Returns the attribute's value
     */
    protected int getFcdMinRecordLen() {
        return CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 92, 4);
    }

    /**
     * Reads the FCD RecordAddress pointer and returns a byte array with the content of the current record.
     */
    protected byte[] getFcdRecordContent() {
        // Get record address and length from the FCD
        final long recordAddress = CMP5S.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        // The record address is a signed 8-byte value at offset 160 and the current record length
        // an unsigned 4-byte value at offset 88.
        final int recordLength = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 88, 4);

        return $RU$.readDirectBytes(recordAddress, recordLength);
    }

    /**
     * Reads the FCD RecordAddress pointer and returns a byte array with the content of the current record,
     * with {@code trailingBytes} additional bytes after the record.
     */
    protected byte[] getFcdRecordContentWithTrailingBytes(int trailingBytes) {
        // Get record address and length from the FCD
        final long recordAddress = CMP5S.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        final int recordLength = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 88, 4);

        return $RU$.readDirectBytesWithTrailingBytes(recordAddress, recordLength, trailingBytes);
    }

    /**
     * Reads the FCD RecordAddress pointer and returns a byte array with the content of the current record,
     * with {@code leadingBytes} additional bytes preceding the record.
     */
    protected byte[] getFcdRecordContentWithLeadingBytes(int leadingBytes) {
        // Get record address and length from the FCD
        final long recordAddress = CMP5S.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        final int recordLength = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 88, 4);

        return $RU$.readDirectBytesWithLeadingBytes(recordAddress, recordLength, leadingBytes);
    }

    /**
     * Writes a byte array into the memory location specified by the FCD RecordAddress through {@link RunUnit}.
     */
    protected void putFcdRecordContent(byte[] data, int length) {
        // Get record address from the FCD
        final long recordAddress = CMP5S.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        int maxRecordLength = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 96, 4);
        // The length is clamped to the FCD maximum record length at offset 96, so a longer array
        // is truncated and the clamped length is what gets stored as the current record length.
        if (length > maxRecordLength) {
            length = maxRecordLength;
        }

        // Write bytes into memory
        $RU$.writeDirectBytes(data, recordAddress, length);

        // Store the record length in the FCD
        setFcdCurrentRecLen(length);
    }

    /**
     * Writes a byte array into the memory location specified by the FCD RecordAddress through {@link RunUnit}.
     */
    protected void putFcdRecordContent(ByteBuffer buffer) {
        // Get record address from the FCD
        final long recordAddress = CMP5S.loadLong(fcd.getMemory(), fcd.getOffset() + 160, 8);
        int maxRecordLength = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 96, 4);
        final int length;
        // Only the bytes between position and limit are copied, up to the FCD maximum; for
        // example, with position 2, limit 12 and a maximum of 8, bytes 2..9 are written and the
        // record length becomes 8.
        if (buffer.limit() - buffer.position() > maxRecordLength) {
            length = maxRecordLength;
        } else {
            length = buffer.limit() - buffer.position();
        }

        // Write bytes into memory
        $RU$.writeDirectBytes(buffer.array(), recordAddress, buffer.position(), length);

        // Store the record length in the FCD
        setFcdCurrentRecLen(length);
    }

    /**
     * Sets the length of the current record in the FCD
     */
    protected void setFcdCurrentRecLen(int length) {
        // The current record length is stored as a 4-byte unsigned value at FCD offset 88, the
        // same field the record getters read.
        CMPXU.store(length, fcd.getMemory(), fcd.getOffset() + 88, 4);
    }

    /**
     * Reads the FCD relative key and returns its value.
     */
    protected long getFcdRelativeKey() {
        // The relative key occupies 8 bytes at FCD offset 144, both when read and when written.
        return CMPXU.loadLong(fcd.getMemory(), fcd.getOffset() + 144, 8);
    }

    /**
     * Writes a value to the FCD relative key.
     */
    protected void setFcdRelativeKey(long relativeKey) {
        CMPXU.store(relativeKey, fcd.getMemory(), fcd.getOffset() + 144, 8);
    }

    public long getHandle() {
        return handle;
    }

    public CobolFileBase(RunUnit theRunUnit, CobolDataReference fcd) {

        // The FCD reference is kept, not copied, so every FCD getter and setter reads and writes
        // the caller's live memory.
        this.$RU$ = theRunUnit;
        this.fcd = fcd;
    }

    /**
     * Sets the desired access properties for this file through FCD flags.
     * @param desiredOpenMode Desired file open mode
     */
    public void setOpenInfo(int desiredOpenMode) {
        this.desiredOpenMode = desiredOpenMode;

        int fcdAccessMode = getFcdAccessMode();
        // Bit 0x08 marks dynamic access, which enables both sequential and random access;
        // otherwise bit 0x04 chooses random when set and sequential when clear.
        this.isAccessDynamic = (fcdAccessMode & 8) != 0;
        this.isAccessSequential = this.isAccessDynamic || (fcdAccessMode & 4) == 0;
        this.isAccessRandom = this.isAccessDynamic || (fcdAccessMode & 4) != 0;
        // Bit 0x80 of the same access-mode byte indicates that a FILE STATUS clause is present.
        this.hasFileStatus = (fcdAccessMode & 0x80) != 0;

        // Bit 0 of the recording mode byte set means variable-length records; only then is the
        // minimum length loaded, so fixed files keep their previous minimum (0 by default).
        this.isFixedLength = (getRecordingMode() & 1) == 0;
        this.maxRecordLength = getFcdMaxRecordLen();
        if (!this.isFixedLength) {
            this.minRecordLength = getFcdMinRecordLen();
        }

        int lockMode = getLockMode();
        // In the lock mode byte, bit 0x80 selects MULTIPLE LOCK and bit 0x02 selects AUTOMATIC
        // LOCK.
        this.isMultiLock = (lockMode & 0x80) != 0;
        this.isLockAutomatic = (lockMode & 2) != 0;
    }

    // PUBLIC I/O METHODS

    public abstract byte[] open(int accessMode, int openMode, String fileName, byte keyMode, byte shareMode);
    public abstract byte[] close(int closeOption);
    public abstract byte[] read(int readOption, LockTypes lockType);
    public abstract byte[] write(int writeOption);
    public abstract byte[] start(int startOption);
    public abstract byte[] next(int nextOption, LockTypes lockType);
    public abstract byte[] previous(int previousOption, LockTypes lockType);

    public enum LockTypes {
        None,
        WithLock,
        WithNoLock,
        WithKeptLock
    }
}
