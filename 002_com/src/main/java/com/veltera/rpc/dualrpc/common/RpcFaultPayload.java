/*
 * Carries the error of a failed call back to the caller. It holds a fault code, the error text,
 * and the message id of the call it answers. The receiving RpcWorker uses that id to find the
 * container of the waiting caller.
 */
package com.veltera.rpc.dualrpc.common;

import java.io.Serializable;

public class RpcFaultPayload extends AbstractRpcResultPayload implements
		Serializable
{

	/**
	 * As RpcWorker builds it, this is the exception message, a newline, and then the printed stack
	 * trace.
	 */
	private String faultMessage = null;

	/**
	 * RpcWorker sets this to RPC_FAULTCODE_EXCEPTION for every fault it sends.
	 */
	private String faultCode = null;

	private int originatingRpcCallMessageId;

	private static final long serialVersionUID = -2218030506231709167L;

	public RpcFaultPayload(String faultCode, String faultMessage,
			int originatingRpcCallMessageId)
	{
		super();
		setFaultCode(faultCode);
		setFaultMessage(faultMessage);
		setOriginatingRpcCallMessageId(originatingRpcCallMessageId);
	}

	public String getFaultMessage()
	{
		return faultMessage;
	}

	public void setFaultMessage(String faultMessage)
	{
		this.faultMessage = faultMessage;
	}

	public int getOriginatingRpcCallMessageId()
	{
		return originatingRpcCallMessageId;
	}

	public void setOriginatingRpcCallMessageId(int originatingRpcCallMessageId)
	{
		this.originatingRpcCallMessageId = originatingRpcCallMessageId;
	}

	public String getFaultCode()
	{
		return faultCode;
	}

	public void setFaultCode(String faultCode)
	{
		this.faultCode = faultCode;
	}

}
