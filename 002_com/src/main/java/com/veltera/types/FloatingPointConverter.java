package com.veltera.types;

/**
 * Bit patterns of the floating point items (COMP-1, COMP-2, PIC 1 holding a float or double),
 * stored as IEEE 754 single and double precision.
 */
public final class FloatingPointConverter {

	private FloatingPointConverter() {
	}

	/**
	 * Every NaN comes back as one canonical bit pattern, so the payload bits of a NaN are not
	 * kept.
	 */
	public static long doubleToLongBits(double d) {
		return Double.doubleToLongBits(d);
	}

	public static double longBitsToDouble(long l) {
		return Double.longBitsToDouble(l);
	}

	public static int floatToIntBits(float f) {
		return Float.floatToIntBits(f);
	}

	public static float intBitsToFloat(int i) {
		return Float.intBitsToFloat(i);
	}
}
