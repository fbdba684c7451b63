package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * Provides methods for the CMP-3 USAGE clause defined as UNSIGNED, VAX variant;
 * negative values are stored as their absolute value
 */
//===========================================================================
public class CMP3UVAX extends PackedDecimal {
	
	/***  Load from memory the integer part of a number in the defined packed decimal format  ***/
	public static int loadInt(IMemory m, int pos, int digits) {
		// Reading uses mode 1, the same as CMP3S.
		return loadInt(m, pos, digits, 1);
	}
	/***  Overloaded  ***/
	public static long loadLong(IMemory m, int pos, int digits) {
		return loadLong(m, pos, digits, 1);
	}
	/***  Load from memory a mantissa/exponent number in the defined packed decimal format  ***/
	public static CobolBigDecimal loadBigDecimal(IMemory m, int pos, int digits, int exp) {
		return loadBigDecimal(m, pos, digits, exp, 1);
	}
	
	/***  Convert to the defined decimal format and store in memory an integer number  ***/
	public static void store(int bigDec, IMemory m, int pos, int digits) {
		// Negatives are stored as their absolute value; the minimum int stays negative.
		if (bigDec < 0)
			bigDec = -bigDec;
		store(bigDec, m, pos, digits, 1);
	}
	/***  Overloaded  ***/
	public static void store(long bigDec, IMemory m, int pos, int digits) {
		if (bigDec < 0)
			bigDec = -bigDec;
		store(bigDec, m, pos, digits, 1);
	}
	/***  Convert to the defined decimal format and store in memory a mantissa/exponent number  ***/
	public static void store(CobolBigDecimal bigDec, IMemory m, int pos, int digits, int exp) {
		// Negated before storing, so the sign nibble never shows a negative.
		if (bigDec.isNegative())
			bigDec = bigDec.negate();
		store(bigDec, m, pos, digits, exp, 1);
	}
	
}
