package com.veltera.rts;

/**
 * The current section must be exited 
 */

public class ExitSectionException extends Error {
    /**
     * Shared instance, thrown repeatedly to avoid allocating one per exit.
     */
    public static final ExitSectionException go = new ExitSectionException();
    
    public ExitSectionException() {
    }
}
