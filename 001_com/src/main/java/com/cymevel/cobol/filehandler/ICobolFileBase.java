package com.cymevel.cobol.filehandler;

/**
 * One EXTFH operation on an open file; returns the file status.
 */
@FunctionalInterface
public interface ICobolFileBase {
    /**
     * opcode selects the operation, and the returned bytes are the file status.
     */
    byte[] call(CobolFileBase file, int opcode);
}
