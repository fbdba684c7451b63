package com.veltera.interfaces.debugger;

public interface IDebugResponseExtension2 {
}
