/*
 * Holds the reply for one waiting call. RpcWorker stores the payload and its type code here, then
 * calls notifyAll on this object. That wakes the threads blocked on its monitor.
 */
package com.veltera.rpc.dualrpc.common;

public class RpcResultPayloadContainer
{

	/**
	 * Starts at -1, the value of PAYLOAD_TYPE_UNDEFINED, until RpcWorker stores the type of the
	 * reply.
	 */
	private int rpcResultMessageType = -1;

	private AbstractRpcResultPayload rpcMessagePayload = null;

	public RpcResultPayloadContainer()
	{

	}

	public RpcResultPayloadContainer(int rpcResultMessageType,
			AbstractRpcResultPayload rpcMessagePayload)
	{
		super();
		setRpcResultMessageType(rpcResultMessageType);
		setRpcMessagePayload(rpcMessagePayload);
	}

	public int getRpcResultPayloadType()
	{
		return rpcResultMessageType;
	}

	public void setRpcResultMessageType(int payloadType)
	{
		this.rpcResultMessageType = payloadType;
	}

	public AbstractRpcResultPayload getRpcMessagePayload()
	{
		return rpcMessagePayload;
	}

	public void setRpcMessagePayload(AbstractRpcResultPayload rpcMessagePayload)
	{
		this.rpcMessagePayload = rpcMessagePayload;
	}
}
