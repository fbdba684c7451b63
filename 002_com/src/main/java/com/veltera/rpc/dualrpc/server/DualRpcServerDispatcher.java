package com.veltera.rpc.dualrpc.server;

import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;
import com.veltera.rpc.dualrpc.common.IDualRpcMessageConstants;
import com.veltera.rpc.dualrpc.common.IRpcHandler;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcFaultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayloadContainer;
import com.veltera.rpc.messageserver.common.ApplicationFactoryException;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;
import com.veltera.rpc.messageserver.server.AbstractServerApplication;
import com.veltera.rpc.messageserver.server.MessageServer;
import com.veltera.rts.ArrayTable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One thread per client session on the server: it reads the incoming messages and gives each
 * to a worker thread; it also sends the server's calls to the client and waits for their
 * results, in the same way as DualRpcClient on the client side.
 */
public class DualRpcServerDispatcher extends AbstractServerApplication implements IDualRpcMessageConstants,IRpcMessageDispatcher,IDualRpcCaller{
  private DualRpcServer dualRpcServer = null;
  //handlers of this session by class name
  private HashMap handlers = new HashMap();
  //Register of call waiting for response/result
  private ArrayTable callWaitingRegistry = new ArrayTable();
  //containers still waiting, woken when the session ends
  private HashSet waitingContainers = new HashSet();
  private volatile boolean closed;
  private int defaultCallTimeoutInSeconds = DEFAULT_RPC_CALL_TIMEOUT;
  private IServerCallbackHandler callbackHandler = null;

  //----------------------------------------------------------------------
  /**
   * Builds the handlers of the session; a handler that cannot be built refuses the connection.
   */
  public DualRpcServerDispatcher(MessageServer messageServer,Session session,DualRpcServer dualRpcServer) throws ApplicationFactoryException{
    super(messageServer,session,dualRpcServer.getServerObject());
    this.dualRpcServer = dualRpcServer;
    Class[] classes = dualRpcServer.getHandlerClasses();
    for (int i = 0; i < classes.length; i++){
      try{
        // Only a public constructor taking exactly DualRpcServerDispatcher is found. The handler
        // gets this dispatcher before its construction has finished.
        Object handler = classes[i].getConstructor(new Class[]{DualRpcServerDispatcher.class}).newInstance(new Object[]{this});
        handlers.put(classes[i].getName(),handler);
      }
      catch (InvocationTargetException e){
        // The exception of the handler's constructor is unwrapped, so the refused connection
        // reports the real cause.
        throw new ApplicationFactoryException("Cannot create handler " + classes[i].getName(),e.getTargetException());
      }
      catch (Exception e){
        throw new ApplicationFactoryException("Cannot create handler " + classes[i].getName(),e);
      }
    }
  }

  //----------------------------------------------------------------------
  public void run(){
    Message message = null;
    Thread.currentThread().setName(this.getClass().getName() + ":hashcode=" + hashCode() + ":sessionId=" + getSession().getSessionId());
    //... Loop until the session closes ...
    while (true){
      // A SessionException ends the loop; any other error drops that one message.
      try{
        message = getSession().getMessage(true);
        Thread rpcWorkerThread = dualRpcServer.getRpcWorkerFactory().getRpcWorkerThread(this,message);
        // Worker threads are daemons, so they do not keep the process alive after the server
        // stops.
        rpcWorkerThread.setDaemon(true);
        rpcWorkerThread.start();
      }
      catch (SessionException se){
        break;
      }
      catch (Exception e){
        //ignored, keep reading messages
      }
      Thread.yield();
    }
    getSession().closeSession();
    // calls still waiting for the client will get no answer
    closed = true;
    Object[] waiting;
    synchronized (waitingContainers){
      waiting = waitingContainers.toArray();
    }
    // Notified outside the set's lock, so this thread never holds the set and a container at once.
    for (int i = 0; i < waiting.length; i++){
      synchronized (waiting[i]){
        waiting[i].notifyAll();
      }
    }
    if (callbackHandler != null){
      try{
        // Called once, after the waiting calls were released. An exception from the handler is
        // ignored.
        callbackHandler.brokenConnection();
      }
      catch (Exception e){
        //ignored, dispatcher exits
      }
    }
  }

