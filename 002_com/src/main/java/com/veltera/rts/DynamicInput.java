package com.veltera.rts;

import java.io.IOException;

/**
 * Reads a sequential or line sequential file. Calls return 1 when done and 0 on failure, with
 * the reason in getCobErrno.
 */
public interface DynamicInput {
	int open(String path, int lockMode, int maxRecSize, int minRecSize, boolean binary,
			boolean lineSequential, boolean optional, boolean assignExt);

	/**
	 * readLine serves line sequential files; the read methods fill the array from offset.
	 */
	String readLine() throws IOException;

	int read(char[] data, int offset, int length) throws IOException;

	int read(byte[] data, int offset, int length) throws IOException;

	int close();

	int getCobErrno();
}
