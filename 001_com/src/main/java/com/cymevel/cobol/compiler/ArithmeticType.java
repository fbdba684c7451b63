/*
 * Lists the arithmetic modes a compilation can be set to follow.
 */
package com.cymevel.cobol.compiler;

public enum ArithmeticType {
    ENTCOBOL,
    MF,
    ISO2002,
    ANSI,
    OS390,
    OSVS,
    VSC2,
}
