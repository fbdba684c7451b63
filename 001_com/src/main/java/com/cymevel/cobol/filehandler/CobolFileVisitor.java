/*
 * Static adapter from FCD-driven calls to CobolFileBase: each method takes the file and the mf
 * operation word, calls the matching CobolFileBase method (the lock type comes from the method
 * name) and returns its status unchanged. Only open and close write back to the FCD, setting its
 * current open mode to the opened mode after a successful open, or to 128 after a successful close
 * or a failed open. step answers errUnsupported without touching the file.
 */
package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.rununit.Environment;

/**
 * Contains methods that convert from fcd-based operations to the ones
 * existing in {@link CobolFileBase}. The conversion is needed in order to
 * pass the needed info to the actual operation by using the proper
 * specialized method of {@link CobolFileBase}.
 * <p>
 * This class is also a central place for static operations.
 */
public class CobolFileVisitor {

    public static byte[] close(CobolFileBase file, int mf) {
        // 128 is written only after a successful close; a failed close leaves the FCD's open mode
        // unchanged.
        byte[] status = file.close(mf);
        if (CobolFileBase.isStatusSuccess(status)) {
            file.setFcdCurrentOpenMode(128);
        }
        return status;
    }

    public static byte[] commit(CobolFileBase file, int mf) {
        return file.commit();
    }

    public static byte[] delete(CobolFileBase file, int mf) {
        return file.delete();
    }

    public static byte[] open(CobolFileBase file, int mf) {
        // The low two bits select the mode 0 to 3; for example mf 0x06 gives 2. setOpenInfo
        // receives it before open runs.
        int openMode = mf & 3;
        file.setOpenInfo(openMode);
        // The file name is resolved from mf and the FCD memory; FCD bytes 28 and 23 become open's
        // f8 and f9.
        byte[] status = file.open(
                mf,
                openMode,
                CobolFileBase.getFileName(Environment.getRunUnit(),
                        mf,
                        file.fcd.getMemory(),
                        file.fcd.getOffset()),
                file.getFcdByte(28),
                file.getFcdByte(23));
        file.setFcdCurrentOpenMode(CobolFileBase.isStatusSuccess(status) ? openMode : 128);
        return status;
    }

    public static byte[] readWithNoLock(CobolFileBase file, int mf) {
        // The read, next and previous variants differ only in the LockTypes passed; the plain form
        // passes None.
        return file.read(mf, CobolFileBase.LockTypes.WithNoLock);
    }

    public static byte[] readWithLock(CobolFileBase file, int mf) {
        return file.read(mf, CobolFileBase.LockTypes.WithLock);
    }

    public static byte[] readWithKeptLock(CobolFileBase file, int mf) {
        return file.read(mf, CobolFileBase.LockTypes.WithKeptLock);
    }

    public static byte[] read(CobolFileBase file, int mf) {
        return file.read(mf, CobolFileBase.LockTypes.None);
    }

    public static byte[] nextWithNoLock(CobolFileBase file, int mf) {
        return file.next(mf, CobolFileBase.LockTypes.WithNoLock);
    }

    public static byte[] nextWithLock(CobolFileBase file, int mf) {
        return file.next(mf, CobolFileBase.LockTypes.WithLock);
    }

    public static byte[] nextWithKeptLock(CobolFileBase file, int mf) {
        return file.next(mf, CobolFileBase.LockTypes.WithKeptLock);
    }

    public static byte[] next(CobolFileBase file, int mf) {
        return file.next(mf, CobolFileBase.LockTypes.None);
    }

    public static byte[] previousWithNoLock(CobolFileBase file, int mf) {
        return file.previous(mf, CobolFileBase.LockTypes.WithNoLock);
    }

    public static byte[] previousWithLock(CobolFileBase file, int mf) {
        return file.previous(mf, CobolFileBase.LockTypes.WithLock);
    }

    public static byte[] previousWithKeptLock(CobolFileBase file, int mf) {
        return file.previous(mf, CobolFileBase.LockTypes.WithKeptLock);
    }

    public static byte[] previous(CobolFileBase file, int mf) {
        return file.previous(mf, CobolFileBase.LockTypes.None);
    }

    public static byte[] rollback(CobolFileBase file, int mf) {
        return file.rollback();
    }

    public static byte[] start(CobolFileBase file, int mf) {
        return file.start(mf);
    }

    public static byte[] step(CobolFileBase file, int mf) {
        // Not supported
        return CobolFileBase.errUnsupported;
    }

    public static byte[] unlock(CobolFileBase file, int mf) {
        return file.unlock();
    }

    public static byte[] write(CobolFileBase file, int mf) {
        // mf is passed through as the advancing argument of write.
        return file.write(mf);
    }

    public static byte[] rewrite(CobolFileBase file, int mf) {
        return file.rewrite();
    }

}
