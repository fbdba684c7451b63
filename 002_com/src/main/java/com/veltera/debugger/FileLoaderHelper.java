/*
 * Declares one method returning a line of a named file by number, with a maxLen argument.
 */
package com.veltera.debugger;

public interface FileLoaderHelper 
{
    String getLine(int lineNumber, String file, int maxLen);
}
