/*
 * Holds the spelled-out names of three reserved data items as shared constants.
 */
package com.cymevel.cobol.compiler;

public class ReservedNames {

    public static final String TALLY = "TALLY";
    public static final String SORT_RETURN = "SORT-RETURN";
    public static final String RETURN_CODE = "RETURN-CODE";
}
