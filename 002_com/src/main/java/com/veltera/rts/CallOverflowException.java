/*
 * Runtime error code 2, with the call name followed by the causing exception in parentheses.
 */
package com.veltera.rts;

public class CallOverflowException extends VelteraRuntimeException {
    
	public CallOverflowException(String call, Exception ex) {
		super(2, 
				call + " (" + ex + ")");
    }
}
