/*
 * Chooses, at open time, which writer handles a file, and forwards every later call to it. open
 * asks EXTFH for handling info on the name: bit 1 selects ExtfhOutput, otherwise bit 2 is passed
 * to FileTypeManager to pick the output class, which is created by reflection. Every other method
 * delegates to theFile, so open must run first, or theFile is still null.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.VelteraRuntimeException;

import java.io.File;

public class XExtfhOutput implements com.veltera.rts.DynamicOutput {

	private DynamicOutput theFile;

	/**
	 * Instantiation and access errors are wrapped in the unchecked VelteraRuntimeException, so
	 * callers see no checked exception.
	 */
	private static final DynamicOutput newInstance(Class clazz) {
		try {
			return (DynamicOutput) clazz.newInstance();
		} catch (IllegalAccessException iac) {
			throw new VelteraRuntimeException(iac);
		} catch (InstantiationException ins) {
			throw new VelteraRuntimeException(ins);
		}
	}

	@Override
	public int open(String fileName, int accessMode, int openMode,
			int record_size, boolean sharedByAll, boolean sharedOnOpen,
			boolean sharedOnWrite, boolean printFile, boolean extBefore) {
		String fn[] = { fileName };
		int fileHandlingInfo = EXTFH.getFileHandlingInfo(fn,
				5);

		if ((fileHandlingInfo & 1) != 0) {
			theFile = new ExtfhOutput();
		} else {
			theFile = newInstance(FileTypeManager
					.getOutputIn((fileHandlingInfo & 2) != 0));
		}
		// The opened name is taken back from the array passed to getFileHandlingInfo, so the file
		// is opened under whatever name it holds after that call.
		fileName = fn[0];
		// The handling info can force extend mode on, but a requested extend is never turned off.
		if (!extBefore && EXTFH.isForceOpenExtend(fileHandlingInfo))
			extBefore = true;

		return theFile.open(fileName, accessMode, openMode, record_size,
				sharedByAll, sharedOnOpen, sharedOnWrite, printFile, extBefore);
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
	public int flush() {
		return theFile.flush();
	}

	@Override
	public int write(com.veltera.rts.ICobolVar buffer, int sequence,
			boolean printFile) {
		return theFile.write(buffer, sequence, printFile);
	}

	@Override
	public int write(int sequence) {
		return theFile.write(sequence);
	}

	@Override
	public int writeAdvancing(int sequence, int advancingType,
			com.veltera.rts.ICobolVar buffer, int offset, int len) {
		return theFile.writeAdvancing(sequence, advancingType, buffer, offset,
				len);
	}

	@Override
	public int remove(File file) {
		return theFile.remove(file);
	}

	/**
	 * Set the minimum record size.
	 */
	@Override
	public void setMinRecSize(int minRecSize) {
		theFile.setMinRecSize(minRecSize);
	}
}
