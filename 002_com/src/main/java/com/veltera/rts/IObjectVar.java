package com.veltera.rts;

/**
 * An OBJECT REFERENCE item of either flavour.
 */
public interface IObjectVar extends INumericVar {

	Object getId();

	void free();

	INumericVar setIId(Object id);
}
