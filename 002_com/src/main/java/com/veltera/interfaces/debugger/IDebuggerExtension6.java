package com.veltera.interfaces.debugger;

public interface IDebuggerExtension6 extends IDebuggerExtension2 {
}
