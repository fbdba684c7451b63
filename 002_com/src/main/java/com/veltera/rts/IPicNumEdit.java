package com.veltera.rts;

import com.veltera.types.CobolNum;

/**
 * A numeric-edited item of either flavour.
 */
public interface IPicNumEdit extends ICobolVar {

	char getCurrencyChar();

	String getPicture();

	boolean isBlankWhenZero();

	/**
	 * The numeric value behind the edited text.
	 */
	CobolNum num();
}
