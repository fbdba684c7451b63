/*
 * The serializable outputs for one source file: class files, Java file, translated, listing and
 * error files, the names of copy files, its errors and its full class name. A second error file
 * and a second listing file have getters of their own, separate from getErrorFile and
 * getListingFile.
 */
package com.veltera.interfaces.compiler.remote;

import com.veltera.interfaces.compiler.IErrors;

import java.io.Serializable;
import java.util.Vector;

public interface IRemotePreProcessorFileOutput extends Serializable {

	public abstract IRemoteFile[] getClassFiles();

	/**
	 * This returns a raw Vector, so the signature does not fix the element type.
	 */
	public abstract Vector getCopyFileNames();

	public abstract IRemoteFile getErrorFile();
	
	public IErrors getErrors();

	public abstract String getFullClassName();

	public abstract IRemoteFile getVelteraErrorFile();

	public abstract IRemoteFile getVelteraListingFile();

	public abstract IRemoteFile getJavaFile();

	public abstract IRemoteFile getListingFile();

	public abstract String getSourceFileName();

	public abstract IRemoteFile getTranslatedFile();

}
