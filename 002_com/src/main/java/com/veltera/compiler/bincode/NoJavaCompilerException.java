/*
 * Thrown when the platform provides no in-process Java compiler; its message is null.
 */
package com.veltera.compiler.bincode;

public class NoJavaCompilerException extends BinaryCodeGeneratorException {
	public NoJavaCompilerException() {
		super(null);
	}
}
