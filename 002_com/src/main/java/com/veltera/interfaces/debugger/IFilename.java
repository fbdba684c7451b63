package com.veltera.interfaces.debugger;

/**
 * A source file name as the debugger knows it.
 */
public interface IFilename {
}
