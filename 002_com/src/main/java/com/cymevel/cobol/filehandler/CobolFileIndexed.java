/*
 * Indexed-file handler in the CobolFileBase family, driven through CobolFileVisitor. Each
 * operation returns an empty status array, and CobolFileBase.isStatusSuccess reports false for an
 * empty array. So after CobolFileVisitor.open the FCD open-mode byte is set to 128 (closed), and
 * CobolFileVisitor.close leaves that byte unchanged.
 */
package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.converters.CompX;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.rununit.RunUnit;

public class CobolFileIndexed extends CobolFileBase {

    public CobolFileIndexed(RunUnit runUnit, CobolDataReference fcdRef) {
        super(runUnit, fcdRef);
    }

    @Override
    public byte[] open(int runtime, int openMode, String fileName, byte lockMode, byte opt1) {
        return new byte[0];
    }

    @Override
    public byte[] close(int closeWith) {
        return new byte[0];
    }

    @Override
    public byte[] commit() {
        return new byte[0];
    }

    @Override
    public byte[] delete() {
        return new byte[0];
    }

    @Override
    public byte[] read(int readWith, LockTypes readLock) {
        // The key of reference comes from the two-byte COMP-X field at FCD offset 60, counted from
        // this file's FCD start.
        int keyOfReference = CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 60, 2);
        return new byte[0];
    }

    @Override
    public byte[] next(int readWith, LockTypes readLock) {
        return new byte[0];
    }

    @Override
    public byte[] previous(int readWith, LockTypes readLock) {
        return new byte[0];
    }

    @Override
    public byte[] rollback() {
        return new byte[0];
    }

    @Override
    public byte[] start(int start) {
        // This is the same two-byte key-of-reference field at FCD offset 60 that read loads.
        int keyOfReference = CompX.loadInt(fcd.getMemory(), fcd.getOffset() + 60, 2);
        return new byte[0];
    }

    @Override
    public byte[] unlock() {
        return new byte[0];
    }

    @Override
    public byte[] write(int writeWith) {
        return new byte[0];
    }

    @Override
    public byte[] rewrite() {
        return new byte[0];
    }
}
