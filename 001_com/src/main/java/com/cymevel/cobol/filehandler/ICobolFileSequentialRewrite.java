package com.cymevel.cobol.filehandler;

import java.io.IOException;

/**
 * Rewrites the record read last, at its position and length; returns the file status.
 */
@FunctionalInterface
public interface ICobolFileSequentialRewrite {
    /**
     * position and length locate the record that was read last.
     */
    byte[] call(long position, long length) throws IOException;
}
