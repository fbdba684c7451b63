package com.veltera.as;

import java.io.IOException;

/**
 * A client that can pass a request on to its remote client machine (rts.Config asks it when the
 * application server itself cannot reach a server).
 */
public abstract class ClientInfoRC extends ClientInfo {

	private static final long serialVersionUID = 1L;

	protected ClientInfoRC(String hostAddress, int threadId, String startProgram, String[] clData,
			String argLog) {
		super(hostAddress, threadId, startProgram, clData, argLog);
	}

	/**
	 * Passes the license activation of productId on to the client machine and returns its reply.
	 */
	public abstract String activateLic(byte[] data, String id, int productId) throws IOException;
}
