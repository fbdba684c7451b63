/*
 * Immutable record that pairs a CobolLine with the file and line it came from, plus a left and a
 * right delimiter column. As an ISourceReference it lets compiler messages point at the line, and
 * it reports the left delimiter as the column.
 */
package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.ISourceReference;

public class CachedCobolLine implements ISourceReference {
    private final String sourceFile;
    private final int lineNumber;
    private final CobolLine cobolLine;
    private final int leftDelimiter;
    private final int rightDelimiter;

    public CobolLine getCobolLine() {
        return cobolLine;
    }

    public int getRightDelimiter() {
        return rightDelimiter;
    }

    /**
     * Delimiters that are omitted default to 0. With a right delimiter of 0, CobolPreprocessor
     * never pads a literal with spaces past the end of the text. CodeStream numbers buffered
     * columns starting from the left delimiter.
     */
    public CachedCobolLine(String sourceFile, int lineNumber, CobolLine cobolLine) {
        this(sourceFile, lineNumber, cobolLine, 0, 0);
    }

    public CachedCobolLine(String sourceFile, int lineNumber, CobolLine cobolLine, int leftDelimiter) {
        this(sourceFile, lineNumber, cobolLine, leftDelimiter, 0);
    }

    public CachedCobolLine(String sourceFile, int lineNumber, CobolLine cobolLine, int leftDelimiter, int rightDelimiter) {
        this.sourceFile = sourceFile;
        this.lineNumber = lineNumber;
        this.cobolLine = cobolLine;
        this.leftDelimiter = leftDelimiter;
        this.rightDelimiter = rightDelimiter;
    }

    @Override
    public String toString() {
        return "CachedCobolLine{" +
                "lineNumber=" + lineNumber +
                ", cobolLine=" + cobolLine +
                '}';
    }

    @Override
    public int getSourceLine() {
        return lineNumber;
    }

    @Override
    public int getSourceColumn() {
        return leftDelimiter;
    }

    @Override
    public String getSourceFile() {
        return sourceFile;
    }
}
