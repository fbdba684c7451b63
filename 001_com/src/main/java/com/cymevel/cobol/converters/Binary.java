package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * Provides methods for reading and writing binary signed and unsigned integers
 */
public class Binary extends SignConventions {
	
	/* ###########################################################
	 * ###  Build a CobolBigDecimal number from long integers  ###
	 * ########################################################### */
	public static CobolBigDecimal convert(int value, int exp) { return CobolBigDecimal.from(value, exp); }
	public static CobolBigDecimal convert(long value, int exp) { return CobolBigDecimal.from(value, exp); }
	public static CobolBigDecimal convert(long high, long low, boolean isNegative, int exp) {
		return CobolBigDecimal.from(high, low, isNegative, exp);
	}
	
	/***  Read binary data from memory and build a CobolBigDecimal number  ***/
	protected static CobolBigDecimal loadBigDecimal(IMemory buffer, int position, int size, final int scale, final boolean signed, final boolean bigEndian) {
		final int inc, end;
		if (bigEndian) { end = position + size; inc =  1; }
		else           { end = position - 1; position += size - 1; inc = -1; }
		// The sign comes from the first byte read, which is the most significant one in either
		// byte order.
		final boolean negative = signed && buffer.get(position) < 0;
		// A negative value starts as all ones so shifting bytes in keeps it sign extended.
		long value = negative ? 0xFFFFFFFFFFFFFFFFL : 0;
		// An unsigned value with its top bit set needs one more bit than the bytes give, so it
		// only fits a long when under 8 bytes.
		if (size + (signed || buffer.get(position) >= 0 ? 0 : 1) <= 8) {
			// binary value of 8 bytes or less can be stored in a 64 bit integer
			do
				value = (value << 8) | (buffer.get(position) & 0xFF);
			while ((position += inc) != end);
			// The loop needs at least one byte, so size must be 1 or more.
			return convert(value, scale);
		}
		// bigger binary values must be represented by an integer and a fraction
		final int high_order_end = end - 8*inc;
		// Every byte except the last 8 goes into value, the high part of the 128 bit number.
		while (position != high_order_end) {
			value = (value << 8) | (buffer.get(position) & 0xFF);
			position += inc;
		}
		// The last 8 bytes, the least significant ones, go into fraction as the low 64 bits.
		long fraction = 0;
		do
			fraction = (fraction << 8) | (buffer.get(position) & 0xFF);
		while ((position += inc) != end);
		// Both halves are negated as one 128 bit number; the high half takes the carry only when
		// the low half is zero.
		if (negative) // convert to two's complement format
			if (fraction == 0)
				value = -value;
			else {
				// For example high -1 and low 1 give high 0 and low -1.
				fraction = -fraction;
				value = ~value;
			}
		return convert(value, fraction, negative, scale);
	}
	
	/* ###########################################################
	 * #####  Extract an integer or long from a CobolBigDecimal  ###
	 * ########################################################### */
	public static int  toInt (CobolBigDecimal bigDec, final int digits, final int exp, final boolean signed) { return bigDec.getInt (digits, exp, signed); }
	public static long toLong(CobolBigDecimal bigDec, final int digits, final int exp, final boolean signed) { return bigDec.getLong(digits, exp, signed); }
	
	/***  Convert a CobolBigDecimal number to binary data and store it in memory  ***/
	protected static void store(CobolBigDecimal bigDec, IMemory buffer_out, int position, final int size, final int digits, final int exp, final boolean signed, final boolean bigEndian) {
		final int msd_c = bigDec.getExp();
		final int length = size;
		// A value with no digits, or whose top digit lies at or below the target exponent, is
		// stored as all zero bytes.
		if (bigDec.getDigits() == 0 || msd_c <= exp) {
			// zero value
			Raw.initMemory(buffer_out, position, position + length, (byte) 0);
			return;
		}
		final int inc, end;
		// Bytes are always written low order first, so big endian starts at the last byte and
		// walks backward.
		if (bigEndian) {  position += length - 1;  end = position - length;  inc = -1; }
		else           {  end = position + length; inc = +1; }
		final byte mantissa[];
		// Up to 4 bytes are filled from an int; later bytes repeat its sign bits.
		if (length <= 4) {
			int value = toInt(bigDec, digits, exp, signed);
			do {
				buffer_out.put(position, (byte) (value));
				value >>= 8;
			} while ((position += inc) != end);
		} else if (length  > 8 && msd_c - exp > 18) {
			// 18 = (int) (Math.log((1L<<63)-1) / Math.log(10))
			//      the representable number of digits of a signed long integer.
			int low_order = digits == 0 || exp + digits >= msd_c ? 0 : msd_c - exp - digits;
			// Digits above the field size are dropped from the top and those below exp from the
			// bottom.
			final int high_order = Math.min(msd_c-exp, bigDec.getDigits());
			//    accumulate the mantissa digits in a 128 bit integer (high, low)
			long high = 0;
			long low  = (mantissa = bigDec.getMantissa())[low_order++];
			while (low_order != high_order) {
				// multiply the 128 bit value by 10 and add the next digit
				final long a1 = (high << 2) + high + (low >>> 62);
				final long a0 = low << 2;
				final long b0 = a0 + low;
				// The expression gives the carry out of low + low*4 in bit 63, then the sum is
				// doubled.
				final long b1 = (a1 + (((low | a0) & ~b0 | low & a0) >>> 63) << 1) + (b0 >>> 63);
				final long c0 = b0 << 1;
				final long d0 = c0 + mantissa[low_order++];
				// Carry from adding the digit: the top bit was set before the add and cleared
				// after.
				high = b1 + ((~d0 & c0) >>> 63);
				low = d0;
			}
			//    scale by the missing low order zero digits
			low_order = Math.max(exp, msd_c - bigDec.getDigits()) - exp;
			while (low_order != 0) {
				low_order--;
				//    multiply the 128 bit value by 10
				final long a1 = (high << 2) + high + (low >>> 62);
				final long a0 = low << 2;
				final long b0 = a0 + low;
				high = (a1 + (((low | a0) & ~b0 | low & a0) >>> 63) << 1) + (b0 >>> 63);
				low = b0 << 1;
			}
			if (signed && bigDec.isNegative()) {
				// convert to two's complement format
				if (low == 0)
					high = -high;
				else {
					low = -low;
					high = ~high;
				}
			}
			// write the bytes starting from the low order one,
			// shifting the bits of high into low
			low_order = length;
			do {
				buffer_out.put(position, (byte) (low) );
				// The low byte of high moves into the top of low, so all 16 bytes flow out in
				// order; beyond that the sign of high repeats.
				low   = (high & 0xFFL) << 56 | low >>> 8;
				high >>= 8;
				position += inc;
			} while (--low_order != 0);
		} else {
			// convert a long sized or less number
			long value = toLong(bigDec, digits, exp, signed);
			do {
				buffer_out.put(position, (byte) value);
				value >>= 8;
			} while ((position += inc) != end);
		}
	}
	
}
