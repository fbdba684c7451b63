/*
 * Implements the open, close and record-locking steps shared by sequential file handlers, and
 * reports every outcome as a COBOL status byte array instead of throwing. open turns the name into
 * an absolute File and a hidden ".name.lock" file beside it. It then takes or checks the exclusive
 * lock kept through that lock file, runs the subclass before-hook, opens the RandomAccessFile
 * handles and runs the after-hook. Record locks are OS range locks, kept either as one tracked
 * lock or as an accumulating list, depending on isMultiLock. The read, write and other record
 * operations here do no I/O themselves; they only release automatic locks and check the access
 * mode.
 */
package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.rununit.RunUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for sequential files.
 */
public abstract class CobolFileSequentialBase extends CobolFileBase {

    /**
     * Main handle on the data file: opened read-only for INPUT and read-write for the other modes,
     * then closed and nulled by close.
     */
    protected RandomAccessFile randomAccessFile = null;

    protected FileChannel fileChannel = null;

    protected long readPosition = 0L;

    /**
     * Second read-write handle on the same file, opened only in I-O mode, so rewrites get their
     * own channel and position apart from the main handle; close shuts it before the main handle.
     */
    protected RandomAccessFile randomRewriteFile = null;

    protected FileChannel rewriteChannel = null;

    protected long rewriteChannelPosition = 0L;

    protected long rewritePosition = -1L;

    // Specific to writers:
    protected CobolBufferedFileWriter cobolBufferedFileWriter = null;

    // File locking
    protected File lockFile = null;

    /**
     * Non-null only while this instance holds the lock file open; unlockExclusiveFile treats null
     * as "not locked".
     */
    protected RandomAccessFile lockRandomAccessFile = null;

    /**
     * Absolute path of the data file, replaced by the link-resolved real path once
     * openRandomAccessFile succeeds.
     */
    protected File file = null;

    protected List<FileLock> fileLocks = new ArrayList<>(16);

    /**
     * Record locks collected while isMultiLock is set; only releaseRecordLocks empties the list.
     */
    private final List<FileLock> locks = new ArrayList<>(16);

    /**
     * The one record lock held while isMultiLock is off; each lockFileSection call releases it
     * before trying a new one.
     */
    private FileLock singleRecordLock = null;

    /**
     * Constructor.
     *
     * @param runUnit the run unit where this file belongs to
     * @param fcd the data reference to the FCD
     */
    public CobolFileSequentialBase(RunUnit runUnit, CobolDataReference fcd) {
        super(runUnit, fcd);
    }

    // From parent

