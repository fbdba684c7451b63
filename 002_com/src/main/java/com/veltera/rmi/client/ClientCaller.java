/*
 * Adapts an IDualRpcCaller to the RemoteCaller type by forwarding both call forms unchanged.
 * ServerRemoteObject.readResolve builds stubs on it whenever RemoteRegistry.getClientCaller
 * returns one.
 */
package com.veltera.rmi.client;

import com.veltera.rmi.RemoteCaller;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;

import java.util.ArrayList;

public class ClientCaller extends RemoteCaller {
  private IDualRpcCaller dualRpcCaller;

  public ClientCaller(IDualRpcCaller dualRpcCaller) {
    this.dualRpcCaller = dualRpcCaller;
  }
  
  public Object call(int remoteObjectId,short methodId,ArrayList arguments,boolean waitForResult) throws CallException {
    return dualRpcCaller.call(remoteObjectId,methodId,arguments,waitForResult);
  }

  /**
   * maxSeconds is passed straight through as the call timeout in seconds.
   */
  public Object call(int remoteObjectId,short methodId,ArrayList arguments,boolean waitForResult,int maxSeconds) throws CallException {
    return dualRpcCaller.call(remoteObjectId,methodId,arguments,waitForResult,maxSeconds);
  }
}
