package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.rts.IsThread;

/**
 * A thread serving one client of the application server; AppServerImpl keeps them by session
 * id to list, count, check and kill the clients.
 */
public abstract class AbstractClientThread extends Thread implements IsThread {
	/** the session id */
	protected final int id;
	/** the address of the client */
	protected final String hostaddress;
	private final int port;
	protected ClientInfo clInfo;
	private String customInfo;
	/**
	 * Volatile so that a value set from one thread is seen by another without locking.
	 */
	private volatile boolean checkAlive;

	protected AbstractClientThread(ThreadGroup group, int sessionId, String host, int port) {
		// The thread name comes from the session id; session 7, for example, gives
		// "VelteraThread-7".
		this(group, "VelteraThread-" + sessionId, sessionId, host, port);
	}

	protected AbstractClientThread(ThreadGroup group, String name, int id, String host, int port) {
		super(group, name);
		this.id = id;
		this.hostaddress = host;
		this.port = port;
	}

	/**
	 * The factory of the client's application, null if the client has none.
	 */
	public abstract AppFactory getAppFactory();

	/**
	 * Stops the threads of the client; startSync holds the result of the exit call sent to the
	 * client and is notified when it is set.
	 */
	public abstract void shutdown(Boolean[] startSync);

	/**
	 * One line describing the client.
	 */
	public abstract String info(String eol);

	public ClientInfo getClientInfo() {
		return clInfo;
	}

	public String getCustomInfo() {
		// Once clInfo exists it holds the custom info; the field answers only while clInfo is
		// null.
		return clInfo != null ? clInfo.getCustomInfo() : customInfo;
	}

	public void setCustomInfo(String customInfo) {
		// The value is kept in the field too, so it is still returned while there is no clInfo.
		this.customInfo = customInfo;
		if (clInfo != null) {
			clInfo.setCustomInfo(customInfo);
		}
	}

	public int getSessionId() {
		return id;
	}

	/**
	 * The key the client is counted under for the licensed user limit: its address.
	 */
	protected String getUnivoqueId() {
		return hostaddress;
	}

	/**
	 * True while the client is being checked again after a failed check alive.
	 */
	public boolean isCheckAlive() {
		return checkAlive;
	}

	public void setCheckAlive(boolean checkAlive) {
		this.checkAlive = checkAlive;
	}

	public String getRemoteHost() {
		return hostaddress;
	}

	public int getRemotePort() {
		return port;
	}

	/**
	 * A program name sent by a client may name a class or a file under the code prefix, but may
	 * not climb out of it with "..".
	 */
	protected static boolean isAllowedName(String name) {
		// Null and empty names are refused.
		if (name == null || name.length() == 0) {
			return false;
		}
		// Splits on both / and \, so "a/../b" and "a\..\b" are both refused; only whole parts are
		// compared, so "..x" passes.
		String[] parts = name.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			if ("..".equals(parts[i])) {
				return false;
			}
		}
		return true;
	}
}
