/*
 * Declares no methods; VelteraDebuggerExtension builds on it as a marker.
 */
package com.veltera.debugger;

public interface VelteraDebugger 
{
}
