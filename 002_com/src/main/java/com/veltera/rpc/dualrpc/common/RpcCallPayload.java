/*
 * Carries one rpc call. A call names its target either by handler name and method name or by
 * numeric object id and method id, and also holds the argument list and whether the caller wants a
 * reply. RpcWorker reads only the handler and method names. It looks up the handler by that name
 * and picks the method from the runtime classes of the arguments.
 */
package com.veltera.rpc.dualrpc.common;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcCallPayload implements Serializable
{

	private static final long serialVersionUID = 8587610286480230501L;

	private String handlerName = null;

	private String methodName = null;

	/**
	 * RpcWorker calls size() on this list and getClass() on each element, so a null list or a null
	 * element raises an exception there. That exception is sent back as a fault when a reply is
	 * wanted.
	 */
	private ArrayList parameters = null;

	/**
	 * When false, RpcWorker sends nothing back, neither the result nor a fault.
	 */
	private boolean sendResults = true;

	/**
	 * Stays -1 when the name-based constructor is used; the same holds for methodId.
	 */
	private int objectId = -1;

	private short methodId = -1;

	private Throwable exception = null;

	/**
	 * Leaves objectId and methodId at -1.
	 */
	public RpcCallPayload(String handlerName, String methodName,
			ArrayList parameters, boolean sendResults)
	{
		super();
		setHandlerName(handlerName);
		setMethodName(methodName);
		setParameters(parameters);
		setSendResults(sendResults);
	}

	/**
	 * Leaves handlerName and methodName null, which RpcWorker passes to getHandler as the handler
	 * name.
	 */
	public RpcCallPayload(int objectId, short methodId,
			ArrayList parameters, boolean sendResults)
	{
		super();
		setParameters(parameters);
		setSendResults(sendResults);
		setObjectId(objectId);
		setMethodId(methodId);
	}
	
	public void setObjectId(int objectId)
	{
		this.objectId = objectId;
	}
	
	public int getObjectId()
	{
		return objectId;
	}
	
	public void setMethodId(short methodId)
	{
		this.methodId = methodId;
	}
	
	public short getMethodId()
	{
		return methodId;
	}

	public String getHandlerName()
	{
		return handlerName;
	}

	public String getMethodName()
	{
		return methodName;
	}

	public void setHandlerName(String handlerName)
	{
		this.handlerName = handlerName;
	}

	public void setMethodName(String methodName)
	{
		this.methodName = methodName;
	}

	public boolean isSendResults()
	{
		return sendResults;
	}

	public void setSendResults(boolean sendResults)
	{
		this.sendResults = sendResults;
	}

	public ArrayList getParameters()
	{
		return parameters;
	}

	public void setParameters(ArrayList parameters)
	{
		this.parameters = parameters;
	}

	public void setException(Throwable exception)
	{
		this.exception = exception;
	}

	public Throwable getException()
	{
		return exception;
	}

}
