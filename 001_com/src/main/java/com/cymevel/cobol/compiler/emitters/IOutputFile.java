package com.cymevel.cobol.compiler.emitters;

import java.io.IOException;

/**
 * This interface defines the methods to implement to represent a classe file.
 */
public interface IOutputFile {
    /**
     * Return the name of this file.
     */
    String getName();

    /**
     * Save the data on disk.
     *
     * @throws IOException if an I/O error occurs writing to the file.
     */
    void save() throws IOException;
}
