package com.veltera.interfaces.debugger;

/**
 * The side of the debugger that runs the program under debug.
 */
public interface IDebuggerInvoker {
}
