/*
 * Wraps a FileLock with the segment and start position it covers, its size and a LockType. extend
 * attaches a second FileLock whose size is added to the first. release frees the base lock, then
 * any extender, and reports an IOException as false instead of throwing it.
 */
package com.cymevel.vision4j.file.internals;

import java.io.IOException;
import java.nio.channels.FileLock;

public class Lock {
    public boolean isProgramLock() {
        return type == LockType.PROGRAM || type == LockType.PROGRAM_AND_TRANSACTION;
    }

    public boolean isTransactionLock() {
        return type == LockType.TRANSACTION || type == LockType.PROGRAM_AND_TRANSACTION;
    }

    /**
     * A type different from the current one widens it to PROGRAM_AND_TRANSACTION, the same type
     * leaves it unchanged, and null clears it; PROGRAM followed by TRANSACTION gives
     * PROGRAM_AND_TRANSACTION.
     */
    public void updateType(LockType type) {
        if (type != null) {
            if (type != this.type) {
                this.type = LockType.PROGRAM_AND_TRANSACTION;
            }
        } else {
            this.type = null;
        }
    }


    /**
     * Size is recomputed from the base lock plus the new extender, so a second call replaces the
     * earlier extender's share rather than adding to it.
     */
    public void extend(FileLock extenderLock) {
        extenderInstance = extenderLock;

        size = instance.size() + extenderInstance.size();

    }

    public boolean release() {
        try {
            instance.release();
            if (extenderInstance != null) {
                extenderInstance.release();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public Lock(int segment, FileLock lockInstance, LockType type) {
        this.instance = lockInstance;

        // The address takes its offset from the lock's start position in the file.
        address = new FileAddress(segment, instance.position());
        size = instance.size();

        this.type = type;
    }

    public Lock(int segment, FileLock lockInstance) {
        this(segment, lockInstance, LockType.PROGRAM);
    }

    public String toString() {
        return "address: (" + address + "), size: " + size;
    }

    public FileAddress getAddress() {
        return address;
    }

    public long getSize() {
        return size;
    }

    public LockType getType() {
        return type;
    }

    private final FileLock instance;
    private FileLock extenderInstance;

    private final FileAddress address;
    private long size;
    private LockType type;
}
