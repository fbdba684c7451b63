/*
 * Receives remote requests to run a program CALL, a static Java method or a CANCEL, and runs each
 * one on the session's message loop rather than on the requesting thread. Each public request
 * wraps its work in a MyRunnable, hands it to scMsgLoop and blocks in waitFor until run has stored
 * a result or a throwable. Failures are then returned as values inside the result array instead of
 * being thrown. Names are mapped through configured aliases before use. Only clientSessionId is
 * added to the serialized form, so readResolve can replace a deserialized copy with a stub for
 * that session.
 */
package com.veltera.gui.server;

import com.veltera.as.ServerCallMessageLoop;
import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.ServerCall;
import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rmi.server.ServerRemoteObject;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.types.CobolVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;
import java.lang.reflect.InvocationTargetException;

public class ServerCallImpl extends ServerRemoteObject implements ServerCall {
	private static final long serialVersionUID=222L;
	
	/**
	 * Set only by the message-loop constructor; it is transient, so it is not serialized, and the
	 * no-argument constructor leaves it null.
	 */
	private transient ServerCallMessageLoop scMsgLoop;
	/**
	 * Copied from the message loop and written by writeExternal; readResolve uses it to find the
	 * remote caller for the client session.
	 */
	private int clientSessionId;
	
	/**
	 * Hand-off between the requesting thread and the message loop. run stores the result or any
	 * Throwable, then done sets the flag and wakes the waiter under the same monitor, so waitFor
	 * sees both fields written before it returns. name is used only by toString, giving a readable
	 * label such as CALL PROG (a b).
	 */
	private static abstract class MyRunnable implements Runnable{
		boolean done = false;
		Object result;
	    Throwable exception;
	    String name;
	    
	    MyRunnable(String name){
	    	this.name=name;
	    }
		public void run() { 
		    try {
		        result = callMethod();
		    } catch (Throwable e) {
		        exception = e;
		    }
		    // Reached even after a failure, because the catch takes every Throwable; without it,
		    // waitFor would block forever.
		    done();
		}
		synchronized void done(){
			done=true;
	        notify();
		}
	    synchronized void waitFor(){
	        while (!done){
		        try{
		        	// An interrupt, or a spurious wakeup, does not end the wait until done is set.
		        	wait();
		        } catch (InterruptedException e){
		        }
	        }
	    }
	    abstract Object callMethod() throws Exception;
	    public String toString(){
	    	return name;
	    }
	}
	
	public ServerCallImpl(){
		setCallTimeout(0);
	}
	
	public ServerCallImpl(ServerCallMessageLoop scMsgLoop){
		this();
		this.scMsgLoop=scMsgLoop;
		this.clientSessionId=scMsgLoop.getClientSessionId();
		// Registers this object in the registry of the caller for the loop's session, and keeps
		// the key it returns in ref.
		registry=((ServerCaller)RemoteRegistry.getCaller(scMsgLoop.getSessionId())).getRegistry();
		ref=new Integer(registry.put(this));
	}
	
	
	/**
	 * Builds a label such as Util.max (3 4) for toString, then runs myCallStaticMethod on the loop
	 * and blocks until it has finished.
	 */
	public Object[] callStaticMethod(final String className,final String methodName,final String signature,final Object[] args) throws IOException{
		StringBuffer sb=new StringBuffer(className);
		sb.append(".");
		sb.append(methodName);
		sb.append(" (");
		if (args!=null && args.length>0){
			sb.append(args[0]);
			for (int i=1;i<args.length;i++)
				sb.append(" ").append(args[i]);
		}
		sb.append(")");
		MyRunnable myRunnable= new MyRunnable(sb.toString()){
			public Object callMethod() throws Exception{
				return myCallStaticMethod(className, methodName, signature, args);
			}
		};
		scMsgLoop.putMessage(myRunnable);
		myRunnable.waitFor();
		// Slot 0 holds the method result and slot 1 any failure, always as an
		// VelteraRuntimeException; slot 1 stays null on success.
		Object[] obj= new Object[2];
		obj[0]=myRunnable.result;
	    if (myRunnable.exception!=null)
	    	obj[1]= (myRunnable.exception instanceof VelteraRuntimeException)?
	    			myRunnable.exception:
	    			new VelteraRuntimeException(myRunnable.exception);
		return obj;
	}
	
