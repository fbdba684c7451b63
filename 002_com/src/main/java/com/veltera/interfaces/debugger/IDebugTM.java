package com.veltera.interfaces.debugger;

/**
 * The tokenizer of debugger command lines (debugger.DebugTM).
 */
public interface IDebugTM {
}
