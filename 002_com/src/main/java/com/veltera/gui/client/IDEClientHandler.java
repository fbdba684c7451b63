package com.veltera.gui.client;

import com.veltera.interfaces.runtime.IIDEClientHelper;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;

/**
 * Client side RPC handler of the IDE remote compiler: IDERemoteCompilerHandler calls login on it
 * and the call is passed to the helper the IDE set.
 */
public class IDEClientHandler extends AbstractClientRpcHandler {
	private IIDEClientHelper helper;

	public IIDEClientHelper getHelper() {
		return helper;
	}

	public void setHelper(IIDEClientHelper helper) {
		this.helper = helper;
	}

	/**
	 * Called by the server. Returns null when no helper is set.
	 */
	public Object[] login(byte[] challenge, boolean retry) {
		// A single read of helper means the null check and the call use the same reference, even
		// if setHelper runs in between.
		IIDEClientHelper h = helper;
		return h != null ? h.login(challenge, retry) : null;
	}
}
