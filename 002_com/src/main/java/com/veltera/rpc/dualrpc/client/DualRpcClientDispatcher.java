package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.dualrpc.common.IDualRpcMessageConstants;
import com.veltera.rpc.dualrpc.common.IRpcHandler;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;
import com.veltera.rts.ArrayTable;

/**
 * One daemon thread per connection: it reads incoming messages and gives each to a worker thread.
 */
public class DualRpcClientDispatcher extends  Thread implements IDualRpcMessageConstants,IRpcMessageDispatcher{
  private DualRpcClient dualRpcClient = null;

  //----------------------------------------------------------------------
  public DualRpcClientDispatcher(DualRpcClient dualRpcClient){
    this.dualRpcClient = dualRpcClient;
  }

  //----------------------------------------------------------------------
  public void run(){
    Message message = null;
    // This calls getSession, which needs connect to have created the message client first.
    long sessionId = this.getSession().getSessionId();
    //... Set a thread name ...
    try{
    	Thread.currentThread().setName(this.getClass().getName() + ":hashcode=" + hashCode() + ":sessionId=" + sessionId );
    	//... Loop until the session closes ...
    	while(true){
    		// A SessionException ends the loop; any other error drops that one message and reading
    		// goes on.
    		try{
    			//... Read a message ...
    			message = this.getSession().getMessage(true);
    			//If there's a more threaded way to handle message, then this should be the place for it
    			Thread rpcWorkerThread = dualRpcClient.getRpcWorkerFactory().getRpcWorkerThread(this, message);
          rpcWorkerThread.setDaemon(true);
          rpcWorkerThread.start();
    		} catch (SessionException se){
    			//Exit if session closed
    			break;
    		} catch (Exception e){
    			//ignored, keep reading messages
    		}
    		Thread.yield();//Try to give others a chance!
    	}
    	// The callback runs once, on the dispatcher thread, after the session closes, whether the
    	// close was local or remote.
    	if(dualRpcClient.getCallbackHandler()!=null){
        dualRpcClient.getCallbackHandler().brokenConnection();
      }
    } catch (Exception e){
      //ignored, dispatcher exits
    }
  }

  //----------------------------------------------------------------------
  public ArrayTable getCallWaitingRegistry(){
    return dualRpcClient.getCallWaitingRegistry();
  }

  //----------------------------------------------------------------------
  public IRpcHandler getHandler(String handlerClass){
  	return (IRpcHandler) dualRpcClient.getClientHandlers().get(handlerClass);
  }

  //----------------------------------------------------------------------
  public Session getSession(){
    return dualRpcClient.getMessageclient().getSession();
  }
}
