/*
 * Wraps an IOException as runtime error code 20.
 */
package com.veltera.rts;

import java.io.IOException;

public class CommunicationException extends VelteraRuntimeException {
    public CommunicationException(IOException ie) {
        super(20, ie);
    }
}
