package com.veltera.rts;

/**
 * Marks an INITIAL program: a new instance is made for every call.
 */
public interface IsInitial {
}
