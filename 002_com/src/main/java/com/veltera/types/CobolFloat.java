package com.veltera.types;

import java.math.BigDecimal;

/**
 * Single precision floating CobolNum (FLOAT_TYPE, COMP-1). Operations with a float or fixed
 * operand give a CobolFloat, with a double operand a CobolDouble.
 */
public class CobolFloat extends CobolDouble {

	private static final long serialVersionUID = 123L;

	CobolFloat(float f) {
		super(FLOAT_TYPE, f);
	}

	protected double fit(double d) {
		// Every stored value is rounded to float: 0.1 is kept as 0.10000000149011612.
		return (float) d;
	}

	protected CobolNum result(double d, CobolNum other) {
		// A float or fixed operand keeps the result float; only a double operand widens it.
		if (other.type == DOUBLE_TYPE)
			return new CobolDouble(d);
		return new CobolFloat((float) d);
	}

	protected BigDecimal naturalDecimal() {
		// The shortest float form, so a stored 0.1 reads 0.1, not the widened double's digits.
		return new BigDecimal(Float.toString((float) value));
	}

	public CobolNum divide(boolean checkDivide, CobolNum cn, int scale, boolean rounded) {
		if (cn.type == DOUBLE_TYPE)
			return super.divide(checkDivide, cn, scale, rounded);
		return divideFloat(checkDivide, (float) value, cn.floatValue(), scale, rounded);
	}
}
