/*
 * Adapts a Vision indexed-file library to the DynamicFile interface, keeping one native file
 * handle per instance plus cached record sizes and key descriptions. When the class loads,
 * optional configuration properties are pushed into Vision and then the library is initialised.
 * Every call into Vision that changes or reads file state runs under one static monitor shared by
 * all instances. Failures are recorded in errno, sysError and errMsg, and getCobErrno later turns
 * errno into a COBOL status number. open must succeed before record, key or size calls are
 * meaningful, and close resets the instance so it can be reopened.
 */
package com.veltera.io;

import com.veltera.intf.Vision;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

public class DynamicVision implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
    /**
     * Native handle from Vision.i_open; -1 means no file is open, and close skips i_close in that
     * case.
     */
    private int theFile = -1;
    /**
     * Zero means closed, so isOpen depends only on this and not on theFile.
     */
    private int openMode = 0;
    /**
     * Null until the first getNumKeys call succeeds; its entries are then filled one at a time by
     * getKey.
     */
    private KeyDescription keys[];
    private int maxRecordSize, minRecordSize;
    private String path = "";

    /**
     * Last Vision error code; getCobErrno maps it, and mapError(2) or the transaction methods can
     * also set it directly.
     */
    private int errno;
    private String sysError;
    private String errMsg;

    static {
        String p;
        // Each setting is applied only if its property exists, and a value that is not an integer
        // is silently ignored, so Vision keeps its own value for it.
        if ((p = Config.getProperty3(".vision.f_maxfiles", null)) != null)
            try {
                Vision.set_f_maxfiles(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_maxlocks", null)) != null)
            try {
                Vision.set_f_maxlocks(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_locks_per_file", null)) != null)
            try {
                Vision.set_f_locks_per_file(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.i_buffers", null)) != null)
            try {
                Vision.set_i_buffers(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_trace", null)) != null)
            try {
                Vision.set_f_trace(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_log_file", null)) != null)
            Vision.set_f_log_file(p);
        if ((p = Config.getProperty3(".vision.f_logdir", null)) != null)
            Vision.set_f_logdir(p);
        if ((p = Config.getProperty3(".vision.f_log_buffer_size", null)) != null)
            try {
                Vision.set_f_log_buffer_size(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_log_device", null)) != null)
            try {
                Vision.set_f_log_device(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_log_encrypt", null)) != null)
            try {
                Vision.set_f_log_encrypt(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_logging", null)) != null)
            try {
                Vision.set_f_logging(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        if ((p = Config.getProperty3(".vision.f_version", null)) != null)
            try {
                Vision.set_f_version(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }

        // Runs after all the setters above, so any configured values are already in place when
        // Vision initialises.
        Vision.i_init();
    }

    public DynamicVision() {
    }

    @Override
    public String getSysErrno() {
        return sysError;
    }

    @Override
    public String getErrMsg() {
        return errMsg;
    }

    // maps the Vision error code to a COBOL error number
    @Override
    public int getCobErrno() {
        // Several codes share a status: 1 and 20 both give 133, and 12 and 13 both give 128. Codes
        // with no case, such as 21, fall through to 134.
        switch (errno) {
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
            return 128;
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
        case 19:
            return 140;
        case 20:
            return 133;
        case 22:
            return 122;
        case 100:
            return 204;
        case 101:
            return 200;
        default:
            return 134;
        }
    }

    /**
     * Vision.set_f_no_lock is a global setting, so callers set it inside the shared monitor right
     * before the call it should affect.
     */
    private void setLock(boolean lock) {
        if (lock)
            Vision.set_f_no_lock(0);
        else
            Vision.set_f_no_lock(1);
    }

    @Override
    public long getNumRecords() {
        byte attr[] = new byte[11];
        // The count is read as a decimal number from the first 10 bytes of the 11-byte buffer.
        Vision.i_info(theFile, -4, attr);
        return Long.parseLong(new String(attr, 0, 10));
    }

    @Override
    public int getNumKeys() {
        // Reads the file's metadata as CSV only once: the first three values are the maximum size,
        // minimum size and key count. On failure it returns 0 and leaves keys null, so the next
        // call tries again.
        if (keys == null) {
            byte[] buffer = new byte[256];
            if (Vision.i_info(theFile, -1, buffer) == 0)
                return mapError();
            int n[] = IOUtil.csv2Int(buffer);
            maxRecordSize = n[0];
            minRecordSize = n[1];
            keys = new KeyDescription[n[2]];
        }
        return keys.length;
    }

    @Override
    public int getMaxRecordSize() {
        // Both sizes are loaded by getNumKeys, so this call makes sure they are set before they
        // are returned.
        if (keys == null)
            getNumKeys();
        return maxRecordSize;
    }

    @Override
    public int getMinRecordSize() {
        if (keys == null)
            getNumKeys();
        return minRecordSize;
    }

    @Override
    public KeyDescription getKey(int i) {
        KeyDescription k = null;

        // An index outside 0..count-1 records error 2 (COBOL status 102) and returns null. Each
        // description is fetched once and then cached in keys.
        if (i >= 0 && i < getNumKeys()) {
            if (keys[i] == null) {
                byte[] buffer = new byte[256];
                if (Vision.i_info(theFile, i, buffer) == 0) {
                    mapError();
                    return null;
                }
                keys[i] = new KeyDescription(buffer);
            }
            k = keys[i];
        } else
            mapError(2);

        return k;
    }

    @Override
    public byte[] getSequence() {
        byte[] buffer = new byte[256];
        if (Vision.i_info(theFile, -5, buffer) == 0) {
            mapError();
            return null;
        }
        return buffer;
    }

    /**
     * Returns the index of the first key equal to k, or n when none matches. It returns -1 if a
     * NullPointerException occurs, for example when k is null.
     */
    private int findKey(KeyDescription k) {
        int n = getNumKeys();
        int i;
        try {
            for (i = 0; i < n; i++)
                if (k.equals(getKey(i)))
                    break;
        } catch (NullPointerException e) {
            i = -1;
        }
        return i;
    }

    /**
     * Records a local error code with empty texts and returns 0, so callers can return its result
     * as their failure value.
     */
    private int mapError(int code) {
        errno = code;
        sysError = "";
        errMsg = "";
        return 0;
    }

    /**
     * For error 22 the detail comes from the log error number, and for every other code from
     * Vision's internal errno. Either way it is stored as a decimal string.
     */
    private int mapError() {
        errno = Vision.f_errno();
        if (errno == 22)
            sysError = "" + Vision.f_log_errno();
        else
            sysError = "" + Vision.f_int_errno();
        errMsg = "";
        return 0;
    }

    // translates the open mode and lock flags into Vision open flags
    int mapOpen(int mode, int lockFlags) {
        int rt = 0;
        switch (mode) {
        case CobolFile.OPEN_OUTPUT:
            rt = 1;
            break;
        case CobolFile.OPEN_IO:
            rt = 2;
            break;
        case CobolFile.OPEN_EXTEND:
            rt = 3;
            break;
        }
        // Only the low four bits select the lock style. For example, OPEN_IO with a low nibble of
        // 3 and LOCK_MULTI gives 2 | 0x100 | 0x10 = 0x112. Modes not listed leave the base value
        // at 0.
        switch (lockFlags & 0xf) {
        case 1:
        case 4:
        case 6:
            rt |= 0x200;
            break;
        case 3:
        case 5:
            rt |= 0x100;
            break;
        }
        if ((lockFlags & CobolFile.LOCK_MULTI) != 0)
            rt |= 0x10;
        if ((lockFlags & CobolFile.LOCK_MASS_UPDATE) != 0)
            rt |= 0x600;
        if ((lockFlags & CobolFile.LOCK_TRANSACTION) != 0)
            rt |= 0x4000;

        return rt;
    }

    @Override
    public int build(String path, String filename, int mode, int access, int lockMode, int extKeyLength,
            int duplicates, int minRecordSize, int maxRecordSize, KeyDescription[] keys, byte[] magicCode,
            boolean expand) {
        if (expand)
            path = BaseFile.expandFileName(path);

        String fieldsLength = new String(
                IOUtil.int2Csv(new int[] { mode, access, lockMode, extKeyLength, duplicates },
                        new int[] { 1, 1, 1, 3, 1 }));

        // For example, a minimum of 10, a maximum of 80 and two keys give "10,80,2".
        String sizes = "" + minRecordSize + "," + maxRecordSize + "," + keys.length;

        StringBuffer sb = new StringBuffer();
        // The first key is appended before the length test, so keys must contain at least one
        // entry.
        for (int i = 0;;) {
            sb.append(keys[i].toString());
            if (++i >= keys.length)
                break;
            sb.append(',');
        }

        synchronized (exit) {
            if (Vision.i_make(path, filename, fieldsLength, sizes, sb.toString(), magicCode) == 0)
                return mapError();
        }
        return 1;
    }

    @Override
    public int open(String filename, int opType, int lockFlags, KeyDescription[] keys, int extend,
            int maxRecordSize, int minRecordSize, int extKeyLength, boolean option, boolean expand) {
        if (expand)
            filename = BaseFile.expandFileName(filename);

        // The order here is extend, max, min, which differs from build's min,max,count string.
        String sizes = "" + extend + "," + maxRecordSize + "," + minRecordSize;

        switch (opType) {
        case CobolFile.OPEN_INPUT:
        case CobolFile.OPEN_OUTPUT:
        case CobolFile.OPEN_IO:
        case CobolFile.OPEN_EXTEND:
            synchronized (exit) {
                theFile = Vision.i_open(filename, mapOpen(opType, lockFlags), sizes);
                // The keys are fetched now so that this.minRecordSize is known for the check
                // below.
                if (theFile >= 0)
                    getNumKeys(); // so fetch the keys now
                else
                    return mapError();

                // The caller's maximum must not be smaller than the file's minimum. For example, a
                // file minimum of 100 with a requested maximum of 80 closes the file and fails
                // with errno 2 and sysError "03".
                if (maxRecordSize > 0 && maxRecordSize < this.minRecordSize) {
                    errno = 2;
                    sysError = "03";
                    errMsg = "";
                    close();
                    return 0;
                }
            }
            break;
        default:
            // Any other open type, including an unknown value, is a programming error rather than
            // a file status.
            throw new VelteraRuntimeException(3, new IllegalArgumentException(
                    "OPEN").toString());
        }
        // The mode and path are stored only on success, so a failed open leaves isOpen false.
        openMode = opType;
        path = filename;
        return 1;
    }

    @Override
    public void setCurrentRecord(long recnum) {
    }

    @Override
    public long getCurrentRecord() {
        return 0;
    }

    @Override
    public boolean isOpen() {
        return (openMode != 0);
    }

    @Override
    public String getDescription() {
        return path;
    }

    @Override
    public int close() {
        if (theFile >= 0) {
            synchronized (exit) {
                // If i_close fails, this returns 0 before the reset, so the instance still counts
                // as open and keeps its handle.
                if (Vision.i_close(theFile) == 0)
                    return mapError();
            }
        }

        theFile = -1;
        keys = null;
        openMode = 0;
        path = "";
        return 1;
    }

    @Override
    public long write(byte[] record, int offset, int length, boolean lockFlag) {
        synchronized (exit) {
            // Fixed-length files always write the full record. For example, with min = max = 80, a
            // length of 50 becomes 80. Both sizes are 0 until metadata has been loaded.
            if (minRecordSize == maxRecordSize)
                length = maxRecordSize;
            setLock(lockFlag);
            int rt = Vision.i_write(theFile, record, offset, length);
            errno = Vision.f_errno();
            if (rt == 0)
                return mapError();
        }
        return 1;
    }

    @Override
    public long rewrite(byte[] record, int offset, int length, boolean lockFlag) {
        synchronized (exit) {
            if (minRecordSize == maxRecordSize)
                length = maxRecordSize;
            setLock(lockFlag);
            int rt = Vision.i_rewrite(theFile, record, offset, length);
            errno = Vision.f_errno();
            if (rt == 0)
                return mapError();
        }
        return 1;
    }

    @Override
    public long delete(byte[] record, int offset) {
        synchronized (exit) {
            int rt = Vision.i_delete(theFile, record, offset);
            if (rt == 0)
                return mapError();
        }
        return 1;
    }

    @Override
    public long next(byte[] record, int length, int lockFlags) {
        synchronized (exit) {
            setLock(lockFlags > 0);
            // Returns the record size from Vision, or 0 after mapError when nothing was read.
            int rsize = Vision.i_next(theFile, record, length);
            errno = Vision.f_errno();
            if (rsize == 0)
                return mapError();
            return rsize;
        }
    }

    @Override
    public long previous(byte[] record, int length, int lockFlags) {
        synchronized (exit) {
            setLock(lockFlags > 0);
            int rsize = Vision.i_previous(theFile, record, length);
            errno = Vision.f_errno();
            if (rsize == 0)
                return mapError();
            return rsize;
        }
    }

    @Override
    public long read(byte[] record, int length, int key, int lockFlags) {
        synchronized (exit) {
            setLock(lockFlags > 0);
            int rsize = Vision.i_read(theFile, record, length, key);
            errno = Vision.f_errno();
            if (rsize == 0)
                return mapError();
            return rsize;
        }
    }

    @Override
    public long read(byte[] record, int length, KeyDescription key, int lockFlags) {
        // A key with no match is passed on as index n or -1, and Vision then reports the error.
        return read(record, length, findKey(key), lockFlags);
    }

    @Override
    public long start(byte[] record, int length, int key, int offset, int condition) {
        synchronized (exit) {
            int rt;

            // Conditions 0 and 1 ignore the caller's key and build a synthetic key of
            // record.length bytes with a length of 0. Conditions 5 to 9 pass the record through as
            // Vision modes 0, 2, 1, 3 and 4. Conditions 2 to 4 throw.
            switch (condition) {
            case 0: {
                // start from a key of all zero bytes
                byte[] fake = new byte[record.length];
                rt = Vision.i_start(theFile, fake, 0, key, offset, 1);
            }
                break;
            case 1: {
                // start from a key of all 0xFF bytes
                byte[] fake = new byte[record.length];
                for (int i = fake.length - 1; i >= 0; i--)
                    fake[i] = (byte) 255;
                rt = Vision.i_start(theFile, fake, 0, key, offset, 4);
            }
                break;
            case 5:
                rt = Vision.i_start(theFile, record, length, key, offset, 0);
                break;
            case 6:
                rt = Vision.i_start(theFile, record, length, key, offset, 2);
                break;
            case 7:
                rt = Vision.i_start(theFile, record, length, key, offset, 1);
                break;
            case 8:
                rt = Vision.i_start(theFile, record, length, key, offset, 3);
                break;
            case 9:
                rt = Vision.i_start(theFile, record, length, key, offset, 4);
                break;
            default:
                throw new VelteraRuntimeException(3, new IllegalArgumentException(
                        "START").toString());
            }
            if (rt == 0)
                return mapError();
            return 1; // Success
        }
    }

    @Override
    public long start(byte[] record, int length, KeyDescription key, int offset, int condition) {
        return start(record, length, findKey(key), offset, condition);
    }

    @Override
    public int unlock() {
        synchronized (exit) {
            // The Vision result is returned as-is without mapError, so errno keeps its earlier
            // value on failure. The same is true of rename and recover.
            return Vision.i_unlock(theFile);
        }
    }

    @Override
    public void sync(int opr) {
        synchronized (exit) {
            Vision.i_sync(opr);
        }
    }

    @Override
    public int remove(String filename) {
        synchronized (exit) {
            int rt = Vision.i_remove(filename);
            if (rt == 0)
                return mapError();
            return rt;
        }
    }

    @Override
    public int rename(String oldname, String newname) {
        synchronized (exit) {
            return Vision.i_rename(oldname, newname);
        }
    }

    @Override
    public int begin() {
        int rt;
        synchronized (exit) {
            if ((rt = Vision.i_begin()) == 0) {
                // Setting errno to 22 makes getCobErrno give 122. The log errno and an operation
                // number (12 for begin, 13 for commit, 14 for rollback) are passed to
                // TransactionException.get.
                errno = 22;
                TransactionException.get(getCobErrno(), "" + Vision.f_log_errno(), 12);
            }
        }

        return rt;
    }

    @Override
    public int commit(int opr) {
        int rt;
        synchronized (exit) {
            if ((rt = Vision.i_commit(opr)) == 0) {
                errno = 22;
                TransactionException.get(getCobErrno(), "" + Vision.f_log_errno(), 13);
            }
        }

        return rt;
    }

    @Override
    public int rollback() {
        int rt;
        synchronized (exit) {
            if ((rt = Vision.i_rollback()) == 0) {
                errno = 22;
                TransactionException.get(getCobErrno(), "" + Vision.f_log_errno(), 14);
            }
        }

        return rt;
    }

    @Override
    public int recover() {
        synchronized (exit) {
            return Vision.i_recover();
        }
    }

    @Override
    public String getVersion() {
        final byte[] code = new byte[255];
        final byte[] version = new byte[code.length];
        final byte[] copyright = new byte[code.length];
        // Each buffer is cut at its first zero byte, or used at full length if it has none, and
        // the three parts are joined with ';'.
        Vision.i_version(code, version, copyright, 0, null);
        int i;
        for (i = 0; i < code.length && code[i] != 0; i++)
            ;
        int j;
        for (j = 0; j < version.length && version[j] != 0; j++)
            ;
        int k;
        for (k = 0; k < copyright.length && copyright[k] != 0; k++)
            ;

        return new String(code, 0, i) + ";" + new String(version, 0, j) + ";" + new String(copyright, 0, k);
    }

    @Override
    public boolean isKeySelectedByNum() {
        return false;
    }

    /**
     * The single lock shared by every instance, which serialises native calls across threads.
     * Vision.exit runs when this object itself is finalized.
     */
    private static final Object exit = new Object() {
        @Override
        protected void finalize() {
            Vision.exit();
        }
    };

    @Override
    public void finalize() {
        // Closes the native handle if the instance is collected while still open.
        close();
    }

}
