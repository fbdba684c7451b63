/*
 * Checked exception providing empty and message constructors, no extra state.
 */
package com.dalvarel.error;

public class ValidationException extends Exception {
	public ValidationException() {
        super();
    }
	
    public ValidationException(String errorMessage) {
        super(errorMessage);
    }
}
