/*
 * Checked exception whose four constructors pass the message and cause straight to Exception,
 * matching its standard constructors.
 */
package com.veltera.rpc.messageserver.common;

public class ApplicationFactoryException extends Exception {

	private static final long serialVersionUID = 6106499433352905051L;

	public ApplicationFactoryException() {
		super();
	}
	 
	public ApplicationFactoryException(String msg) {
		super(msg);
	} 

	public ApplicationFactoryException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public ApplicationFactoryException(Throwable cause) {
		super(cause);
	}
	
}
