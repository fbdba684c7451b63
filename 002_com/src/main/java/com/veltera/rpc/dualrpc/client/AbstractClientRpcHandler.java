package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.dualrpc.common.IRpcHandler;

/**
 * Base class for handlers that the server can call back on the client.
 */
abstract public class AbstractClientRpcHandler implements IRpcHandler{

  //default method for pinging the connection (must return this)
  public String ping(String pingVal){
    return pingVal;
  }
}