	/**
	 * With useCp the program runs in the rts_n runtime on copied arguments (myCallCp), otherwise
	 * directly through Factory.call (myCall). Both return the arguments to send back, with the
	 * program result in the last slot. A failure that escapes them instead yields a one-element
	 * array holding only the exception.
	 */
	public Object[] call(final String progName, final Object[] args, final boolean isNew, final boolean useCp) throws IOException{
		StringBuffer sb=new StringBuffer("CALL ");
		sb.append(progName);
		sb.append(" (");
		if (args!=null && args.length>0){
			sb.append(args[0]);
			for (int i=1;i<args.length;i++)
				sb.append(" ").append(args[i]);
		}
		sb.append(")");
		MyRunnable myRunnable;
		if (useCp)
			myRunnable= new MyRunnable(sb.toString()){
				public Object callMethod() throws Exception{
					return myCallCp(progName, args, isNew);
				}
			};
		else
			myRunnable= new MyRunnable(sb.toString()){
				public Object callMethod() throws Exception{
					return myCall(progName, args, isNew);
				}
			};
		scMsgLoop.putMessage(myRunnable);
		myRunnable.waitFor();
	    if (myRunnable.exception!=null)
	    	return new Object[] {(myRunnable.exception instanceof VelteraRuntimeException)?
	    						myRunnable.exception:
	    						new VelteraRuntimeException(myRunnable.exception)};
		return (Object[]) myRunnable.result;
	}
	
	/**
	 * Reads veltera.as.call.alias.<name>. A value such as pkg.Cls.m,extra.cfg gives the alias
	 * pkg.Cls.m and, when loadFile is set, loads extra.cfg. Returns null when aliasing applies but
	 * no alias is configured.
	 */
	private String getAlias(String progName, boolean loadFile, boolean isj){
		String alias;
		// Static Java calls always go through aliases; program calls do so only when
		// veltera.as.call.use_aliases is set, otherwise the name passes through unchanged.
		if (isj || Config.getBooleanProperty("veltera.as.call.use_aliases", false)){
			alias=Config.getProperty3("veltera.as.call.alias."+progName,(String)null);
			if (alias!=null){
				int index=-1;
				if ((index=alias.indexOf(','))>=0){
					// the part after the comma names a configuration file to load
					String configFile=alias.substring(index+1);
					alias=alias.substring(0,index);
					if (loadFile){
						try {
							Config.loadConfigFile(configFile,true);
						} catch (IOException e) {
							throw new VelteraRuntimeException(e);
						}
					}
				}
			}
		} else {
			alias=progName;
		}
		return alias;
	}
	
	private Object myCallStaticMethod(String className, String methodName, String signature, Object[] args) throws Exception {
		// The alias key is the full Class.method name, and no config file is loaded on this path;
		// for example, alias a.b.C.run splits at its last dot into class a.b.C and method run.
		String aliasName=getAlias(className + "." + methodName,false, true);
		if (aliasName==null)
			throw new VelteraRuntimeException(5,"Alias name not found:'" + className + "'");
		int lastDot=aliasName.lastIndexOf('.');
		// A missing or trailing dot leaves no method name, so the alias is rejected.
		if (lastDot<0 || lastDot==(aliasName.length()-1))
			throw new VelteraRuntimeException(6,"''");
		String aliasMethodName=aliasName.substring(lastDot+1);
		String aliasClassName=aliasName.substring(0,lastDot);
		try {
			Class cls= Class.forName(aliasClassName);
			// Passes a null instance and all public methods of the class; JavaBeanUtilities
			// chooses among them by name and signature.
			return JavaBeanUtilities.callMethod(cls,null, cls.getMethods(), aliasMethodName, signature, args);
		} catch (ClassNotFoundException e) {
			throw new VelteraRuntimeException(5,"'" + aliasClassName + "'");
		} catch (NoSuchMethodException e) {
			throw new VelteraRuntimeException(6,"'" + aliasMethodName + "'");
		} catch (InvocationTargetException e) {
			// Unwraps the invoked method's own failure, so the requester sees that exception
			// rather than the reflection wrapper.
			Throwable ex=e.getCause();
			if (ex instanceof VelteraRuntimeException)
				throw (VelteraRuntimeException)ex;
			if (ex!=null)
				throw new VelteraRuntimeException(ex);
			throw new VelteraRuntimeException(e);
		} catch (Throwable e) {
			throw new VelteraRuntimeException(e);
		}
	}
	
