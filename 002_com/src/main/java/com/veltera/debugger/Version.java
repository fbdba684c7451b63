/*
 * Exposes a static checkVersion hook taking the debugger, whose body is empty.
 */
package com.veltera.debugger;

public class Version {

	public static void checkVersion(VelteraDebugger2 isDebugger) {
	}
	
}
