/*
 * Callback object passed with each remote compile call; exit prints the given message to standard
 * error, and the object id is fixed at 0.
 */
package com.veltera.compiler.remote.client;

import com.veltera.rmi.Remote;
import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;

public class Callback extends UnicastRemoteObject implements ICallback, Remote {
	public void exit(String msg) throws IOException {
		System.err.println(msg);
	}

	@Override
	public int getTheObjectId() throws IOException {
		return 0;
	}	
}
