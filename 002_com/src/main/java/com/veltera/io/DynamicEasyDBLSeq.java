/*
 * Opens the file in line-sequential mode by setting the inherited lineSequential flag before
 * running the parent open.
 */
package com.veltera.io;

import com.veltera.rts.KeyDescription;

/**
 * Line sequential variant of DynamicEasyDBSeq.
 */
@SuppressWarnings("nls")
public class DynamicEasyDBLSeq extends DynamicEasyDBSeq {

	@Override
	public int open(String path, int access, int how, KeyDescription k[], int recovery, int maxWrite,
			int timeout, int fill, boolean isVariable, boolean caseSensitive) {
		lineSequential = true;
		return super.open(path, access, how, k, recovery, maxWrite, timeout, fill, isVariable, caseSensitive);
	}

}
