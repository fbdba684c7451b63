package com.veltera.debugger;

/**
 * Marker interface adding nothing to VelteraDebugger.
 */
public interface VelteraDebuggerExtension extends VelteraDebugger
{
}
