package com.veltera.rpc.messageserver.common;

import java.io.Serializable;

/**
 * This class represents a message that will be exchanged over the wire. <br>
 * This class follows the Payload pattern which enables to embed any type of object
 * inside the message, with this can be done without even making any changes to the
 * message server. <br>
 */
public class Message implements Serializable {

	/**
	 * Both ends must use the same value, or readObject rejects incoming messages.
	 */
	private static final long serialVersionUID = 5920261435264198443L;
	private int id;
	private byte payloadType = -1;
	/**
	 * With JavaSerializer the payload must be Serializable. Otherwise writing fails and the
	 * outbound handler closes the session.
	 */
	private Object payload = null;
	
	/**
	 * The constructor
	 * @param id, unique identifier of this message, is used to let the recipient 
	 * identify the request as response for a previous sent request.
	 * @param payloadType, a marker that can be used at the recipient to determine the 
	 * type of the object inside the payload.
	 * @param payload, the actual data of the message.
	 */
	public Message(int id, byte payloadType, Object payload) {
		setId(id);
		setPayloadType(payloadType);
		setPayload(payload);
	}
	
	/**
	 * Gets the id of this message.
	 * @return the id of this message.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Gets the payload of this message.
	 * @return payload of this message
	 */
	public Object getPayload() {
		return payload;
	}
	
	/**
	 * Gets the payload type of this message.
	 * @return payload type of this message
	 */
	public byte getPayloadType() {
		return payloadType;
	}
	
	/**
	 * Sets the id of this message.
	 * @param id of this message
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Sets the payload of this message.
	 * @param payload of this message SHOULD implement java.io.Serializable
	 */
	public void setPayload(Object payload) {
		this.payload = payload;
	}
	
	/**
	 * Sets the payload type of this message.
	 * @param payloadType of this message.
	 */
	public void setPayloadType(byte payloadType) {
		this.payloadType = payloadType;
	}
	
}
