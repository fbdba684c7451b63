package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.Directives;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Base of the preprocessors: each reads one source file, under the compiler directives, and
 * hands out its lines one by one.
 */
public abstract class AbstractPreprocessor implements Closeable {

    private final String filePath;
    private final Directives directives;

    /**
     * @param filePath the source file; it is kept as a canonical path, so two preprocessors on the
     *                 same file have equal paths
     */
    protected AbstractPreprocessor(String filePath, Directives directives) throws IOException {
        // This resolves relative parts and links; it can throw IOException, hence the
        // constructor's throws clause.
        this.filePath = new File(filePath).getCanonicalPath();
        this.directives = directives;
    }

    public String getFilePath() {
        return filePath;
    }

    public Directives getDirectives() {
        return directives;
    }

    /**
     * @return the next line, null at the end of the source
     */
    public abstract CachedCobolLine getLine() throws IOException;

    /**
     * There is nothing to release here. Subclasses holding a file override this and call super.
     */
    @Override
    public void close() throws IOException {
    }
}
