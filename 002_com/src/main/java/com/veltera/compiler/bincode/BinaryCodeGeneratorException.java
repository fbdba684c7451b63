/*
 * Checked exception for compile-task failures, holding a message and an optional cause.
 */
package com.veltera.compiler.bincode;

public class BinaryCodeGeneratorException extends Exception {

	public BinaryCodeGeneratorException(String message) {
		super(message);
	}

	public BinaryCodeGeneratorException(String message, Throwable cause) {
		super(message, cause);
	}
}
