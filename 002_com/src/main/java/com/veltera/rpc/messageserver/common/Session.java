package com.veltera.rpc.messageserver.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * This class implements the Session concept. Session is a container class that
 * encapsulates a bunch of classes and objects. Objects such as ObjectInputStream,
 * ObjectOutputStram, InboundMessageHandler, OutboundMessageHandler and Socket.
 */
public class Session {

	private Socket socket = null;
	private ObjectInputStream instream = null;
	private ObjectOutputStream outstream = null;
	private int sessionId = 0;
	private InboundMessageHandler inboundHandler = null;
	private OutboundMessageHandler outboundHandler = null;
	private ISessionControl sessionControl = null;
	/**
	 * Assigned after the handlers are built. The handlers read it only in run(), after
	 * startMessageHandlers.
	 */
	private boolean client;
	private boolean maxConnectionLimitExceeded;

    /**
     * The Constructor. Creates a Session object using a Socket instance.
     * @param sessionControl, reference on object that controls the session.
     * @param socket, Socket instance.
     * @exception IOException, if exception occurs while attaching input and
     * output stream objects to the socket object.
	 */
	public Session(ISessionControl sessionControl, Socket socket) throws IOException {
		this(sessionControl, socket, false);
	}

	/**
	 * The Constructor. Creates a Session object using a Socket instance.
	 * @param sessionControl, reference on object that controls the session.
	 * @param socket, Socket instance.
	 * @param isClient, flag to indicate this is a client session.
	 * @exception IOException, if exception occurs while attaching input and
	 * output stream objects to the socket object.
	 */
	public Session(ISessionControl sessionControl, Socket socket, boolean isClient) throws IOException {
		setSessionControl(sessionControl);
		setSocket(socket);
		// The output stream and its header must exist before the input stream is built. If both
		// peers built input streams first, each would wait forever for the other's header.
		setOutstream(new ObjectOutputStream(new BufferedOutputStream(getSocket().getOutputStream())));
		// Flush the output stream. This avoids the situation where a server connects to the 
		// client but doesn't write the first message. The client waits for the ObjectInputStream 
		// header but the server only sends it when it has written at least one message (Java 
		// serialization peculiarity).
		outstream.flush();
		// The ObjectInputStream constructor blocks until the peer's header is read.
		setInstream(new ObjectInputStream(new BufferedInputStream(getSocket().getInputStream())));
		// Used to name handler threads and to look up loggers and compression settings for this
		// session.
		setSessionId(socket.hashCode());

		// Handler constructors read the streams and the session control, so those are set first.
		setInboundHandler(new InboundMessageHandler(this));
		setOutboundHandler(new OutboundMessageHandler(this));
		// Daemon threads do not keep the JVM alive.
		getInboundHandler().setDaemon(true);
		getOutboundHandler().setDaemon(true);
		client = isClient;
	}
	
	public boolean isClientSession() {
		return client;
	}
	
	/**
	 * Call at most once; starting a Thread twice throws IllegalThreadStateException.
	 */
	public void startMessageHandlers() {
		// starts the incoming messages handler
		getInboundHandler().start(); 
		// starts the outgoing messages handler 
		getOutboundHandler().start();
	}
	
	public String getRemoteHost() {
		return getSocket().getInetAddress().getHostAddress();
	}

	public int getRemotePort() {
		return getSocket().getPort();
	}

	/**
	 * Puts the message into outgoing message queue.
	 * @exception SessionException, if exception occurs while putting outgoing message.
	 */
	public synchronized void sendMessage(Message message) throws SessionException {
		if (getSessionControl().isSendAndReceiveMessages()) {
			getOutboundHandler().sendMessage(message);
		} else {
			throw new SessionException("sendMessage() activity is suspended");
		}
	}
	