    @Override
    public final byte[] open(int mf, int openMode, String filename, byte f8, byte f9) {

        // Stays success for an openMode outside 0..3, so the default branch opens nothing yet
        // still records the mode below.
        byte[] status = errSuccess;

        try {
            switch (openMode) {
                // INPUT needs an existing file; a missing OPTIONAL file still records the open
                // mode and returns errOptionalFileMissing.
                case 0:
                    createJavaIoFile(filename);

                    if (!file.exists()) {
                        if (fcdIsOptional()) {
                            currentOpenMode = openMode;
                            return errOptionalFileMissing;
                        }
                        return errFileNotFound;
                    }

                    // Bit 0 of f8 requests exclusive access; without it the open only verifies
                    // that nobody else holds the exclusive lock.
                    if ((f8 & 1) != 0) {
                        status = lockFileExclusive();
                        if (!isStatusSuccess(status)) {
                            return status;
                        }
                    } else {
                        status = checkExclusiveFileLock();
                        if (!isStatusSuccess(status)) {
                            return status;
                        }
                    }

                    status = beforeOpenInput();
                    if (!isStatusSuccess(status)) {
                        // A failing hook releases the exclusive lock taken above, so a refused
                        // open leaves no lock file behind.
                        unlockExclusiveFile();
                        return status;
                    }
                    randomAccessFile = openRandomAccessFile("r");
                    fileChannel = randomAccessFile.getChannel();
                    status = afterOpenInput(status);
                    break;

                // OUTPUT ignores f8 and always takes the exclusive lock; "rw" mode creates a
                // missing file, so no existence check is needed.
                case 1:
                    createJavaIoFile(filename);

                    // Only allow opening for OUTPUT in exclusive-mode
                    status = lockFileExclusive();
                    if (!isStatusSuccess(status)) {
                        return status;
                    }

                    status = beforeOpenOutput();
                    if (!isStatusSuccess(status)) {
                        unlockExclusiveFile();
                        return status;
                    }
                    randomAccessFile = openRandomAccessFile("rw");
                    fileChannel = randomAccessFile.getChannel();
                    status = afterOpenOutput(status);

                    // Truncate after the open hooks have run
                    randomAccessFile.setLength(0L);
                    break;

                // I-O creates an empty file when it is absent; if createNewFile returns false the
                // open fails with errNoPermissions.
                case 2:
                    createJavaIoFile(filename);

                    if (!file.exists() && !file.createNewFile()) {
                        return errNoPermissions;
                    }

                    if ((f8 & 1) != 0) {
                        status = lockFileExclusive();
                        if (!isStatusSuccess(status)) {
                            return status;
                        }
                    } else {
                        status = checkExclusiveFileLock();
                        if (!isStatusSuccess(status)) {
                            return status;
                        }
                    }

                    status = beforeOpenIO();
                    if (!isStatusSuccess(status)) {
                        unlockExclusiveFile();
                        return status;
                    }
                    randomAccessFile = openRandomAccessFile("rw");
                    fileChannel = randomAccessFile.getChannel();
                    // Separate rewrite handle; both handles stay open until close.
                    randomRewriteFile = openRandomAccessFile("rw");
                    rewriteChannel = randomRewriteFile.getChannel();
                    status = afterOpenIO(status);
                    break;

                // EXTEND follows the same existence and locking rules as I-O but opens a single
                // handle.
                case 3:
                    createJavaIoFile(filename);

                    if (!file.exists() && !file.createNewFile()) {
                        return errNoPermissions;
                    }

                    if ((f8 & 1) != 0) {
                        status = lockFileExclusive();
                        if (!isStatusSuccess(status)) {
                            return status;
                        }
                    } else {
                        status = checkExclusiveFileLock();
                        if (!isStatusSuccess(status)) {
                            return status;
                        }
                    }

                    status = beforeOpenExtend();
                    if (!isStatusSuccess(status)) {
                        unlockExclusiveFile();
                        return status;
                    }
                    randomAccessFile = openRandomAccessFile("rw");
                    fileChannel = randomAccessFile.getChannel();
                    // Moves the main handle to the current end so writes append; for a 400-byte
                    // file the next write lands at offset 400.
                    randomAccessFile.seek(randomAccessFile.length());
                    status = afterOpenExtend(status);
                    break;

                default:
                    break;
            }
        } catch (SecurityException e) {
            return getSecurityExceptionError(e);
        } catch (IOException e) {
            unlockExclusiveFile();
            return getPermanentError(e);
        }

        // The open mode is recorded only on success, so a failed open leaves the previous value.
        if (isStatusSuccess(status)) {
            currentOpenMode = openMode;
        }
        return status;
    }

    @Override
    public final byte[] close(int mf) {
        // On close locks are released
        try {
            releaseRecordLocks();
        } catch (IOException ioe) {
            // Unlocking may complain if there is no lock available but the
            //  close operation must succeed
            // Consume the error
        }

        // The lock file is released before the data handles are closed.
        unlockExclusiveFile();

        try {
            if (randomRewriteFile != null) {
                randomRewriteFile.close();
                randomRewriteFile = null;
            }
        } catch (Exception e) {
            // Error consumed
        }

        try {
            if (randomAccessFile != null) {
                // Pending buffered output is flushed while the handle is still open, before it is
                // closed.
                if (cobolBufferedFileWriter != null) {
                    cobolBufferedFileWriter.flush();
                }
                randomAccessFile.close();
                randomAccessFile = null;
            }
        } catch (SecurityException e) {
            return getSecurityExceptionError(e);
        } catch (IOException e) {
            return getPermanentError(e);
        }
        return errSuccess;
    }

