package com.veltera.interfaces.debugger;

public interface IDebuggerExtension7 extends IDebuggerExtension6 {
}
