/*
 * Settings of a remote compiler: host, port, output and deployment folders, and whether output is
 * cleaned on exit. It also lists the preprocessors it offers, which can be looked up by name.
 */
package com.veltera.interfaces.compiler.remote;

public interface IRemoteCompiler {

	public abstract boolean getCleanOutputFolderWhenExit();

	public abstract String getDeploymentFolder();

	public abstract String getHostName();

	public abstract String getOutputFolder();

	public abstract int getPortNumber();

	public abstract IRemotePreProcessor getPreProcessor(String name);
	
	public abstract IRemotePreProcessor[] getPreProcessors();

}
