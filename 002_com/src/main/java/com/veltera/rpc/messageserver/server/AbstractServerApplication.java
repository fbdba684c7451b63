package com.veltera.rpc.messageserver.server;

import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;

/**
 * These are the base class for server applications.
 * 
 * 
 */
public abstract class AbstractServerApplication extends Thread {
	// The MessageServer that is serving this application
	private MessageServer messageServer = null;

	// The Session created for this application
	private Session session = null;

	// The configuration "stuff" passed in
	private Object configurationObject = null;

	/**
	 * An AbstractServerApplication will have the following construction
	 * parameters
	 * 
	 * @param messageServer
	 *            - The MessageServer that created this application
	 * @param session
	 *            - the sessions that this application has to the
	 *            MessageSender/Receiver
	 * @param configurationObject -
	 *            this can be anything, and is passed in to each constructor
	 *            implementation of the extending classes
	 * 
	 */
	public AbstractServerApplication(MessageServer messageServer,
			Session session, Object configurationObject) {
		// The setters are private, so server, session and configuration are fixed once the
		// constructor has run and cannot be replaced by subclasses.
		setMessageServer(messageServer);

		// To set the session
		setSession(session);

		// To set the configuration
		setConfigurationObject(configurationObject);
	}

	/**
	 * This will need to be implemented by the class
	 */
	public abstract void run();

	/**
	 * To send a message to the OTHER application
	 * 
	 * @param message
	 * @throws SessionException
	 *             - If there is any problem with the connection to the other
	 *             application
	 */
	public void sendMessage(Message message) throws SessionException {
		// The session is used without a null check; a null session given to the constructor shows
		// up here as a NullPointerException.
		getSession().sendMessage(message);
	}

	/**
	 * To get a message from the recieve queue
	 * 
	 * @param wait
	 *            true wil wait for a message in the recieve queue
	 * @return Message
	 * @throws SessionException
	 */
	public Message getMessage(boolean wait) throws SessionException {
		// Only forwards the wait flag; whether and how long this blocks is decided by
		// Session.getMessage.
		return getSession().getMessage(wait);
	}

	/**
	 * @param session
	 *            The session to set.
	 */
	private void setSession(Session session) {
		this.session = session;
	}

	/**
	 * @return Returns the session.
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * @param configurationObject
	 *            The configurationObject to set.
	 */
	private void setConfigurationObject(Object configurationObject) {
		this.configurationObject = configurationObject;
	}

	/**
	 * To be able to access any configuration parameters
	 * 
	 * @return Returns the configurationObject.
	 */
	public Object getConfigurationObject() {
		return configurationObject;
	}

	/**
	 * @return Returns the server.
	 */
	public MessageServer getMessageServer() {
		return messageServer;
	}

	/**
	 * @param messageServer
	 *            The messageServer to set.
	 */
	private void setMessageServer(MessageServer messageServer) {
		this.messageServer = messageServer;
	}

}
