package com.veltera.rts;

import com.veltera.as.ServerCallHandler;
import com.veltera.gui.ServerCall;

import java.io.IOException;

/**
 * The application servers named in .remote.code_prefix ("host:port" entries, separated by ';'),
 * where CALL looks for programs it cannot find locally. Each server is connected on first use.
 */
public class RemoteConnections {

	private String[] urls = new String[0];
	private ServerCallHandler[] handlers = new ServerCallHandler[0];
	private IsRemoteFactory remoteFactory;

	public RemoteConnections() {
		// load runs before this is registered, so CANCEL ALL never sees empty arrays.
		load();
		// the connections of this environment, which CANCEL ALL ends (rts_n.Factory.cancelAll)
		VelteraSystem.set(RemoteConnections.class, this);
	}

	/**
	 * Reads .remote.code_prefix again, dropping the open connections.
	 */
	public synchronized void load() {
		// Open handlers are closed before urls is replaced, because handlers[i] belongs to
		// urls[i].
		disconnectAll();
		// With true, only ';' splits, so the ':' before a port stays inside its entry. A missing
		// property gives no servers.
		urls = RtsUtil.getPathList(Config.getProperty3(".remote.code_prefix", ""), true);
		// All slots start as null, and each server is connected on its first getServerCall.
		handlers = new ServerCallHandler[urls.length];
	}

	public synchronized int getConnectionCount() {
		return urls.length;
	}

	/**
	 * @throws ArrayIndexOutOfBoundsException for an index out of range
	 */
	public synchronized String getRemoteURL(int index) {
		return urls[index];
	}

	private synchronized ServerCall getServerCall(int index) throws IOException {
		if (handlers[index] == null) {
			String url = urls[index];
			int i = url.indexOf("://");
			if (i >= 0) {
				url = url.substring(i + 3);
			}
			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			i = url.lastIndexOf(':');
			String host = i >= 0 ? url.substring(0, i) : url;
			String port = i >= 0 ? url.substring(i + 1) : "0";
			ServerCallHandler h = ServerCallHandler.init(host, port);
			// A failed connection is not stored, so the next call tries to connect again.
			if (h == null || h.getServerCall() == null) {
				throw new IOException("cannot connect to " + urls[index]);
			}
			handlers[index] = h;
		}
		return handlers[index].getServerCall();
	}

	/**
	 * The proxies come from the new-flavour runtime (rts_n.Factory).
	 */
	private synchronized IsRemoteFactory getRemoteFactory() {
		if (remoteFactory == null) {
			try {
				// Loaded by name at first use. Any failure becomes a VelteraRuntimeException.
				java.lang.reflect.Constructor c = Class.forName("com.veltera.rts_n.Factory$IsRemoteFactoryImpl")
						.getDeclaredConstructor();
				c.setAccessible(true);
				remoteFactory = (IsRemoteFactory)c.newInstance();
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
		return remoteFactory;
	}

	/**
	 * The program callName on the server index.
	 */
	public IsRemote getIsRemote(int index, String callName) throws IOException {
		// getServerCall connects on first use and throws IOException when it cannot.
		return getRemoteFactory().getIsRemote(getServerCall(index), callName, true);
	}

	/**
	 * The static method className.methodName on the server index.
	 */
	public IsRemoteMethod getIsRemoteMethod(int index, String className, String methodName,
			String signature, Object[] args) throws IOException {
		return getRemoteFactory().getIsRemoteMethod(getServerCall(index), className, methodName,
				signature, args);
	}

	/**
	 * Closes every open connection.
	 */
	public synchronized void disconnectAll() {
		for (int i = 0; i < handlers.length; i++) {
			if (handlers[i] != null) {
				try {
					// A failing shutdown is ignored so the rest still close and every slot is
					// cleared.
					handlers[i].shutdown();
				} catch (Exception e) {
				}
				handlers[i] = null;
			}
		}
	}
}
