package com.veltera.interfaces.debugger;

import java.io.InputStream;

/**
 * Gives the content of a source file by name; null when it has none.
 */
public interface InputStreamProvider {

	InputStream getInputStream(String filename);
}
