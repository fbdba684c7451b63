package com.veltera.io;

import java.io.IOException;

/**
 * Reader of an ACCEPT FROM input file (veltera.file.indd names a class of this kind): the
 * counterpart of OutddHandler.
 */
public interface InddHandler {
	/**
	 * Opens path for reading; read and readLine take their data from the file opened here.
	 */
	public void open(String path) throws IOException;

	public void close() throws IOException;

	/**
	 * The next character, or -1 at the end of the input.
	 */
	public int read() throws IOException;

	/**
	 * The next line without its line end.
	 */
	public String readLine() throws IOException;
}
