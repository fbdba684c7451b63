/*
 * Serves as both ends of one remote request. On the server, an instance is an RPC handler whose
 * info method calls AppServerImpl.info(). On the client, main reads a host and port from
 * configuration and calls getInfo. getInfo connects with the shared message serializer and worker
 * factory, then invokes the info method remotely by this class's name. getInfo catches and prints
 * every exception.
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
	
	public Info(DualRpcServerDispatcher serverDispatcher) {
		super(serverDispatcher);
	}

    public void info() {
		AppServerImpl.info();
	}

    public static void getInfo(String hostname, int port) {
		try {
	        DualRpcClient rpc = new DualRpcClient(hostname, port);
	        rpc.setMessageSerializer(new VelteraMessageSerializer());
	        // Each incoming message on this client is handed to a new Worker thread.
	        rpc.setRpcWorkerFactory(new IRpcWorkerFactory() {
				public Thread getRpcWorkerThread(IRpcMessageDispatcher rpcMessageDispatcher, Message message) {
	                return new Worker(rpcMessageDispatcher, message, null);
				}
	        });
	        rpc.connect();
	        // Runs only after connect succeeds. The target is this class's fully qualified name
	        // together with the method name "info".
	        rpc.call(Info.class.getName(), "info");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// Host and port come from configuration; a non-numeric veltera.port makes parseInt throw
		// before any connection is tried.
		getInfo(
				Config.getProperty3("veltera.hostname", "apphost.example"),
				Integer.parseInt(Config.getProperty3("veltera.port", "1099")));
		// The process exits with status 2 whether or not the call succeeded, because getInfo never
		// lets an exception out.
		System.exit(2);
	}
}
