package com.veltera.rpc.dualrpc.server;

import com.veltera.rpc.dualrpc.common.IRpcHandler;

/**
 * Base class for handlers that clients can call on the server. The dispatcher of every session
 * builds its own instance of each registered handler class through the constructor taking the
 * dispatcher.
 */
abstract public class AbstractServerRpcHandler implements IRpcHandler{

  private DualRpcServerDispatcher dispatcher;

  /**
   * The dispatcher calls this from its own constructor, so handlers later in its list are not
   * built yet.
   */
  public AbstractServerRpcHandler(DualRpcServerDispatcher dispatcher){
    this.dispatcher = dispatcher;
  }

  protected DualRpcServerDispatcher getDispatcher(){
    return dispatcher;
  }
}
