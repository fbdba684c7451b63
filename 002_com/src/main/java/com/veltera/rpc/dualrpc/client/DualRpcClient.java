/*
 * Client end of a two-way RPC link. connect opens a MessageClient and starts a daemon
 * DualRpcClientDispatcher, which reads incoming messages and starts one worker thread per message.
 * Every call form, whether by class and method name or by remote instance id and method index,
 * becomes an RpcCallPayload and funnels into one private call. That call sends a type-1 Message
 * and, when a result is wanted, parks the caller on a container registered in callWaitingRegistry
 * until the response side fills it or the timeout passes. The dispatcher reaches the handlers,
 * registry, worker factory and callback through this object's getters.
 */
package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;
import com.veltera.rpc.dualrpc.common.IDualRpcMessageConstants;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcFaultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayloadContainer;
import com.veltera.rpc.dualrpc.common.RpcWorkerFactory;
import com.veltera.rpc.messageserver.client.MessageClient;
import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.ArrayTable;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

public class DualRpcClient implements IDualRpcCaller,IDualRpcMessageConstants{
  //Host Name
  private String host = null;
  private int port = 0;
  //Registry of client side handlers
  private HashMap clientHandlers = new HashMap();
  /**
   * Stays null until connect; the private call, disconnect and getSession test it to reject use
   * before connecting.
   */
  private MessageClient messageclient = null;
  //Register of call waiting for response/result
  private ArrayTable callWaitingRegistry = new ArrayTable();
  /**
   * Used by every overload that takes no timeout, so such a call gives up after 60 seconds; set to
   * zero or below, those calls wait with no limit.
   */
  private int defaultCallTimeoutInSeconds = 60;
  /**
   * Created and started by connect; it keeps a reference back to this client to reach the shared
   * state.
   */
  private DualRpcClientDispatcher dispatcher = null;
  /**
   * Optional; when it is null, the dispatcher skips the broken-connection notice.
   */
  private IClientCallbackHandler callbackHandler = null;
  //Message Serializer
  private IMessageSerializer messageSerializer = null;
  //client-side worker thread factory
  //can be overridden to use asynchronous workers (using a thread pool for example)
  private IRpcWorkerFactory rpcWorkerFactory = new RpcWorkerFactory();

  //----------------------------------------------------------------------
  /**
   *  Constructor
   *
   * @param host String
   * @param port int
   */
  public DualRpcClient(String host,int port) {
    // Only stores the address; no connection is made until connect.
    this.host = host;
    this.port = port;
  }


  //----------------------------------------------------------------------
  public void registerClientSideHandler(AbstractClientRpcHandler clientHandler){
    // Keyed by the handler's fully qualified class name, which is the string
    // DualRpcClientDispatcher.getHandler looks up; registering a second instance of the same class
    // replaces the first.
    getClientHandlers().put(
        clientHandler.getClass().getName(),
        clientHandler
        );
  }


