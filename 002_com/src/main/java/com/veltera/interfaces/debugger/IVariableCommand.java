package com.veltera.interfaces.debugger;

/**
 * A debugger command that acts on one variable.
 */
public interface IVariableCommand {
}
