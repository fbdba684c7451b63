/*
 * A client for a remote compiler. Getters and setters come in pairs for host, port, source files,
 * preprocessor names, option list, file finder and the flags for compiling on the server, error
 * files, listing files and messages on standard error. connect, compile and disconnect may each
 * throw Exception. isConnected reports the link, and getOutput returns an IRemoteOutput.
 */
package com.veltera.interfaces.compiler.remote;

import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IOptionList;

public interface IRemoteCompilerClient {

	public abstract void compile() throws Exception;

	public abstract void connect() throws Exception;

	public abstract void disconnect() throws Exception;

	public abstract boolean getCompileOnServer();

	public abstract boolean getCreateErrorFile();

	public abstract boolean getCreateListingFile();

	public abstract FileFinder getFileFinder();

	public abstract String getHostName();

	public abstract IOptionList getOptionList();

	public abstract IRemoteOutput getOutput();

	public abstract int getPortNumber();

	public abstract String[] getPreprocessorNames();

	/**
	 * Although it has no explicit modifiers, this is still public and abstract, like every
	 * interface method.
	 */
	boolean getShowMessagesOnSysErr();

	public abstract String[] getSourceFiles();

	public abstract boolean isConnected();

	public abstract void setCompileOnServer(boolean compileOnServer);

	public abstract void setCreateErrorFile(boolean createErrorFile);
	
	public abstract void setCreateListingFile(boolean createListingFile);
	
	public abstract void setFileFinder(FileFinder fileFinder);

	public abstract void setHostName(String hostname);

	public abstract void setOptionList(IOptionList optionList);

	public abstract void setPortNumber(int portNumber);

	public abstract void setPreprocessorNames(String[] preprocessorNames);

	public abstract void setShowMessagesOnSysErr(boolean showMessagesOnSysErr);

	public abstract void setSourceFiles(String[] sourceFiles);

}
