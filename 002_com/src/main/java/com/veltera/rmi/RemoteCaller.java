package com.veltera.rmi;

import com.veltera.logger.Logger;
import com.veltera.rpc.dualrpc.common.CallException;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * One end of a connection as seen by the remote objects: it sends calls addressed by object ref
 * and method index, and keeps the proxies already made for the refs of the other side.
 */
public abstract class RemoteCaller {
	/**
	 * Hashtable refuses null keys and values, so putRemote with a null ref or proxy throws
	 * NullPointerException.
	 */
	private final Hashtable remotes = new Hashtable();
	private Logger problemLog;
	private Logger rpcCallLog;

	public abstract Object call(int remoteObjectId, short methodId, ArrayList arguments, boolean waitForResult) throws CallException;

	public abstract Object call(int remoteObjectId, short methodId, ArrayList arguments, boolean waitForResult, int maxSeconds) throws CallException;

	/**
	 * The proxy made for a ref of the other side, or null.
	 */
	public Remote getRemote(Integer ref) {
		// The null check is needed because Hashtable.get throws on a null key.
		return ref == null ? null : (Remote) remotes.get(ref);
	}

	public void putRemote(Integer ref, Remote remote) {
		remotes.put(ref, remote);
	}

	/**
	 * Forgets the proxy of a ref, after the object of the other side was unexported.
	 */
	public void removeRemote(Integer ref) {
		// A null ref throws NullPointerException here, as in putRemote.
		remotes.remove(ref);
	}

	public Logger getProblemLog() {
		return problemLog;
	}

	public void setProblemLog(Logger problemLog) {
		this.problemLog = problemLog;
	}

	public Logger getRpcCallLog() {
		return rpcCallLog;
	}

	public void setRpcCallLog(Logger rpcCallLog) {
		this.rpcCallLog = rpcCallLog;
	}
}
