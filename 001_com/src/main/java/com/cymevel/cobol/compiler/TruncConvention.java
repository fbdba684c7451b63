package com.cymevel.cobol.compiler;

/**
 * Whether a usage truncates stored values to its picture: always, never, or as the TRUNC
 * directive says.
 */
public enum TruncConvention {
    /**
     * CONFIGURABLE defers to the Truncation chosen by the TRUNC directive.
     */
    YES, NO, CONFIGURABLE
}
