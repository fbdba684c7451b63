package com.veltera.interfaces.debugger;

/**
 * Receives the output of a debugged program one line at a time.
 */
public interface Appender {

	void appendLine(String line);
}
