/*
 * Handles one incoming message on its own thread, choosing the path by the payload type. A call is
 * run by reflection on a handler named through the dispatcher, and its return value or exception
 * goes back on the session. A result or fault is put into the container that the registry holds
 * under the originating call id, and the threads waiting on it are woken. Exceptions that escape
 * this processing end the thread quietly.
 */
package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.SessionException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class RpcWorker extends Thread implements IDualRpcMessageConstants
{
	private IRpcMessageDispatcher dispatcher = null;

	private Message message = null;

	public RpcWorker(IRpcMessageDispatcher dispatcher, Message message)
	{
		super();
		setDispatcher(dispatcher);
		setMessage(message);
	}

	/**
	 * run calls this first, so currentThread is this worker. The name it gets holds the class, the
	 * hash code and the session id.
	 */
	protected void configureThread()
	{
		Thread.currentThread().setName(
				getClass().getName() + ":hashcode=" + hashCode()
						+ ":sessionId="
						+ getDispatcher().getSession().getSessionId());
	}

	public void run()
	{
		configureThread();
		int payloadType = -1;
		try
		{
			payloadType = getMessage().getPayloadType();

			switch (payloadType)
			{
			case PAYLOAD_TYPE_RPC_CALL:
				processRpcCallMessage(getMessage());
				break;

			case PAYLOAD_TYPE_RPC_RESULT:
				processRpcResultMessage(getMessage(), payloadType);
				break;

			case PAYLOAD_TYPE_RPC_FAULT:
				processRpcResultMessage(getMessage(), payloadType);
				break;

			// Unknown types, PAYLOAD_TYPE_UNDEFINED among them, are dropped without any reply.
			default:
				break;
			}
		} catch (Exception e)
		{
			// failures while processing a message are ignored
		}
	}

	/**
	 * The result or fault sent back uses this message's id as its originating id. When the caller
	 * asked for no results, both successes and errors stay silent.
	 */
	public void processRpcCallMessage(Message message) throws SessionException
	{
		long sessionId = getDispatcher().getSession().getSessionId();
		// Stays null if the cast fails. Then no fault is sent, since sendResults cannot be read.
		RpcCallPayload payload = null;
		int id = message.getId();
		try
		{
			payload = (RpcCallPayload) message.getPayload();
			String handlerName = payload.getHandlerName();

			String methodName = payload.getMethodName();
			ArrayList parameters = payload.getParameters();
			IRpcHandler handler = getDispatcher().getHandler(handlerName);

			if (handler == null)
			{
				throw new RpcException("Unknown handler=" + handlerName);
			}

			ArrayList parameterTypes = new ArrayList();

			// A null list throws here, and the general catch below turns that into a fault.
			int numberOfParameters = parameters.size();

			StringBuffer methodSignature = new StringBuffer();
			for (int i = 0; i < numberOfParameters; i++)
			{
				// The types come from the runtime values, so a null argument throws here. An
				// Integer argument matches an int parameter only through the fallback in
				// tryFindMethod.
				Class clazz = parameters.get(i).getClass();
				parameterTypes.add(clazz);
				// Used only for the error text. For example, the arguments "a" and 5 give
				// java.lang.String,java.lang.Integer,
				methodSignature.append(clazz.getName() + ",");
			}
			Class[] parameterTypeArray = new Class[parameterTypes.size()];
			parameterTypes.toArray(parameterTypeArray);
			Method method = findMethod(handler.getClass(), methodName,
					parameterTypeArray);

			if (method == null)
			{
				throw new RpcException("Cannot locate method=" + methodName
						+ "( " + methodSignature.toString() + " )");
			}

			Object[] parameterArray = new Object[parameters.size()];
			parameters.toArray(parameterArray);
			// If the handler method itself throws, this raises InvocationTargetException.
			// Reflection errors such as IllegalAccessException go to the general catch instead.
			Object resultObject = method.invoke(handler, parameterArray);

			if (payload.isSendResults())
			{
				RpcResultPayload resultPayload = new RpcResultPayload(
						resultObject, id);
				Message resultMessage = new Message(-1,
						PAYLOAD_TYPE_RPC_RESULT, resultPayload);

				getDispatcher().getSession().sendMessage(resultMessage);

			}
		} catch (InvocationTargetException e)
		{
			// send back an rpc fault with the handler's exception
			if (payload != null)
			{
				if (payload.isSendResults())
				{
					// Sends the exception of the handler, not the reflection wrapper, so the
					// caller sees its real message and trace.
					sendFaultMessage(id, buildFaultErrorMessage(sessionId,
							e.getTargetException()));
				}
			}

		} catch (Exception e)
		{
			// send back an rpc fault
			if (payload != null)
			{
				if (payload.isSendResults())
				{
					sendFaultMessage(id, buildFaultErrorMessage(sessionId, e));
				}
			}
		}
	}

	/**
	 * A null exception message shows as the text null in front of the trace.
	 */
	public String buildFaultErrorMessage(long sessionId, Throwable exception)
	{
		StringWriter errorSw = new StringWriter();
		exception.printStackTrace(new PrintWriter(errorSw));
		return exception.getMessage() + "\n" + errorSw.toString();
	}

	/**
	 * The originating call id in the payload selects the container in the registry. The payload
	 * and type are stored before notifyAll. A missing container throws an orphan exception, and
	 * run discards it.
	 */
	public void processRpcResultMessage(Message message, int payloadType)
			throws RpcException
	{

		AbstractRpcResultPayload payload = null;
		switch (payloadType)
		{
		case PAYLOAD_TYPE_RPC_RESULT:
			payload = (RpcResultPayload) message.getPayload();
			break;

		case PAYLOAD_TYPE_RPC_FAULT:
			payload = (RpcFaultPayload) message.getPayload();
			break;

		default:
			// run never reaches this, since it only passes the result and fault types.
			throw new RpcException("Unknown rpc message payloadType="
					+ payloadType);
		}

		int originatingMessageId = payload.getOriginatingRpcCallMessageId();

		RpcResultPayloadContainer container = (RpcResultPayloadContainer) getDispatcher()
				.getCallWaitingRegistry().get(originatingMessageId);

		if (container != null)
		{
			container.setRpcMessagePayload(payload);
			container.setRpcResultMessageType(payloadType);
			// notifyAll must hold the monitor of the container, or it throws
			// IllegalMonitorStateException.
			synchronized (container)
			{
				container.notifyAll();
			}

		} else
		{
			throw new RpcException(
					"Orphaned rpc result message:originating rpc call message id="
							+ originatingMessageId);
		}

	}

	public IRpcMessageDispatcher getDispatcher()
	{
		return dispatcher;
	}

	public void setDispatcher(IRpcMessageDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
	}

	public Message getMessage()
	{
		return message;
	}

	public void setMessage(Message message)
	{
		this.message = message;
	}

	/**
	 * The originating id lets the caller match this fault to its waiting call.
	 */
	public void sendFaultMessage(int originatingRpcCallMessageId,
			String errorMessage) throws SessionException
	{

		RpcFaultPayload payload = new RpcFaultPayload(
				RPC_FAULTCODE_EXCEPTION, errorMessage,
				originatingRpcCallMessageId);
		Message message = new Message(-1,
				PAYLOAD_TYPE_RPC_FAULT, payload);

		getDispatcher().getSession().sendMessage(message);

	}

	/**
	 * Tries an exact public-method match first, then the looser search in tryFindMethod. It
	 * returns null when neither finds a method, and processRpcCallMessage turns that null into an
	 * RpcException.
	 */
	public Method findMethod(Class clazz, String name, Class[] parameterTypes)
	{
		Method method = null;
		try
		{
			method = clazz.getMethod(name, parameterTypes);
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			try
			{
				method = tryFindMethod(clazz, name, parameterTypes);
			} catch (NoSuchMethodException e1)
			{
				e1.printStackTrace();
			} // else method is null.
		}
		return method;
	}

	/**
	 * Scans the public methods, inherited ones included, in the order getMethods gives. It takes
	 * the first one with the right name and count where every parameter accepts its argument type.
	 * For example, the argument types (Integer, String) match foo(int, Object). When several
	 * overloads fit, that order decides which one wins.
	 */
	private Method tryFindMethod(Class naClass, String inMethodName,
			Class[] inParameterTypes) throws NoSuchMethodException
	{
		Method targetMethod = null;
		Method[] allMethods = naClass.getMethods();
		for (int i = 0; i < allMethods.length; i++)
		{
			if (allMethods[i].getName().equals(inMethodName))
			{
				Class[] nextMethodParameterTypes = allMethods[i]
						.getParameterTypes();
				if (nextMethodParameterTypes.length != inParameterTypes.length)
				{
					continue;
				} else
				{
					boolean matchOK = true;
					for (int j = 0; j < nextMethodParameterTypes.length
							&& matchOK; j++)
					{
						Class nextClass = nextMethodParameterTypes[j];
						Class targetClass = inParameterTypes[j];
						// A null entry in the argument types matches any parameter.
						matchOK = (targetClass == null)
								|| isAssignableFrom(nextClass, targetClass);
					}
					if (matchOK)
					{
						targetMethod = allMethods[i];
						break;
					}
				}
			}
		}
		// if target method is not null here we have a valid target method
		if (targetMethod != null)
		{
			return targetMethod;
		}
		throw new NoSuchMethodException();

	}

	/**
	 * Class.isAssignableFrom is false between a primitive and its wrapper, so each pair is listed.
	 * An int parameter accepts Integer, but a long parameter does not accept Integer, because
	 * widening is not covered.
	 */
	private static boolean isAssignableFrom(Class nextClass, Class targetClass)
	{
		return nextClass.isAssignableFrom(targetClass)
				|| ((nextClass == int.class && targetClass == Integer.class)
						|| (nextClass == long.class && targetClass == Long.class)
						|| (nextClass == boolean.class && targetClass == Boolean.class)
						|| (nextClass == float.class && targetClass == Float.class)
						|| (nextClass == double.class && targetClass == Double.class)
						|| (nextClass == char.class && targetClass == Character.class)
						|| (nextClass == short.class && targetClass == Short.class) || (nextClass == byte.class && targetClass == Byte.class));
	}

}
