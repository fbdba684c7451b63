package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.RpcBaseException;

/**
 * 
 * An exception caused by a problem setting up or sending an rpc call
 */
public class CallException extends RpcBaseException
{

	/**
	 * Fixed serialization id; changing it breaks reading instances serialized with the old id.
	 */
	private static final long serialVersionUID = -8574194153373012882L;

	public CallException()
	{
		super();
	}

	public CallException(String str)
	{
		super(str);
	}

	public CallException(Throwable th)
	{
		super(th);
	}

	public CallException(String str, Throwable th)
	{
		super(str, th);
	}

}
