package com.veltera.interfaces.debugger;

/**
 * A variable name in a debugger command (debugger.VarName).
 */
public interface IVarNameExtension extends IVarName {
}
