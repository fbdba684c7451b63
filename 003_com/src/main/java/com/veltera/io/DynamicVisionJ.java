/*
 * Adapts the runtime's dynamic-file interface to an indexed-file driver: each instance handles one
 * file, turning COBOL open modes, lock requests and START relations into driver flags, and turning
 * driver error numbers back into COBOL status codes. All instances in one runtime context share a
 * single VisionContext, created lazily in the constructor. Its file table backs each instance's
 * VisionFactory, and its transaction log is passed to writes, rewrites, deletes and closes and is
 * replayed backwards on rollback. Key and record-size queries read a FileInfoHelper captured by a
 * successful open, so they need an open file first. begin, commit and rollback nest through a
 * counter on the shared log, and only the outermost commit or rollback acts on the logged work.
 */
package com.veltera.io;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.cymevel.vision4j.file.Config;
import com.cymevel.vision4j.file.ConfigEntry;
import com.cymevel.vision4j.file.FileInfoHelper;
import com.cymevel.vision4j.file.FileTable;
import com.cymevel.vision4j.file.TransactionLog;
import com.cymevel.vision4j.file.TransactionLogEntry;
import com.cymevel.vision4j.file.VisionContext;
import com.cymevel.vision4j.file.VisionFactory;
import com.cymevel.vision4j.file.internals.KeyInfo;
import com.cymevel.vision4j.file.internals.LogicalAttributes;
import com.cymevel.vision4j.file.internals.PhysicalAttributes;

import java.util.Arrays;

/**
 * Implementation of DynamicFile based on the Vision4j driver.
 */
public class DynamicVisionJ implements DynamicFile, RuntimeErrorsNumbers {

    private static final String VERSION = "VisionJ 6";

    /**
     * Per-instance driver Config
     */
    private final Config config = new Config();
    /**
     * Per-instance driver facade bound to this instance's Config and the shared file table; every
     * driver call and error query goes through it, so getCobErrno and getSysErrno report the last
     * call made on this instance.
     */
    private final VisionFactory visionFactory;
    /**
     * Snapshot of the file's attributes taken at a successful open; only getNumRecords refreshes
     * it afterwards.
     */
    private FileInfoHelper fileInfo;
    private String filePath;
    /**
     * Driver handle for the open file; a positive value means open, and close resets it to 0
     * whatever the driver reports.
     */
    private int fileId;
    private VisionContext visionContext;

    /**
     * Initialize driver static Config
     */
    static {
        // Runs once per class load: each static entry is parsed from the runtime property
        // ".visionj." plus the entry name, and null is passed to parse when the property is
        // absent.
        for (ConfigEntry entry : Config.ALL_STATIC_ENTRIES) {
            entry.parse(com.veltera.rts.Config.getProperty3(".visionj." + entry.getName(), (String) null));
        }
    }
    /**
     * Declared after the static block, so by textual initialization order it reads the wait
     * timeout only after the static entries have been parsed; moving it above the block would read
     * the value before parsing.
     */
    private static final int WAIT_TIMEOUT = Config.V_WAIT_TIMEOUT.getIntegerValue();

    /**
     * The default constructor.
     */
    public DynamicVisionJ() {
        /*
         * Per-instance Config parsing
         */
        for (ConfigEntry entry : config.ALL_ENTRIES) {
            // Same property lookup as the static block, but into this instance's own Config, so
            // per-file entries can differ between instances while the static entries stay shared.
            entry.parse(com.veltera.rts.Config.getProperty3(".visionj." + entry.getName(), (String) null));
        }

        /*
         * Initialize the driver
         */
        visionContext = (VisionContext) VelteraSystem.get(VisionContext.class);
        // Double-checked creation: one VisionContext, holding the file table and transaction log,
        // is shared by every instance in the same VelteraSystem context; the second lookup under
        // the lock stops two threads from both creating one.
        if (visionContext == null) {
            synchronized (VelteraSystem.getContext()) {
                visionContext = (VisionContext) VelteraSystem
                        .get(VisionContext.class);
                if (visionContext == null) {
                    visionContext = new VisionContext(
                            new FileTable(Config.V_MAX_FILES.getIntegerValue()),
                            new TransactionLog());
                    VelteraSystem.set(VisionContext.class, visionContext);
                }
            }
        }
        visionFactory = new VisionFactory(config, visionContext.getFileTable());
    }

    @Override
    public boolean isKeySelectedByNum() {
        return false;
    }

    @Override
    public boolean isOpen() {
        // A failed open stores the driver's non-positive result in fileId, so the file still
        // counts as closed.
        return fileId > 0;
    }

