package com.veltera.rpc.messageserver.common;

import com.veltera.rpc.RpcBaseException;

/**
 * The session cannot send or receive: it is closed or its activity is suspended.
 */
public class SessionException extends RpcBaseException {

	/**
	 * Keep at 1 as long as the serialized form of the exception stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	public SessionException(String msg) {
		super(msg);
	}
}
