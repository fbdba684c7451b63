/*
 * Chooses, at open time, which reader handles a file, and forwards every later call to it. open
 * asks EXTFH for handling info on the name; if bit 1 is set it uses ExtfhInput, otherwise it
 * instantiates the class FileTypeManager names for input. Every other method delegates to theFile,
 * so open must run first.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicInput;
import com.veltera.rts.VelteraRuntimeException;

public class XExtfhInput implements com.veltera.rts.DynamicInput {

	private DynamicInput theFile;

	/**
	 * Reflection failures are rethrown unchecked as VelteraRuntimeException.
	 */
	private static final DynamicInput newInstance(Class clazz) {
		try {
			return (DynamicInput) clazz.newInstance();
		} catch (IllegalAccessException iac) {
			throw new VelteraRuntimeException(iac);
		} catch (InstantiationException ins) {
			throw new VelteraRuntimeException(ins);
		}
	}

	@Override
	public int open(String fileName, int accessMode, int openMode,
			int record_size, boolean sharedByAll, boolean sharedOnOpen,
			boolean sharedOnWrite, boolean printFile) {
		String fn[] = { fileName };
		int fileHandlingInfo = EXTFH.getFileHandlingInfo(fn,
				6);
		if ((fileHandlingInfo & 1) != 0) {
			theFile = new ExtfhInput();
		} else {
			theFile = newInstance(FileTypeManager.getInputIn());
		}
		// The name is read back from the array that getFileHandlingInfo received, and the file is
		// opened under whatever name it holds afterwards.
		fileName = fn[0];
		return theFile.open(fileName, accessMode, openMode, record_size,
				sharedByAll, sharedOnOpen, sharedOnWrite, printFile);
	}

	@Override
	public int getCobErrno() {
		return theFile.getCobErrno();
	}

	@Override
	public int close() {
		return theFile.close();
	}

	@Override
	public int read(char fileBuffer[], int offset, int size)
			throws java.io.IOException {
		return theFile.read(fileBuffer, offset, size);
	}

	@Override
	public int read(byte[] b, int off, int len) throws java.io.IOException {
		return theFile.read(b, off, len);
	}

	@Override
	public String readLine() throws java.io.IOException {
		return theFile.readLine();
	}
}
