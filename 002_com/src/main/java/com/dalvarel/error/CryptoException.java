/*
 * Checked exception with empty and message constructors, adding no fields.
 */
package com.dalvarel.error;

public class CryptoException extends Exception {
	public CryptoException() {
        super();
    }
	
    public CryptoException(String errorMessage) {
        super(errorMessage);
    }
}
