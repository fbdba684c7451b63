package com.veltera.compiler;

/**
 * This exception is raised in whenever a critical condition occurs during COBOL
 * compilation that is not under user control.
 */
public class InternalErrorException extends RuntimeException {

/**
 * Standard constructor.
 */
public InternalErrorException() {
    super();
}

/**
 * Standard constructor.
 */
public InternalErrorException(String msg) {
    super(msg);
}

/**
 * Keeps only the cause's message; the cause itself and its stack trace are lost.
 */
public InternalErrorException(Throwable e) {
    super(e.getMessage());
}

}
