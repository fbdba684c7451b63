/*
 * Base for server objects exported through this RMI layer. On construction it finds the current
 * session, either from MultitaskingServerHandler.sessionId or from the current AsThreadGroup, and
 * registers itself in that session's registry to get an integer ref. Only the ref is serialized.
 * When a client caller exists on the reading side, readResolve replaces the object with a dynamic
 * proxy stub. Stub interfaces and a MethodTable are built once per class and cached in a shared
 * table.
 */
package com.veltera.rmi.server;

import com.veltera.as.AsThreadGroup;
import com.veltera.as.MultitaskingServerHandler;
import com.veltera.rmi.Remote;
import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteInvocationHandler;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rmi.util.MethodTable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

public class ServerRemoteObject implements Remote,Externalizable {
	private static final long serialVersionUID = 533265363546734L;
	
	private static class RemoteClassInfo {
		Class[]   interfaces;
		MethodTable methods;
	}

	/**
	 * Per-class cache from a Class to its RemoteClassInfo, shared by all instances.
	 */
	private static Hashtable remoteInterfaces=new Hashtable();

	protected int             rpcCallTimeout;
	protected Integer         ref;
	protected transient RemoteRegistry registry;

	public ServerRemoteObject() {
		setCallTimeout(0);
		init();
	}
	protected void setCallTimeout(int ms) {
		rpcCallTimeout = ms;
	}
	protected int getCallTimeout() {
		return rpcCallTimeout;
	}
	protected void init() {
		// If neither source yields a session, the object stays unregistered and ref stays null.
		int sessionId = -1;
		if(MultitaskingServerHandler.sessionId >= 0) {
			sessionId = MultitaskingServerHandler.sessionId;
		} else {
			ThreadGroup tg;
			if(( tg=Thread.currentThread().getThreadGroup()) instanceof AsThreadGroup) {
				sessionId=((AsThreadGroup)tg).getSessionId();
			}
		}
		if(sessionId >= 0) {
			registry=((ServerCaller)RemoteRegistry.getCaller(sessionId)).getRegistry();
			ref=new Integer(registry.put(this));
		}
	}
	public void finalize() throws Throwable { super.finalize(); }
	public void unexport() {
		if(registry != null)
			registry.remove(ref);
	}
	protected Remote toStub(RemoteCaller caller) {
		// The caller caches one stub per ref, so repeated lookups return the same proxy.
		Remote stub=caller.getRemote(ref);
		if(stub == null) try {
			RemoteClassInfo   info    = findRemoteInfo(getClass());
			RemoteInvocationHandler handler = createInvocationHandler(caller,ref,info.methods,rpcCallTimeout);
			handler.setProblemLog(caller.getProblemLog());
			handler.setRpcCallLog(caller.getRpcCallLog());
			stub   = (Remote)Proxy.newProxyInstance(getClass().getClassLoader(),
					info.interfaces,
					handler);
			caller.putRemote(ref, stub);
		} catch(Exception e) {
			// On failure the error is printed and null is returned.
			e.printStackTrace();
		}
		return stub;
	}
	/**
	 * Override point for subclasses that need a different handler type.
	 */
	protected RemoteInvocationHandler createInvocationHandler(RemoteCaller caller,
			Integer objectRef,
			MethodTable methods,
			int timeout) {
		return new RemoteInvocationHandler(caller, objectRef, methods, timeout);
	}
	public static Method getMethod(Class type,int methodRef) throws Exception {
		return findRemoteInfo(type).methods.getMethod(methodRef);
	}
	private static RemoteClassInfo findRemoteInfo(Class type) throws Exception {
		RemoteClassInfo info=(RemoteClassInfo)remoteInterfaces.get(type);
		if(info == null) {
			// This local table shadows the static cache. Keying by interface means one that is
			// reached by several paths is stored once.
			Hashtable remoteInterfaces=new Hashtable();
			findRemoteInterfaces(type,remoteInterfaces);
			int size=remoteInterfaces.size();
			info=new RemoteClassInfo();
			info.interfaces=new Class[size];
			remoteInterfaces.values().toArray(info.interfaces);
			info.methods=new MethodTable(info.interfaces);
			ServerRemoteObject.remoteInterfaces.put(type,info);
		}
		return info;
	}
	/**
	 * Non-Remote interfaces are still walked, so Remote subinterfaces beneath them are found; the
	 * superclass chain is walked as well.
	 */
	private static void findRemoteInterfaces(Class type,Hashtable where) throws Exception {
		Class[] interfaces=type.getInterfaces();
		if(interfaces == null) return;
		for(int i=0;i < interfaces.length;++i) {
			if(!where.containsKey(interfaces[i]) && Remote.class.isAssignableFrom(interfaces[i])) {
				where.put(interfaces[i],interfaces[i]);
			}
			findRemoteInterfaces(interfaces[i],where);
		}
		Class superType=type.getSuperclass();
		if(superType != null) findRemoteInterfaces(superType,where);
	}
	/**
	 * Returns the object unchanged when no client caller is present.
	 */
	public Object readResolve() throws ObjectStreamException {
		ClientCaller clientCaller = null;
		if((clientCaller=RemoteRegistry.getClientCaller()) != null) {
			return toStub(clientCaller);
		}
		return this;
	}
	public Integer getRef() { return ref; }
	/**
	 * Deserialization runs the no-arg constructor, which may already have registered this object;
	 * that registration is removed before the ref is overwritten.
	 */
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		if(registry != null) {
			registry.remove(ref);
			registry=null;
		}
		ref=new Integer(in.readInt());
	}
	/**
	 * Only the ref crosses the wire, so the reader must resolve it against the registry.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(ref.intValue());
	}
}
