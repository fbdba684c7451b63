package com.veltera.rpc.dualrpc.common;

/**
 * Base of result and fault payloads; the originating id links a reply to its waiting call.
 */
public abstract class AbstractRpcResultPayload
{
	/**
	 *
	 * 
	 * The id of the originating message rpc call id
	 */
	public abstract int getOriginatingRpcCallMessageId();

	public abstract void setOriginatingRpcCallMessageId(int messageId);

}
