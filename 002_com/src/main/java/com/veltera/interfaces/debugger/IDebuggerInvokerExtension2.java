package com.veltera.interfaces.debugger;

public interface IDebuggerInvokerExtension2 extends IDebuggerInvoker {
}
