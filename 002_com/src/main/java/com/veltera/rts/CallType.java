/*
 * Enumerates the call kinds the runtime distinguishes, from UNKNOWN through SERVER_CALL.
 */
package com.veltera.rts;

public enum CallType { 
	UNKNOWN,
	DYNAMIC, 
	DYNAMIC_OPEN_LOAD, 
	STATIC, 
	LIBRARY_ROUTINE, 
	STANDARD, 
	STANDARD_NESTED, 
	SERVER_CALL 
}
