/*
 * Contract that LoggerFactory loads by class name and calls: a file target set through setFileName
 * (the factory passes null to release it), three message levels, and close.
 */
package com.veltera.logger;

import java.io.IOException;

public interface Logger {
	public void setFileName(String filename) throws IOException;

	public void setFileName(String filename, boolean append)
			throws IOException;

	public void setFileName(String filename, int logLen, int count,
			boolean append) throws IOException;

	public String getFileName();

	public void severe(String s);

	public void info(String s);

	public void warning(String s);

	public void close();

}
