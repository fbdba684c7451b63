package com.veltera.son;

import com.sun.jna.Function;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Platform;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;

/**
 * CALL of a C function of the C runtime library linked into the process (e.g. "system").
 * A name the library does not have fails with a VelteraRuntimeException, so the caller can look
 * further (dynamic libraries, programs).
 */
public class StaticCall implements VelteraCall {

	private final String name;
	private Function function;

	public StaticCall(String name) {
		this.name = name;
	}

	/**
	 * Cached only once found; a missing name throws on every call, since nothing is cached then.
	 */
	private Function function() {
		if (function == null) {
			try {
				// Looked up in the platform C runtime with JNA's default calling convention.
				function = NativeLibrary.getInstance(Platform.C_LIBRARY_NAME).getFunction(name);
			} catch (UnsatisfiedLinkError | RuntimeException e) {
				throw new VelteraRuntimeException(2, name);
			}
		}
		return function;
	}

	public Object call(Object[] argv) {
		return NativeArgs.invoke(function(), argv);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
