/*
 * Notified by DualRpcClientDispatcher once its message loop ends on a closed session.
 */
package com.veltera.rpc.dualrpc.client;

public interface IClientCallbackHandler{
  
  public void brokenConnection();
}
