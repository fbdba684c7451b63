package com.veltera.rts;

/**
 * A static Java method invoked in another runtime through a remote connection.
 */
public interface IsRemoteMethod {

	/**
	 * Gives the method's result as the other runtime returns it.
	 */
	Object invoke();
}
