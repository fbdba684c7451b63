/*
 * Supplies a Reader for a named source and a Hashtable of included copybooks.
 */
package com.veltera.interfaces.compiler;

import java.io.Reader;
import java.util.Hashtable;

public interface PreProcessorReaderProvider {
	Reader getReader(String name);
	Hashtable getIncludeCopyBooks();
}
