package com.veltera.rts;

/**
 * A compiled program or one of its modules (nested classes holding part of its code and data),
 * whose paragraphs can be performed from outside, e.g. as an event procedure.
 */
public interface VelteraModule {

	/**
	 * Runs the paragraphs from the first to the second number.
	 */
	void perform(int from, int through);
}
