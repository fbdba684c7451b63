package com.veltera.rts;

/**
 * A nested program: knows the program that contains it.
 */
public interface IsNested {

	/**
	 * Object, so programs of either flavour fit.
	 */
	Object getParentObject();
}
