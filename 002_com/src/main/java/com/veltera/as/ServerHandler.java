package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.ServerCall;
import com.veltera.interfaces.runtime.IIDESettings;
import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.Worker;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.Version;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * RPC handler of the application server, one per client connection: it answers the version
 * check of the clients, starts their programs (ClientThread) and opens the ServerCall sessions.
 */
public class ServerHandler extends AbstractServerRpcHandler implements IServerCallbackHandler {
	private final int callerId;
	private byte[] challenge;

	public ServerHandler(DualRpcServerDispatcher dispatcher) {
		super(dispatcher);
		// Registered so that the dispatcher calls brokenConnection when the client goes away.
		getDispatcher().setCallbackHandler(this);
		// The caller's id becomes the session id: remote objects made for this client are
		// registered in the registry of this caller.
		callerId = RemoteRegistry.setCaller(new ServerCaller(dispatcher, new RemoteRegistry()));
		getDispatcher().getSession().setSessionId(callerId);
	}

	public static int getDefaultPort() {
		return 10999;
	}

	/**
	 * The server of the application server on host (null: all addresses) and port; listen() on
	 * it serves the clients.
	 */
	public static DualRpcServer init(String host, int port, boolean force, Logger logger, String name) {
		DualRpcServer server = new DualRpcServer(host, port, force, name);
		try {
			server.registerServerSideHandlerClassname(ServerHandler.class.getName());
			// If a class is missing, the error is logged and the server is still returned with the
			// handlers that did register.
			server.registerServerSideHandlerClassname(Info.class.getName());
		} catch (ClassNotFoundException e) {
			AppServerImpl.severe(logger, null, e);
		}
		server.setMessageSerializer(new VelteraMessageSerializer());
		server.setRpcWorkerFactory(new IRpcWorkerFactory() {
			public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher, Message message) {
				// Workers use the registry of the caller found under the session id set in the
				// constructor; a session without a ServerCaller gets a null registry.
				RemoteCaller caller = RemoteRegistry.getCaller(dispatcher.getSession().getSessionId());
				return new Worker(dispatcher, message,
						caller instanceof ServerCaller ? ((ServerCaller) caller).getRegistry() : null);
			}
		});
		return server;
	}

	@Override
	public void brokenConnection() {
		AppServerImpl.getLogger().info(name() + " disconnected");
		// Removing the caller also drops its registry of this client's remote objects.
		RemoteRegistry.removeCaller(callerId);
	}

	private String name() {
		Session s = getDispatcher().getSession();
		return "[" + s.getSessionId() + "] " + s.getRemoteHost() + ":" + s.getRemotePort();
	}

	/**
	 * The client/server protocol version, compared by the clients with their own.
	 */
	public String getCSVersion() {
		return Version.getCsVersion();
	}

	/**
	 * Starts program with its arguments for the client; clData are the client's data (conf
	 * file, user name, -, debug port or "false", silent, web client), f the client's factory.
	 * Returns the session id.
	 */
	public int start(String program, String[] args, String[] clData, AppFactory f) throws IOException {
		Session s = getDispatcher().getSession();
		AppServerImpl.getLogger().info(name() + " start " + program);
		// Null args are passed on as an empty array.
		return AppServerImpl.start(s.getRemoteHost(), s.getRemotePort(), s, program,
				args != null ? args : new String[0], clData, f);
	}

	/**
	 * Start asked with a list: program, output (deployment) folder, run mode of the IDE settings,
	 * conf file, debug (Boolean), the client's factory.
	 */
	public int start(List<?> list) throws IOException {
		String program = string(list.get(0));
		String deploymentFolder = string(list.get(1));
		String runMode = string(list.get(2));
		String confFile = string(list.get(3));
		// Only Boolean.TRUE turns debug on; null or any other value means off.
		boolean debug = Boolean.TRUE.equals(list.get(4));
		AppFactory f = (AppFactory) list.get(5);
		Map<String, String> ideSettings = null;
		IIDESettings settings = IDEHandler.getConfigurationFile();
		// Without IDE settings, a run mode or a table of modes, ideSettings stays null.
		if (settings != null && runMode != null && settings.getRuntimeModes() != null) {
			ideSettings = settings.getRuntimeModes().get(runMode);
		}
		// Same layout as clData in start(String, ...): conf file, the server's own user name,
		// none, debug port "0" or "false", not silent, no web client.
		String[] clData = new String[] { confFile, System.getProperty("user.name"), null, debug ? "0" : "false", "false", "" };
		Session s = getDispatcher().getSession();
		AppServerImpl.getLogger().info(name() + " start " + program);
		return AppServerImpl.start(s.getRemoteHost(), s.getRemotePort(), s, program, new String[0],
				clData, ideSettings, deploymentFolder, f);
	}

	private static String string(Object o) {
		return o != null ? o.toString() : null;
	}

	/**
	 * The challenge the client hashes its password with before asking getServerCall.
	 */
	public byte[] initServerCallSession() {
		// Mode 0 gets Auth's null challenge and any other mode a new one; the challenge is kept
		// for the getServerCall that follows on this connection.
		if (authMode() == 0) {
			challenge = Auth.nullChallenge();
		} else {
			challenge = Auth.newChallenge();
		}
		return challenge;
	}

	/**
	 * Opens a ServerCall session: data are check alive, user name, password hash (hex),
	 * web application name. With authentication for all users the hash is checked against the
	 * password file.
	 */
	public ServerCall getServerCall(String version, int clientSessionId, String[] data) throws IOException {
		// A different client version is only logged, not refused.
		if (!Version.getVersion().equals(version)) {
			AppServerImpl.getLogger().warning(name() + " client version " + version);
		}
		if (authMode() == ClientThread.AUTH_ALL) {
			UserData ud = null;
			// A missing challenge, user name or hash counts as a failed login.
			if (challenge != null && data != null && data.length > 2 && data[1] != null && data[2] != null) {
				ud = new Login().checkLogin(data[1], fromHex(data[2]), challenge, ClientThread.AUTH_FILE);
			}
			if (ud == null) {
				AppServerImpl.getLogger().info(name() + " login failed");
				throw new IOException("login failed");
			}
		}
		Session s = getDispatcher().getSession();
		return AppServerImpl.getServerCall(s.getRemoteHost(), s.getRemotePort(), s.getSessionId(),
				clientSessionId, data, getDispatcher());
	}

	private static int authMode() {
		// The default is admin-only authentication, under which getServerCall checks no password.
		return Config.getIntProperty("veltera.as.authentication", ClientThread.AUTH_ADMINONLY);
	}

	private static byte[] fromHex(String s) {
		// Two hex digits make one byte, so "0aff" gives {0x0a, (byte) 0xff}; a trailing odd digit
		// is dropped, and a non-hex pair throws NumberFormatException.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
