package com.veltera.interfaces.debugger;

public interface IVarNameExtension extends IVarName {
}
