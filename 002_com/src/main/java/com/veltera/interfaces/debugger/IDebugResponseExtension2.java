package com.veltera.interfaces.debugger;

/**
 * A response of the debugger (debugger.DebugResponse).
 */
public interface IDebugResponseExtension2 {
}
