package com.cymevel.cobol.preproc;

//----------------------------------------------------------
//Represents one line of a COBOL source:
//  - COMMENT
//  - CONTINUATION
//  - DEBUG
//  - DIRECTIVE
//  - NORMAL
//  - EMPTY
//  - COPY
//  - BUFFER
//  - WARNING
//  - ERROR
//----------------------------------------------------------
public class CobolLine {
    public static final int COMMENT         = 0;
    public static final int CONTINUATION    = 1;
    public static final int DEBUG           = 2;
    public static final int DIRECTIVE       = 3;
    public static final int NORMAL          = 4;    // all kind of COBOL text
    public static final int EMPTY           = 5;
    public static final int COPY            = 6;    // name of the file to copy
    public static final int BUFFER          = 7;    // partial or combined line
    public static final int WARNING         = 8;    // source code is bad but we can safely ignore the issue
    public static final int ERROR           = 9;    // source contains syntax errors

    /**
     * Shared instance with an empty text; since the class is immutable it can be reused freely.
     */
    public static final CobolLine EMPTY_LINE = new CobolLine(EMPTY, "");

    private final String text;
    private final int type;

    //------------------------------------------------------
    public int getType() {
        return type;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Trailing characters at or below space are stripped, so length() never counts trailing blanks
     * or control characters; an all-blank text becomes the empty string.
     */
    public CobolLine(int type, String text) {
        this.type = type;
        int len = text.length();
        while (len > 0) {
            char c = text.charAt(len - 1);
            if (c > ' ') {
                break;
            } else {
                --len;
            }
        }
        // The original string is kept when nothing was stripped, avoiding a substring copy.
        if (len > 0) {
            if (len < text.length()) {
                this.text = text.substring(0, len);
            } else {
                this.text = text;
            }
        } else {
            this.text = "";
        }
    }

    public int length() {
        return text.length();
    }


    //------------------------------------------------------
    @Override
    public String toString() {
        return "CobolLine{" +
                "type=" + type +
                ", text='" + text + '\'' +
                '}';
    }

}
