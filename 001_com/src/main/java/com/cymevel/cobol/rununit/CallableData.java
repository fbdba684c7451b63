/*
 * Immutable pair of an ICallable class and one instance of it, fixed in the constructor and read
 * back through two getters.
 */
package com.cymevel.cobol.rununit;

public class CallableData {

	private final Class<? extends ICallable> type;
	private final ICallable instance;

	public Class<? extends ICallable> getType() {
		return type;
	}

	public ICallable getInstance() {
		return instance;
	}

	public CallableData(Class<? extends ICallable> type, ICallable instance) {
		this.type = type;
		this.instance = instance;
	}
}
