package com.veltera.as;

import com.veltera.interfaces.runtime.IIDESettings;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;

/**
 * RPC handler of the IDE server (-ide): keeps the settings the IDE sends, used by the remote
 * compiler (class path of the "Default" mode) and to run programs for the IDE.
 */
public class IDEHandler extends AbstractServerRpcHandler {
	/**
	 * Static, so there is one setting for the whole server; the last IDE to send its settings
	 * replaces those of any other.
	 */
	private static IIDESettings configurationFile;

	public IDEHandler(DualRpcServerDispatcher dispatcher) {
		super(dispatcher);
	}

	/**
	 * The settings last sent by an IDE, or null.
	 */
	public static synchronized IIDESettings getConfigurationFile() {
		return configurationFile;
	}

	/**
	 * Called by the IDE.
	 */
	public void setConfigurationFile(IIDESettings settings) {
		// Locks the class, the same lock as the static synchronized getter, so readers see the new
		// settings.
		synchronized (IDEHandler.class) {
			configurationFile = settings;
		}
	}
}
