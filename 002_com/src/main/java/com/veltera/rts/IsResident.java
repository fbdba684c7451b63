package com.veltera.rts;

/**
 * Marks a RESIDENT program: it is never cancelled.
 */
public interface IsResident {
}
