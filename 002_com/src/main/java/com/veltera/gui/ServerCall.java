/*
 * Extends ClientCall with a shutdown call and a reflective call of a static method by class path,
 * name and return type.
 */
package com.veltera.gui;

import java.io.IOException;

public interface ServerCall extends ClientCall {
	public void shutdown()										 	 throws IOException;
	public Object[] callStaticMethod(String pathClass,String method,
			String returnType,Object[] parameters)     	 throws IOException;
}
