package com.veltera.rpc.dualrpc.server;

/**
 * Told when the dispatcher of a client session stops because the session has ended.
 */
public interface IServerCallbackHandler{

  /**
   * Runs on the dispatcher thread after waiting calls were woken. Exceptions it throws are
   * ignored.
   */
  public void brokenConnection();
}
