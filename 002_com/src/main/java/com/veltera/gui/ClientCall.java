package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * Remote interface the server uses to invoke methods on the client.
 */
public interface ClientCall extends Remote {

	/**
	 * @param methodName the method name.
	 * @param params the method parameters.
	 * @param isSync synchronization parameter.
	 * @return the method result.
	 */
	public Object[] call(String methodName, Object[] params, boolean isSync, boolean objAsValue) throws IOException;

	/**
	 * The force flag is passed through to the implementation unchanged.
	 */
	public void cancel(String scriptsList, boolean force) throws IOException;

	public void cancelAll(boolean force) throws IOException;
}
