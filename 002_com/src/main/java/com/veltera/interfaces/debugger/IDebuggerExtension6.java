package com.veltera.interfaces.debugger;

/**
 * The debugger, level 6 of its interface (debugger.DebuggerImpl).
 */
public interface IDebuggerExtension6 extends IDebuggerExtension2 {
}
