/*
 * Checked exception base that keeps its cause in its own field. initCause only stores it, can be
 * called more than once, and getCause returns that field.
 */
package com.veltera.rpc;

public class RpcBaseException extends java.lang.Exception{

  private Throwable cause;

  public RpcBaseException(){
    super();
  }

  public RpcBaseException(String msg){
    super(msg);
  }

  public RpcBaseException(String msg,Throwable cause){
    super(msg);
    initCause(cause);
  }

  public RpcBaseException(Throwable cause){
    super();
    initCause(cause);
  }

  public Throwable getCause(){
    return cause;
  }

  public Throwable initCause(Throwable cause){
    this.cause=cause;
    return this;
  }
}
