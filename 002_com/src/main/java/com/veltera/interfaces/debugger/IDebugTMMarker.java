package com.veltera.interfaces.debugger;

/**
 * A position of the debugger command tokenizer to rewind to (debugger.DebugTM).
 */
public interface IDebugTMMarker {
}
