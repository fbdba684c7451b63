/*
 * Column limits for fixed-format lines: text runs from the indicator column, 7, to column 72,
 * which is 65 columns. SPACES holds that many blanks.
 */
package com.cymevel.cobol.preproc;

import java.util.Arrays;

public class FixedFactory {

    public static final int INDICATOR_COLUMN = 7;
    public static final int LAST_COLUMN = 72;
    public static final int MAX_ROW_LENGTH = 256;
    public static final int MAX_FIXED_LENGTH = LAST_COLUMN - INDICATOR_COLUMN;
    public static final char[] SPACES = new char[MAX_FIXED_LENGTH];

    static {
        Arrays.fill(SPACES, ' ');
    }
}
