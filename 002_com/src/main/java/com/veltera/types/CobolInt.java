package com.veltera.types;

/**
 * The value of an integer item (no decimal places): a long at scale 0.
 */
public class CobolInt extends CobolVP18 {

	private static final long serialVersionUID = 123L;

	CobolInt(long l) {
		// At scale 0 the long is the value itself.
		super(l, 0);
	}
}
