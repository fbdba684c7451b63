/*
 * One preprocessor known to the remote compiler: its name, executable, environment and options. It
 * also gives the file extensions it uses for output, listing and error files.
 */
package com.veltera.interfaces.compiler.remote;

import java.io.File;

public interface IRemotePreProcessor {

	public abstract IRemoteEnvironment getEnvironment();

	public abstract String getErrorFileExtension();

	public abstract File getExecutable();

	public abstract String getListingFileExtension();

	public abstract String getName();

	public abstract IRemoteOptionList getOptionList();

	public abstract String getOutputFileExtension();

}
