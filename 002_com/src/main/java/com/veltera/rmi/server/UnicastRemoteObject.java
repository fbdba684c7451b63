/*
 * Variant of ServerRemoteObject that is registered in the shared registry rather than a session's
 * registry. Its init runs from the superclass constructor and sets ref only when a shared registry
 * exists. On deserialization, readResolve swaps in a stub when a caller exists for the current
 * thread's session, and otherwise keeps the object itself.
 */
package com.veltera.rmi.server;

import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rpc.messageserver.common.InboundMessageHandler;

import java.io.ObjectStreamException;

public class UnicastRemoteObject extends ServerRemoteObject{

  private static final long serialVersionUID = 2532653567L;

  public UnicastRemoteObject(){
    super();
  }

  protected void init(){
    //set to shared remote registry
    registry=RemoteRegistry.getSharedRegistry();
    //if a remote registry exists
    if (registry != null){
      //add to shared registry
      ref=new Integer(registry.put(this));
    }
  }

  public Object readResolve() throws ObjectStreamException{
    Object obj=null;
    RemoteCaller remoteCaller;
    //if on client
    if ((remoteCaller=RemoteRegistry.getCaller(((InboundMessageHandler)Thread.currentThread()).getSessionId())) != null){
      obj=toStub(remoteCaller);
    }
    else{
      obj=this;
    }
    return obj;
  }
}
