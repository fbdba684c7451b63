package com.veltera.compiler.remote;

import com.veltera.interfaces.compiler.remote.IRemoteOutput;
import com.veltera.interfaces.compiler.remote.IRemotePreProcessorFileOutput;

/**
 * What a remote compile returns: the output of each pre-processor/compile unit, the text the
 * compilers wrote and the exit code.
 */
public class OutputData implements IRemoteOutput {
	private static final long serialVersionUID = 1L;
	/**
	 * The defaults keep the getters from returning null unless a setter is given null.
	 */
	private PPFileOutput[] preProcessorFilesOutput = new PPFileOutput[0];
	private String stdOut = "";
	private String stdErr = "";
	private int exitCode;

	/**
	 * The field's own array is returned, so changes to it show here.
	 */
	public IRemotePreProcessorFileOutput[] getPreProcessorFilesOutput() {
		return preProcessorFilesOutput;
	}

	public void setPreProcessorFilesOutput(PPFileOutput[] out) {
		preProcessorFilesOutput = out;
	}

	public String getStdOut() {
		return stdOut;
	}

	public void setStdOut(String stdOut) {
		this.stdOut = stdOut;
	}

	public String getStdErr() {
		return stdErr;
	}

	public void setStdErr(String stdErr) {
		this.stdErr = stdErr;
	}

	public int getExitCode() {
		return exitCode;
	}

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}
}
