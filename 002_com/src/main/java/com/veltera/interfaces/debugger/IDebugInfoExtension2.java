package com.veltera.interfaces.debugger;

/**
 * Debug information of a class in a debugger response (debugger.DebugResponse.DebugInfo).
 */
public interface IDebugInfoExtension2 {
}
