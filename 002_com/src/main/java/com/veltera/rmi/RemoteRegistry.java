package com.veltera.rmi;

import com.veltera.logger.Logger;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rts.ArrayTable;

import java.util.Hashtable;

/**
 * An instance is the table of the objects exported on one connection (or, as the shared
 * registry, on all of them): the ref of an object is its index here.
 * The static part keeps the callers of the open connections by session id, with the loggers and
 * the compression settings of each session, and the caller of the client side.
 */
public class RemoteRegistry extends ArrayTable {

	private static RemoteRegistry sharedRegistry;
	private static ClientCaller clientCaller;
	private static Logger clientProblemLogger;
	private static Logger clientRpcCallLogger;

	private static final Hashtable callers = new Hashtable();
	private static final Hashtable problemLoggers = new Hashtable();
	private static final Hashtable rpcCallLoggers = new Hashtable();
	private static final Hashtable compressLevels = new Hashtable();
	private static final Hashtable minSizeCompress = new Hashtable();
	// session ids: never reused while the process runs
	private static int lastId;

	public RemoteRegistry() {
	}

	public static synchronized RemoteRegistry getSharedRegistry() {
		return sharedRegistry;
	}

	public static synchronized void setSharedRegistry(RemoteRegistry registry) {
		sharedRegistry = registry;
	}

	/**
	 * Takes the next session id without a caller, for connections that do not use remote objects.
	 */
	public static synchronized int skipProg() {
		// Uses up an id so the numbering stays aligned with the connections.
		return ++lastId;
	}

	/**
	 * Registers the caller of a new connection and returns its session id.
	 */
	public static synchronized int setCaller(RemoteCaller caller) {
		int id = ++lastId;
		callers.put(Integer.valueOf(id), caller);
		return id;
	}

	public static RemoteCaller getCaller(int sessionId) {
		// Not synchronized; Hashtable locks each access itself.
		return (RemoteCaller) callers.get(Integer.valueOf(sessionId));
	}

	/**
	 * Forgets a connection: its caller, loggers and compression settings.
	 */
	public static void removeCaller(int sessionId) {
		// The maps are cleared one at a time, so a concurrent reader may see some settings of the
		// session still present.
		Integer key = Integer.valueOf(sessionId);
		callers.remove(key);
		problemLoggers.remove(key);
		rpcCallLoggers.remove(key);
		compressLevels.remove(key);
		minSizeCompress.remove(key);
	}

	public static synchronized ClientCaller getClientCaller() {
		return clientCaller;
	}

	public static synchronized void setClientCaller(ClientCaller caller) {
		// The stored client loggers are applied here, so the loggers and the caller can be set in
		// either order.
		clientCaller = caller;
		if (caller != null) {
			caller.setProblemLog(clientProblemLogger);
			caller.setRpcCallLog(clientRpcCallLogger);
		}
	}

	public static synchronized Logger getClientProblemLogger() {
		return clientProblemLogger;
	}

	public static synchronized void setClientProblemLogger(Logger logger) {
		clientProblemLogger = logger;
		if (clientCaller != null) {
			clientCaller.setProblemLog(logger);
		}
	}

	public static synchronized void setClientRpcCallLogger(Logger logger) {
		clientRpcCallLogger = logger;
		if (clientCaller != null) {
			clientCaller.setRpcCallLog(logger);
		}
	}

	public static Logger getProblemLogger(int sessionId) {
		return (Logger) problemLoggers.get(Integer.valueOf(sessionId));
	}

	/**
	 * A null logger removes the one set before.
	 */
	public static void setProblemLogger(int sessionId, Logger logger) {
		Integer key = Integer.valueOf(sessionId);
		// The branch is needed because Hashtable cannot hold a null value. The caller still
		// receives the null, which turns its logging off.
		if (logger != null) {
			problemLoggers.put(key, logger);
		} else {
			problemLoggers.remove(key);
		}
		RemoteCaller caller = getCaller(sessionId);
		if (caller != null) {
			caller.setProblemLog(logger);
		}
	}

	public static void setRpcCallLogger(int sessionId, Logger logger) {
		Integer key = Integer.valueOf(sessionId);
		if (logger != null) {
			rpcCallLoggers.put(key, logger);
		} else {
			rpcCallLoggers.remove(key);
		}
		RemoteCaller caller = getCaller(sessionId);
		if (caller != null) {
			caller.setRpcCallLog(logger);
		}
	}

	/**
	 * 0 (no compression) unless set for the session.
	 */
	public static int getCompressLevel(int sessionId) {
		Integer level = (Integer) compressLevels.get(Integer.valueOf(sessionId));
		// For example, a session whose level was never set reads 0.
		return level == null ? 0 : level.intValue();
	}

	public static void setCompressLevel(int sessionId, int level) {
		compressLevels.put(Integer.valueOf(sessionId), Integer.valueOf(level));
	}

	public static int getMinSizeCompress(int sessionId) {
		Integer size = (Integer) minSizeCompress.get(Integer.valueOf(sessionId));
		return size == null ? 0 : size.intValue();
	}

	public static void setMinSizeCompress(int sessionId, int size) {
		minSizeCompress.put(Integer.valueOf(sessionId), Integer.valueOf(size));
	}
}
