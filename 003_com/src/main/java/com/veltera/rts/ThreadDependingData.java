/*
 * Holds per-thread runtime state: the call manager, the active-call stack, error and exit
 * procedure names, the last file used, SQL-related objects and method stacks. peekCall reads a
 * frame from the active-call stack and unwraps recursion and entry-point wrappers.
 */
package com.veltera.rts;

import com.veltera.io.BaseFile;

import java.util.Hashtable;
import java.util.Stack;

public class ThreadDependingData {
	public CallManager calls;
	public String errorProc;
	public String exitProc;
	public BaseFile lastUsedFile;
	public long pidLock;
	public Object sqlca;
	public Object sqlca_n;
	public Hashtable connectionPool;
	public int numEsqlTdd;
	public CallBiStack activeCalls;
	public Stack methodLs;
	public Stack methodTls;
	public Class callerClass;

	/**
	 * Only calls and activeCalls are created here; every other field starts null or zero.
	 */
	public ThreadDependingData() {
		calls = new CallManager();
		activeCalls = new CallBiStack();
	}
	
	/**
	 * Passes size minus off to callAt, so off 1 asks for index size-1. It returns null when off
	 * exceeds the stack size.
	 */
	public Object peekCall(int off) {
		Object major = null;
		
		int mysize = activeCalls.size();
		if (mysize >= off) {
			major = activeCalls.callAt(mysize - off);
		}
		
		if (major instanceof LeveledRecursiveCall) {
			major = ((LeveledRecursiveCall) major).getMostRecent();
		} else if (major instanceof EntryPoint) {
			major = ((EntryPoint) major).getCall();
		}
		return major;
	}
}
