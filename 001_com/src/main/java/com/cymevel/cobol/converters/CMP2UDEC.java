/*
 * Keeps an unsigned number as one byte per decimal digit, most significant first, with the digit
 * in each byte's low nibble and no sign byte. Integer loads skip leading zero digits and then
 * accumulate base 10.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

//===========================================================================
public class CMP2UDEC extends Decimal {
	
	/***  Load the integer part of a UDEC number  ***/
	public static int loadInt(IMemory m, int pos, int digits) {
		int value = 0;
		// skip leading zero digits
		while (digits > 0 && (m.get(pos) & 0x0F) == 0) {
			pos++;
			digits--;
		}
		while (digits > 0) {
			// The high nibble is ignored, so bytes 0x31 0x32 load as 12.
			value = value*10 + (m.get(pos++)&0x0F);
			digits--;
		}
		return value;
	}
	public static long loadLong(IMemory m, int pos, int digits) {
		long value = 0;
		// skip leading zero digits
		while (digits > 0 && (m.get(pos) & 0x0F) == 0) {
			pos++;
			digits--;
		}
		while (digits > 0) {
			value = value*10 + (m.get(pos++)&0x0F);
			digits--;
		}
		return value;
	}
	/***  Load a mantissa+exponent UDEC number  ***/
	public static CobolBigDecimal loadBigDecimal(final IMemory m, int pos, int digits, final int exp) {
		return loadDigits(false, m, pos, digits, exp);
	}
	
	public static void store(int bigDec, IMemory m, int pos, int digits) {
		int end = pos + digits;
		// Digits are written right to left and any that do not fit are dropped, for example 12345
		// with digits 3 writes 5, 4 and 3 and stores 345.
		while (bigDec > 0 && end > pos) {
			m.put(--end, (byte) (bigDec % 10));
			bigDec /= 10;
		}
		// Remaining high positions are zero filled; a zero or negative input skips the first loop
		// and leaves the whole field zero.
		while (end > pos)
			m.put(--end, (byte) 0);
	}
	
	public static void store(long bigDec, IMemory m, int pos, int digits) {
		int end = pos + digits;
		while (bigDec > 0 && end > pos) {
			m.put(--end, (byte) (bigDec % 10));
			bigDec /= 10;
		}
		while (end > pos)
			m.put(--end, (byte) 0);
	}
	
	/***  Store a fixed point UDEC number  ***/
	public static void store(CobolBigDecimal bigDec, IMemory m, int pos, int digits, final int exp) {
		// Scaling by exp and digit placement are left to Decimal.storeDigits.
		storeDigits(bigDec, m, pos, digits, exp);
	}
}