  //----------------------------------------------------------------------
  public void connect() throws UnknownHostException,IOException,
      GeneralSecurityException {
    //... Connect to Message Server ....
    this.messageclient = new MessageClient(host, port);
    // The serializer is applied only here, before the message client connects, so one set after
    // connect is not used by this connection.
    if(messageSerializer!=null) {
    	this.getMessageclient().setMessageSerializer(messageSerializer);
    }
    this.getMessageclient().connect();
    //... Create Dispatcher Thread ....
    dispatcher = new DualRpcClientDispatcher(this);
    // Daemon, so the reader does not keep the JVM alive; it starts only after connect because its
    // run reads the message client's session at once.
    dispatcher.setDaemon(true);
    dispatcher.start();
  }

  
  //======================================================
  public Object call(String objectClass,String methodName) throws
      CallException{
    // The fixed-arity overloads add their arguments in order to a new list, null ones included,
    // and make a blocking call with the default timeout.
    ArrayList arguments = new ArrayList();
    return call(objectClass,methodName,true,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,Object arg0) throws
      CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    return call(objectClass,methodName,true,defaultCallTimeoutInSeconds,
                arguments);
  }

  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,Object arg0,
                     Object arg1) throws CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    return call(objectClass,methodName,true,defaultCallTimeoutInSeconds,
                arguments);
  }

  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,Object arg0,
                     Object arg1,Object arg2) throws CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    arguments.add(arg2);
    return call(objectClass,methodName,true,defaultCallTimeoutInSeconds,
                arguments);
  }

  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,Object arg0,
                     Object arg1,Object arg2,Object arg3) throws
      CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    arguments.add(arg2);
    arguments.add(arg3);
    return call(objectClass,methodName,true,defaultCallTimeoutInSeconds,
                arguments);
  }

  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,Object arg0,
                     Object arg1,Object arg2,Object arg3,Object arg4) throws
      CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    arguments.add(arg2);
    arguments.add(arg3);
    arguments.add(arg4);
    return call(objectClass,methodName,true,defaultCallTimeoutInSeconds,
                arguments);
  }

  //======================================================
  public void callAsync(String objectClass,String methodName) throws
      CallException{
    // The callAsync overloads pass false for waitForResult and return nothing; the timeout they
    // pass is read only on the private call's send-results path.
    ArrayList arguments = new ArrayList();
    call(objectClass,methodName,false,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public void callAsync(String objectClass,String methodName,Object arg0) throws
      CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    call(objectClass,methodName,false,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public void callAsync(String objectClass,String methodName,Object arg0,
                        Object arg1) throws CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    call(objectClass,methodName,false,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public void callAsync(String objectClass,String methodName,Object arg0,
                        Object arg1,Object arg2) throws CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    arguments.add(arg2);
    call(objectClass,methodName,false,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public void callAsync(String objectClass,String methodName,Object arg0,
                        Object arg1,Object arg2,Object arg3) throws
      CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    arguments.add(arg2);
    arguments.add(arg3);
    call(objectClass,methodName,false,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public void callAsync(String objectClass,String methodName,Object arg0,
                        Object arg1,Object arg2,Object arg3,Object arg4) throws
      CallException{
    ArrayList arguments = new ArrayList();
    arguments.add(arg0);
    arguments.add(arg1);
    arguments.add(arg2);
    arguments.add(arg3);
    arguments.add(arg4);
    call(objectClass,methodName,false,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public void callAsync(String objectClass,String methodName,ArrayList arguments) throws
      CallException{
    call(objectClass,methodName,false,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,ArrayList arguments) throws
      CallException{
    // Blocking call with the caller's own argument list and the default timeout.
    return call(objectClass,methodName,true,defaultCallTimeoutInSeconds,arguments);
  }

  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,int callTimeoutInSeconds,ArrayList arguments) throws
      CallException{
    // A timeout of zero or below makes the call wait with no limit.
    return call(objectClass,methodName,true,callTimeoutInSeconds,arguments);
  }
  
  //----------------------------------------------------------------------
  public Object call(String objectClass,String methodName,boolean waitForResult,int callTimeoutInSeconds,ArrayList arguments) throws
      CallException{
    //create call message and send
    RpcCallPayload callMessage = new RpcCallPayload(objectClass,methodName,arguments,waitForResult);
    // Addresses the target by class and method name, as opposed to the id and index forms below.
    return call(callMessage,callTimeoutInSeconds);
  }

  
  /**
   * Addresses a remote object by instance id and method index; ClientCaller and ServerCaller reach
   * this form through IDualRpcCaller, and ServerRemoteObject.getMethod resolves such an index
   * through MethodTable.
   */
  public Object call(int remoteInstanceHashCode,short methodIndex,ArrayList arguments,boolean waitForResult,int callTimeoutInSeconds) throws
  CallException{
  //create call message and send
  RpcCallPayload callMessage = new RpcCallPayload(remoteInstanceHashCode,methodIndex,arguments,waitForResult);
  return call(callMessage,callTimeoutInSeconds);
}

/**
 * Same as the form above but with the default timeout.
 */
public Object call(int remoteInstanceHashCode,short methodIndex,ArrayList arguments,boolean waitForResult) throws
CallException{
//create call message and send
RpcCallPayload callMessage = new RpcCallPayload(remoteInstanceHashCode,methodIndex,arguments,waitForResult);
return call(callMessage,defaultCallTimeoutInSeconds);
}
  
/**
 * Single path for every call: it sends the message, and for calls that want a result it waits,
 * then maps the filled container to a result or to a CallException.
 */
private Object call(RpcCallPayload callMessage,int callTimeoutInSeconds) throws
  CallException{
Object resultObject = null;
try{
  // Rejects calls made before connect.
  if((this.getMessageclient()==null)){
    throw new CallException("This method cannot be called unless there is an active connection to the server.");
  }
  //create message (type 1: rpc call)
  Message message = new Message(0,(byte)1,callMessage);
  // Only calls that want a result are registered; otherwise the message keeps id 0 and is sent
  // without waiting.
  if(callMessage.isSendResults()){
    //create container, register & send message
    RpcResultPayloadContainer resultMessageContainer = new RpcResultPayloadContainer();
    // The ArrayTable slot index serves as the message id; the dispatcher shares this registry
    // through getCallWaitingRegistry, so the response side can find the container by that id.
    int messageId = getCallWaitingRegistry().put(resultMessageContainer);
    message.setId(messageId);
    //wait for response
    boolean callError=false;
    String  err="";
    try{
      // Sending while holding the container's monitor means a responder, which must hold the same
      // monitor to notify, cannot notify before wait releases the lock, so a fast reply is not
      // missed.
      synchronized(resultMessageContainer){
        this.getMessageclient().sendMessage(message);
        // A timeout of zero or below waits until notified, with no limit.
        if(callTimeoutInSeconds<=0){
          resultMessageContainer.wait();
        }
        else{
          // Converts seconds to milliseconds: 60 becomes 60000.
          resultMessageContainer.wait(callTimeoutInSeconds*1000);
        }
      }
      // Handle response
      switch(resultMessageContainer.getRpcResultPayloadType()){
        // Payload type 2 carries the result and type 3 a fault; any other value means the
        // container was not filled before wait returned, which is reported as a timeout.
        case 2:
          //Fetch result from container and return
          RpcResultPayload  resultPayload = (RpcResultPayload)resultMessageContainer.getRpcMessagePayload();
          resultObject = resultPayload.getResultObject();
          break;
        case 3:
          //Handle fault - reported as CallException
          RpcFaultPayload   faultPayload = (RpcFaultPayload)resultMessageContainer.getRpcMessagePayload();
          // A fault from the far side becomes a CallException carrying only its message text.
          callError=true;
          err=faultPayload.getFaultMessage();
          break;
        default:
          //might be call waiting timeout
          callError=true;
          // With the default setting the text reads "Call timed out. Current timeout=60".
          err="Call timed out. Current timeout="+callTimeoutInSeconds;
      }
    }
    catch(InterruptedException ie) {
      // An interrupt ends the wait early and is reported the same way as a fault or timeout.
      callError=true;
      err="Thread was interrupted. "+ie.toString();
    }
    //unregister entry from clientCallWaitingRegistry
  	getCallWaitingRegistry().remove(messageId);
    // The exception is thrown only after the slot has been removed, so a failed call does not
    // leave its container registered.
    if(callError)
    	throw new CallException(err);
  }
  else{
    //no response is expected so we can send and leave
    this.getMessageclient().sendMessage(message);
  }
}
catch(CallException ce){
  // A CallException is rethrown unchanged so it is not wrapped twice.
  throw ce;
}
catch(Throwable t){
  // Any other Throwable, such as one raised while sending, is wrapped in a new CallException.
  throw new CallException(t);
}
// Null for calls that do not wait for a result.
return resultObject;
}	

  //----------------------------------------------------------------------
  public void disconnect() throws  NotConnectedException{
    // Closing the session is how the dispatcher's loop ends, when getMessage reports a
    // SessionException; before connect this throws NotConnectedException instead.
    if(this.getMessageclient() != null){
      this.getMessageclient().getSession().closeSession(); 
    }else{
      throw new  NotConnectedException("This method cannot be called unless there is an active connection to the server.");
    }
  }
  //----------------------------------------------------------------------
  protected MessageClient getMessageclient(){
    return messageclient;
  }
  //----------------------------------------------------------------------
  protected ArrayTable getCallWaitingRegistry(){
    // Shared with DualRpcClientDispatcher, which exposes it to the side that delivers responses.
    return callWaitingRegistry;
  }

  //----------------------------------------------------------------------
  public void setDefaultCallTimeoutInSeconds(int defaultCallTimeoutInSeconds){
    // Affects only calls that take no explicit timeout and start after this is set.
    this.defaultCallTimeoutInSeconds = defaultCallTimeoutInSeconds;
  }

//----------------------------------------------------------------------
  protected HashMap getClientHandlers(){
    // Read by the dispatcher's getHandler to route incoming calls to registered handlers by class
    // name.
    return clientHandlers;
  }

  //----------------------------------------------------------------------
  protected IClientCallbackHandler getCallbackHandler(){
    return callbackHandler;
  }

  //----------------------------------------------------------------------
  public void setCallbackHandler(IClientCallbackHandler callbackHandler){
    // The dispatcher reads this only after its loop exits, so setting it at any time before the
    // session ends still gets the notice.
    this.callbackHandler = callbackHandler;
  }

  //----------------------------------------------------------------------
  public long getSessionId() throws NotConnectedException{
    // Throws NotConnectedException through getSession before connect.
    return this.getSession().getSessionId();
  }
  //----------------------------------------------------------------------
  public Session getSession() throws NotConnectedException{
    if(this.getMessageclient() != null){
      return this.getMessageclient().getSession();
    }else{
      throw new  NotConnectedException("This method cannot be called unless there is an active connection to the server.");
    }
  }

  /**
   * If set, used to serialize/deserialize messages sent/received.
   * This method must be called before connection is established
   * @param messageSerializer
   */
  public void setMessageSerializer(IMessageSerializer messageSerializer) {
  	// Stored only; connect is where it is passed to the MessageClient.
  	this.messageSerializer=messageSerializer;
  }


  /**
   * The dispatcher asks this factory for one thread per incoming message, then marks it daemon and
   * starts it, so the factory must return a thread that has not been started.
   */
  public void setRpcWorkerFactory(IRpcWorkerFactory rpcWorkerFactory){
    this.rpcWorkerFactory=rpcWorkerFactory;
  }
  
  protected IRpcWorkerFactory getRpcWorkerFactory(){
    return rpcWorkerFactory;
  }
}
