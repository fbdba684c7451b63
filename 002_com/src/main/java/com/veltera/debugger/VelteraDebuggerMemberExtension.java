package com.veltera.debugger;

/** 
 * Combines {@link VelteraDebuggerExtension} and {@link VelteraDebuggerMember}.
 */

public interface VelteraDebuggerMemberExtension extends
VelteraDebuggerExtension, VelteraDebuggerMember {
}
