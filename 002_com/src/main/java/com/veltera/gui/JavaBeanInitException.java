/*
 * Unchecked exception wrapping a cause, so callers need not declare it.
 */
package com.veltera.gui;

public class JavaBeanInitException extends RuntimeException {
	public JavaBeanInitException(Throwable t) {
		super(t);
	}	
}
