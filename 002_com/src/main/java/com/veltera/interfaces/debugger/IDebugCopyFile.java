package com.veltera.interfaces.debugger;

/**
 * A copy file of a program under debug (debugger.DebugCopyFile).
 */
public interface IDebugCopyFile {
}
