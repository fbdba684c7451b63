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

/**
 * Remote object whose serialized form is only its integer ref; the receiving side turns it back
 * into a proxy stub.
 */
public class ServerRemoteObject implements Remote,Externalizable {

  private static final long serialVersionUID = 533265363546734L;
  //WARNING: when adding variables to this class, be sure to mark none callable one as transient

  //per-class cache of remote interfaces
  private static class RemoteClassInfo{
    private Class[] interfaces;
    private MethodTable methods;
  }
  /**
   * Cache of interfaces and method tables per implementation class, filled by findRemoteInfo and
   * never emptied.
   */
  private static Hashtable remoteInterfaces=new Hashtable();

  protected int rpcCallTimeout;
  protected Integer ref;
  protected transient RemoteRegistry registry;

  /**
   * The timeout is set before init so a subclass init already sees rpcCallTimeout at zero.
   */
  public ServerRemoteObject(){
    setCallTimeout(0);
    init();
  }

  protected void setCallTimeout(int seconds){
    rpcCallTimeout=seconds;
  }

  protected int getCallTimeout(){
    return rpcCallTimeout;
  }

  /**
   * A session id comes from MultitaskingServerHandler when it is at least 0, or else from an
   * AsThreadGroup thread group; with neither, ref and registry stay null.
   */
  protected void init(){
	//TODO: find a better way to determine if the object is server-side
	int sessionId=-1;
	if (MultitaskingServerHandler.sessionId >= 0)
		sessionId=MultitaskingServerHandler.sessionId;
	else
	{
		ThreadGroup tg;
		if ( (tg=Thread.currentThread().getThreadGroup()) instanceof AsThreadGroup)
		sessionId=((AsThreadGroup)tg).getSessionId();
	}
    //if created server-side
    if (sessionId >= 0){
      //add to the client session's registry
      ServerCaller serverCaller=(ServerCaller)RemoteRegistry.getCaller(sessionId);
      registry=serverCaller.getRegistry();
      // The ref is the registry slot, and it is the only value writeExternal sends, so an object
      // built with no session cannot be serialized.
      ref=new Integer(registry.put(this));
    }
  }

  public void finalize() throws Throwable{
    super.finalize();
  }

  /**
   * Does nothing for an object that was never registered.
   */
  public void unexport(){
    if (registry != null)
      registry.remove(ref);
  }

  /**
   * One proxy per ref and caller: a cached stub is reused, so identity holds across repeated
   * transfers.
   */
  protected Remote toStub(RemoteCaller remoteCaller){
    //return existing proxy if any
    Remote proxy=remoteCaller.getRemote(ref);

    //if proxy does not already exist
    if (proxy == null){
      // On failure the trace is printed and null is returned to the caller.
      try{
        //create new proxy / invocation handler
        RemoteClassInfo ri=findRemoteInfo(getClass());
        RemoteInvocationHandler handler=new RemoteInvocationHandler(remoteCaller,ref,ri.methods,rpcCallTimeout);
        handler.setProblemLog(remoteCaller.getProblemLog());
        handler.setRpcCallLog(remoteCaller.getRpcCallLog());
        // The proxy exposes only the Remote interfaces, and its method ids come from the same
        // sorted MethodTable the server uses to resolve them.
        proxy=(Remote)Proxy.newProxyInstance(getClass().getClassLoader(),ri.interfaces,handler);
        remoteCaller.putRemote(ref,proxy);
      }
      catch (Exception e){
    	e.printStackTrace();
      }
    }
    return proxy;
  }
  
  /**
   * Method ids are indexes into the sorted table; both ends must build it from the same interfaces
   * or the ids will point at different methods.
   */
  public static Method getMethod(Class remoteClass,int methodId) throws Exception {
    RemoteClassInfo rci=findRemoteInfo(remoteClass);
    return rci.methods.getMethod(methodId);
  }

  /**
   * The check and the put are not atomic, so two threads may both build an entry; the entries are
   * the same and the last put wins.
   */
  private static RemoteClassInfo findRemoteInfo(Class cls) throws Exception {
    Hashtable remoteInterfacesForClass;
    RemoteClassInfo remoteInterfaceInfo=(RemoteClassInfo)ServerRemoteObject.remoteInterfaces.get(cls);
    if (remoteInterfaceInfo == null){
      //create list of remote interfaces
      remoteInterfacesForClass=new Hashtable();
      findRemoteInterfaces(cls,remoteInterfacesForClass);
      //get size
      int interfaceCount=remoteInterfacesForClass.size();

      //create new remote interface info
      remoteInterfaceInfo=new RemoteClassInfo();
      //init new array of interfaces
      remoteInterfaceInfo.interfaces=new Class[interfaceCount];
      //populate array
      remoteInterfacesForClass.values().toArray(remoteInterfaceInfo.interfaces);
      //create method table
      remoteInterfaceInfo.methods=new MethodTable(remoteInterfaceInfo.interfaces);

      //add to cache
      remoteInterfaces.put(cls,remoteInterfaceInfo);
    }
    return remoteInterfaceInfo;
  }

  /**
   * Walks superinterfaces recursively; the map removes duplicates reached along more than one
   * path.
   */
  private static void findRemoteInterfaces(Class cls,Hashtable ht) throws Exception {
    //get interfaces
    Class[] ifs=cls.getInterfaces();
    if (ifs == null) return;
    for (int i=0;i < ifs.length;i++){
      //if interface is Remote, add to array
      if (!ht.containsKey(ifs[i]) && Remote.class.isAssignableFrom(ifs[i])){
        ht.put(ifs[i],ifs[i]);
      }
      //look for (other) interfaces in this interface
      findRemoteInterfaces(ifs[i],ht);
    }
    //look for interfaces inherited from the superclass
    Class sup=cls.getSuperclass();
    if (sup != null) findRemoteInterfaces(sup,ht);
  }

  /**
   * With a client caller present, the object resolves to a stub; otherwise the deserialized copy
   * itself is used.
   */
  public Object readResolve() throws ObjectStreamException{
    Object obj=null;
    ClientCaller clientCaller;
    //if on client
    if ((clientCaller=RemoteRegistry.getClientCaller()) != null){
      obj=toStub(clientCaller);
    }
    else{
      obj=this;
    }
    return obj;
  }
  
  public Integer getRef(){return ref;}

  /**
   * Only the ref crosses the wire; registry and timeout are not restored. The registry entry the
   * constructor made for this copy within a session is removed, so unexport leaves the original's.
   */
  public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
    if (registry != null){
      registry.remove(ref);
      registry=null;
    }
    ref=new Integer(in.readInt());
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeInt(ref.intValue());
  }

}
