/*
 * Output sink opened by path, type and restart flag, then written to and closed.
 */
package com.veltera.io;

import java.io.IOException;

public interface OutddHandler {
	public void open(String path, int type, boolean restart) throws IOException;

	public void close() throws IOException;

	public void write(String s, boolean addNewLine) throws IOException;
}
