/*
 * Holds one reserved-word flag per parser token image, every entry false.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;

import java.util.Arrays;

public final class CYMEVEL_Rw {

    private final static boolean[] rwFlags = new boolean[CobolParserConstants.tokenImage.length];
    static {
        Arrays.fill(rwFlags, false);
    }

    public static boolean[] getRWFlags() {
        // Returns the shared array itself, so any write by a caller persists for all later
        // callers.
        return rwFlags;
    }
}
