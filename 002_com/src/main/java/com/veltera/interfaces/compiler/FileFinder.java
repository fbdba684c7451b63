package com.veltera.interfaces.compiler;

import java.io.File;

/**
 * Interface used to find source file names
 * 
 */
public interface FileFinder {
	/**
	 * This method returns an instance of a java.io.File object from the specified
	 * file name
	 * 
	 * @param srcFile
	 *            the source file name
	 * @return an instance of a File object
	 */
	public File findFile(String srcFile);
}
