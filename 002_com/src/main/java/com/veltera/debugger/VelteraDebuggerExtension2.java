package com.veltera.debugger;

/**
 * Marker interface joining VelteraDebugger2 and VelteraDebuggerExtension.
 */
public interface VelteraDebuggerExtension2 extends VelteraDebugger2, VelteraDebuggerExtension
{
}
