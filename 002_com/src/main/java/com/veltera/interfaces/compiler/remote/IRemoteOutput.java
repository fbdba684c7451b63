/*
 * The serializable result of a remote compile: preprocessor outputs for each file, captured
 * standard output and error text, and an exit code.
 */
package com.veltera.interfaces.compiler.remote;

import java.io.Serializable;

public interface IRemoteOutput extends Serializable {

	public IRemotePreProcessorFileOutput[] getPreProcessorFilesOutput();

	public String getStdOut();

	public String getStdErr();

	public int getExitCode();
}
