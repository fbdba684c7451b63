/*
 * Holds a compiled byte array together with the output path built from a directory, a dotted id
 * and an extension, and writes the bytes to that path when saved.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.IOutputFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * This class represents the binary output produced by the compiler.
 */
public class BinaryFile implements IOutputFile {
    private final String name;
    private final byte[] content;

    /**
     * A dotted id such as a.b.C becomes a, b and C joined by Utils.SEPARATOR, merged under outdir,
     * and then given the extension. A null id is passed to pathMerge unchanged.
     */
    private static String filepath(String outdir, String propId, String extension) {
        if(propId != null)
            propId = propId.replace('.', Utils.SEPARATOR);

        return Utils.pathMerge(outdir, propId) + extension;
    }

    public BinaryFile(String outdir, String id, String extension, byte[] cont) {
        name = filepath(outdir, id, extension);
        content = cont;
    }

    @Override
    public void save() throws IOException {
        // Creates the file or overwrites an existing one; missing parent directories raise an
        // IOException.
        Files.write(Paths.get(getName()), content);
    }

    @Override
    public String getName() {
        return name;
    }
}
