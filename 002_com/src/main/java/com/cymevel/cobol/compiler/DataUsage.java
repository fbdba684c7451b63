/*
 * Lists the data item usages, from DISPLAY and the COMP forms to binary, float, index, pointer and
 * national kinds.
 */
package com.cymevel.cobol.compiler;

public enum DataUsage {
    DISPLAY,
    COMP_1,
    COMP_2,
    COMP_3,
    COMP_4,
    COMP_5,
    COMP_6,
    COMP_X,
    BIT,
    STRING,
    OBJECT,
    CHARACTER,
    DECIMAL,
    CONDITION_VALUE,
    BINARY_CHAR,
    BINARY_DOUBLE,
    BINARY_SHORT,
    BINARY_LONG,
    FLOAT_SHORT,
    FLOAT_LONG,
    INDEX,
    POINTER,
    NATIONAL
}