	private Object[] myCall(final String progName, Object[] args, boolean isNew) {
		// One slot per argument plus a last slot for the result or failure; for example, two
		// arguments give three slots, with retObj[2] holding the result. By-value CobolVar
		// arguments stay null, so they are not sent back.
		int argsLen= args==null?0:args.length;
		Object[] retObj= new Object[argsLen+1];
		for (int i=0;i<argsLen;i++){
			if (!(args[i] instanceof CobolVar) || !((CobolVar)args[i]).isByVal())
				retObj[i]=args[i];
		}
		// Program names are lower-cased before alias lookup, and any config file named in the
		// alias is loaded here.
		String progAlias=getAlias(progName.toLowerCase(),true, false);
		if (progAlias==null){
			retObj[argsLen]=new VelteraRuntimeException(2,"Alias name not found:'" + progName.toLowerCase() + "'");
		} else {
			try{
				retObj[argsLen]=Factory.call(progAlias,null,args,isNew);
			} catch (Error e){
				retObj[argsLen]=e;
			} catch (VelteraRuntimeException e){
				retObj[argsLen]=e;
			} catch (Exception e){
				retObj[argsLen]=new VelteraRuntimeException(e);
			}
		}
		return retObj;
	}
	
	
	/**
	 * The rts_n runtime works on fresh copies: each CobolVar is copied byte for byte into a new
	 * PicX of the same length in its own memory.
	 */
	private Object[] myCallCp(final String progName, Object[] args, boolean isNew) {
		int argsLen=args==null?0:args.length;
		Object[] newArgs= new Object[argsLen];
		Object[] retObj= new Object[argsLen+1];
		for (int i=0;i<argsLen;i++){
			if (args[i] instanceof CobolVar){
				byte[] buffer=((CobolVar)args[i]).getBytes();
				int buffLen=buffer.length;
				Memory m=com.veltera.rts_n.Factory.getNotOptmzdMem(buffLen);
				newArgs[i]=new PicX(m,0,buffLen,null,null,null,false,false);
				((PicX)newArgs[i]).set(buffer,0,buffLen,false);
			}
			else
				newArgs[i]=args[i];
		}
		String progAlias=getAlias(progName.toLowerCase(),true, false);
		if (progAlias==null){
			retObj[argsLen]=new VelteraRuntimeException(2,"Alias name not found:'" + progName.toLowerCase() + "'");
		} else {
			try{
				retObj[argsLen]=com.veltera.rts_n.Factory.call(progAlias,null,newArgs,isNew);
				// A variable returned by the program becomes an 18-digit numeric literal built
				// from its int value.
				if (retObj[argsLen] instanceof com.veltera.types_n.CobolVar)
					retObj[argsLen]=Factory.getNumLiteral(((com.veltera.types_n.CobolVar)retObj[argsLen]).toint(),18,0,false);
				for (int i=0;i<argsLen;i++){
					// Copies back only into by-reference arguments, truncated to the shorter
					// length; for example, a 10-byte copy into an 8-byte destination moves 8
					// bytes. newArgs holds a types_n CobolVar only where args[i] was a CobolVar,
					// so the cast of args[i] holds.
					if (newArgs[i] instanceof com.veltera.types_n.CobolVar && !((CobolVar)args[i]).isByVal()){
						com.veltera.types_n.CobolVar src= (com.veltera.types_n.CobolVar)newArgs[i];
						CobolVar dst= (CobolVar)args[i];
						int moveLen=Math.min(src.length(), dst.length());
						dst.set(src.getBytes(),0,moveLen,true);
						retObj[i]=dst;
					}
				}
			} catch (Error e){
				retObj[argsLen]=e;
			} catch (VelteraRuntimeException e){
				retObj[argsLen]=e;
			} catch (Exception e){
				retObj[argsLen]=new VelteraRuntimeException(e);
			}
		}
		return retObj;
	}
	
	private void myCancel(final String progName, boolean cp){
		// No config file is loaded here, and an unknown alias makes the cancel do nothing.
		String progAlias=getAlias(progName.toLowerCase(),false,false);
		if (progAlias!=null)
			if (cp)
				com.veltera.rts_n.Factory.cancel(progAlias);
			else
				Factory.cancel(progAlias);
	}

	public void cancel(final String progName, final boolean isCp) throws IOException{
		// Runs on the message loop like a call; the requester waits until it has finished.
		MyRunnable myRunnable=new MyRunnable("CANCEL " + progName){
			public Object callMethod() throws Exception{
				myCancel(progName,isCp);
				return null;
			}
		};
		scMsgLoop.putMessage(myRunnable);
		myRunnable.waitFor();
	}

	public void cancelAll(final boolean isCp) throws IOException{
		// isCp selects which runtime's programs are cancelled.
		MyRunnable myRunnable=new MyRunnable("CANCEL ALL"){
			public Object callMethod() throws Exception{
				if (isCp)
					com.veltera.rts_n.Factory.cancelAll();
				else
					Factory.cancelAll();
				return null;
			}
		};
		scMsgLoop.putMessage(myRunnable);
		myRunnable.waitFor();
	}
	
	public void shutdown() throws IOException{
		scMsgLoop.shutdown(null);
	}
	
	/**
	 * Runs after deserialization: if a remote caller exists for the stored client session, the
	 * object is replaced by a stub for it, otherwise the copy itself is kept.
	 */
	public Object readResolve() throws ObjectStreamException{
		RemoteCaller caller=RemoteRegistry.getCaller(clientSessionId);
		if (caller!=null)
			return toStub(caller);
		else
			return this;
	}
	
	/**
	 * Reads clientSessionId after the superclass fields, matching the order in writeExternal.
	 */
	public void readExternal(ObjectInput ois) throws IOException, ClassNotFoundException{
		super.readExternal(ois);
		clientSessionId=ois.readInt();
	}
	
	public void writeExternal(ObjectOutput oos) throws IOException{
		super.writeExternal(oos);
		oos.writeInt(clientSessionId);
	}
}
