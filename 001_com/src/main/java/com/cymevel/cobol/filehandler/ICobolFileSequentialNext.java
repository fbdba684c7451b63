package com.cymevel.cobol.filehandler;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the next record of a sequential file, null at its end.
 */
@FunctionalInterface
public interface ICobolFileSequentialNext {
    /**
     * End of file is a null return, not an exception.
     */
    ByteBuffer call() throws IOException;
}
