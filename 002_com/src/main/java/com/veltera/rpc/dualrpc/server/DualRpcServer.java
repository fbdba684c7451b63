package com.veltera.rpc.dualrpc.server;

import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.common.RpcWorkerFactory;
import com.veltera.rpc.messageserver.common.ApplicationFactoryException;
import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.server.AbstractServerApplication;
import com.veltera.rpc.messageserver.server.AbstractServerApplicationFactory;
import com.veltera.rpc.messageserver.server.MessageServer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * RPC server over a message server: every accepted connection gets its own
 * DualRpcServerDispatcher, with its own instance of every registered handler class. The
 * server can call back the client over the same connection (see DualRpcServerDispatcher.call).
 */
public class DualRpcServer{
  private String host = null;
  private int port = 0;
  private boolean reuseAddress;
  //what the server is (a name), handed to the applications as configuration object
  private Object serverObject;
  //handler classes, instantiated once per session
  private ArrayList handlerClasses = new ArrayList();
  private IMessageSerializer messageSerializer = null;
  //server-side worker thread factory
  private IRpcWorkerFactory rpcWorkerFactory = new RpcWorkerFactory();

  //----------------------------------------------------------------------
  /**
   * @param host the address to bind to, null for all addresses
   * @param port the port to listen on
   * @param reuseAddress bind with SO_REUSEADDR
   * @param serverObject the name of the server
   */
  public DualRpcServer(String host,int port,boolean reuseAddress,Object serverObject){
    this.host = host;
    this.port = port;
    this.reuseAddress = reuseAddress;
    this.serverObject = serverObject;
  }

  //----------------------------------------------------------------------
  /**
   * The class must extend AbstractServerRpcHandler and have a public constructor taking the
   * DualRpcServerDispatcher; clients call it by its fully qualified name.
   */
  public synchronized void registerServerSideHandlerClassname(String className) throws ClassNotFoundException{
    // An unknown class throws before anything is registered. Registering the same class twice has
    // no effect.
    Class c = Class.forName(className);
    if (!handlerClasses.contains(c)){
      handlerClasses.add(c);
    }
  }

  //----------------------------------------------------------------------
  /**
   * Binds and accepts connections; does not return while the server runs.
   */
  public void listen() throws IOException{
    MessageServer messageServer = new MessageServer(host,port,reuseAddress,
        new AbstractServerApplicationFactory(serverObject){
          public AbstractServerApplication getApplication(Session session) throws ApplicationFactoryException{
            // A new dispatcher is built per accepted session, which copies the handler classes at
            // that moment. A class registered later reaches only later sessions.
            return new DualRpcServerDispatcher(getMessageServer(),session,DualRpcServer.this);
          }
        });
    // The serializer is read only here, which is why it must be set before listen.
    if (messageSerializer != null){
      messageServer.setMessageSerializer(messageSerializer);
    }
    messageServer.listen();
  }

  //----------------------------------------------------------------------
  protected synchronized Class[] getHandlerClasses(){
    // A copy is returned so that dispatchers never iterate the list while a registration changes
    // it.
    Class[] ret = new Class[handlerClasses.size()];
    handlerClasses.toArray(ret);
    return ret;
  }

  //----------------------------------------------------------------------
  public Object getServerObject(){
    return serverObject;
  }

  /**
   * If set, used to serialize/deserialize messages sent/received.
   * This method must be called before listen.
   */
  public void setMessageSerializer(IMessageSerializer messageSerializer){
    this.messageSerializer = messageSerializer;
  }

  //----------------------------------------------------------------------
  public void setRpcWorkerFactory(IRpcWorkerFactory rpcWorkerFactory){
    this.rpcWorkerFactory = rpcWorkerFactory;
  }

  //----------------------------------------------------------------------
  protected IRpcWorkerFactory getRpcWorkerFactory(){
    // The factory is read again for every incoming message.
    return rpcWorkerFactory;
  }
}
