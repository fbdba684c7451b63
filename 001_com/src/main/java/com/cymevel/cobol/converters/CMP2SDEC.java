/*
 * Keeps a signed number as digit bytes written by CMP2UDEC or storeDigits, plus a trailing sign
 * byte at pos+digits: 0x0C for zero or positive, 0x0D for negative. Loads read the magnitude first
 * and then apply the sign from that trailing byte.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

//===========================================================================
public class CMP2SDEC extends Decimal {
	
	/***  Load the integer part of a SDEC number  ***/
	public static int loadInt(IMemory m, int pos, int digits) {
		final int value = CMP2UDEC.loadInt(m, pos, digits);
		// Only the low nibble is tested, so both 0x0D and 0x2D make the value negative; anything
		// else is positive.
		return (m.get(pos + digits) & 0x0F) == 0x0D ? -value : value;
	}
	public static long loadLong(IMemory m, int pos, int digits) {
		final long value = CMP2UDEC.loadLong(m, pos, digits);
		return (m.get(pos + digits) & 0x0F) == 0x0D ? -value : value;
	}
	/***  Load a mantissa+exponent SDEC number  ***/
	public static CobolBigDecimal loadBigDecimal(final IMemory m, int pos, int digits, final int exp) {
		// Here the whole byte must equal 0x0D for a negative result, so 0x2D loads as positive in
		// this path.
		return loadDigits(m.get(pos + digits) == 0x0D, m, pos, digits, exp);
	}
	
	public static void store(int bigDec, IMemory m, int pos, int digits) {
		// Zero gets 0x0C, the positive sign.
		if (bigDec >= 0) {
			CMP2UDEC.store(bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0C);
		} else {
			// The magnitude goes into the digits and the sign into the trailing byte, for example
			// -7 with digits 2 gives 0,7 then 0x0D.
			CMP2UDEC.store(-bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0D);
		}
	}
	
	public static void store(long bigDec, IMemory m, int pos, int digits) {
		if (bigDec >= 0) {
			CMP2UDEC.store(bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0C);
		} else {
			CMP2UDEC.store(-bigDec, m, pos, digits);
			m.put(pos + digits, (byte) 0x0D);
		}
	}
	
	/***  Store a fixed point SDEC number  ***/
	public static void store(CobolBigDecimal bigDec, IMemory m, int pos, int digits, final int exp) {
		storeDigits(bigDec, m, pos, digits, exp);
		m.put(pos + digits, bigDec.isNegative() ? (byte) 0b00001101 : (byte) 0b00001100);
	}
}
