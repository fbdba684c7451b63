/*
 * Lists the four source layouts: fixed, terminal, variable and free.
 */
package com.cymevel.cobol.compiler;

public enum SourceFormat {

    FIXED,
    TERMINAL,
    VARIABLE,
    FREE,
}
