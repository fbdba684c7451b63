package com.veltera.interfaces.compiler.remote;

import com.veltera.interfaces.runtime.IIDEClientHelper;

/**
 * This interface extends the IRemoteCompilerClient interface adding
 * IDE specific functionality.
 * 
 */
public interface IRemoteCompilerClientExtension extends
		IRemoteCompilerClient {

	/**
	 * Returns the helper object for IDE specific functionality.
	 * 
	 * @return an IIDEClientHelper instance.
	 */
	IIDEClientHelper getIDEHelper();

	/**
	 * Sets the helper object for IDE specific functionality.
	 * 
	 * @param clientHelper
	 *            The IIDEClientHelper instance.
	 */
	void setIDEHelper(IIDEClientHelper clientHelper);
}
