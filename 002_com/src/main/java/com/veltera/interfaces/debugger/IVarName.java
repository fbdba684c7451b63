package com.veltera.interfaces.debugger;

/**
 * A variable name in a debugger command.
 */
public interface IVarName {
}
