/*
 * Hands out deferred compile tasks for one or several Java source files.
 */
package com.veltera.compiler.bincode;

public interface BinaryCodeGenerator {
	Callable getCompilationTask(String fileName);
	Callable getCompilationTask(String[] fileNames);
}
