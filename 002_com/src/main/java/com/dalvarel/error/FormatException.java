/*
 * Checked exception offering empty and message constructors, no extra state.
 */
package com.dalvarel.error;

public class FormatException extends Exception {
	public FormatException() {
        super();
    }
	
    public FormatException(String errorMessage) {
        super(errorMessage);
    }
}
