package com.veltera.rmi;

import com.veltera.rmi.server.ServerRemoteObject;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcException;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.dualrpc.common.RpcWorker;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.SessionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Worker thread of one incoming message. Calls addressed by object ref and method index go to
 * the object exported under that ref in the registry; calls addressed by handler name, results
 * and faults are handled as by RpcWorker.
 */
public class Worker extends RpcWorker {
	private final RemoteRegistry registry;

	public Worker(IRpcMessageDispatcher dispatcher, Message message, RemoteRegistry registry) {
		super(dispatcher, message);
		this.registry = registry;
	}

	public void processRpcCallMessage(Message message) throws SessionException {
		RpcCallPayload payload = (RpcCallPayload) message.getPayload();
		// A negative object id means the call is addressed by handler name, not to an exported
		// object.
		if (payload.getObjectId() < 0) {
			super.processRpcCallMessage(message);
			return;
		}
		// Read before the try so that the fault built below can name the session.
		long sessionId = getDispatcher().getSession().getSessionId();
		int id = message.getId();
		try {
			Object target = registry != null ? registry.get(payload.getObjectId()) : null;
			if (target == null) {
				throw new RpcException("Unknown remote object=" + payload.getObjectId());
			}
			Method method = ServerRemoteObject.getMethod(target.getClass(), payload.getMethodId());
			// A wrong number or type of parameters makes invoke throw IllegalArgumentException,
			// which becomes a fault below.
			Object resultObject = method.invoke(target, payload.getParameters().toArray());
			if (payload.isSendResults()) {
				getDispatcher().getSession().sendMessage(
						new Message(-1, PAYLOAD_TYPE_RPC_RESULT, new RpcResultPayload(resultObject, id)));
			}
		} catch (InvocationTargetException e) {
			if (payload.isSendResults()) {
				// The exception of the target method is unwrapped, so the fault reports that
				// exception instead of the reflection wrapper.
				sendFaultMessage(id, buildFaultErrorMessage(sessionId, e.getTargetException()));
			}
		} catch (Exception e) {
			// Without sendResults, every failure is dropped silently.
			if (payload.isSendResults()) {
				sendFaultMessage(id, buildFaultErrorMessage(sessionId, e));
			}
		}
	}
}
