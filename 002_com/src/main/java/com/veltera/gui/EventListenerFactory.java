package com.veltera.gui;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventObject;

/**
 * Makes a listener of any listener interface that hands each event to one method of a target:
 * target.method(EventObject event, String listenerMethodName, boolean propertyChange).
 */
public class EventListenerFactory {

	private EventListenerFactory() {
	}

	public static Object create(Class listenerType, final Object target, String methodName, Class[] types)
			throws NoSuchMethodException {
		// getMethod finds only public methods. A missing one fails here, at creation, not on the
		// first event.
		final Method fire = target.getClass().getMethod(methodName, types);
		return Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[] { listenerType },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// equals, hashCode and toString are answered by identity, so the proxy can
						// be removed from listener lists and used in sets.
						if (method.getDeclaringClass() == Object.class) {
							switch (method.getName()) {
							case "equals":
								return proxy == args[0];
							case "hashCode":
								return System.identityHashCode(proxy);
							default:
								return "EventListener[" + target + "]";
							}
						}
						// Only one-argument calls with an EventObject are passed on, and every
						// other call returns null. Listener methods are expected to return void.
						if (args != null && args.length == 1 && args[0] instanceof EventObject) {
							try {
								fire.invoke(target, args[0], method.getName(),
										args[0] instanceof java.beans.PropertyChangeEvent);
							} catch (InvocationTargetException e) {
								// The target's own exception reaches the event source, not the
								// reflection wrapper.
								throw e.getCause();
							}
						}
						return null;
					}
				});
	}
}
