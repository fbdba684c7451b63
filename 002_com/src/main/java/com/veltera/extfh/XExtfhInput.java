/*
 * Picks, on each open, either the EXTFH-backed input class or the runtime input class from
 * FileTypeManager, then forwards every read and close to that delegate.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicInput;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.IOException;

/**
 * This class is used to redirect input file I/O to the external file handler
 * (EXTFH) or to the input file class given by {@link FileTypeManager}.
 */
public class XExtfhInput implements DynamicInput, RuntimeErrorsNumbers {

	private DynamicInput theFile;

	/**
	 * Reflective creation through the no-argument constructor; both failure kinds are rethrown
	 * wrapped in VelteraRuntimeException.
	 */
	private static final DynamicInput newInstance(Class fileClass) {
		try {
			return (DynamicInput) fileClass.newInstance();
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(e);
		} catch (InstantiationException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	@Override
	public int open(String name, int openMode, int compRecFlag,
			int maxRecLen, boolean openSequential, boolean convNewLine,
			boolean noConversion, boolean warnings) {
		String[] pathInfo = { name };
		// Lookup uses kind 6 and only bit 1 of the result is tested, so a result of 3 selects
		// ExtfhInput and 2 the runtime class.
		int props = EXTFH.getFileHandlingInfo(pathInfo, 6);
		if ((props & 1) != 0) {
			theFile = new ExtfhInput();
		} else {
			theFile = newInstance(FileTypeManager.getInputIn());
		}
		// The lookup receives the array, so the path is read back from it rather than taken from
		// name.
		String path = pathInfo[0];
		return this.theFile.open(path, openMode, compRecFlag, maxRecLen,
				openSequential, convNewLine, noConversion, warnings);
	}

	@Override
	public int getCobErrno() {
		// Before any open the status is 101.
		return theFile != null ? theFile.getCobErrno() : 101;
	}

	@Override
	public int close() {
		// close and the read methods need a prior open, and theFile is not cleared here.
		return theFile.close();
	}

	@Override
	public int read(char[] buf, int offset, int charsToRead) throws IOException {
		return theFile.read(buf, offset, charsToRead);
	}

	@Override
	public int read(byte[] buf, int offset, int bytesToRead) throws IOException {
		return theFile.read(buf, offset, bytesToRead);
	}

	@Override
	public String readLine() throws IOException {
		return theFile.readLine();
	}
	
}
