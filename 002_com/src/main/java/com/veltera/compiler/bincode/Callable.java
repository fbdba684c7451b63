package com.veltera.compiler.bincode;

/**
 * This is modeled after {@link java.util.concurrent.Callable} and is used to
 * compile the Java source code into byte code. This interface always returns an
 * {@link Integer}.
 */
public interface Callable {

	/**
	 * Computes a result, or throws an exception if unable to do so.
	 * 
	 * @return computed result.
	 * @throws Exception
	 *             if unable to compute a result.
	 */
	Object call() throws Exception;
}
