/*
 * Starts the remote compiler service. main marks the thread, flags VelteraSystem as AS and refuses
 * to run if RemoteCompiler.instance is already set. Otherwise it calls start with the host and
 * port of the instance that RemoteCompiler.getInstance yields. start builds a DualRpcServer that
 * registers RemoteCompilerHandler by class name, runs each message on a new RpcWorker, uses
 * VelteraMessageSerializer and then calls listen.
 */
package com.veltera.compiler.remote.server;

import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.common.RpcWorker;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;

public class Server {

	public static void main(String[] args) {
		Config.markCurrentThread();
		VelteraSystem.setAS(true);
		if (RemoteCompiler.instance != null) {
			System.err.println("RemoteCompiler already started");
			System.exit(-1);
		}
		if (RemoteCompiler.getInstance() != null)
			try {
				start(
					RemoteCompiler.getInstance().getHostName(),
					RemoteCompiler.getInstance().getPortNumber()
				);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public static void start(String host, int port) throws IOException {

		// The message is printed before the server is built, so it appears even when setup fails.
		System.out.println("Remote Compiler started and listening on port " + port);

		try {
			DualRpcServer server = new DualRpcServer(host, port, false, "RemoteCompiler");
			server.registerServerSideHandlerClassname(RemoteCompilerHandler.class.getName());
			server.setRpcWorkerFactory(new IRpcWorkerFactory() {
				public Thread getRpcWorkerThread(IRpcMessageDispatcher caller,
						Message msg) {
					return new RpcWorker(caller, msg);
				}
			});
			
			server.setMessageSerializer(new VelteraMessageSerializer());
			
			server.listen();

		} catch (Exception e) {
			// Setup and listen errors are only printed, so start returns normally.
			e.printStackTrace();
		}
	}

}
