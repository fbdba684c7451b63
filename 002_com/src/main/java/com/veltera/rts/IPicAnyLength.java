package com.veltera.rts;

/**
 * A variable-length item (ANY LENGTH) of either flavour.
 */
public interface IPicAnyLength {

	void setSize(int size);
}
