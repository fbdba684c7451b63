/*
 * Keeps a number as digits bytes written by the unsigned routines, followed by one sign byte at
 * pos+digits: 0x0B for zero or positive, 0x0D for negative, so the field spans digits+1 bytes.
 * Reads delegate to CMP2SDEC, whose sign test checks only for 0x0D, so 0x0B reads as positive.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

//===========================================================================
public class CMP2SACU extends Decimal {
	
	/***  Load the integer part of a SACU number  ***/
	public static int loadInt(IMemory m, int pos, int digits) {
		return CMP2SDEC.loadInt(m, pos, digits);
	}
	public static long loadLong(IMemory m, int pos, int digits) {
		return CMP2SDEC.loadLong(m, pos, digits);
	}
	/***  Load a mantissa+exponent SACU number  ***/
	public static CobolBigDecimal loadBigDecimal(final IMemory m, int pos, int digits, final int exp) {
		return CMP2SDEC.loadBigDecimal(m, pos, digits, exp);
	}
	
	public static void store(int bigDec, IMemory m, int pos, int digits) {
		// Zero falls in this branch and gets the positive sign 0x0B.
		if (bigDec >= 0) {
			CMP2UDEC.store(bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0B);
		} else {
			// The digits receive the magnitude and the sign lives only in the trailing byte, for
			// example -42 with digits 3 gives 0,4,2 then 0x0D.
			CMP2UDEC.store(-bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0D);
		}
	}
	
	public static void store(long bigDec, IMemory m, int pos, int digits) {
		if (bigDec >= 0) {
			CMP2UDEC.store(bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0B);
		} else {
			CMP2UDEC.store(-bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0D);
		}
	}
	
	/***  Store a fixed point SACU number  ***/
	public static void store(CobolBigDecimal bigDec, IMemory m, int pos, int digits, final int exp) {
		storeDigits(bigDec, m, pos, digits, exp);
		// The sign comes from isNegative, not from the stored digits, so it is written even when
		// storeDigits drops high-order digits.
		m.put(pos + digits, bigDec.isNegative() ? (byte) 0b00001101 : (byte) 0b00001011);
	}
}
