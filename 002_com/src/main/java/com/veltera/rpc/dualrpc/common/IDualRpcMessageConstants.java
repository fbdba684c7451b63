package com.veltera.rpc.dualrpc.common;

public interface IDualRpcMessageConstants
{
	/**
	 * Payload type codes; RpcWorker ignores any value other than call, result or fault.
	 */
	public final byte PAYLOAD_TYPE_UNDEFINED = -1;

	public final byte PAYLOAD_TYPE_RPC_CALL = 1;

	public final byte PAYLOAD_TYPE_RPC_RESULT = 2;

	public final byte PAYLOAD_TYPE_RPC_FAULT = 3;

	public final String RPC_FAULTCODE_EXCEPTION = "x";

	/**
	 * Default timeout for rpc calls
	 */
	public static final int DEFAULT_RPC_CALL_TIMEOUT = 60;
}
