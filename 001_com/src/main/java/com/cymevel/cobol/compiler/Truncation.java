package com.cymevel.cobol.compiler;

/**
 * Truncation mode chosen by the TRUNC directive.
 */
public enum Truncation {
    /**
     * Consulted only for usages whose convention is CONFIGURABLE.
     */
    NONE, ANSI, ENFORCED
}
