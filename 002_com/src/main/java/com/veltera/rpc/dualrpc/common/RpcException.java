package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.RpcBaseException;

/**
 * An rpc message that cannot be handled: unknown handler or method, orphaned result.
 */
public class RpcException extends RpcBaseException
{

	/**
	 * Fixed here for the same reason as the other rpc exceptions.
	 */
	private static final long serialVersionUID = 1L;

	public RpcException(String str)
	{
		super(str);
	}

}
