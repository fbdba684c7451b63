// Stand-in for the licence activation client (com.dalvarel); it always refuses.
package com.dalvarel;

/**
 * Validation status of a key; ordinal 0 means valid. The stand-in never returns
 * the valid status.
 */
public enum y {
	VALID,
	NOT_VALID
}
