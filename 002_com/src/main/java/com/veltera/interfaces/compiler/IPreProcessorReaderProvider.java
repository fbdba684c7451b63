package com.veltera.interfaces.compiler;

import java.io.LineNumberReader;

/** Provides LineNumberReader instances for source files.
 */
public interface IPreProcessorReaderProvider {
	/**
	 * Supplies the reader for a source file by name.
	 */
	public LineNumberReader getReader(String filename);
}
