package com.veltera.rts;

import com.veltera.gui.ServerCall;

/**
 * Makes the proxies for programs and methods reached through a ServerCall.
 */
public interface IsRemoteFactory {

	IsRemoteMethod getIsRemoteMethod(ServerCall serverCall, String className, String methodName,
			String methodSig, Object[] args);

	/**
	 * callName names the program in the other runtime; the proxy reaches it through call.
	 */
	IsRemote getIsRemote(ServerCall call, String callName, boolean useCodePrefix);
}
