/*
 * Value that evaluates to a COBOL variable or converts to any Java primitive or String, and
 * reports whether it is final and whether it uses decimal-point comma.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;

public interface CobValue {
	
	ICobolVar ieval();
	CobolVar eval();

	boolean toboolean();
	byte tobyte();
	char tochar();
	short toshort();
	int toint();
	long tolong();
	float tofloat();
	double todouble();
	String toString();
	
	boolean isFinal();
	
	boolean isDecimalPointComma();
}
