package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * Provides methods for the CMP-3 USAGE clause defined as SIGNED
 */
//===========================================================================
public class CMP3S extends PackedDecimal {
	
	/***  Load from memory the integer part of a number in the defined packed decimal format  ***/
	public static int loadInt(final IMemory m, final int pos, final int digits) {
		// Sign mode 1 is shared with CMP3UVAX.
		return loadInt(m, pos, digits, 1);
	}
	/***  Overloaded  ***/
	public static long loadLong(final IMemory m, final int pos, final int digits) {
		return loadLong(m, pos, digits, 1);
	}
	/***  Load from memory a mantissa/exponent number in the defined packed decimal format  ***/
	public static CobolBigDecimal loadBigDecimal(final IMemory m, int pos, final int digits, final int exp) {
		return loadBigDecimal(m, pos, digits, exp, 1);
	}
	
	/***  Convert to the defined decimal format and store in memory an integer number  ***/
	public static void store(int bigDec, IMemory m, int pos, int digits) {
		// The value is written in sign mode 1.
		store(bigDec, m, pos, digits, 1);
	}
	/***  Overloaded  ***/
	public static void store(long bigDec, IMemory m, int pos, int digits) {
		store(bigDec, m, pos, digits, 1);
	}
	/***  Convert to the defined decimal format and store in memory a mantissa/exponent number  ***/
	public static void store(final CobolBigDecimal bigDec, IMemory m, int pos, int digits, final int exp) {
		// The exponent sets the decimal point; the sign follows mode 1.
		store(bigDec, m, pos, digits, exp, 1);
	}
	
}
