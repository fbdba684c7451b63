package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Message;

public class RpcWorkerFactory implements IRpcWorkerFactory
{

	/**
	 * Returns the thread that handles the rpc message.
	 */
	public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher,
			Message message)
	{
		// Default factory: each message gets a new RpcWorker, returned unstarted.
		return new RpcWorker(dispatcher, message);
	}

}
