/*
 * Carries the return value of a call back to the caller, together with the message id of the call
 * it answers. The receiving RpcWorker looks up the registry with that id and hands this payload to
 * the container found there.
 */
package com.veltera.rpc.dualrpc.common;

import java.io.Serializable;

public class RpcResultPayload extends AbstractRpcResultPayload implements
		Serializable
{

	private static final long serialVersionUID = 3108233731786965840L;

	/**
	 * May be null, because Method.invoke returns null for void methods as well as for null
	 * returns.
	 */
	private Object resultObject = null;

	private int originatingRpcCallMessageId;
	/**
	 * Only stored and read back through isOldStringTransmission. The two-argument constructor sets
	 * it to false.
	 */
	private boolean oldStringTransmission;

	public RpcResultPayload(Object resultObject,
			int originatingRpcCallMessageId)
	{
		this(resultObject, originatingRpcCallMessageId, false);
	}
	
	public RpcResultPayload(Object resultObject,
			int originatingRpcCallMessageId, boolean oldStringTransmission)
	{
		super();
		setResultObject(resultObject);
		setOriginatingRpcCallMessageId(originatingRpcCallMessageId);
		this.oldStringTransmission = oldStringTransmission;
	}

	public Object getResultObject()
	{
		return resultObject;
	}

	public void setResultObject(Object resultObject)
	{
		this.resultObject = resultObject;
	}

	public int getOriginatingRpcCallMessageId()
	{
		return originatingRpcCallMessageId;
	}

	public void setOriginatingRpcCallMessageId(int originatingRpcCallMessageId)
	{
		this.originatingRpcCallMessageId = originatingRpcCallMessageId;
	}

	public boolean isOldStringTransmission() {
		return oldStringTransmission;
	}
}
