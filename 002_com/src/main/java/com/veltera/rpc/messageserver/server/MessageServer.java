package com.veltera.rpc.messageserver.server;

import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.ISessionControl;
import com.veltera.rpc.messageserver.common.InboundMessageHandler;
import com.veltera.rpc.messageserver.common.JavaSerializer;
import com.veltera.rpc.messageserver.common.RpcSocketFactory;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.ThreadDiagnostics;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Listens on host and port and, for each accepted socket, creates a Session and an application
 * from the factory that runs on its own daemon thread.
 */
public class MessageServer implements ISessionControl {
	/**
	 * Default number of concurrent connections to allow. Beyond which
	 * connections are refused, unless ignoreMaxConnectionsLimit is set.
	 */
	public static final int DEFAULT_MAX_CONNECTIONS = 512;

	private String host = null;
	private int port = 0;
	private boolean reuseAddress;
	private AbstractServerApplicationFactory applicationFactory = null;

	private boolean isAcceptNewConnections = true;
	private boolean isSendAndReceiveMessages = true;
	private int maxConnections = DEFAULT_MAX_CONNECTIONS;
	private boolean keepAlive;
	/**
	 * Keyed by application class name plus session id; finished entries are removed by
	 * CleanupThread.
	 */
	private Hashtable applications = new Hashtable();
	private int cleanupThreadSleepTimeInSeconds = 60; // 60 by default

	/**
	 * if maxConnections are exceeded the connection is still accepted and its
	 * session is marked as exceeding the limit, instead of being closed
	 */
	private boolean ignoreMaxConnectionsLimit = false;

	/**
	 * this is the Message Serializer. By default it uses JavaSerializer
	 */
	private IMessageSerializer messageSerializer = new JavaSerializer();

	/**
	 * To create the MessageServer
	 * 
	 * @param host
	 * @param port
	 * @param reuseAddress
	 * @param applicationFactory
	 *            - abstract Factory - required to make the applications. The
	 *            MessageServer needs to know nothing about the application. The
	 *            MessageServer will listen for connections and process them the
	 *            implementation is delegated to the classes that extend
	 *            AbstractServerApplicationFactory
	 */
	public MessageServer(String host, int port, boolean reuseAddress,
			AbstractServerApplicationFactory applicationFactory) {
		this.host = host;
		this.port = port;
		this.reuseAddress = reuseAddress;
		// The factory must not be null; it receives a back reference to this server here.
		this.applicationFactory = applicationFactory;

		// Set the server so that we can share code
		applicationFactory.setMessageServer(this);
	}

	/**
	 * To make the server start
	 * 
	 * @throws IOException
	 *             - If ANY problems occur that do not allow binding to the
	 *             correct port or have the correct permissions to listen and
	 *             receive connections
	 * @throws UnknownHostException
	 *             - If unknown host
	 */
	public void listen() throws UnknownHostException, IOException {
		Thread.currentThread().setName(getClass().getName() + ":hashcode=" + hashCode());

		ServerSocket server = null;

		InetAddress inetAddress = null;
		// With a null host, inetAddress stays null and the socket binds to all local addresses.
		if (host != null) {
			inetAddress = InetAddress.getByName(host);
		}

		if (reuseAddress) {
			try {
				// SO_REUSEADDR only takes effect if set before bind, so the socket is created
				// unbound and configured and bound through reflection.
				server = RpcSocketFactory.createServerSocket();

				// set reuse address and bind through reflection
				Method m;
				m = server.getClass().getMethod("setReuseAddress",
						new Class[] { Boolean.TYPE });
				m.invoke(server, new Object[] { Boolean.TRUE });

				Object endPoint;
				Class c = Class.forName("java.net.InetSocketAddress");
				Constructor con = c.getConstructor(new Class[] {
						InetAddress.class, Integer.TYPE });
				endPoint = con.newInstance(new Object[] { inetAddress,
						new Integer(port) });
				m = server.getClass().getMethod(
						"bind",
						new Class[] { Class.forName("java.net.SocketAddress"),
								Integer.TYPE });
				m.invoke(server,
						new Object[] { endPoint, new Integer(100) });

			} catch (Throwable t) {
				// Any failure in the reflective path falls back to a plain bound socket with the
				// same backlog of 100 but without address reuse.
				server = RpcSocketFactory.createServerSocket(port,
						100, inetAddress);
			}
		} else {
			server = RpcSocketFactory.createServerSocket(port, 100,
					inetAddress);
		}
		// Set the socket to block while on accept.
		server.setSoTimeout(0);

		// setup the cleanupThread
		CleanupThread cleanupThread = new CleanupThread(getApplications(),
				cleanupThreadSleepTimeInSeconds);
		// Daemon, so the cleanup loop never keeps the JVM running.
		cleanupThread.setDaemon(true);
		cleanupThread.start();

		int count = 0;
		// Never returns normally; the loop ends only when accept throws.
		while (true) {
			boolean refusingNewConnection = false;

			Socket s = server.accept();

			if (isAcceptNewConnections) {
				// Only sessions not flagged as over the limit are counted; e.g. with
				// maxConnections 512 and 512 counted, the next socket is refused, or flagged if
				// ignoreMaxConnectionsLimit is set.
				if (currentConnectionCount() < maxConnections) {
					// Blocks the accept loop until the session is created or 60 seconds pass.
					createSession(s, false);
				} else {
					if (isIgnoreMaxConnectionsLimit()) {
						// accept the connection, marking its session as
						// exceeding the limit
						createSession(s, true);
					} else {
						// the connection must be denied.
						refusingNewConnection = true;
					}
				}
			} else {
				// if its not accepting new connections ALL connections are
				// refused
				refusingNewConnection = true;
			}

			// Refused sockets are closed at once with nothing sent to the client.
			if (refusingNewConnection) {
				s.close();
			}
		}
	}

