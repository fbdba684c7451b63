package com.veltera.rts;

/**
 * A call object that knows its program name.
 */
public interface WithName {

	/**
	 * Program name this call object stands for.
	 */
	String getName();
}
