package com.veltera.interfaces.debugger;

/**
 * A source line of a program under debug (debugger.DebugLine).
 */
public interface IDebugLine {
}
