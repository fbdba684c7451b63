/*
 * Picks, on each open, the EXTFH-backed output class or a runtime output class from
 * FileTypeManager, may force append mode, then forwards every write, flush, remove and close call
 * to that delegate.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;

/**
 * This class is used to redirect output file I/O to the external file handler
 * (EXTFH) or to the output file class given by {@link FileTypeManager}.
 */
public class XExtfhOutput implements DynamicOutput, RuntimeErrorsNumbers {

	private DynamicOutput theFile;

	/**
	 * Reflective creation through the no-argument constructor; both failure kinds are rethrown
	 * wrapped in VelteraRuntimeException.
	 */
	private static final DynamicOutput newInstance(Class fileClass) {
		try {
			return (DynamicOutput) fileClass.newInstance();
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(e);
		} catch (InstantiationException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	@Override
	public int open(String name, int openMode, int compRecFlag, int maxRecLen,
			boolean writeTextLine, boolean append, boolean sharedWrite,
			boolean convNewLine, boolean convOnWrite) {
		String[] pathInfo = { name };
		// Kind 5 lookup: bit 1 selects ExtfhOutput; otherwise bit 2 is passed to getOutputIn, so a
		// result of 2 asks for its true variant and 0 for its false one.
		int props = EXTFH.getFileHandlingInfo(pathInfo, 5);
		if ((props & 1) != 0) {
			theFile = new ExtfhOutput();
		} else {
			theFile = newInstance(FileTypeManager.getOutputIn((props & 2) != 0));
		}
		// The lookup receives the array, so the path is read back from it rather than taken from
		// name.
		String path = pathInfo[0];
		// Forced extend from the lookup turns a non-append open into an append; an append asked
		// for by the caller is kept either way.
		if (!append && EXTFH.isForceOpenExtend(props)) {
			append = true;
		}
		return this.theFile.open(path, openMode, compRecFlag, maxRecLen,
				writeTextLine, append, sharedWrite, convNewLine, convOnWrite);
	}

	@Override
	public int getCobErrno() {
		// Before any open the status is 101.
		return theFile != null ? theFile.getCobErrno() : 101;
	}

	@Override
	public int close() {
		// This and the following methods need a prior open, since theFile is set only there.
		return theFile.close();
	}

	@Override
	public int flush() {
		return theFile.flush();
	}

	@Override
	public int write(ICobolVar pbuf, int nbytes, boolean doFlush) {
		return theFile.write(pbuf, nbytes, doFlush);
	}

	@Override
	public int write(int nbytes) {
		return theFile.write(nbytes);
	}

	@Override
	public int writeAdvancing(int linesFront, int linesSlot,
			ICobolVar pbuf, int sizeFront, int sizeSlot) {
		return theFile.writeAdvancing(linesFront, linesSlot, pbuf, sizeFront, sizeSlot);
	}

	@Override
	public int remove(File fp) {
		return theFile.remove(fp);
	}

	@Override
	public void setMinRecSize(int minrecsize) {
		theFile.setMinRecSize(minrecsize);
	}

}
