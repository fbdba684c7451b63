/*
 * Runtime error code 28 with an empty message.
 */
package com.veltera.rts;

public class DivideByZeroException extends VelteraRuntimeException {
    public DivideByZeroException() {
        super(28, ""); 
    }
}
