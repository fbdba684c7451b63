/*
 * Four constants, ERROR, RIGHT, LEFT and NONE, with no values or behavior.
 */
package com.cymevel.vision4j.file.internals;

public enum CombineMode {
    ERROR,
    RIGHT,
    LEFT,
    NONE
}
