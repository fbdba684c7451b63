package com.veltera.interfaces.debugger;

/**
 * A command sent to the debugger (the debugger.commands classes).
 */
public interface IDebugCommand {
}
