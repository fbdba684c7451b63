/*
 * Call type that fixes two length limits: 30 for keys and 8192 for values.
 */
package com.veltera.rts;

public interface DciCall extends VelteraCall {
	static final int MAX_KEY_LEN = 30;
	static final int MAX_VAL_LEN = 8 * 1024;
}
