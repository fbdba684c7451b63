package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.ServerCall;
import com.veltera.gui.server.ServerCallImpl;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rts.VelteraSystem;

import java.util.LinkedList;

/**
 * The thread of a ServerCall session: it runs, one after the other, the calls the client makes
 * through its ServerCall, so that all programs of the session run on the same thread.
 */
public class ServerCallMessageLoop extends AbstractClientThread {
	private final int clientSessionId;
	private final DualRpcServerDispatcher dispatcher;
	private final LinkedList<Runnable> queue = new LinkedList<Runnable>();
	private boolean stopped;

	/**
	 * @param sessionId the session of the connection
	 * @param cis the session id the client gave itself
	 * @param args check alive, user name, password hash, web application name
	 */
	public ServerCallMessageLoop(int sessionId, int cis, String host, int port, String[] args,
			DualRpcServerDispatcher dispatcher) {
		// The group takes the connection's session, so remote objects created by calls on this
		// thread are registered for that session.
		super(new AsThreadGroup(dispatcher.getSession()), "ServerCall-" + sessionId, sessionId, host, port);
		this.clientSessionId = cis;
		this.dispatcher = dispatcher;
		// Daemon, so a loop that is still waiting does not keep the JVM alive.
		setDaemon(true);
		clInfo = new ClientInfo(host, sessionId, "ServerCall", args);
		if (args != null && args.length > 1 && args[1] != null) {
			clInfo.setUserName(args[1]);
		}
	}

	/**
	 * Starts the loop and gives the client its ServerCall.
	 */
	public ServerCall doStart() {
		start();
		return new ServerCallImpl(this);
	}

	public int getClientSessionId() {
		return clientSessionId;
	}

	public void putMessage(Runnable r) {
		synchronized (queue) {
			queue.addLast(r);
			// Wakes the loop waiting in run.
			queue.notifyAll();
		}
	}

	@Override
	public void run() {
		// Set on this thread so that every call it runs sees this client's info.
		VelteraSystem.set(ClientInfo.class, clInfo);
		try {
			while (true) {
				Runnable r;
				synchronized (queue) {
					// Waits in a loop because wait can return with nothing queued; interrupts are
					// ignored, and only shutdown ends the loop.
					while (queue.isEmpty() && !stopped) {
						try {
							queue.wait();
						} catch (InterruptedException e) {
						}
					}
					// A stop wins over queued messages, so calls still in the queue are dropped.
					if (stopped) {
						break;
					}
					r = queue.removeFirst();
				}
				// Runs outside the lock so that putMessage and shutdown are not held up by a long
				// call.
				r.run();
			}
		} finally {
			// Runs however the loop ends, including when a call throws.
			AppServerImpl.cleanUp(id, null);
		}
	}

	@Override
	public AppFactory getAppFactory() {
		return null;
	}

	/**
	 * Ends the loop after the call running now; when the server kills the session (startSync
	 * given) the connection is closed too.
	 */
	@Override
	public void shutdown(Boolean[] startSync) {
		synchronized (queue) {
			stopped = true;
			queue.notifyAll();
		}
		if (startSync != null) {
			dispatcher.getSession().closeSession();
		}
	}

	@Override
	public String info(String eol) {
		return "UserId " + clInfo.getUserId() + ", User=" + clInfo.getUserName()
				+ ", ServerCall, clienthost=" + hostaddress;
	}
}
