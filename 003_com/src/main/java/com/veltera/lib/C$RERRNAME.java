package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$RERRNAME" USING file-name: the name of the file of the last file operation of the
 * thread, the path it was opened under, or its name in the program when it has not been opened.
 * Before any file operation the name is blank.
 */
public class C$RERRNAME implements VelteraCall {

	public Object call(Object[] args) {
		// With no argument nothing is set; the result is 0 either way.
		if (args != null && args.length > 0) {
			BaseFile file = BaseFile.getLastUsedFile();
			((ICobolVar) args[0]).set(file == null ? "" : file.getOsPath() != null ? file.getOsPath() : file.getLogicName());
		}
		return Factory.getNumLiteral(0, 9, 0, true);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
