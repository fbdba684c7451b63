/*
 * Checked exception with empty and message constructors only.
 */
package com.dalvarel.error;

public class StorageException extends Exception {
	public StorageException() {
        super();
    }
	
    public StorageException(String errorMessage) {
        super(errorMessage);
    }
}
