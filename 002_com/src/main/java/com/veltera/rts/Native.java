package com.veltera.rts;

/**
 * Marks a variable stored in the native (machine) byte order.
 */
public interface Native {
}
