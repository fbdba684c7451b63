package com.veltera.io;

import java.io.FileNotFoundException;

/**
 * Maps a Java I/O exception to the runtime error number of a file operation.
 */
public class JavaToVelteraError {
	public static int map(Exception e) {
		String m = e.getMessage();
		if (e instanceof FileNotFoundException)
			return (m != null && m.indexOf("ermission denied") >= 0) ? 131 : 130;
		if (m != null && m.indexOf("No space") >= 0)
			return 127;
		return 133;
	}
}
