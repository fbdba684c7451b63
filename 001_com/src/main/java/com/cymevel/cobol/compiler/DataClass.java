package com.cymevel.cobol.compiler;

/**
 * Enumeration for data classes (used to group data categories together).
 */
public enum DataClass {
    /**
     * Coarse grouping of DataCategory values, used where only the class matters.
     */
    ALPHABETIC,
    ALPHANUMERIC,
    BOOLEAN,
    INDEX,
    NATIONAL,
    NUMERIC,
    OBJECT,
    POINTER,
}