    @Override
    public String getDescription() {
        return filePath;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public int getCobErrno() {
        // Maps the driver's error number to a COBOL file status, for example driver errno 5 gives
        // 107 and 101 gives 200; any number not listed, including negative ones, falls through to
        // 134.
        switch (visionFactory.getErrno()) {
        case 0:
            return 0;
        case 1:
            return 133;
        case 2:
            return 102;
        case 3:
            return 104;
        case 4:
            return 125;
        case 5:
            return 107;
        case 6:
            return 105;
        case 7:
            return 100;
        case 8:
            return 111;
        case 9:
            return 112;
        case 10:
            return 127;
        case 11:
            return 113;
        case 12:
            return 128;
        case 13:
            return 140;
        case 14:
            return 116;
        case 15:
            return 130;
        case 16:
            return 131;
        case 17:
            return 126;
        case 18:
            return 129;
        case 101:
            return 200;
        }
        return 134;
    }

    @Override
    public String getSysErrno() {
        // Zero-pads to at least two digits: 7 becomes "07", while 123 stays "123".
        return String.format("%02d", visionFactory.getIntErrno());
    }

    @Override
    public String getErrMsg() {
        return "";
    }

    /**
     * If file was left open, close it.
     */
    @Override
    protected void finalize() {
        // Passing true makes close skip the shared transaction log, so a close triggered from the
        // finalizer thread never goes through the transaction log.
        if (isOpen()) {
            close(true);
        }
    }

    /**
     * Convert veltera open flags to vision open flags
     * 
     * @param mode
     *            veltera open mode
     * @param flags
     *            veltera open flags
     * @return Vision open flag
     */
    private int mapOpen(int mode, int flags) {
        int ret;

        // The open mode fills the low bits of the driver flag; any mode other than the four listed
        // throws before the file is touched.
        switch (mode) {
        case CobolFile.OPEN_INPUT:
            ret = 0;
            break;
        case CobolFile.OPEN_OUTPUT:
            ret = 1;
            break;
        case CobolFile.OPEN_IO:
            ret = 2;
            break;
        case CobolFile.OPEN_EXTEND:
            ret = 3;
            break;
        default:
            throw new UnsupportedOperationException();
        }

        // lock part of the flags
        switch (flags & 0xf) {
        // Only the low four bits of the runtime flags select the lock variant: values 1, 2 and 4
        // add 0x200, values 3 and 5 add 0x100, and anything else adds no lock bit.
        case 1:
        case 2:
        case 4:
            ret |= 0x200;
            break;
        case 3:
        case 5:
            ret |= 0x100;
            break;
        default:
            break;
        }

        if ((flags & CobolFile.LOCK_MULTI) != 0) {
            ret |= 0x10;
        }

        if ((flags & CobolFile.LOCK_TRANSACTION) != 0) {
            ret |= 0x4000;
        }

        // Example: OPEN_IO with low nibble 3 and neither LOCK_MULTI nor LOCK_TRANSACTION set gives
        // 2 | 0x100 = 0x102; setting LOCK_MULTI as well adds 0x10 for 0x112.
        return ret;
    }

    /**
     * Find the index of the file key matching the given description
     * 
     * @param keyDescription
     *            key to look for
     * @return key index, -1 if not found
     */
    private int findKey(KeyDescription keyDescription) {
        // Linear search that rebuilds each key with getKey and compares with equals, so it needs
        // an open file; the first match wins and -1 means no key matched.
        int nkeys = getNumKeys();
        for (int i = 0; i < nkeys; i++) {
            KeyDescription key = getKey(i);
            if (keyDescription.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Create the file with the given attributes.
     *
     * @return 1 means successful, 0 means failure
     */
    @Override
    public synchronized int build(String pszPath, String aliasName,
            int physPageSize, int maxReservedPages, int PriExt,
            int minRecSize, int maxRecSize, int startPos,
            int keyCount, KeyDescription[] keyDescriptions, byte[] clvrec,
            boolean dummy) {

        // Converts each key description into the driver's KeyInfo by copying segment offsets and
        // sizes into parallel arrays, keeping segment order.
        KeyInfo[] keys = new KeyInfo[keyDescriptions.length];
        for (int k = 0; k < keys.length; k++) {
            KeyDescription kd = keyDescriptions[k];
            int segs = kd.segment.length;
            int[] offsets = new int[segs];
            int[] sizes = new int[segs];
            for (int s = 0; s < segs; s++) {
                offsets[s] = kd.segment[s].offset;
                sizes[s] = kd.segment[s].size;
            }
            keys[k] = new KeyInfo(
                    keyDescriptions[k].duplicates,
                    offsets,
                    sizes
                    );
        }

        LogicalAttributes la = new LogicalAttributes(
                keyCount,
                startPos,
                keys,
                minRecSize
                );

        PhysicalAttributes pa = new PhysicalAttributes(
                physPageSize,
                maxReservedPages,
                PriExt);

        // The record buffer is passed straight to the driver with the physical and logical
        // attributes; the driver's boolean result becomes 1 or 0.
        return visionFactory.make(pszPath, pa, la, clvrec) ? 1 : 0;
    }

    /**
     * Open the file.
     * 
     * @return 1 means successful, 0 means failure.
     */
    @Override
    public synchronized int open(
            String pszPath,
            int mode,
            int openFlags,
            KeyDescription[] keyDescriptions,
            int duplicate,
            int minRecSize,
            int maxRecSize,
            int startPos,
            boolean isTransactional,
            boolean sourceFile) {

        int openFlag = mapOpen(mode, openFlags);
        // fileId is overwritten even when the open fails, which closes any earlier handle from
        // this instance's point of view.
        fileId = visionFactory.open(pszPath, openFlag);

        // filePath and fileInfo change only on success, so after a failed open they still describe
        // the previous file, if any.
        if (fileId > 0) {
            filePath = pszPath;
            fileInfo = visionFactory.getFileInfo(fileId);
            return 1;
        }
        return 0;
    }

    @Override
    public int close() {
        return close(false);
    }

    private int close(boolean calledByFinalizer) {
        // A normal close hands the shared transaction log to the driver; the finalizer path passes
        // null instead.
        TransactionLog transactionLog = calledByFinalizer ? null : visionContext.getTransactionLog();
        int ret = visionFactory.close(fileId, transactionLog) ? 1 : 0;
        fileId = 0;
        return ret;
    }

    @Override
    public long read(byte[] clvrec, int startPos, int length, int lockMode) {
        long ret;
        // Retry loop: the read runs under the instance lock, and if the driver reports errno 5
        // while lockMode is 3 the thread sleeps WAIT_TIMEOUT outside the lock and tries again, so
        // other threads can use this instance during the wait.
        do {
            boolean mustWait = false;
            synchronized (this) {
                // F_NO_LOCK lives on this instance's Config and is set for each call; setting it
                // inside the same synchronized block as the read keeps another thread's lock mode
                // from slipping in between.
                config.F_NO_LOCK = lockMode > 0 ? 0 : 1;
                ret = visionFactory.read(fileId, clvrec, length);
                mustWait = (visionFactory.getErrno() == 5
                        && lockMode == 3); // 3 = waiting

            }
            if (mustWait) {
                try {
                    Thread.sleep(WAIT_TIMEOUT);
                } catch (InterruptedException e) {
                    // An interrupted wait gives up and reports 0 instead of retrying.
                    return 0;
                }
            } else {
                break;
            }
        } while (true);
        return ret == 0 ? 0 : ret;
    }

    @Override
    public long read(byte[] clvrec, int startPos, KeyDescription param,
            int lockMode) {
        return read(clvrec, startPos, findKey(param), lockMode);
    }

    @Override
    public long next(byte[] clvrec, int startPos, int lockMode) {
        long ret;
        do {
            boolean mustWait = false;
            synchronized (this) {
                config.F_NO_LOCK = lockMode > 0 ? 0 : 1;
                // Same wait-and-retry scheme as read, with lockMode 3 retrying while the driver
                // reports errno 5.
                ret = visionFactory.next(fileId, clvrec);
                mustWait = (visionFactory.getErrno() == 5
                        && lockMode == 3); // 3 = waiting
            }
            if (mustWait) {
                try {
                    Thread.sleep(WAIT_TIMEOUT);
                } catch (InterruptedException e) {
                    return 0;
                }
            } else {
                break;
            }
        } while (true);
        return ret == 0 ? 0 : ret;
    }

    @Override
    public long previous(byte[] clvrec, int startPos, int lockMode) {
        long ret;
        do {
            boolean mustWait = false;
            synchronized (this) {
                config.F_NO_LOCK = lockMode > 0 ? 0 : 1;
                // Same wait-and-retry scheme as read, stepping backwards instead.
                ret = visionFactory.previous(fileId, clvrec);
                mustWait = (visionFactory.getErrno() == 5
                        && lockMode == 3); // 3 = waiting
            }
            if (mustWait) {
                try {
                    Thread.sleep(WAIT_TIMEOUT);
                } catch (InterruptedException e) {
                    return 0;
                }
            } else {
                break;
            }
        } while (true);
        return ret == 0 ? 0 : ret;
    }

    /**
     * Position the file pointer onto the specified record.
     * 
     * @param relOpt
     *            2th argument for "start" cobol statement
     * @param clvrec
     *            comparing data
     * 
     * @return 1 means successful. 0 means failure.
     */
    @Override
    public synchronized long start(byte[] clvrec, int startPos, int keyNo,
            int dataLength, int relOpt) {
        boolean ret;
        // Maps the COBOL relation to a driver start mode: 5→0, 6→2, 7→1, 8→3, 9→4; 0 and 1 replace
        // the key data, and any other relation throws.
        switch (relOpt) {
        case 0:
            // A fresh zero-filled buffer of the same length is used with mode 1, so the caller's
            // data is neither read nor changed.
            clvrec = new byte[clvrec.length]; // nullset
            ret = visionFactory.start(fileId, clvrec, keyNo, dataLength, 1);
            break;
        case 1:
            clvrec = new byte[clvrec.length];
            // Uses a fresh buffer of all 0xFF bytes with mode 4, again leaving the caller's buffer
            // untouched.
            Arrays.fill(clvrec, (byte) -1); //all 0xFF
            ret = visionFactory.start(fileId, clvrec, keyNo, dataLength, 4);
            break;
        case 5:
            ret = visionFactory.start(fileId, clvrec, keyNo, dataLength, 0);
            break;
        case 6:
            ret = visionFactory.start(fileId, clvrec, keyNo, dataLength, 2);
            break;
        case 7:
            ret = visionFactory.start(fileId, clvrec, keyNo, dataLength, 1);
            break;
        case 8:
            ret = visionFactory.start(fileId, clvrec, keyNo, dataLength, 3);
            break;
        case 9:
            ret = visionFactory.start(fileId, clvrec, keyNo, dataLength, 4);
            break;
        default:
            throw new UnsupportedOperationException();
        }
        return ret ? 1 : 0;
    }

    @Override
    public long start(byte[] clvrec, int startPos, KeyDescription key,
            int dataLength, int relOpt) {
        // The key is resolved to its index with findKey, so a description that matches no key
        // passes -1 as the key number.
        return start(clvrec, startPos, findKey(key), dataLength, relOpt);
    }

    /**
     * Write a new Record starting from position specified into clvrec
     * 
     * @param clvrec
     *            clvrec to write
     * @param startPos
     *            start position for writing
     * @param length
     *            length of record to write
     * @return 1: operation successful 0: operation failure
     */
    @Override
    public synchronized long write(byte[] clvrec, int startPos, int length, boolean force) {
        // Passing the shared transaction log lets the driver record the change, which rollback
        // later undoes.
        return visionFactory.write(fileId, clvrec, length, visionContext.getTransactionLog()) ? 1 : 0;
    }

    /**
     * Rewrite a Record starting from position specified into clvrec.
     * 
     * @param clvrec
     *            clvrec to rewrite
     * @param startPos
     *            start position for rewriting
     * @param length
     *            length of record to rewrite
     * @return 1: operation successful 0: operation failure
     */
    @Override
    public synchronized long rewrite(byte[] clvrec, int startPos, int length, boolean force) {
        return visionFactory.rewrite(fileId, clvrec, length, visionContext.getTransactionLog()) ? 1 : 0;
    }

    /**
     * Delete a Record.
     * 
     * @param clvrec
     *            clvrec to delete
     * @param startPos
     *            start position for deleting ( unused )
     * @return 1: operation successful 0: operation failure
     */
    @Override
    public synchronized long delete(byte[] clvrec, int startPos) {
        return visionFactory.delete(fileId, clvrec, visionContext.getTransactionLog()) ? 1 : 0;
    }

    @Override
    public synchronized int unlock() {
        return visionFactory.unlock(fileId) ? 1 : 0;
    }

    @Override
    public synchronized int remove(String pszPath2) {
        return visionFactory.remove(pszPath2) ? 1 : 0;
    }

    @Override
    public synchronized int rename(String pszPath1, String pszPath2) {
        return visionFactory.rename(pszPath1, pszPath2) ? 1 : 0;
    }

    @Override
    public synchronized void sync(int fileId2) {
        visionFactory.sync();
    }

    /**
     * Mark beginning of transaction.
     * 
     * @return 1: operation successful 0: operation failure
     */
    @Override
    public int begin() {
        TransactionLog transactionLog = visionContext.getTransactionLog();        
        synchronized (transactionLog) {
            // Refuses a new level once the counter reaches Integer.MAX_VALUE, so the increment
            // below can never overflow.
            if (transactionLog.nestedIndex == Integer.MAX_VALUE) {
                return 0;
            }
            // Only the outermost begin (counter 0 to 1) resets the log; nested begins just count.
            if (++transactionLog.nestedIndex != 1) {
                return 1;
            }
            transactionLog.init();
            return 1;
        }
    }

    /**
     * Accept connected operations since beginning of txn so far.
     * 
     * @param dummy
     *            Ignored.
     * @return 1: operation successful 0: operation failure
     */
    @Override
    public int commit(int dummy) {
        TransactionLog transactionLog = visionContext.getTransactionLog();        
        synchronized (transactionLog) {
            // Each commit removes one level; only reaching 0 performs the final commit, so begin,
            // begin, commit, commit acts only on the second commit.
            if (transactionLog.nestedIndex > 0) {
                transactionLog.nestedIndex--;
                if (transactionLog.nestedIndex == 0) {
                    // final commit
                    boolean ret = true;
                    // Closes postponed by the driver during the transaction run now; every close
                    // is attempted even after a failure, and any failure makes the result 0.
                    for (int id : transactionLog.getPostponedCloseList()) {
                        ret = visionFactory.close(id, null) && ret;
                    }
                    transactionLog.clear();
                    return ret ? 1 : 0;
                }
            }
            // A commit without a matching begin leaves the counter at 0 and still returns 1.
            transactionLog.nestedIndex = Math.max(transactionLog.nestedIndex, 0);
        }
        return 1;
    }

    /**
     * Roll back connected operations since beginning of txn so far.
     * 
     * @return 1: operation successful 0: operation failure
     */
    @Override
    public synchronized int rollback() {
        TransactionLog transactionLog = visionContext.getTransactionLog();        
        synchronized (transactionLog) {
            if (transactionLog.nestedIndex > 0) {
                transactionLog.nestedIndex--;
                if (transactionLog.nestedIndex == 0) {
                    // final rollback: undo the logged operations from the last one backwards
                    boolean ret = true;
                    // Walks the log from the newest entry back through getPrev and stops at the
                    // first failed undo: type 0 is undone by delete, 1 by rewrite and 2 by write,
                    // each with a null log so the undo itself is not recorded.
                    for (TransactionLogEntry entry = transactionLog.getLast(); ret && entry != null; entry = entry.getPrev()) {
                        switch (entry.getType()) {
                        case 0:
                            ret = visionFactory.delete(entry.getFileId(),
                                    entry.getRecord(), null);
                            break;
                        case 1:
                            ret = visionFactory.rewrite(entry.getFileId(),
                                    entry.getRecord(), entry.getSize(), null);
                            break;
                        case 2:
                            ret = visionFactory.write(entry.getFileId(),
                                    entry.getRecord(), entry.getSize(), null);
                            break;
                        default:
                            break;
                        }
                    }
                    // Postponed closes run even when an undo failed, and their results do not
                    // affect the return value.
                    for (int id : transactionLog.getPostponedCloseList()) {
                        visionFactory.close(id, null);
                    }
                    transactionLog.clear();
                    return ret ? 1 : 0;
                }
            }
            // As in commit, an unmatched rollback leaves the counter at 0 and reports success.
            transactionLog.nestedIndex = Math.max(transactionLog.nestedIndex, 0);
            return 1;
        }
    }

    /**
     * Not supported.
     */
    @Override
    public int recover() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setCurrentRecord(long currentRecord) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getCurrentRecord() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getNumKeys() {
        return fileInfo.getNumKeys();
    }

    @Override
    public int getMaxRecordSize() {
        return fileInfo.getMaxRecSize();
    }

    @Override
    public int getMinRecordSize() {
        return fileInfo.getMinRecSize();
    }

    @Override
    public KeyDescription getKey(int i) {
        // Returns null for an index out of range, which also covers -1 from findKey.
        if (i < 0 || i >= fileInfo.getNumKeys()) {
            return null;
        }

        KeyInfo key = fileInfo.getKey(i);
        KeyDescription ret = new KeyDescription(
                key.getSegments(),
                key.isDuplicate()
                );
        for (int s = 0; s < key.getSegments(); s++) {
            ret.segment[s].offset = key.getOffset(s);
            ret.segment[s].size = key.getSize(s);
        }
        return ret;
    }

    @Override
    public long getNumRecords() {
        // Fetches fresh file info before reading the total, so the count reflects changes since
        // open; the refreshed info also replaces the snapshot that the other getters use.
        fileInfo = visionFactory.getFileInfo(fileId);
        return fileInfo.getTotalRecords();
    }

    @Override
    public byte[] getSequence() {
        return visionFactory.info(fileId, -5, null);
    }

}
