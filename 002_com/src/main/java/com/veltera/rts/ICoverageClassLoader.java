package com.veltera.rts;

/**
 * A class loader of the coverage that keeps the uninstrumented bytes of the classes it loads.
 */
public interface ICoverageClassLoader {

	/**
	 * The class's bytes from before instrumentation, looked up by class name.
	 */
	byte[] getOriginalBytes(String name);
}
