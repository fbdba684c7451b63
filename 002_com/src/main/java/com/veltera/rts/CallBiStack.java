/*
 * Keeps a growable stack of call frames, each holding the call object, its name, arguments and the
 * caller's thread-local storage, plus a fresh local storage when the call is a
 * LocalStorageProvider. pushMain marks the bottom frame as main, so isCalled counts only frames
 * above it; peek methods read the top frame, the At methods index from the bottom.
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

	private CallObj[] calls = new CallObj[INCR_SIZE];
	private int allocated = INCR_SIZE;
	private int size;
	private int main;

	public void pushMain(Object call, Object[] argv, Object tls, String name) {
		main = 1;
		push(call, argv, tls, name);
	}

	public void push(Object call, Object[] argv, Object tls, String name) {
		// Grows by INCR_SIZE slots when full, e.g. the 33rd push enlarges 32 slots to 64.
		if (size == allocated) {
			final int oldLen = calls.length;
			allocated = oldLen + INCR_SIZE;
			CallObj[] tmp = new CallObj[allocated];
			System.arraycopy(calls, 0, tmp, 0, oldLen);
			calls = tmp;
		}
		CallObj o = new CallObj();
		o.call = call;
		o.argv = argv;
		o.threadLocalStorage = tls;
		o.name = name;
		if (call instanceof LocalStorageProvider) {
			o.localStorage = ((LocalStorageProvider) call).newLocalStorage();
		}
		calls[size] = o;
		size += 1;
	}

	public void pop() {
		// Callers must pop only after a matching push; clearing the slot drops the frame's
		// references.
		size -= 1;
		calls[size] = null;
	}

	public int size() { return size; }

	public boolean isCalled() { return size - main > 0; }

	public Object peekCall() {
		if (size > 0) {
			return calls[size - 1].call;
		} else {
			return null;
		}
	}

	public String peekName() {
		if (size > 0) {
			return calls[size - 1].name;
		} else {
			return null;
		}
	}

	public Object[] peekArgv() {
		if (size > 0) {
			return calls[size - 1].argv;
		} else {
			return null;
		}
	}

	public Object callAt(int index) { return calls[index].call; }

	public Object[] argvAt(int index) { return calls[index].argv; }

	public Object localStorageAt(int index) {
		return calls[index].localStorage;
	}

	public Object threadLocalStorageAt(int index) {
		return calls[index].threadLocalStorage;
	}

	/**
	 * Compares by identity from the bottom, so the oldest matching frame wins; -1 when absent.
	 */
	public int searchCall(Object call) {
		for (int i=0; i<size; ++i) {
			if (calls[i].call == call) {
				return i;
			}
		}
		return -1;
	}
}
