package com.veltera.rts;

import com.veltera.types.CobolNum;

/**
 * A numeric data item of either flavour.
 */
public interface INumericVar extends ICobolVar {

	int integer();

	CobolNum num();

	/**
	 * Number of digits after the decimal point.
	 */
	int scale();

	int intLength();

	boolean isSigned();

	boolean isInteger();

	String toString(boolean commaDec);

	String toString(boolean commaDec, boolean noGui);
}
