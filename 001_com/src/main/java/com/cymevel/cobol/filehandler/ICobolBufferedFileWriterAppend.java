package com.cymevel.cobol.filehandler;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Appends one record to a buffered sequential file.
 */
@FunctionalInterface
public interface ICobolBufferedFileWriterAppend {
    /**
     * A failed write throws IOException instead of returning a status.
     */
    void call(ByteBuffer record) throws IOException;
}
