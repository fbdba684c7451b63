package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * Provides methods for the CMP-3 USAGE clause defined as UNSIGNED
 */
//===========================================================================
public class CMP3U extends PackedDecimal {
	
	/***  Load from memory the integer part of a number in the defined packed decimal format  ***/
	public static int loadInt(IMemory m, int pos, int digits) {
		// Sign mode 0 is the unsigned layout.
		return loadInt(m, pos, digits, 0);
	}
	/***  Overloaded  ***/
	public static long loadLong(IMemory m, int pos, int digits) {
		return loadLong(m, pos, digits, 0);
	}
	/***  Load from memory a mantissa/exponent number in the defined packed decimal format  ***/
	public static CobolBigDecimal loadBigDecimal(IMemory m, int pos, int digits, int exp) {
		return loadBigDecimal(m, pos, digits, exp, 0);
	}
	
	/***  Convert to the defined decimal format and store in memory an integer number  ***/
	public static void store(int bigDec, IMemory m, int pos, int digits) {
		// The value is written in sign mode 0.
		store(bigDec, m, pos, digits, 0);
	}
	/***  Overloaded  ***/
	public static void store(long bigDec, IMemory m, int pos, int digits) {
		store(bigDec, m, pos, digits, 0);
	}
	/***  Convert to the defined decimal format and store in memory a mantissa/exponent number  ***/
	public static void store(CobolBigDecimal bigDec, IMemory m, int pos, int digits, int exp) {
		// The exponent sets the decimal point; the sign follows mode 0.
		store(bigDec, m, pos, digits, exp, 0);
	}
	
}
