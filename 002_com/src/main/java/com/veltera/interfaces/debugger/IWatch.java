package com.veltera.interfaces.debugger;

/**
 * A watched variable of the debugger (debugger.Watch).
 */
public interface IWatch {
}
