package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.ObjectInputStream;
import java.util.NoSuchElementException;

/**
 * This class is responsible for getting messages from the socket input stream. <br>
 */
public class InboundMessageHandler extends Thread {
	
	/**
	 * Session reference
	 */
	private Session session = null;
	/**
	 * Thread-safe queue to store messages
	 */
	private ThreadsafeQueue queue = new ThreadsafeQueue();
	/**
	 * Object input stream attached to the socket
	 */
	private ObjectInputStream instream = null;
	/**
	 * Reference to control the InboundMessageHandler object is terminated/alive.
	 */
	private boolean signalToStop = false;
	
	/**
	 * Copied once from the session control in the constructor. Later changes there do not reach
	 * this handler.
	 */
	private IMessageSerializer messageSerializer = null;
	
	/**
	 * The constructor
	 * @param session, Session instance
	 */
	public InboundMessageHandler(Session session) {
		setSession(session);
		setInstream(session.getInstream());
		// Requires the session's streams and control to be set already. Session builds them before
		// creating the handlers.
		setMessageSerializer(getSession().getSessionControl().getMessageSerializer());
	}
	
	public int getSessionId() {
		// 0 when no session is attached.
		int id = 0;
		if (session != null) {
			id = session.getSessionId();
		}
		return id;
	}

	/**
	 * Signals the InboundMessageHandler object to stop.
	 * @param signalToStop, "true" is a signal to terminate the InboundMessageHandler.
	 */
	public synchronized void setSignalToStop(boolean signalToStop) {
		this.signalToStop = signalToStop;
		// Wakes a blocked get(). With no new put it gives up, throws NoSuchElementException, and
		// the caller receives SessionException.
		synchronized(queue) {
			// wake up anybody waiting on the queue
			queue.notifyAll();
		}
	}
	
	/**
	 * This method gets a message from the queue. 
	 * @param blocking, a method parameter used to let the caller categorize the
	 * get() operation, if the method parameter is true the get is a blocking 
	 * operation so the caller is blocked until a message exists in the queue,
	 * otherwise the method returns immediately.
	 * @return Message object if a message exist on top of the queue, <br>
	 * null If the queue is empty and the get is not blocking.
	 * @exception SessionException, if exception occurs while getting the message.
	 */
	public Message getMessage(boolean blocking) throws SessionException {
		Message message = null;
		// Looking for a signal to detect the underline thread has been terminated.
		if (!isSignalToStop()) {
			if (blocking) {
				try {
					message = (Message) queue.get();
				} catch (NoSuchElementException e) {
					throw new SessionException("Connection is closed");
				}
			} else {
				// Returns null at once when the queue is empty.
				message = (Message) queue.noBlockingGet();
			}
		} else {
			throw new SessionException("Connection is closed");
		}
		return message;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run
	 */
	@Override
	public void run() { 
		Thread.currentThread().setName(getClass().getName() + ":hashcode=" + hashCode() + 
				":sessionId=" + getSession().getSessionId());
		Config.markCurrentThread();
		Message message = null;
		// The flag is only checked after a read returns or fails. Closing the socket makes the
		// blocked read fail so the loop can see the stop.
		while (!isSignalToStop()) {
			try {
				Logger logger;
				if (getSession().isClientSession()) {
					logger = RemoteRegistry.getClientProblemLogger();
				} else {
					logger =RemoteRegistry.getProblemLogger(getSessionId());
				}
				// Blocks until a whole object arrives. Any failure closes the session, which sets
				// the stop flag, so the thread ends after this iteration.
				message = getMessageSerializer().deserialize(instream, logger);
				queue.put(message);
			} catch(NullPointerException e) {
				getSession().closeSession();
			} catch(Exception e) {
				/**
				 * Any error caught here, is because the connection has been broken.
				 * close the session
				 */
				getSession().closeSession();
			}
			// Runs once per iteration, after each received message or failure.
			VelteraSystem.destroyEnv(this);
			// gives up the CPU
			Thread.yield();
		}
	}
		
	protected  void setSession(Session session) {
		this.session = session;
	}
	
	public Session getSession() {
		return session;
	}

	protected void setInstream(ObjectInputStream instream) {
		this.instream = instream;
	}

	protected ObjectInputStream getInstream() {
		return instream;
	}
	
	protected synchronized boolean isSignalToStop() {
		boolean signal;
		signal = signalToStop;
		return signal;
	}

	public void setMessageSerializer(IMessageSerializer messageSerializer) {
		this.messageSerializer = messageSerializer;
	}

	public IMessageSerializer getMessageSerializer() {
		return messageSerializer;
	}
	
}
