package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.directives.SOURCEENCODING;

import java.io.IOException;

/**
 * Reads the lines of one source file as they are written, split into indicator and code areas
 * by the source format; the file is decoded with the SOURCEENCODING code page.
 */
public class BasePreprocessor extends AbstractPreprocessor {

    private final SourceFile sourceFile;

    public BasePreprocessor(String filePath, Directives directives) throws IOException {
        // super must run first, since it sets the canonical path used below.
        super(filePath, directives);
        // directive 286: SOURCEENCODING
        SOURCEENCODING sourceEncoding = (SOURCEENCODING) directives.getDirective(286);
        // Uses the canonical path, not the filePath argument.
        sourceFile = new SourceFile(getFilePath(), sourceEncoding.getCodepage().getCharset());
        // Directive lines change the format and tab stops of the file being read.
        sourceFile.registerListener(directives);
    }

    @Override
    public CachedCobolLine getLine() throws IOException {
        return sourceFile.getLine();
    }

    @Override
    public void close() throws IOException {
        // Both closes run in sequence; if super.close throws, the source file stays open.
        super.close();
        sourceFile.close();
    }
}
