/*
 * Extends a file's output with several Java files and with bridge files.
 */
package com.veltera.interfaces.compiler.remote;

public interface IRemoteUnitOutput extends IRemotePreProcessorFileOutput {

	public IRemoteFile[] getJavaFiles();
	
	public IRemoteBridgeFile[] getBridgeFiles();
	
}