  //======================================================
  public Object call(String objectClass,String methodName,Object arg0,Object arg1) throws CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    // Always exactly two arguments, a result expected, and the default timeout.
    return call(new RpcCallPayload(objectClass,methodName,arguments,true),defaultCallTimeoutInSeconds);
  }

  //----------------------------------------------------------------------
  public Object call(int objectId,short methodId,ArrayList parameters,boolean resultExpected) throws CallException{
    return call(new RpcCallPayload(objectId,methodId,parameters,resultExpected),defaultCallTimeoutInSeconds);
  }

  //----------------------------------------------------------------------
  public Object call(int objectId,short methodId,ArrayList parameters,boolean resultExpected,int waitTimeToResultsInSeconds) throws CallException{
    return call(new RpcCallPayload(objectId,methodId,parameters,resultExpected),waitTimeToResultsInSeconds);
  }

  /**
   * Central send path; a timeout of 0 or less waits with no limit.
   */
  private Object call(RpcCallPayload callMessage,int callTimeoutInSeconds) throws CallException{
    Object resultObject = null;
    try{
      if (closed){
        throw new CallException("Connection is closed");
      }
      // Id 0 is used when no result is expected. A call that waits replaces it with its registry
      // index.
      Message message = new Message(0,PAYLOAD_TYPE_RPC_CALL,callMessage);
      if (callMessage.isSendResults()){
        RpcResultPayloadContainer container = new RpcResultPayloadContainer();
        // registered before sending, so a fast reply finds its container
        int messageId = callWaitingRegistry.put(container);
        message.setId(messageId);
        synchronized (waitingContainers){
          waitingContainers.add(container);
        }
        boolean callError = false;
        String err = "";
        try{
          synchronized (container){
            getSession().sendMessage(message);
            // Checking closed while holding the container lock means the notify in run cannot
            // arrive between this check and the wait. The payload type check skips the wait when a
            // result is already stored.
            if (!closed && container.getRpcResultPayloadType() == PAYLOAD_TYPE_UNDEFINED){
              if (callTimeoutInSeconds <= 0){
                container.wait();
              }
              else{
                // The long factor keeps the product from overflowing. For example, 3,000,000 s
                // becomes 3,000,000,000 ms, which an int cannot hold.
                container.wait(callTimeoutInSeconds * 1000L);
              }
            }
          }
          switch (container.getRpcResultPayloadType()){
            case PAYLOAD_TYPE_RPC_RESULT:
              resultObject = ((RpcResultPayload)container.getRpcMessagePayload()).getResultObject();
              break;
            case PAYLOAD_TYPE_RPC_FAULT:
              callError = true;
              err = ((RpcFaultPayload)container.getRpcMessagePayload()).getFaultMessage();
              break;
            default:
              callError = true;
              // No result arrived, so either the session ended or the time ran out.
              err = closed ? "Connection is closed" : "Call timed out. Current timeout=" + callTimeoutInSeconds;
          }
        }
        catch (InterruptedException ie){
          callError = true;
          err = "Thread was interrupted. " + ie.toString();
        }
        finally{
          synchronized (waitingContainers){
            waitingContainers.remove(container);
          }
          // Removed in every case, so a reply arriving after a timeout finds no container under
          // its id.
          callWaitingRegistry.remove(messageId);
        }
        if (callError){
          throw new CallException(err);
        }
      }
      else{
        //no response is expected so we can send and leave
        getSession().sendMessage(message);
      }
    }
    catch (CallException ce){
      // Rethrown unchanged, so that the catch below does not wrap it a second time.
      throw ce;
    }
    catch (Throwable t){
      // Send failures and any other error, including Errors, reach the caller as a CallException.
      throw new CallException(t);
    }
    return resultObject;
  }

  //----------------------------------------------------------------------
  public DualRpcServer getDualRpcServer(){
    return dualRpcServer;
  }

  //----------------------------------------------------------------------
  public ArrayTable getCallWaitingRegistry(){
    return callWaitingRegistry;
  }

  //----------------------------------------------------------------------
  public IRpcHandler getHandler(String handlerClass){
    return (IRpcHandler)handlers.get(handlerClass);
  }

  //----------------------------------------------------------------------
  public void setDefaultCallTimeoutInSeconds(int defaultCallTimeoutInSeconds){
    // Applies only to later calls. A value of 0 or less waits with no limit.
    this.defaultCallTimeoutInSeconds = defaultCallTimeoutInSeconds;
  }

  //----------------------------------------------------------------------
  public void setCallbackHandler(IServerCallbackHandler callbackHandler){
    this.callbackHandler = callbackHandler;
  }
}
