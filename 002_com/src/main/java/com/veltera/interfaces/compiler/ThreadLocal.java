/*
 * Inside this package the simple name ThreadLocal means this interface, not java.lang.ThreadLocal.
 */
package com.veltera.interfaces.compiler;

public interface ThreadLocal {
	boolean isThreadLocal();
}
