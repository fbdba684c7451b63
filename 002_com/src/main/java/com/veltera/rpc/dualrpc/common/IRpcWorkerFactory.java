package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Message;

/**
 * 
 * By implementing this interface, instantiating and assigning an instance to a
 * rpc message endpoint you can change the actual behaviour of the thread that handling the rpc messages.
 */
public interface IRpcWorkerFactory
{

	/**
	 * The returned thread handles exactly one message; RpcWorkerFactory returns it unstarted.
	 */
	public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher, Message message);

}
