package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.RpcBaseException;

/**
 * A call needs a connection and there is none.
 */
public class NotConnectedException extends RpcBaseException {

	/**
	 * Fixed so the serialized form does not depend on a computed id.
	 */
	private static final long serialVersionUID = 1L;

	public NotConnectedException(String msg) {
		super(msg);
	}
}
