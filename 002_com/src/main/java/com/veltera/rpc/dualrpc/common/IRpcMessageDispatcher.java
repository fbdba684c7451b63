package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.ArrayTable;

public interface IRpcMessageDispatcher
{
	public Session getSession();

	/**
	 * Pending calls keyed by call message id; the values are RpcResultPayloadContainer.
	 */
	public ArrayTable getCallWaitingRegistry();

	public IRpcHandler getHandler(String name);
}
