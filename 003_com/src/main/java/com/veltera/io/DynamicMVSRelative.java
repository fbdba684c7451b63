/*
 * Implements a relative file, addressed by record number, on z/OS through JZOS ZFile record I/O on
 * a DD name. Record n occupies the fixed slot at byte offset (n-1)*realRecordSize, and a slot
 * equal to delBuffer counts as deleted. open sets sizes, lock mode and the position state
 * (currRecord plus the positioned, atBegin and atEnd flags). nextRecNum and prevRecNum turn that
 * state into the slot that next, previous, read, start and write use, and each operation updates
 * the state for the following call. Failures go through mapError, which stores errno and returns
 * 0, while most operations return 1 on success; record locks are FLock entries in allLocks keyed
 * by slot offset.
 */
package com.veltera.io;

import IT.gallaza.isam.FLock;
import IT.gallaza.isam.OSFile;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Serves the DynamicFile calls for relative organization: keys are ignored, and the record number
 * comes from setCurrentRecord or from the position left by the previous operation.
 */
public class DynamicMVSRelative implements DynamicFile,
        RuntimeErrorsNumbers, Cloneable {
    /**
     * Negative errno values are assigned directly, without an exception or mapError; getCobErrno
     * reports any of them as 134.
     */
    public static final int ERR_BOUNDARY_VIOLATION = -1;
    public static final int ERR_INVSEQDELREW = -2;
    public static final int ERR_NOTPERMITTED = -3;

    /**
     * Null while closed; next, previous, read and start test it before touching the file.
     */
    protected ZFile theFile;
    /**
     * Scratch slot of maxRecordSize bytes, used to inspect a slot before writing over it and as
     * the read target before data is copied to the caller.
     */
    protected byte[] locBuffer;
    /**
     * Deleted-slot marker of maxRecordSize bytes: delete writes it, and isDeleted and the
     * Arrays.equals checks compare slots against it.
     */
    private byte[] delBuffer;
    /**
     * One-based number of the current record; 0 means no usable position, which makes next and
     * previous answer 112 and rewrite and delete fail.
     */
    private long currRecord;
    /**
     * When true, the next forward or backward read uses currRecord itself instead of the record
     * after or before it.
     */
    protected boolean positioned;
    protected boolean atBegin;
    protected boolean atEnd;
    private int accessMode;

    private FileLock lock;
    protected boolean exclusiveLock;
    protected boolean multipleLock;
    protected boolean readLock;
    private FLock lastLock;
    /**
     * Keyed by the Long byte offset of the locked slot, the same value as the FLock's l_start.
     */
    protected Hashtable allLocks;

    /**
     * Slot stride used in every offset computation; open sets it equal to maxRec.
     */
    protected int realRecordSize;
    protected int maxRecordSize;
    protected int minRecordSize;
    private String path = "";
    protected String name = "";
    /**
     * Holds the raw errno, then mapError's remapped value, or one of the negative ERR_ constants.
     */
    protected int errno;
    protected int errCode;
    protected Exception errio;
    private String tableName = "";
    private static Logger log = LoggerFactory.get(LoggerFactory.TR_IO);
    /**
     * Written into every trace line by logTrace.
     */
    protected String codOper = "";

    /**
     * 0 while closed; otherwise the CobolFile open type, which isOpen, write and recordLockNum
     * consult.
     */
    protected int openMode = 0;
    protected boolean lineSequential = false;

    /**
     * Returns the message of the last exception kept by mapError, or an empty string if none was
     * kept; getErrMsg gives the same text.
     */
    public String getSysErrno() {
        if (errio != null)
            return errio.getMessage();
        return "";
    }

    public String getErrMsg() {
        if (errio != null)
            return errio.getMessage();
        return "";
    }

    /**
     * 0 and codes 100, 102 and 110 to 113 pass through unchanged. Every other value becomes 134,
     * including the remapped 114, 125, 130 and 131 and the negative ERR_ values; for example, a
     * system errno 47 becomes 114 in mapError and 134 here.
     */
    public int getCobErrno() {
        switch (errno) {
        case 0:
            return 0;
        case 100:
        case 102:
        case 110:
        case 111:
        case 112:
        case 113:
            return errno;
        default:
            return 134;
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // Funzioni private relative ai lock
    // ////////////////////////////////////////////////////////////////////
    private void recordUnlock(FLock lck) throws ZFileException {
        // Type 2 is the value every unlock path in this class assigns to a released FLock.
        lck.l_type = 2;
        allLocks.remove(lck);
    }

    /**
     * Synchronized with the other lock methods, so the table is not changed while it is being
     * walked and cleared.
     */
    private synchronized void allRecordUnlock() throws ZFileException {
        for (Enumeration en = allLocks.elements(); en.hasMoreElements();) {
            FLock lck = (FLock) en.nextElement();
            lck.l_type = 2;
        }
        allLocks.clear();
    }

    /**
     * pos is the slot's byte offset, the same key recordLockNum uses; with 80-byte slots, record 3
     * is key 160. Does nothing if no lock is held there.
     */
    protected synchronized void recordUnlockPos(long pos) throws ZFileException {
        Long start;
        FLock lck = (FLock) allLocks.get(start = new Long(pos));
        if (lck != null) {
            lck.l_type = 2;
            allLocks.remove(start);
        }
    }

    /**
     * Records a lock only when one is requested and the file is not exclusively locked, since an
     * exclusive file needs no per-record locks. With recNum 3 and 80-byte slots, l_start is 160
     * and l_len is the caller's length.
     */
    private synchronized void recordLockNum(boolean lock, long recNum, int len)
            throws ZFileException {
        if (lock && !exclusiveLock) {
            try {
                FLock lck = new FLock();
                lck.l_whence = 0;
                lck.l_start = (recNum - 1) * realRecordSize;
                lck.l_len = len;
                // read lock (0) when opened for input or with read locking, write lock (1) otherwise
                if (readLock || openMode == CobolFile.OPEN_INPUT) {
                    lck.l_type = 0;
                } else {
                    lck.l_type = 1;
                }
                Long start = new Long(lck.l_start);
                FLock oldlck = (FLock) allLocks.get(start);
                // A lock already held at the same offset is replaced only when it is upgraded from
                // read (0) to write (1) or when the new one covers more bytes; otherwise the old
                // lock stays.
                if (oldlck != null) {
                    if (oldlck.l_type == 0
                            && lck.l_type == 1
                            || oldlck.l_len < lck.l_len) {
                        allLocks.remove(oldlck);
                        allLocks.put(start, lck);
                    }
                } else {
                    // Without LOCK_MULTI, taking a lock on a new slot first releases all others,
                    // so at most one record lock is held.
                    if (!multipleLock)
                        allRecordUnlock();
                    allLocks.put(start, lck);
                }
            } catch (ZFileException ex) {
                throw ex;
            }
        }
    }

    /**
     * Called on every open, so flags and the lock table start fresh. The low four bits choose the
     * mode (1 or 2 exclusive, 3 or 5 read, 4 and others neither), and the LOCK_MULTI bit is tested
     * on its own; for example, 3 with LOCK_MULTI gives readLock and multipleLock.
     */
    private void setLockType(int lockType) {
        exclusiveLock = false;
        multipleLock = false;
        readLock = false;
        lastLock = null;
        allLocks = new Hashtable();
        switch (lockType & 0xf) {
        case 1:
        case 2:
            exclusiveLock = true;
            break;
        case 3:
        case 5:
            readLock = true;
            break;
        case 4:
            readLock = false;
            break;
        default:
            break;
        }
        if ((lockType & CobolFile.LOCK_MULTI) != 0)
            multipleLock = true;
    }

    // ////////////////////////////////////////////////////////////////
    // DynamicFile implementation
    // ////////////////////////////////////////////////////////////////

    public long getNumRecords() {
        // Returns the file's byte count, not a record count; prevRecNum divides it by
        // realRecordSize. A ZFileException is swallowed and 0 is returned.
        long result = 0;
        if (theFile != null) {
            try {
                result = theFile.getByteCount();
            } catch (ZFileException e) {
            }
        }
        return result;
    }

    public int getNumKeys() {
        return 0;
    }

    public int getMaxRecordSize() {
        return maxRecordSize;
    }

    public int getMinRecordSize() {
        return minRecordSize;
    }

    public KeyDescription getKey(int num) {
        KeyDescription key;
        // Only key number 0 exists; any other number records errno 102 through mapError and yields
        // null.
        if (num == 0)
            key = new KeyDescription(0, false);
        else {
            mapError(new ZFileException(name, "EBADARG: invalid arguments!",
                    102));
            key = null;
        }
        return key;
    }

    public byte[] getSequence() {
        return null;
    }

    /**
     * Stores the raw errno, error code and exception, logs them, then replaces a few system errnos
     * with runtime codes (37 to 130, 47 to 114, 57 to 125, 113 to 131). Note that logTrace runs
     * before the remapping, so the log shows the raw errno. Returns 0, the failure result of the
     * handler's calls.
     */
    protected int mapError(ZFileException ex) {
        errno = ex.getErrno();
        errio = ex;
        errCode = ex.getErrorCode();
        logTrace(ex);
        switch (ex.getErrno()) {
        case 0:
            errno = 0;
            break;
        case 37:
            errno = 130;
            break;
        case 47:
            errno = 114;
            break;
        case 57:
            errno = 125;
            break;
        case 113:
            errno = 131;
            break;
        default:
            break;
        }
        return 0;
    }

    protected void logTrace(ZFileException ex) {
        // The label is chosen from the runtime subclass, and the first instanceof test that
        // matches wins.
        StringBuffer msg = new StringBuffer("DynamicMVS");
        if (this instanceof DynamicMVSLSeq)
            msg.append("LineSequential table:");
        else if (this instanceof DynamicMVSSequential)
            msg.append("Sequential table:");
        else
            msg.append("Relative table:");
        msg.append(tableName);
        msg.append(", oper=");
        msg.append(codOper);
        msg.append(", RETCODE=");
        msg
                .append(errno);
        msg.append(", ");
        msg.append(errCode);
        msg.append(", ");
        msg.append(ex.getErrnoMsg());
        // Logged at info level, and only when a logger was obtained.
        if (log != null) {
            log.info(msg.toString());
        }
    }

    protected boolean isDeleted(byte[] buffer) {
        // Compares buffer.length bytes, so callers pass locBuffer, which has the same length as
        // delBuffer.
        return IOUtil.equals(buffer, 0, delBuffer, 0, buffer.length);
    }

    public int build(String path, String comment, int blockingFactor,
            int preAllocate, int extensionFactor, int compressionFactor,
            int ecryptionFlag, int maxRecordSize, int minRecordSize,
            KeyDescription[] keys, byte[] collating, boolean assignExt) {
        // Creates the data set by opening it for record output and closing it at once. The "//DD:"
        // prefix makes ZFile treat the name as a DD name. Returns 1 on success, or 0 via mapError.
        if (assignExt)
            path = BaseFile.expandFileName(path);
        String name = path;
        lock = null;
        boolean opened = false;
        ZFile f = null;
        try {
            f = new ZFile("//DD:" + name, "wb,type=record,noseek");
            opened = true;
        } catch (ZFileException ex) {
            // Errno 122 on the first attempt is tolerated, and the second open below decides the
            // result; any other error ends the build.
            switch (ex.getErrno()) {
            case 122:
                break;
            default:
                return mapError(ex);
            }
        } finally {
            lock = null;
            if (opened)
                try { f.close(); } catch(ZFileException tmpIgn) {}
        }
        // This second open and close must succeed for build to report 1.
        try {
            f = new ZFile("//DD:" + name, "wb,type=record,noseek");
            f.close();
        } catch (ZFileException ex) {
            return mapError(ex);
        }

        return 1;
    }

    protected OSFile getOSFile(boolean xLock) {
        return new OSFile();
    }

    public int open(String path, int openType, int lockType,
            KeyDescription[] k, int maxRec, int minRec, int nKeys,
            int accessMode, boolean optional, boolean assignExt) {
        if (assignExt)
            path = BaseFile.expandFileName(path);
        // Sizes, buffers and lock flags are set before the open is tried, so they hold even when
        // the open fails.
        this.accessMode = accessMode;
        realRecordSize = maxRec;
        maxRecordSize = maxRec;
        minRecordSize = minRec;
        locBuffer = new byte[maxRecordSize];
        delBuffer = new byte[maxRecordSize];
        setLockType(lockType);
        String name = path;
        int result;
        try {
            switch (openType) {
            case CobolFile.OPEN_INPUT:
                theFile = new ZFile("//DD:" + name, "rb,type=record,noseek");
                // Input with an exclusive lock also sets readLock, but recordLockNum still skips
                // record locks because exclusiveLock stays true.
                if (exclusiveLock)
                    readLock = true;
                break;

            case CobolFile.OPEN_OUTPUT:
                theFile = new ZFile("//DD:" + name, "wb,type=record,noseek");
                // Output without read locking becomes exclusive, so writes take no record locks.
                if (!readLock)
                    exclusiveLock = true;
                break;

            case CobolFile.OPEN_IO:
            case CobolFile.OPEN_EXTEND:
                theFile = new ZFile("//DD:" + name, "rb+,type=record");
                break;
            default:
                // An unknown open type throws VelteraRuntimeException; it is not caught here
                // because the catch below covers only ZFileException.
                throw new VelteraRuntimeException(3,
                        new IllegalArgumentException("OPEN").toString());
            }
            openMode = openType;
            // atBegin makes nextRecNum answer 1, so the first next reads record 1; currRecord 1
            // keeps next from failing with 112.
            currRecord = 1;
            positioned = true;
            atBegin = true;
            atEnd = false;
            result = 1;
            this.path = path;
        } catch (ZFileException ex) {
            // On failure theFile is null again and 0 is returned with errno set.
            theFile = null;
            result = mapError(ex);
        }
        return result;
    }

    public void setCurrentRecord(long nRec) {
        // Sets the relative key for a random read, write or start: since positioned is true and
        // atBegin is false, nextRecNum returns nRec exactly; for example, 5 addresses byte offset
        // 4*realRecordSize.
        currRecord = nRec;
        positioned = true;
        atEnd = false;
        atBegin = false;
    }

    public String getDescription() {
        // The path kept by the last successful open, or an empty string after close.
        return path;
    }

    public int close() {
        int result;
        // Closing a file that is not open still returns 1. If close fails, theFile and openMode
        // stay set, so the call can be repeated.
        if (theFile != null) {
            try {
                if (lock != null)
                    lock.finalize();
                theFile.close();
                result = 1;
                theFile = null;
                openMode = 0;
                path = "";
            } catch (ZFileException ex) {
                result = mapError(ex);
            }
        } else
            result = 1;
        return result;
    }

    public boolean isOpen() {
        return openMode != 0;
    }

    protected long nextRecNum() {
        // Worked cases: just after open it gives 1; after reading record 4 (positioned false) it
        // gives 5; after start on 7 (positioned true) it gives 7; with currRecord 0 it gives 0,
        // which callers treat as failure.
        if (atBegin)
            return 1;
        if (currRecord <= 0)
            return 0;
        if (positioned)
            return currRecord;
        return currRecord + 1;
    }

    /**
     * Mirror of nextRecNum for backward reads; at the end it yields the last record number, derived
     * from the byte count.
     */
    private long prevRecNum() {
        if (atEnd)
            return getNumRecords() / realRecordSize;
        if (currRecord <= 0)
            return 0;
        if (positioned)
            return currRecord;
        return currRecord - 1;
    }

    public long getCurrentRecord() {
        // Returns 0 at either end. rewrite and delete therefore need a record left current by a
        // read, write or start; straight after open, rewrite fails with ERR_INVSEQDELREW.
        if (atBegin || atEnd)
            return 0;
        return currRecord;
    }

    /**
     * Len is clipped to maxRecordSize. In extend mode the record is appended and its number comes
     * from the new byte count, e.g. 240 bytes with 80-byte records gives 3. Otherwise the slot
     * must be unread (read fails) or deleted, else status 100 is returned.
     */
    public long write(byte[] record, int offs, int len, boolean lock) {
        long recNum;
        // errno is cleared first so a status left by an earlier call is not reported for a
        // success.
        errno = 0;
        if (len > maxRecordSize)
            len = maxRecordSize;
        try {
            if (openMode == CobolFile.OPEN_EXTEND) {
                // extend: append at end of file
                theFile.seek(0, 2);
                theFile.write(record, offs, len);
                recNum = theFile.getByteCount() / realRecordSize;
            } else {
                // Outside extend mode the slot comes from the position state; for example, after
                // setCurrentRecord(5) it is slot 5.
                recNum = nextRecNum();
                if (recNum < 1) {
                    errno = ERR_INVSEQDELREW;
                    return 0;
                }
                long pos = (recNum - 1) * realRecordSize;
                theFile.seek(pos, 0);
                int rc = theFile.read(locBuffer);
                // A failed read (past the end of the data) means the slot is new, and a slot equal
                // to delBuffer was deleted; both fall through to the write.
                if (rc < 0 || Arrays.equals(delBuffer, locBuffer)) {
                } else
                    return mapError(new ZFileException(name,
                            "EDUPL: record dulicated!",
                            100));
                // The read moved the file position past the slot, so the write must seek back to
                // it.
                theFile.seek(pos, 0);
                theFile.write(record, offs, len);
                // Releases any lock held on this slot once it is written, unless the file is
                // exclusive.
                if (!exclusiveLock) {
                    recordUnlockPos(pos);
                }
            }
            currRecord = recNum;
            // positioned false makes a following next continue after the written record.
            positioned = false;
            atEnd = false;
            atBegin = false;
        } catch (ZFileException ex) {
            return mapError(ex);
        }
        return 1;
    }

    public long rewrite(byte[] record, int offs, int len, boolean lock) {
        errno = 0;
        if (len > maxRecordSize)
            len = maxRecordSize;
        try {
            // Acts on the record made current by the last read, write or start; a slot that cannot
            // be read or is marked deleted gives 111.
            long recNum = getCurrentRecord();
            if (recNum < 1) {
                errno = ERR_INVSEQDELREW;
                return 0;
            }
            long pos = (recNum - 1) * realRecordSize;
            theFile.seek(pos, 0);
            int rc = theFile.read(locBuffer);
            if (rc < 0 || Arrays.equals(delBuffer, locBuffer))

                return mapError(new ZFileException(name,
                        "ENOREC: record not found!", 111));
            // Seeks back because the check read advanced past the slot; the lock on the slot is
            // then released below.
            theFile.seek(pos, 0);
            theFile.write(record, offs, len);
            if (!exclusiveLock) {
                recordUnlockPos(pos);
            }
            currRecord = recNum;
            positioned = false;
            atEnd = false;
            atBegin = false;

        } catch (ZFileException ex) {
            return mapError(ex);
        }
        return 1;
    }

    public long delete(byte[] record, int offs) {
        try {
            // Same current-record and existence checks as rewrite; the slot is then overwritten
            // with the full delBuffer, whatever the record argument holds.
            long recNum = getCurrentRecord();
            if (recNum < 1) {
                errno = ERR_INVSEQDELREW;
                return 0;
            }
            long pos = (recNum - 1) * realRecordSize;
            theFile.seek(pos, 0);
            int rc = theFile.read(locBuffer);
            if (rc < 0 || Arrays.equals(delBuffer, locBuffer))
                return mapError(new ZFileException(name,
                        "ENOREC: record not found!", 111));
            theFile.seek(pos, 0);
            // a deleted record is marked by overwriting it with the empty buffer
            theFile.write(delBuffer);

            currRecord = recNum;
            positioned = false;
            atEnd = false;
            atBegin = false;

        } catch (ZFileException ex) {
            return mapError(ex);
        }
        return 1;
    }

    private int myNext(byte[] buffer, int offs, int len, long nRec)
            throws ZFileException {
        long pos;
        int rc;
        // Scans forward from nRec (at least 1), skipping deleted slots. On success currRecord is
        // the record found and len bytes are copied to buffer; a read result of 0 or less means
        // the end. For example, with slots 3 and 4 deleted and nRec 3, it reads 3, 4 and 5, copies
        // 5 and leaves currRecord at 5.
        currRecord = (nRec < 1) ? 1 : nRec;
        pos = (currRecord - 1) * realRecordSize;
        theFile.seek(pos, 0);
        // No seek inside the loop: each read advances the file position by one slot.
        do {
            rc = theFile.read(locBuffer);
            if (rc <= 0)
                break;
            if (!isDeleted(locBuffer)) {
                System.arraycopy(locBuffer, 0, buffer, offs, len);
                break;
            }
            pos = currRecord * realRecordSize;
            currRecord++;
        } while (rc > 0);
        return rc;
    }

    /**
     * Reads backward from nRec, skipping deleted slots. The read result is not checked before the
     * deleted test, so a failed read may leave stale data in locBuffer. If it runs past the first
     * record, currRecord is forced to 1 and 0 is returned as end of file.
     */
    private int myPrev(byte[] buffer, int offs, int len, long nRec)
            throws ZFileException {
        long pos;
        int rc = 0;
        currRecord = nRec;
        while (currRecord > 0) {
            // Moving backward needs a seek before every read.
            pos = (currRecord - 1) * realRecordSize;
            theFile.seek(pos, 0);
            rc = theFile.read(locBuffer);
            if (!isDeleted(locBuffer)) {
                System.arraycopy(locBuffer, 0, buffer, offs, len);
                break;
            }
            currRecord--;
        }
        if (currRecord == 0) {
            currRecord = 1;
            rc = 0;
        }
        return rc;
    }

    public long next(byte[] record, int offs, int lock) {
        long result;
        // The length copied is the buffer's room after offs, clipped to maxRecordSize.
        int len = record.length - offs;
        errno = 0;
        if (len > maxRecordSize)
            len = maxRecordSize;
        if (theFile == null)
            return mapError(new ZFileException(name, "EENDFILE: end of file!",
                    110));
        // Needs a usable position that is not at the end; otherwise 112. After open, atBegin makes
        // the first next read record 1.
        if (currRecord > 0 && !atEnd) {
            try {
                result = myNext(record, offs, len, nextRecNum());
                if (result > 0) {
                    recordLockNum(lock > 0, currRecord, len);
                    positioned = false;
                    atEnd = false;
                    atBegin = false;
                } else {
                    // At end of file atEnd is set and 110 returned; another next then gives 112
                    // until start or setCurrentRecord moves the position.
                    positioned = false;
                    atBegin = false;
                    atEnd = true;
                    return mapError(new ZFileException(name,
                            "EENDFILE: end of file!", 110));
                }
            } catch (ZFileException ex) {
                // After an I/O error currRecord is 0, so further sequential reads fail with 112
                // until the file is repositioned.
                currRecord = 0;
                positioned = false;
                atEnd = false;
                atBegin = false;
                return mapError(ex);
            }
        } else
            return mapError(new ZFileException(name, "ENOCURR: no current record!", 112));
        return result;
    }

    public long previous(byte[] record, int offs, int lock) {
        long result;
        int len = record.length - offs;
        errno = 0;
        if (len > maxRecordSize)
            len = maxRecordSize;
        if (theFile == null)
            return mapError(new ZFileException(name, "EENDFILE: end of file!",
                    110));
        // Straight after open atBegin is true, so previous fails with 112. After an end of file it
        // starts at the last record; for example, 400 bytes with 80-byte slots starts at 5.
        if (currRecord > 0 && !atBegin) {
            try {
                result = myPrev(record, offs, len, prevRecNum());
                if (result > 0) {
                    recordLockNum(lock > 0, currRecord, len);
                    positioned = false;
                    atEnd = false;
                    atBegin = false;
                } else {
                    // Running past record 1 leaves atBegin true and currRecord 1, so a following
                    // next reads from record 1.
                    positioned = false;
                    atEnd = false;
                    atBegin = true;
                    return mapError(new ZFileException(name, "EENDFILE: end of file!", 110));
                }
            } catch (ZFileException ex) {
                currRecord = 0;
                positioned = false;
                atEnd = false;
                atBegin = false;
                return mapError(ex);
            }
        } else
            return mapError(new ZFileException(name, "ENOCURR: no current record!", 112));
        return result;
    }

    /**
     * Random read of the record chosen by nextRecNum, normally set by setCurrentRecord. The lock
     * is taken before the deleted check, so a not-found read may still leave a lock. The copy
     * moves len bytes to offset offs.
     */
    private long read(byte[] record, int offs, int lock) {
        long result;
        int len = record.length - offs;
        errno = 0;
        long recNum;
        if (len > maxRecordSize)
            len = maxRecordSize;
        if (theFile == null)
            return mapError(new ZFileException(name,
                    "ENOREC: record not found!", 111));
        try {
            recNum = nextRecNum();
            // The position is cleared before the read, so any failure leaves currRecord 0 and no
            // current record for rewrite, delete or sequential reads.
            currRecord = 0;
            positioned = false;
            atEnd = false;
            atBegin = false;
            if (recNum < 1)
                return mapError(new ZFileException(name,
                        "ENOREC: record not found!", 111));
            long pos = (recNum - 1) * realRecordSize;
            theFile.seek(pos, 0);

            result = theFile.read(locBuffer);

            recordLockNum(lock > 0, recNum, len);

            // A negative read result or a deleted slot both report 111.
            if (result < 0 || isDeleted(locBuffer)) {
                return mapError(new ZFileException(name,
                        "ENOREC: record not found!", 111));
            } else {
                System.arraycopy(locBuffer, 0, record, offs, len);
                currRecord = recNum;
            }
        } catch (ZFileException ex) {
            return mapError(ex);
        }
        // On success returns the byte count from the read, not 1.
        return result;
    }

    public long read(byte[] record, int offs, int keyNum, int lock) {
        // The key number is ignored; the relative key must already be set through
        // setCurrentRecord.
        return read(record, offs, lock);
    }

    public long read(byte[] record, int offs, KeyDescription key, int lock) {
        // The key description is ignored, the same as in the key-number overload.
        return read(record, offs, lock);
    }

    private long start(byte[] record, int offs, int keyLen, int mode) {
        long result;
        long recNum;
        long lastRecord;
        // With no record buffer the scan length defaults to maxRecordSize.
        int len = (record != null) ? (record.length - offs) : maxRecordSize;
        if (len > maxRecordSize)
            len = maxRecordSize;
        if (theFile == null)
            return mapError(new ZFileException(name,
                    "ENOREC: record not found!", 111));
        try {
            recNum = nextRecNum();
            currRecord = 0;
            positioned = false;
            atEnd = false;
            atBegin = false;
            // Number of whole records in the file, counted using realRecordSize.
            lastRecord = theFile.getByteCount() / realRecordSize;
            // Mode 0 goes to record 1 and mode 1 to the last whole record. These modes and any
            // other outside 5 to 9 only set the position and do not check that the slot exists or
            // is live, so mode 0 succeeds even on an empty file.
            if (mode == 0)
                recNum = 1;
            else if (mode == 1)
                recNum = lastRecord;
            // recNum is below 1 when there is no current record, or for mode 1 on an empty file.
            // Mode 6 then starts from 0, so the increment below gives 1, mode 7 starts from 1, and
            // every other mode fails with 111.
            if (recNum < 1) {
                if (mode == 6)
                    recNum = 0;
                else if (mode == 7)
                    recNum = 1;
                else
                    return mapError(new ZFileException(name,
                            "ENOREC: record not found!", 111));
            }
            switch (mode) {
            case 5:
                // Mode 5 needs this exact slot to lie within the file and not be deleted.
                if (recNum >= 1 && recNum <= lastRecord) {
                    long pos = (recNum - 1) * realRecordSize;
                    theFile.seek(pos, 0);
                    int rc = theFile.read(locBuffer);
                    if (rc < 0 || isDeleted(locBuffer))
                        return mapError(new ZFileException(name,
                                "ENOREC: record not found!",
                                111));
                } else
                    return mapError(new ZFileException(name,
                            "ENOREC: record not found!", 111));
                break;
            case 6:
                // Mode 6 looks strictly after the given record and then shares mode 7's forward
                // scan; for example, 4 with 10 records searches from 5.
                recNum++;
            case 7:
                if (recNum > lastRecord) {
                    return mapError(new ZFileException(name,
                            "ENOREC: record not found!", 111));
                }
                if (recNum < 1)
                    recNum = 1;
                // The scan copies into locBuffer, so the caller's record is left untouched; it
                // only proves that a live record exists.
                int rc = myNext(locBuffer, 0, len, recNum);
                if (rc <= 0) {
                    return mapError(new ZFileException(name,
                            "ENOREC: record not found!", 111));
                }
                break;
            case 8:
                // Mode 8 looks strictly before the given record and shares mode 9's backward scan;
                // a start beyond the end is clipped to the last record.
                recNum--;
            case 9:
                if (recNum < 1) {
                    return mapError(new ZFileException(name,
                            "ENOREC: record not found!", 111));
                }
                if (recNum > lastRecord)
                    recNum = lastRecord;
                rc = myPrev(locBuffer, 0, len, recNum);
                if (rc <= 0) {
                    return mapError(new ZFileException(name,
                            "ENOREC: record not found!", 111));
                }
                break;
            default:
                break;
            }
            // currRecord takes the requested number, not the record the scan found. With
            // positioned true, the next read starts there and skips the same deleted slots again.
            currRecord = recNum;
            if (recNum < 1)
                return mapError(new ZFileException(name,
                        "ENOREC: record not found!", 111));
            positioned = true;
            result = 1;
        } catch (ZFileException ex) {
            return mapError(ex);
        }
        return result;
    }

    public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
        // Key number and key size are ignored; positioning uses the relative key set through
        // setCurrentRecord.
        return start(record, offs, kSize, mode);
    }

    public long start(byte[] record, int offs, KeyDescription k, int kSize,
            int mode) {
        return start(record, offs, kSize, mode);
    }

    // ////////////////////////////////////////////////////////////////
    // Generali
    // ////////////////////////////////////////////////////////////////

    public int unlock() {
        // Releases every record lock, whether or not LOCK_MULTI is set, and returns 1.
        try {
            allRecordUnlock();
            return 1;
        } catch (ZFileException ex) {
            return mapError(ex);
        }
    }

    public void sync(int allFiles) {
    }

    public int remove(String name) {
        try {
            // The name is passed to ZFile as given, without the "//DD:" prefix or name expansion
            // used by build and open.
            ZFile.remove(name);
            return 1;
        } catch (ZFileException ex) {
            return mapError(ex);
        }
    }

    public int rename(String src, String dst) {
        try {
            ZFile.rename(src, dst);
            return 1;
        } catch (ZFileException ex) {
            return mapError(ex);
        }
    }

    // ////////////////////////////////////////////////////////////////
    // Transazioni
    // ////////////////////////////////////////////////////////////////

    public int begin() {
        // The transaction calls do nothing and always report success.
        return 1;
    }

    public int commit(int ctx) {
        return 1;
    }

    public int rollback() {
        return 1;
    }

    public int recover() {
        return 1;
    }

    public String getVersion() {
        return "$Id: DynamicMVSRelative.java 24539 2017-10-09 12:36:57Z devuser $";
    }

    public boolean isKeySelectedByNum() {
        return false;
    }

    public void finalize() {
        // Closing on collection is harmless after an explicit close, since close on a closed file
        // just returns 1.
        close();
    }
}
