package com.veltera.interfaces.debugger;

public interface IDebugInfoExtension2 {
}
