/*
 * Keeps a call stack as two parallel stacks. push records a call entry (callee, name, arguments,
 * local and thread-local storage) and also puts the callee on the callers stack, while pushCaller
 * and popCaller move only the callers stack. pop removes the top of both, so each pushCaller must
 * be matched by a popCaller before the next pop, or pop drops the wrong caller. Both arrays grow
 * in steps of 32 and are read by index or from the top.
 */
package com.veltera.rts;

public class CallBiStack {

	private static final int INCR_SIZE = 32;
	private static class CallObj {
		Object call;
		String name;
		Object[] argv;
		Object localStorage;
		Object threadLocalStorage;
	}
	private CallObj[] calls;
	private Object[] callers;
	private int allocated;
	private int size;
	private int callerAllocated;
	private int callerCount;
	/**
	 * 1 while the bottom entry was pushed with pushMain, else 0; isCalled subtracts it so the main
	 * entry does not count.
	 */
	private int main;

	public CallBiStack() {
		allocated = INCR_SIZE;
		calls = new CallObj[allocated];
		callerAllocated = INCR_SIZE;
		callers = new Object[callerAllocated];
	}

	public void pushMain(Object call, Object[] argv,
			Object threadLocalStorage, String name) {
		main = 1;
		push(call, argv, threadLocalStorage, name);
	}

	public void popMain() {
		main = 0;
		pop();
	}

	public void push(Object call, Object[] argv, Object tls, String name) {
		if (size == allocated) {
			int l = calls.length;
			// Example: at 32 entries the array becomes 64 long and the 32 existing entries are
			// copied over.
			allocated = l + INCR_SIZE;
			CallObj[] nc = new CallObj[allocated];
			System.arraycopy(calls, 0, nc, 0, l);
			calls = nc;
		}
		if (callerCount == callerAllocated) {
			int l = callers.length;
			callerAllocated = l + INCR_SIZE;
			Object[] ncl = new Object[callerAllocated];
			System.arraycopy(callers, 0, ncl, 0, l);
			callers = ncl;
		}
		CallObj callObj = new CallObj();
		callObj.call = call;
		callObj.argv = argv;
		callObj.threadLocalStorage = tls;
		callObj.name = name;
		// Local storage is created once per push, only for callees that provide it; otherwise it
		// stays null.
		if (call instanceof LocalStorageProvider) {
			callObj.localStorage = ((LocalStorageProvider)call).newLocalStorage();
		}
		calls[size] = callObj;
		size++;
		
		callers[callerCount] = call;
		callerCount++;
	}

	public void pop() {
		// Nulls the freed slots so popped entries are not kept reachable; a pop needs a prior
		// push.
		calls[--size] = null;
		callers[--callerCount] = null;
	}

	public void pushCaller(Object caller) {
		// Like push, this grows the callers array when it is full.
		if (callerCount == callerAllocated) {
			int l = callers.length;
			callerAllocated = l + INCR_SIZE;
			Object[] ncl = new Object[callerAllocated];
			System.arraycopy(callers, 0, ncl, 0, l);
			callers = ncl;
		}
		callers[callerCount] = caller;
		callerCount++;
	}

	public void popCaller() {
		callers[--callerCount] = null;
	}

	public int size() {
		return size;
	}
	
	public int callersSize() {
		return callerCount;
	}
	
	public boolean isCalled() {
		// Example: after pushMain alone, size is 1 and main is 1, so this is false; one more push
		// makes it true.
		return (size - main) > 0;
	}
	
	public Object peekCall() {
		return size > 0 ? calls[size - 1].call : null;
	}

	public String peekName() {
		return size > 0 ? calls[size - 1].name : null;
	}

	public Object[] peekArgv() {
		return size > 0 ? calls[size - 1].argv : null;
	}

	public Object callerAt(int index) {
		return callers[index];
	}

	public Object callAt(int index) {
		return calls[index].call;
	}

	public Object[] argvAt(int index) {
		return calls[index].argv;
	}

	public Object localStorageAt(int index) {
		return calls[index].localStorage;
	}
	
	public Object threadLocalStorageAt(int index) {
		return calls[index].threadLocalStorage;
	}
	
	public int searchCall(Object call) {
		// Matches by identity and scans from the bottom, so the oldest matching entry wins;
		// returns -1 if absent.
		for (int i = 0; i < size; i++) {
			if (calls[i].call == call) {
				return i;
			}
		}
		return -1;
	}
	
}
