package com.veltera.interfaces.debugger;

/**
 * The side of the debugger that runs the program under debug (debugger.DebuggerInvoker).
 */
public interface IDebuggerInvokerExtension2 extends IDebuggerInvoker {
}