    @Override
    public byte[] commit() {
        try {
            releaseRecordLocks();
        } catch (IOException e) {
            // Consume error
        }
        return errSuccess;
    }

    @Override
    public byte[] delete() {
        // Deletes no record here; it only performs automatic lock release.
        return automaticLockRelease();
    }

    @Override
    public byte[] read(int mf, LockTypes lock) {
        // automaticLockRelease returns errSuccess alone, so the status check passes; the result
        // then depends only on random access mode, and the lock argument is not used.
        byte[] status = automaticLockRelease();
        if (!isStatusSuccess(status)) {
            return status;
        }
        // Only allowed in random mode.
        return isAccessRandom ? status : errFileNotOpenForReadOrStart;
    }

    @Override
    public byte[] next(int mf, LockTypes lock) {
        byte[] status = automaticLockRelease();
        if (!isStatusSuccess(status)) {
            return status;
        }
        // Only allowed in sequential mode.
        return isAccessSequential ? status : errFileNotOpenForReadOrStart;
    }

    @Override
    public byte[] previous(int mf, LockTypes lock) {
        byte[] status = automaticLockRelease();
        if (!isStatusSuccess(status)) {
            return status;
        }
        // Only allowed in sequential mode.
        return isAccessSequential ? status : errFileNotOpenForReadOrStart;
    }

    @Override
    public byte[] rollback() {
        try {
            releaseRecordLocks();
        } catch (IOException e) {
            // Consume error
        }
        return errSuccess;
    }

    @Override
    public byte[] start(int mf) {
        // Only allowed in sequential mode.
        return isAccessSequential ? errSuccess : errFileNotOpenForReadOrStart;
    }

    @Override
    public byte[] unlock() {
        try {
            releaseRecordLocks();
        } catch (IOException e) {
            // Consume error
        }
        return errSuccess;
    }

    @Override
    public byte[] write(int advancing) {
        return automaticLockRelease();
    }

    @Override
    public byte[] rewrite() {
        return automaticLockRelease();
    }

    /**
     * When isLockAutomatic is set, held record locks are dropped before every operation, so a
     * record stays locked only until the next I/O call; errors are swallowed and success returned.
     */
    private byte[] automaticLockRelease() {
        try {
            if (isLockAutomatic) {
                releaseRecordLocks();
            }
        } catch (IOException e) {
            // Consume error
        }

        return errSuccess;
    }

    // Internals

    // Hooks that subclasses can override around opening the file.

    protected byte[] beforeOpenInput() {
        // A non-success status from any before-hook aborts open, which then releases the exclusive
        // lock.
        return errSuccess;
    }

    protected byte[] beforeOpenOutput() {
        return errSuccess;
    }

    protected byte[] beforeOpenIO() {
        return errSuccess;
    }

    protected byte[] beforeOpenExtend() {
        return errSuccess;
    }

    /**
     * After-hooks receive the status reached so far, and their return value becomes the result of
     * open.
     */
    protected byte[] afterOpenInput(byte[] lastStatus) {
        return lastStatus;
    }

    protected byte[] afterOpenOutput(byte[] lastStatus) {
        return lastStatus;
    }

    protected byte[] afterOpenIO(byte[] lastStatus) {
        return lastStatus;
    }

    /**
     * Only this hook may throw IOException; open catches it as a permanent error and releases the
     * exclusive lock.
     */
    protected byte[] afterOpenExtend(byte[] lastStatus) throws IOException {
        return lastStatus;
    }

    protected final void createJavaIoFile(String filename) {
        // Example: "data/cust.dat" with working directory /app gives /app/data/cust.dat and the
        // lock file /app/data/.cust.dat.lock; the lock path comes from the unresolved path.
        file = new File(Paths.get(filename).toAbsolutePath().toString());
        Path realPath = file.toPath();
        lockFile = new File(Paths.get(realPath.getParent().toString(), "." + realPath.getFileName() + ".lock").toString());
    }

