/*
 * Server-side RemoteCaller that forwards calls unchanged to an IDualRpcCaller and also carries one
 * session's RemoteRegistry. ServerRemoteObject.init looks this caller up by session id through
 * RemoteRegistry.getCaller and registers each new object in the registry that getRegistry returns.
 */
package com.veltera.rmi.server;

import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;

import java.util.ArrayList;

public class ServerCaller extends RemoteCaller {
  private IDualRpcCaller dualRpcCaller;
  private RemoteRegistry remoteRegistry;
  
  public ServerCaller(IDualRpcCaller dualRpcCaller, RemoteRegistry remoteRegistry) {
    this.dualRpcCaller = dualRpcCaller;
    this.remoteRegistry = remoteRegistry;
  }

  /**
   * Returns the registry given at construction; objects created server-side in this session take
   * their ref from its put.
   */
  public RemoteRegistry getRegistry() {
    return remoteRegistry;
  }

  public Object call(int remoteObjectId,short methodId,ArrayList arguments,boolean waitForResult) throws CallException {
    return dualRpcCaller.call(remoteObjectId,methodId,arguments,waitForResult);
  }

  public Object call(int remoteObjectId,short methodId,ArrayList arguments,boolean waitForResult,int maxSeconds) throws CallException {
    return dualRpcCaller.call(remoteObjectId,methodId,arguments,waitForResult,maxSeconds);
  }
}