	/*
	 * Creates the session on a separate thread and waits up to a minute for it;
	 * the socket is closed if the session could not be created in time.
	 */
	private void createSession(final Socket socket,
			final boolean maxConnectionLimitExceeded) throws IOException {

		// The one-element array is both the result holder and the monitor; null means the worker
		// has not finished.
		final Boolean[] ok = new Boolean[1];
		Thread t = new Thread() {
			public void run() {
				boolean b = false;
				try {
					createSessionImpl(socket, maxConnectionLimitExceeded);
					b = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (ok) {
					ok[0] = new Boolean(b);
					ok.notify();
				}
			}
		};
		t.start();

		synchronized (ok) {
			// Checking under the lock before waiting keeps a notify that already happened from
			// being missed.
			if (ok[0] == null) {
				try {
					// An interrupt ends the wait early and, with no result set, counts as a
					// timeout.
					ok.wait(60000);
				} catch (InterruptedException e) {
					// do nothing
				}
			}
		}

		// Both a timeout and a failure in createSessionImpl close the socket, and both are
		// reported as "Connection timeout"; on timeout the worker may still be running.
		if (ok[0] == null || !ok[0].booleanValue()) {
			System.err.println("Connection timeout");
			socket.close();
		}
	}

	private void createSessionImpl(Socket clientSocket,
			boolean maxConnectionLimitExceeded) throws Exception {
		try {
			// Each socket option failure is logged and ignored so session creation still goes on.
			clientSocket.setTcpNoDelay(true);
		} catch (SocketException e) {
			System.err.println("socket.setTcpNoDelay failed: " + e.getMessage());
		}
		// no read timeout
		try {
			clientSocket.setSoTimeout(0);
		} catch (SocketException e) {
			System.err.println("socket.setSoTimeout failed: " + e.getMessage());
		}
		try {
			clientSocket.setKeepAlive(keepAlive);
		} catch (SocketException e) {
			System.err.println("socket.setKeepAlive failed: " + e.getMessage());
		}

		// create the session and start its message handlers
		Session session = new Session(this, clientSocket);
		session.setMaxConnectionLimitExceeded(maxConnectionLimitExceeded);

		session.startMessageHandlers();
		// The id is read once the handlers are running and before the application exists, and is
		// used in the applications key.
		int preSessionStartSessionId = session.getSessionId();

		// now create the application for the session
		AbstractServerApplication application = applicationFactory
				.getApplication(session);
	
		//set it as daemon so the jvm can auto terminate
		application.setDaemon(true);
		// The application runs before it is registered, so CleanupThread only sees it after the
		// put below.
		application.start();

		// Key example: class com.x.App with session id 7 gives "com.x.App7"; an equal key
		// overwrites the older entry.
		getApplications().put(
				application.getClass().getName() + preSessionStartSessionId,
				application);
	}

	/**
	 * Counts by scanning every live thread; each InboundMessageHandler whose session is within the
	 * limit is one connection.
	 */
	public int currentConnectionCount() {
		int connectionCount = 0;
		// counts the inbound message handlers whose session is within the limit
		ArrayList al = new ThreadDiagnostics().getAllThreads();
		for (int j = 0, max = al.size(); j < max; j++) {
			Object o = al.get(j);
			if (o instanceof InboundMessageHandler) {
				if (((InboundMessageHandler) o).getSession()
						.isMaxConnectionLimitExceeded()) {
					// sessions over the limit are not counted
				} else {
					connectionCount++;
				}
			}
		}
		return connectionCount;
	}

	public synchronized void setAcceptNewConnections(
			boolean isAcceptNewConnections) {
		this.isAcceptNewConnections = isAcceptNewConnections;
	}

	@Override
	public synchronized void setSendAndReceiveMessages(
			boolean isSendAndRecieveMessages) {
		this.isSendAndReceiveMessages = isSendAndRecieveMessages;
	}

	@Override
	public synchronized boolean isSendAndReceiveMessages() {
		return isSendAndReceiveMessages;
	}

	/**
	 * @param maxConnections The maxConnections to set.
	 */
	public synchronized void setMaxConnections(int maxConnections) {
		// Applies from the next accepted connection; with 0 every connection is refused unless
		// ignoreMaxConnectionsLimit is set.
		this.maxConnections = maxConnections;
	}

	public void setMessageSerializer(IMessageSerializer serializer) {
		messageSerializer = serializer;
	}

	@Override
	public IMessageSerializer getMessageSerializer() {
		return messageSerializer;
	}

	/**
	 * 
	 * @return a HashTable containing applications currently running
	 */
	public Hashtable getApplications() {
		return applications;
	}

	/**
	 * Works in conjunction with maxConnections
	 * 
	 * @return boolean - true - connections beyond maxConnections are accepted
	 *         and their sessions are marked as exceeding the limit
	 */
	public boolean isIgnoreMaxConnectionsLimit() {
		return ignoreMaxConnectionsLimit;
	}

	/**
	 * Works in conjunction with maxConnections
	 * 
	 * @param ignoreMaxConnectionsLimit
	 *            true - connections beyond maxConnections are accepted and
	 *            their sessions are marked as exceeding the limit
	 */
	public void setIgnoreMaxConnectionsLimit(boolean ignoreMaxConnectionsLimit) {
		this.ignoreMaxConnectionsLimit = ignoreMaxConnectionsLimit;
	}

	/**
	 * @return Returns the keepAlive.
	 */
	public boolean isKeepAlive() {
		return keepAlive;
	}

	/**
	 * @param keepAlive The keepAlive to set.
	 */
	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

}
