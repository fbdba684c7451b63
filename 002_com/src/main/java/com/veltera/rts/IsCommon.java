package com.veltera.rts;

/**
 * Marks a COMMON nested program, callable from its siblings.
 */
public interface IsCommon {
}