    protected final RandomAccessFile openRandomAccessFile(String mode) throws IOException {
        // The handle is opened before toRealPath, which fails on a missing path; "rw" mode creates
        // the file first.
        final RandomAccessFile raf = new RandomAccessFile(file, mode);
        // After opening the file, substitute the file object with one
        // pointing to the real file path (essentially resolving any links)
        file = new File(file.toPath().toRealPath().toString());
        return raf;
    }

    protected final byte[] lockFileExclusive() {
        try {
            // An existing lock file that can be deleted is removed and recreated; one that cannot
            // be deleted yields errFileLocked. The lock is the open handle on this file, not an OS
            // FileLock.
            if (lockFile.exists() && !lockFile.delete()) {
                return errFileLocked;
            }

            // If the lock file cannot be created, FileNotFoundException lets the open continue
            // with lockRandomAccessFile still null.
            lockRandomAccessFile = new RandomAccessFile(lockFile, "rw");
        } catch (FileNotFoundException e) {
            // No problem
            return errSuccess;
        } catch (SecurityException e) {
            return errNoPermissions;
        }

        return errSuccess;
    }

    protected final void unlockExclusiveFile() {
        if (lockRandomAccessFile == null) {
            // Not locked
            return;
        }
        try {
            lockRandomAccessFile.close();
            lockRandomAccessFile = null;
            // The lock file is deleted after its handle closes; a failed delete is ignored.
            if (lockFile.exists()) {
                lockFile.delete();
            }
        } catch (Exception e) {
            // Error consumed
        }
    }

    protected final byte[] checkExclusiveFileLock() throws FileNotFoundException {
        // The presence of the lock file alone does not block; only a failed rename of the file
        // onto itself reports errFileLocked.
        if (lockFile.exists() && !lockFile.renameTo(lockFile)) {
            return errFileLocked;
        }
        return errSuccess;
    }

    // Lock a file section respecting the isMultiLock property
    protected final byte[] lockFileSection(FileChannel channel, long offset, long length) {
        // The field is cleared first, so an attempt that throws leaves no tracked lock; in single
        // mode the old lock is released before the new try.
        FileLock previousLock = singleRecordLock;
        singleRecordLock = null;
        try {
            if (!isMultiLock && previousLock != null) {
                previousLock.release();
            }
            // tryLock returns null instead of waiting when another process holds an overlapping
            // range, which leads to errRecordLocked below; an overlap inside this JVM throws
            // instead. Offset 200, length 100 covers bytes 200 to 299.
            singleRecordLock = channel.tryLock(offset, length, false);
        } catch (OverlappingFileLockException e) {
            return errRecordLocked;
        } catch (SecurityException e) {
            return errNoPermissions;
        } catch (IOException e) {
            // After an IOException singleRecordLock stays null, so the method returns
            // errRecordLocked.
            e.printStackTrace();
        }

        if (singleRecordLock != null) {
            // In multi-lock mode locks accumulate until released; in single mode the new lock
            // replaces the tracked one after the old one is released.
            if (isMultiLock) {
                locks.add(singleRecordLock);
                singleRecordLock = null;
            }
            return errSuccess;
        }
        return errRecordLocked;
    }

    // Release all record locks on the file
    protected final void releaseRecordLocks() throws IOException {
        // In multi mode every collected lock is released and the list emptied; single mode
        // releases only the tracked lock.
        if (isMultiLock) {
            for (FileLock l : locks) {
                l.release();
            }
            locks.clear();
        } else {
            if (singleRecordLock != null) {
                singleRecordLock.release();
                singleRecordLock = null;
            }
        }
    }

    /**
     * Both helpers print the stack trace and map the exception to errPermanent.
     */
    protected final byte[] getSecurityExceptionError(Exception e) {
        e.printStackTrace();
        return errPermanent;
    }

    protected final byte[] getPermanentError(Exception e) {
        e.printStackTrace();
        return errPermanent;
    }

}
