/*
 * Client-side RPC handler whose dispatcher must run a MyServer, which carries the app factory, the
 * callback handler and the debug settings. The constructor installs that callback handler on the
 * dispatcher, then registers a ClientCaller and two client loggers with RemoteRegistry.
 * setDebugArgs either starts the graph debugger in this VM or saves the port to user preferences.
 */
package com.veltera.gui.client;

import com.veltera.gui.AppFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;

import java.io.IOException;
import java.util.prefs.Preferences;

public class MultitaskingClientHandler extends AbstractServerRpcHandler {
	private String debugPort;
	private final MyServer server;

	/**
	 * Only holds constructor values for the handler to read.
	 */
	static class MyServer extends DualRpcServer {
		final String debugHost;
		final AppFactory af;
		final IServerCallbackHandler cbh;
		final boolean startGraphDebugger;

		MyServer(String host, int port, boolean useDualRpcStreamCompressor,
				Object serverObj, String debugHost, AppFactory af, IServerCallbackHandler cbh, boolean showGraphDebuggerInSameVM) {
			super(host, port, useDualRpcStreamCompressor, serverObj);
			this.debugHost = debugHost;
			this.af = af;
			this.cbh = cbh;
			this.startGraphDebugger = showGraphDebuggerInSameVM;
		}
	}
	public MultitaskingClientHandler(DualRpcServerDispatcher dispatcher) {
		super(dispatcher);

		// The cast fails unless the dispatcher was built with a MyServer.
		server = (MyServer)(dispatcher.getDualRpcServer());

		getDispatcher().setCallbackHandler(server.cbh);

		RemoteRegistry.setClientCaller(new ClientCaller(getDispatcher()));

		Logger problemLogger;
		Logger rpcCallLogger;
		problemLogger = LoggerFactory.get(LoggerFactory.TR_TC_PROBLEMS);
		rpcCallLogger = LoggerFactory.get(LoggerFactory.TR_TC_RPC_CALL);
		RemoteRegistry.setClientProblemLogger(problemLogger);
		RemoteRegistry.setClientRpcCallLogger(rpcCallLogger);
	}

	public AppFactory getAppFactory() throws IOException {
		return server.af;
	}

	/**
	 * Without a debug host, only the port is stored.
	 */
	public void setDebugArgs(String debugPort) throws IOException {
		this.debugPort = debugPort;
		if (server.debugHost != null) {
			if (server.startGraphDebugger) {
				Thread thread = new Thread(() -> {
					try {
						try {
							// Half-second pause before starting the debugger; an interrupt just
							// cuts it short.
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}

						com.veltera.gui.client.Client.startGraphDebugger(server.debugHost, debugPort, false);
					} catch (IOException e) {
						e.printStackTrace();
					}
				});
				thread.start();
			} else {
				// Saved in this package's user preferences, child node debug, key port.
				Preferences.userNodeForPackage(getClass()).node("debug").put("port", debugPort);
			}
		}
	}
}
