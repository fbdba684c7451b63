package com.veltera.rpc.messageserver.server;

import com.veltera.rpc.messageserver.common.ApplicationFactoryException;
import com.veltera.rpc.messageserver.common.Session;

/**
 * Used to create a "factory" to create the applications
 * 
 * 
 */
public abstract class AbstractServerApplicationFactory {
	// This is the MessageServer that we are
	private MessageServer messageServer = null;

	// The configuration "stuff" passed in
	private Object configurationObject = null;

	/**
	 * The MessageServer is not known yet; it stays null until MessageServer's constructor calls
	 * setMessageServer, so subclass constructors cannot use getMessageServer().
	 */
	public AbstractServerApplicationFactory(Object configurationObject) {
		// To set the configuration
		setConfigurationObject(configurationObject);
	}

	/**
	 * @param configurationObject
	 *            The configurationObject to set.
	 */
	private void setConfigurationObject(Object configurationObject) {
		this.configurationObject = configurationObject;
	}

	/**
	 * @return Returns the configurationObject.
	 */
	protected Object getConfigurationObject() {
		return configurationObject;
	}

	/**
	 * Must be implemented. Returns the AbstractServerApplication that will be
	 * running on another thread.
	 * 
	 * @param session -
	 *            it is the current session that is passed in to the
	 *            implementation so that the AbstractServerApplication can
	 *            communicate back to the "other" side
	 * 
	 * @return AbstractServerApplication which is running on an independent
	 *         thread
	 * @throws ApplicationFactoryException
	 *             Any exception that should stop the creation of an application
	 *             and stop the processing of the connection
	 */
	public abstract AbstractServerApplication getApplication(Session session)
			throws ApplicationFactoryException;

	/**
	 * @return Returns the server.
	 */
	public MessageServer getMessageServer() {
		return messageServer;
	}

	/**
	 * 
	 * @param messageServer
	 *            - The MessageServer to set.
	 *  
	 */
	public void setMessageServer(MessageServer messageServer) {
		// Public because MessageServer registers itself here from its own constructor; calling it
		// again rebinds the factory to another server.
		this.messageServer = messageServer;
	}

}
