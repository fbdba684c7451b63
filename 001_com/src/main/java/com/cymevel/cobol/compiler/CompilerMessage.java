/*
 * Compiler diagnostic whose code indexes the SEVERITY and TEXT tables of CompilerMessageConstants,
 * rendered with its position, file and optional format arguments.
 */
package com.cymevel.cobol.compiler;

public class CompilerMessage extends CompilerMessageConstants {

    /**
     * Zero-padded five-digit code after C, so 42 becomes C00042.
     */
    private static final String CODE_FORMAT = "C%05d";

    private final static String FORMAT = "%s: %s at line %d col %d, %s (%s)";

    /* PUBLIC INTERFACE */

    public CompilerMessageSeverity getType() {
        return SEVERITY[code];
    }

    public int getLine() {
        return line;
    }

    public int getCol() {
        return col;
    }

    public int getCode() {
        return code;
    }

    public String getFormattedCode() {
        return String.format(CODE_FORMAT, getCode());
    }

    public String getFile() {
        return file;
    }

    public String getMessage() {
        // Without arguments the text is returned unchanged, so a % inside it is never parsed by
        // String.format.
        if (args == null || args.length == 0) {
            return TEXT[code];
        }
        return String.format(TEXT[code], args);
    }

    public String getFormattedMessage() {
        return getFormattedMessage(getType());
    }

    /**
     * Accepts a severity other than the table's; output is code, severity, line, column, text,
     * then the file in parentheses.
     */
    public String getFormattedMessage(CompilerMessageSeverity type) {
        return String.format(FORMAT,
                getFormattedCode(),
                type,
                getLine(), getCol(),
                getMessage(),
                getFile());
    }

    /* PRIVATE DATA */

    private final int code;
    private final int line;
    private final int col;
    private final String file;
    private final Object[] args;

    /* PUBLIC CONSTRUCTORS */

    public CompilerMessage(int code, int line, int col, String file, Object... args) {
        this.code = code;
        this.line = line;
        this.col = col;
        this.file = file;
        this.args = args;
    }

    public CompilerMessage(int code, ISourceReference location, Object... args) {
        // Takes line, column and file from the source reference.
        this(code, location.getSourceLine(), location.getSourceColumn(), location.getSourceFile(), args);
    }

    /* OBJECT METHODS */

    @Override
    public String toString() {
        return getFormattedMessage();
    }
}
