package com.veltera.interfaces.compiler;

import java.io.File;

/**
 * Interface used to find class files
 * 
 */
public interface ClassFileFinder {
	/**
	 * This method returns an instance of a java.io.File object from the specified
	 * class name
	 * 
	 * @param className
	 *            the class name
	 * @return an instance of a File object
	 */
	public File findClassFile(String className);
}
