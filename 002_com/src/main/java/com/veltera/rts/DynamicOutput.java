package com.veltera.rts;

import java.io.File;

/**
 * Writes a sequential, line sequential or print file. Calls return 1 when done and 0 on
 * failure, with the reason in getCobErrno.
 */
public interface DynamicOutput {
	int open(String path, int lockMode, int maxRecSize, int minRecSize, boolean binary,
			boolean append, boolean lineSequential, boolean optional, boolean assignExt);

	int write(ICobolVar data, int maxLen, boolean standard);

	int write(int c);

	/**
	 * advType takes the ADVANCING values of IOConstants, which say whether the advance comes
	 * before or after the record.
	 */
	int writeAdvancing(int advType, int nlineOrStatus, ICobolVar data, int recSize, int recordType);

	int flush();

	int close();

	int remove(File f);

	void setMinRecSize(int minSize);

	int getCobErrno();
}
