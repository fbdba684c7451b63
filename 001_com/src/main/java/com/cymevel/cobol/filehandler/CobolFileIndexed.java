/*
 * Implements the CobolFileBase operations for indexed files; each one returns a zero-length status
 * array, which CobolFileBase.isStatusSuccess reports as not successful because it needs at least
 * one status byte. Only read and start touch the FCD, each loading one two-byte field from it.
 */
package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.converters.CMPXU;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.rununit.RunUnit;

/**
 * This class implements the API specified by {@link CobolFileBase} for indexed files.
 *
 */
public class CobolFileIndexed extends CobolFileBase {

    /**
     * The base class keeps the run unit and FCD reference as final fields, so setOpenInfo and the
     * FCD accessors all work on this same FCD memory region.
     */
    public CobolFileIndexed(RunUnit theRunUnit, CobolDataReference fcd) {
        super(theRunUnit, fcd);
    }

    @Override
    public byte[] open(int accessMode, int openMode, String fileName, byte keyMode, byte shareMode) {
        // The arguments are ignored and handle is never assigned here, so getHandle keeps
        // returning 0 after open.
        return new byte[0];
    }

    @Override
    public byte[] close(int closeOption) {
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
    public byte[] read(int readOption, LockTypes lockType) {
        // Key number is read from the FCD but not used yet
        final int keyNumber = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 60, 2);
        return new byte[0];
    }

    @Override
    public byte[] next(int nextOption, LockTypes lockType) {
        return new byte[0];
    }

    @Override
    public byte[] previous(int previousOption, LockTypes lockType) {
        return new byte[0];
    }

    @Override
    public byte[] rollback() {
        return new byte[0];
    }

    @Override
    public byte[] start(int startOption) {
        // Key number is read from the FCD but not used yet
        final int keyNumber = CMPXU.loadInt(fcd.getMemory(), fcd.getOffset() + 60, 2);
        return new byte[0];
    }

    @Override
    public byte[] unlock() {
        return new byte[0];
    }

    @Override
    public byte[] write(int writeOption) {
        return new byte[0];
    }

    @Override
    public byte[] rewrite() {
        return new byte[0];
    }
}