	/**
	 * Gets the message from remote server. <br>
	 * If blocking is true, it blocks until a message arrives.
	 * @param blocking, specifies whether to invoke blocking get() operation.
	 * @exception SessionException, if exception occurs while getting the message.
	 */
	public Message getMessage(boolean blocking) throws SessionException {
		Message message = null;
		// Checked on every call. Suspending via the control takes effect immediately for both
		// directions.
		if (getSessionControl().isSendAndReceiveMessages()) {
			message = getInboundHandler().getMessage(blocking);
		} else {
			throw new SessionException("getMessage() activity is suspended");
		}
		return message;
	}

	/**
	 * Closes the session. 
	 */
	public synchronized void closeSession() {
		// Stop flags are set before the socket closes, so blocked handler reads fail and their
		// loops exit. Both handlers may call this on failure; closing an already closed socket has
		// no effect.
		getInboundHandler().setSignalToStop(true);
		getOutboundHandler().setSignalToStop(true);
		try {
			getSocket().close();
		} catch (IOException e) {
			// Ignore exceptions while closing
		}
	}
	
	/**
	 * Sets the socket object for this session
	 * @param socket, Socket instance.
	 */
	protected void setSocket(Socket socket) {
		this.socket = socket;
	}
	
	/**
	 * Gets the socket object.
	 * @return Socket instance.
	 */
	public Socket getSocket() {
		return socket;
	}

	/**
	 * Sets the ObjectInputStream.
	 * @param instream, an instance of ObjectInputStream class.
	 */
	protected void setInstream(ObjectInputStream instream) {
		this.instream = instream;
	}

	/**
	 * Gets the ObjectInputStream.
	 * @return an instance of ObjectInputStream class.
	 */
	protected ObjectInputStream getInstream() {
		return instream;
	}

	/**
	 * Sets the ObjectOutputStream.
	 * @param outstream, an instance of ObjectOutputStream class.
	 */
	protected void setOutstream(ObjectOutputStream outstream) {
	    this.outstream = outstream;
    }
	
	/**
	 * Gets the ObjectOutputStream.
	 * @return an instance of ObjectOutputStream class.
	 */
	protected ObjectOutputStream getOutstream() {
		return outstream;
	}

	/**
	 * Sets a unique session id.
	 * @param sessionId, session id.
	 */
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * Gets a unique session id.
	 * @return session id.
	 */
	public int getSessionId() {
		return sessionId;
	}

	/**
	 * Sets the incoming messages handler.
	 * @param inboundHandler, incoming messages handler.
	 */
	protected void setInboundHandler(InboundMessageHandler inboundHandler) {
		this.inboundHandler = inboundHandler;
	}
	
	/**
	 * Gets the incoming messages handler.
	 * @return incoming messages handler.
	 */
	protected InboundMessageHandler getInboundHandler() {
		return inboundHandler;
	}

	/**
	 * Sets the outgoing messages handler.
	 * @param outboundHandler, outgoing message handler.
	 */
	protected void setOutboundHandler(OutboundMessageHandler outboundHandler) {
		this.outboundHandler = outboundHandler;
	}

	/**
	 * Gets the outgoing messages handler.
	 * @return outgoing messages handler.
	 */
	protected OutboundMessageHandler getOutboundHandler() {
		return outboundHandler;
	}
	
	/**
	 * Sets the reference on the object which controls the session.
	 * @param sessionControl, object which controls the session.
	 */
	public void setSessionControl(ISessionControl sessionControl) {
		this.sessionControl = sessionControl;
	}
	
	/**
	 * Gets the ref to the object which controls the session.
	 * @return the ref to the object which controls the session.
	 */
	public ISessionControl getSessionControl() {
		return sessionControl;
	}
	
	public boolean isMaxConnectionLimitExceeded() {
		return maxConnectionLimitExceeded;
	}

	/**
	 * Only stored here; this class never reads it.
	 */
	public void setMaxConnectionLimitExceeded(boolean maxConnectionLimitExceeded) {
		this.maxConnectionLimitExceeded = maxConnectionLimitExceeded;
	}

}
