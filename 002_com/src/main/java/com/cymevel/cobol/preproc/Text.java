/*
 * Holds the preprocessor's fixed message texts and two short word constants; SourceFile uses
 * UNKNOWN_INDICATOR as the text of its queued message.
 */
package com.cymevel.cobol.preproc;

public class Text {
    

    public static final String UNKNOWN_INDICATOR = "Unknown indicator character, ignored";
    public static final String BAD_COPY_EOF = "Bad COPY format, EOF";
    public static final String BAD_COPY_DOT = "Bad COPY format, missing dot";
    /**
     * The two %s placeholders need two arguments when the text is formatted; CANNOT_ACCESS_FILE
     * needs one.
     */
    public static final String COPY_RECURSION = "COPY recursion detected (%s,%s), Abort.";
    public static final String UNCLOSED_STRING = "Continuation character expected, end of literal assumed";
    public static final String CANNOT_ACCESS_FILE = "Cannot access file: %s";   
    public static final String EXT_LIST = "list";
    public static final String EXT_CLEAN_LIST = "clean";
}
