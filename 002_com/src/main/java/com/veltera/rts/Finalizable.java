package com.veltera.rts;

/**
 * This interface provides a myFinalize method for those classes that must be finalized
 * at the end of the programs
 */

public
interface Finalizable {
	/**
	 * Called once when the programs end.
	 */
	void myFinalize();
}
