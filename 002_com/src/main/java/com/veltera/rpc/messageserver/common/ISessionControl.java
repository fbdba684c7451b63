package com.veltera.rpc.messageserver.common;

/**
 * Interface to control sessions of the message server.
 */
public interface ISessionControl {

	/**
	 * When false, Session rejects both sendMessage and getMessage with SessionException.
	 */
	public abstract void setSendAndReceiveMessages(boolean isSendAndReceiveMessages);

	public abstract boolean isSendAndReceiveMessages();
	
	public IMessageSerializer getMessageSerializer();
	
}
