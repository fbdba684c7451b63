package com.veltera.rpc.messageserver.common;

import com.veltera.rpc.RpcBaseException;

/**
 * A message could not be written to or read from the connection.
 */
public class MessageSerializationException extends RpcBaseException {

	private static final long serialVersionUID = 1L;

	public MessageSerializationException(String msg) {
		super(msg);
	}

	public MessageSerializationException(Throwable cause) {
		// The message is the cause's toString. A null cause gives a null message and no cause.
		super(cause == null ? null : cause.toString(), cause);
	}
}
