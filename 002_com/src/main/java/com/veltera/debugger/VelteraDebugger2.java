package com.veltera.debugger;

/**
 * Marker interface adding nothing to VelteraDebuggerMember.
 */
public interface VelteraDebugger2 extends VelteraDebuggerMember
{
}
