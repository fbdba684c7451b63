package com.veltera.rts;

/**
 * Implemented by the classes that raise runtime errors; the error numbers are written as literals.
 */
public interface RuntimeErrorsNumbers {
}
