package com.veltera.rpc.messageserver.client;

import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.ISessionControl;
import com.veltera.rpc.messageserver.common.JavaSerializer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.RpcSocketFactory;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

/**
 * This class implements a message client. A message client is used to <br>
 * 1. Connect to a remote message server.<br>
 * 2. Send message to the remote message server.<br>
 * 3. Receive message from the remote message server.<br>
 * 4. Disconnect from the remote message server.<br> <br> Typical usage follows. <br><br><br> 
 * <table><tr><td><pre>{@code<br>MessageClient client = new MessageClient(host, port);
<br>try {
<br>    // Connect to server
<br>    client.connect(); 
<br>    // Send a message to server
<br>    Message request = new Message(id, payloadType, payload);
<br>    client.sendMessage(request);
<br>    // Wait and get response from server
<br>    Message reply = client.getMessage(true);
<br>} catch(SessionException e) {
<br>    // an error has been detected while sending/receiving messages
<br>    ...
<br>} finally {
<br>    // Disconnect from the server.
<br>    client.disconnect();
<br>}}</pre></td></tr></table>
 *          
 */
public class MessageClient implements ISessionControl {

	private String host = null;
	private int port = 0;
	private Session session = null;
	private boolean isSendAndReceiveMessages = true;
	/**
	 * Default uses plain Java serialization. Handlers copy the serializer when the Session is
	 * built, so any replacement must be set before connect().
	 */
	private IMessageSerializer messageSerializer = new JavaSerializer();	

	/**
	 * Creates a new instance. 
	 * @param host the address of the server.
	 * @param port the port number where the message server is listening on.
	 */
	public MessageClient(String host, int port) {
		this.host = host;
		this.port = port;
	}
	
	/**
	 * Connects to the remote message server.
	 * @throws UnknownHostException, IOException, GeneralSecurityException
	 */
	public void connect() throws UnknownHostException, IOException, GeneralSecurityException {
		Socket socket = null;
		Session session = null;
		// establish the socket connection to remote side
		socket = RpcSocketFactory.createSocket(host, port);
		// No Nagle delay, so small messages leave at once. A read timeout of 0 lets the inbound
		// thread wait forever for the next message. Keep-alive probes an idle link.
		socket.setTcpNoDelay(true);
		socket.setSoTimeout(0);
		socket.setKeepAlive(true);
		// create a new session using socket
		session = new Session(this, socket, true);
		// Handler threads are running before setSession. Until then getSession() still returns the
		// previous session, or null.
		session.startMessageHandlers();
		// set the newly created session into member variable.
		setSession(session);
	}
	
	/**
	 * Sends a message to remote server.
	 * @param message, the message to be sent.
	 * @throws SessionException if an error occurs while storing outgoing message.
	 */
	public void sendMessage(Message message) throws SessionException {
		// Before connect() the session is null, so this and getMessage throw NullPointerException
		// rather than SessionException.
		getSession().sendMessage(message);
	}
	
	/**
	 * Gets the message from remote server. <br>
	 * If blocking is true, it blocks until a message arrives.
	 * @param blocking, specifies whether to invoke blocking get() operation.
	 * @exception SessionException, if exception occurs while getting the message.
	 */
	public Message getMessage(boolean blocking) throws SessionException {
		return getSession().getMessage(blocking);
	}
	
	/**
	 * Disconnects from the remote message server.
	 */
	public void disconnect() {
		// Does nothing if connect() never reached setSession. The reference is kept after closing,
		// so a later call closes the same session again.
		Session session = getSession();
		if (session != null) {
			session.closeSession();
		}
	}
	
	/**
	 * Sets the underlying Session object.
	 * @param session, underlying Session object.
	 */
	protected void setSession(Session session) {
		this.session = session;
	}
	
	/**
	 * Gets the underlying Session object.
	 * @return session instance.
	 */
	public Session getSession() {
		return session;
	}
	
	/* (non-Javadoc)
     * @see com.veltera.rpc.messageserver.common.ISessionControl#setSendAndReceiveMessages(boolean)
     */
    @Override
    public synchronized void setSendAndReceiveMessages(boolean isSendAndReceiveMessages) {
    	// Synchronized because Session reads this flag from caller threads while other threads may
    	// change it.
    	this.isSendAndReceiveMessages = isSendAndReceiveMessages;
    }

	/* (non-Javadoc)
     * @see com.veltera.rpc.messageserver.common.ISessionControl#isSendAndReceiveMessages()
     */
    @Override
    public synchronized boolean isSendAndReceiveMessages() {
    	return isSendAndReceiveMessages;
    }
    
    /**
     * Only Sessions created after this call see the new serializer.
     */
    public void setMessageSerializer(IMessageSerializer messageSerializer) {
    	this.messageSerializer = messageSerializer;
    }
    
	/* (non-Javadoc)
     * @see com.veltera.rpc.messageserver.common.ISessionControl#getMessageSerializer()
     */
    @Override
    public IMessageSerializer getMessageSerializer() {
    	return messageSerializer;
    }

}
