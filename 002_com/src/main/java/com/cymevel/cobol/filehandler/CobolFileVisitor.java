package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.rununit.LifeCycle;

/**
 * A visitor for the actions supported by the CobolFileBase handlers.
 */
public class CobolFileVisitor {

    /**
     * Closes the handle of the file.
     *
     * @param handler    the file handler
     * @param closeWith  the close option
     * @return operation status code
     */
    public static byte[] close(CobolFileBase handler, int closeWith) {
        // The FCD is marked closed only if the close succeeds, so after a failed close it still
        // shows the previous open mode.
        byte[] status = handler.close(closeWith);

        // Update the FCD's current open mode cache (128 = closed)
        if (CobolFileBase.isStatusSuccess(status))
            handler.setFcdCurrentOpenMode(128);

        return status;
    }

    /**
     * Commits the active transaction.
     *
     * @param handler    the file handler
     * @param reserved   reserved value
     * @return operation status code
     */
    public static byte[] commit(CobolFileBase handler, int reserved) {
        // The reserved argument is ignored.
        return handler.commit();
    }

    /**
     * Deletes the current record.
     *
     * @param handler    the file handler
     * @param reserved   reserved value
     * @return operation status code
     */
    public static byte[] delete(CobolFileBase handler, int reserved) {
        return handler.delete();
    }

    /**
     * Opens the handle of the file.
     *
     * @param handler    the file handler
     * @param action     the open action code; its low two bits are the open mode
     * @return operation status code
     */
    public static byte[] open(CobolFileBase handler, int action) {
        // Only the low two bits select the open mode, giving values 0 to 3. The full action code
        // is still passed on, so the file name is looked up using the whole code.
        int openMode = action & 3;

        // Store local copies of useful flags
        handler.setOpenInfo(openMode);

        byte[] status = handler.open(action
                , openMode
                , CobolFileBase.getFileName(LifeCycle.getRunUnit(), action, handler.fcd.getMemory(), handler.fcd.getOffset())
                , handler.getFcdByte(28)
                , handler.getFcdByte(23));

        // Update the FCD's current open mode cache (128 = closed)
        handler.setFcdCurrentOpenMode(CobolFileBase.isStatusSuccess(status) ? openMode : 128);
        return status;
    }

    /**
     * Reads a record from the file.
     *
     * @param handler    the file handler
     * @param kld        the read option
     * @return operation status code
     */
    public static byte[] readWithNoLock(CobolFileBase handler, int kld) {
        // These wrappers differ only in the lock type; the same kld value is passed through
        // unchanged.
        return handler.read(kld, CobolFileBase.LockTypes.WithNoLock);
    }

    public static byte[] readWithLock(CobolFileBase handler, int kld) {
        return handler.read(kld, CobolFileBase.LockTypes.WithLock);
    }

    public static byte[] readWithKeptLock(CobolFileBase handler, int kld) {
        return handler.read(kld, CobolFileBase.LockTypes.WithKeptLock);
    }

    public static byte[] read(CobolFileBase handler, int kld) {
        return handler.read(kld, CobolFileBase.LockTypes.None);
    }

    /**
     * Reads the <i>next</i> record from the file.
     *
     * @param handler    the file handler
     * @param kld        the read option
     * @return operation status code
     */
    public static byte[] nextWithNoLock(CobolFileBase handler, int kld) {
        return handler.next(kld, CobolFileBase.LockTypes.WithNoLock);
    }

    public static byte[] nextWithLock(CobolFileBase handler, int kld) {
        return handler.next(kld, CobolFileBase.LockTypes.WithLock);
    }

    public static byte[] nextWithKeptLock(CobolFileBase handler, int kld) {
        return handler.next(kld, CobolFileBase.LockTypes.WithKeptLock);
    }

    public static byte[] next(CobolFileBase handler, int kld) {
        return handler.next(kld, CobolFileBase.LockTypes.None);
    }

    /**
     * Reads the <i>previous</i> record from the file.
     *
     * @param handler    the file handler
     * @param kld        the read option
     * @return operation status code
     */
    public static byte[] previousWithNoLock(CobolFileBase handler, int kld) {
        return handler.previous(kld, CobolFileBase.LockTypes.WithNoLock);
    }

    public static byte[] previousWithLock(CobolFileBase handler, int kld) {
        return handler.previous(kld, CobolFileBase.LockTypes.WithLock);
    }

    public static byte[] previousWithKeptLock(CobolFileBase handler, int kld) {
        return handler.previous(kld, CobolFileBase.LockTypes.WithKeptLock);
    }

    public static byte[] previous(CobolFileBase handler, int kld) {
        return handler.previous(kld, CobolFileBase.LockTypes.None);
    }

    /**
     * Rollbacks the current transaction.
     *
     * @param handler    the file handler
     * @param reserved   reserved value
     * @return operation status code
     */
    public static byte[] rollback(CobolFileBase handler, int reserved) {
        return handler.rollback();
    }

    /**
     * Positions the file cursor.
     *
     * @param handler    the file handler
     * @param start      the start option
     * @return operation status code
     */
    public static byte[] start(CobolFileBase handler, int start) {
        return handler.start(start);
    }

    /**
     * Does nothing.
     *
     * @param handler    the file handler
     * @param stepWith   not used
     * @return the constant {@link CobolFileBase#errUnsupported}.
     */
    public static byte[] step(CobolFileBase handler, int stepWith) {
        // Never calls the handler, so nothing in the FCD is changed.
        return CobolFileBase.errUnsupported;
    }

    /**
     * Unlocks records locked by the current process.
     *
     * @param handler    the file handler
     * @param unlockWith not used
     * @return operation status code
     */
    public static byte[] unlock(CobolFileBase handler, int unlockWith) {
        return handler.unlock();
    }

    /**
     * Writes a record to the file.
     *
     * @param handler    the file handler
     * @param writeWith  the write option
     * @return operation status code
     */
    public static byte[] write(CobolFileBase handler, int writeWith) {
        return handler.write(writeWith);
    }

    /**
     * Updates the existing record in the file with the new values.
     *
     * @param handler    the file handler
     * @param rewriteLen not used.
     * @return operation status code
     */
    public static byte[] rewrite(CobolFileBase handler, int rewriteLen) {
        // rewriteLen is ignored; the handler takes its length from the FCD.
        return handler.rewrite();
    }
}
