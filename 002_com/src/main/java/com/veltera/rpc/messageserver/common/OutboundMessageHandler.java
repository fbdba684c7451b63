package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.ObjectOutputStream;
import java.lang.reflect.Method;

/**
 * This class is responsible for putting messages into the socket output stream. <br>
 */
public class OutboundMessageHandler extends Thread {

	/**
	 * Session reference
	 */
	private Session session = null;
	/**
	 * Reference to object output stream attached to the socket
	 */
	private ObjectOutputStream outstream = null;
	/**
	 * Thread-safe queue to store messages
	 */
	private ThreadsafeQueue queue = new ThreadsafeQueue();
	/**
	 * Reference to control the OutboundMessageHandler object is terminated/alive.
	 */
	private boolean signalToStop = false;
	
	private IMessageSerializer messageSerializer = null;

	/**
	 * The contructor
	 * @param session, Session instance.
	 */
	public OutboundMessageHandler(Session session) {
		setSession(session);
		setOutstream(session.getOutstream());
		setMessageSerializer(getSession().getSessionControl().getMessageSerializer());
	}
	
	/**
	 * Signals the OutboundMessageHandler object to stop.
	 * @param signalToStop, "true" is a signal to terminate the OutboundMessageHandler.
	 */
	public synchronized void setSignalToStop(boolean signalToStop) {
		this.signalToStop = signalToStop;
		synchronized(queue) {
			// wake up anybody waiting on the queue
			queue.notifyAll();
		}
	}

	/**
	 * Puts the message into outgoing message queue.
	 * @param message, message to be sent.
	 * @exception SessionException, if exception occurs while putting outgoing message.
	 */
	public void sendMessage(Message message) throws SessionException {
		// Looking for a signal to detect the underline thread has been terminated.
		if (!isSignalToStop()) {
			// Once stopped, sends fail. Messages queued before the stop but not yet written are
			// dropped.
			queue.put(message);
		} else {
			throw new SessionException("Connection is closed");
		}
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
		while (!isSignalToStop()) {
			try {
				// After a stop, get() throws NoSuchElementException. The generic catch closes the
				// session again, and the loop then exits.
				message = (Message) queue.get();
				Logger logger;
				if (getSession().isClientSession()) {
					logger = RemoteRegistry.getClientProblemLogger();
				} else {
					logger =RemoteRegistry.getProblemLogger(getSession().getSessionId());
				}
				// Read per message, so changed settings apply from the next message on.
				int compressLevel = RemoteRegistry.getCompressLevel(getSession().getSessionId());
				int minSizeCompress = RemoteRegistry.getMinSizeCompress(getSession().getSessionId());
				getMessageSerializer().serialize(message, outstream, logger, compressLevel, minSizeCompress);
				// The stream wraps a BufferedOutputStream. Without flush a message could sit in
				// the buffer indefinitely.
				outstream.flush();
			} catch (MessageSerializationException e) {
				try {
					/**
					 * Looking for a setException method on the payload to hand
					 * it the serialization failure.
					 */
			       	Object obj = message.getPayload();
			       	if (obj != null) {
			       		// getMethod throws when the payload has no public setException(Throwable).
			       		// The empty catch absorbs that and any invocation failure.
			       		Method setExceptionMethod = obj.getClass().getMethod("setException", new Class[] {java.lang.Throwable.class});
			       		if (setExceptionMethod != null) {
			       			setExceptionMethod.invoke(obj, new Object[] {e});
			       		}
			       	}
				} catch (Exception ex) {}
				// The session is closed even after handing over the exception, since the stream
				// may hold a partly written object.
				getSession().closeSession();
			} catch(Exception e) {
				/**
				 * Any error caught here, is because the connection has been broken.
				 * close the session
				 */
				getSession().closeSession();
			}
			VelteraSystem.destroyEnv(this);
			// gives up the CPU
			Thread.yield();
		}
	}
	
	protected void setSession(Session session) {
		this.session = session;
	}
	
	public Session getSession() {
		return session;
	}

	protected void setOutstream(ObjectOutputStream outstream) {
		this.outstream = outstream;
	}

	protected ObjectOutputStream getOutstream() {
		return outstream;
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
