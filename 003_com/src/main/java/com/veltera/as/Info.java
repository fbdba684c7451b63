/*
 * Works both as the server-side RPC handler and as a command-line client that asks a remote
 * application server to run its info routine. main reads host and port from configuration. getInfo
 * connects a DualRpcClient with the Veltera serializer and a worker factory, then calls "info" on
 * the handler registered under this class's name. On the server, that handler forwards to
 * AppServerImpl.info().
 */
package com.veltera.as;

import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.Worker;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rts.Config;

public class Info extends AbstractServerRpcHandler {
	public Info(DualRpcServerDispatcher dispatcher) {
		super(dispatcher);
	}

	public void info() {
		AppServerImpl.info();
	}

	public static void getInfo(String host, int port) {
		try {
			DualRpcClient client = null;
			client = new DualRpcClient(host, port);
			client.setMessageSerializer(new VelteraMessageSerializer());
			client.setRpcWorkerFactory(new IRpcWorkerFactory() {
				public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher, Message message) {
					return new Worker(dispatcher, message, null);
				}
			});
			client.connect();
			client.call(Info.class.getName(), "info");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		String host = Config.getProperty3("veltera.hostname", "appserver.example");
		String port = Config.getProperty3("veltera.port", "1099");

		// Integer.parseInt throws on a non-numeric port property before any connection is
		// attempted; getInfo itself only prints failures, so the process exits with status 2
		// either way.
		getInfo(host, Integer.parseInt(port));
		System.exit(2);
	}

}
