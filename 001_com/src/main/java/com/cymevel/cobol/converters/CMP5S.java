package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * Provides methods for the CMP-5 USAGE clause defined as SIGNED data item
 */
public class CMP5S extends Binary {
	/**
	 * CMP5S follows the platform byte order; on big endian it acts like CMPXS.
	 */
	static private final boolean BIG_ENDIAN = Endianness.isBigEndian();
	
	/* #####################################################
	 * ###  Build an integer or long from binary buffer  ###
	 * ##################################################### */
	public static int loadInt(final IMemory buffer, int position, int size) {
		if (BIG_ENDIAN) return CMPXS.loadInt(buffer, position, size);
		// get the two's complement
		final int inc = -1;
		// The most significant byte is last in little endian; read signed, it sign extends the
		// result.
		int value = buffer.get(position += --size);
		while (size > 0) {
			// Each lower byte is masked so its sign bits don't spread over the bits already read.
			value = (value << 8) | (buffer.get(position += inc) & 0xFF);
			size--;
		}
		return value;
	}
	/***  Overloaded  ***/
	public static long loadLong(IMemory buffer, int position, int size) {
		if (BIG_ENDIAN) return CMPXS.loadLong(buffer, position, size);
		// get the two's complement
		final int inc = -1;
		long value = buffer.get(position += --size);
		while (size > 0) {
			value = (value << 8) | (buffer.get(position += inc) & 0xFF);
			size--;
		}
		return value;
	}
	/***  Load mantissa/exponent data from memory  ***/
	public static CobolBigDecimal loadBigDecimal(IMemory buffer, int position, final int size, final int exp) {
		// A signed field with the platform byte order.
		return loadBigDecimal(buffer, position, size, exp, true, BIG_ENDIAN);
	}
	
	/* ###############################################
	 * ###  Store integer or long to binary data   ###
	 * ############################################### */
	public static void store(int bigDec, IMemory buffer, int position, int length) {
		if (BIG_ENDIAN) {
			CMPXS.store(bigDec, buffer, position, length);
			return;
		}
		// Little endian writes the low byte first; fields over 4 bytes repeat the int's sign bits.
		while (length > 0) {
			buffer.put(position++, (byte) (bigDec & 0xFF));
			length--;
			bigDec >>= 8;
		}
	}
	/***  Overloaded  ***/
	public static void store(long bigDec, IMemory buffer, int position, int length) {
		if (BIG_ENDIAN) {
			CMPXS.store(bigDec, buffer, position, length);
			return;
		}
	    // Bits above the field length are dropped, so large values are cut off.
	    while (length > 0) {
	    	buffer.put(position++, (byte) (bigDec & 0xFF));
	    	length--;
	    	bigDec >>= 8;
		}
	}
	/***  Store mantissa/exponent data to memory  ***/
	public static void store(CobolBigDecimal bigDec, IMemory buffer_out, int position, final int size, final int digits, final int exp) {
		// Same signed, platform order rules for values of any size.
		store(bigDec, buffer_out, position, size, digits, exp, true, BIG_ENDIAN);
	}
	
}
