// Stand-in for the licence activation client (com.dalvarel); it always refuses.
package com.dalvarel;

/**
 * Answer codes of an activation request. The stand-in only ever answers
 * ACTIVATION_SERVER_CONNECTION_ERROR.
 */
public enum a_2 {
	ACTIVATION_SERVER_CONNECTION_ERROR,
	MULTIPLE_ACTIVATION_LIMIT_REACHED,
	ALREADY_ACTIVATED_ON_ANOTHER_COMPUTER
}
