package com.veltera.rmi;

import com.veltera.logger.Logger;
import com.veltera.rmi.util.MethodTable;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rts.CommunicationException;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Handler of the proxy (stub) standing for an object of the other side: a call on the proxy is
 * sent through the caller as object ref plus method index, and waits for the result.
 */
public class RemoteInvocationHandler implements InvocationHandler {
	private final RemoteCaller caller;
	private final Integer ref;
	private final MethodTable methods;
	private volatile int rpcCallTimeout;
	private Logger problemLog;
	private Logger rpcCallLog;

	/**
	 * @param timeout seconds to wait for each result, 0 or less for no limit
	 */
	public RemoteInvocationHandler(RemoteCaller caller, Integer ref, MethodTable methods, int timeout) {
		this.caller = caller;
		this.ref = ref;
		this.methods = methods;
		this.rpcCallTimeout = timeout;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			String name = method.getName();
			if ("equals".equals(name)) {
				// Two proxies are equal only if they are the same proxy object, so equals never
				// needs a round trip to the other side.
				return Boolean.valueOf(proxy == args[0]);
			} else if ("hashCode".equals(name)) {
				return Integer.valueOf(System.identityHashCode(proxy));
			} else {
				// A proxy passes only equals, hashCode and toString from Object to its handler, so
				// this branch is toString.
				return "Remote[" + ref + "]";
			}
		}
		short methodId = methods.getMethodIndex(method);
		// A method with no index in the table is never sent.
		if (methodId < 0) {
			throw new IOException("Not a remote method: " + method);
		}
		ArrayList arguments = new ArrayList();
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				arguments.add(args[i]);
			}
		}
		try {
			// releasing the object of the other side: nothing to wait for, and this proxy is
			// of no further use
			if (methodId == methods.getUnexportMethodIndex()
					|| ("finalize".equals(method.getName()) && arguments.isEmpty())) {
				// The proxy is dropped before sending, so it is forgotten even if the call fails.
				caller.removeRemote(ref);
				caller.call(ref.intValue(), methodId, arguments, false);
				return null;
			}
			// Measures only the calls that wait for a result, for the call log.
			long start = System.currentTimeMillis();
			Object result = caller.call(ref.intValue(), methodId, arguments, true, rpcCallTimeout);
			if (rpcCallLog != null) {
				rpcCallLog.info("[" + ref + "] " + method.getDeclaringClass().getName() + "." + method.getName()
						+ " " + (System.currentTimeMillis() - start) + " ms");
			}
			return result;
		} catch (CallException e) {
			if (problemLog != null) {
				problemLog.warning("[" + ref + "] " + method.getDeclaringClass().getName() + "." + method.getName()
						+ ": " + e.getMessage());
			}
			IOException ioe = new IOException(e.getMessage());
			ioe.initCause(e);
			Class[] declared = method.getExceptionTypes();
			for (int i = 0; i < declared.length; i++) {
				// This is true when the method declares IOException or a supertype of it, so the
				// checked exception can pass through the proxy. Any other method gets the wrapper,
				// because the proxy turns an undeclared checked exception into
				// UndeclaredThrowableException.
				if (declared[i].isAssignableFrom(IOException.class)) {
					throw ioe;
				}
			}
			throw new CommunicationException(ioe);
		}
	}

	public void setProblemLog(Logger problemLog) {
		this.problemLog = problemLog;
	}

	public void setRpcCallLog(Logger rpcCallLog) {
		this.rpcCallLog = rpcCallLog;
	}

	public int getRpcCallTimeout() {
		return rpcCallTimeout;
	}

	public void setRpcCallTimeout(int seconds) {
		rpcCallTimeout = seconds;
	}
}
