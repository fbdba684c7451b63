package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$RERR" USING extended-status [, message]: the extended status of the last file operation
 * of the thread, its two-character file status followed by the secondary status ("35" "00"), and
 * the runtime's message for it. Before any file operation the status is "00" and the message blank.
 */
public class C$RERR implements VelteraCall {

	public Object call(Object[] args) {
		// With no status item nothing is set. The result is 0 on every path.
		if (args == null || args.length == 0)
			return Factory.getNumLiteral(0, 9, 0, true);
		BaseFile file = BaseFile.getLastUsedFile();
		((ICobolVar) args[0]).set(file == null ? "00" : file.getFileStatus() + file.getExtendedStatus());
		if (args.length > 1)
			((ICobolVar) args[1]).set(file == null ? "" : file.getStatusMessage());
		return Factory.getNumLiteral(0, 9, 0, true);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
