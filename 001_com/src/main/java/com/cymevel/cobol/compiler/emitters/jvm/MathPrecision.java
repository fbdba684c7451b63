package com.cymevel.cobol.compiler.emitters.jvm;

/**
 * Precision strategy used when generating arithmetic code.
 */
public enum MathPrecision {
	/**
	 * The strategy chosen for generated arithmetic.
	 */
	FLOATING_POINT_PRECISION,
	FIXED_POINT_PRECISION,
	NO_PRECISION
}
