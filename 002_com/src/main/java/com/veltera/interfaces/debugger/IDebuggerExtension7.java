package com.veltera.interfaces.debugger;

/**
 * The debugger, level 7 of its interface (debugger.DebuggerImpl).
 */
public interface IDebuggerExtension7 extends IDebuggerExtension6 {
}
