/*
 * Copies bytes into a fixed-length field, cutting the source on the right when it is too long and
 * filling any remainder with byte 32. The numeric overloads first format the number into a
 * temporary ManagedMemory through UA.store, then pass that through the same copy-and-pad step.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.ManagedMemory;

/**
 * Same as class {@link CHE}, padding with ASCII spaces.
 */
public class CHA extends CharsetConstants {
	
	static public void store(IMemory source_buffer, int source_position, int source_len, IMemory dest_buffer, int dest_position, int dest_len) {
		// Truncation, for example source 10 bytes and destination 6: only the first 6 are copied
		// and nothing is padded.
		if (source_len > dest_len)
			source_len = dest_len;
		Raw.copyMemory(source_buffer, source_position, dest_buffer, dest_position, source_len);
		// Whatever is left is padding, for example source 3 and destination 8 leaves 5 bytes
		// filled from dest_position+3.
		dest_len -= source_len;
		if (dest_len > 0)
			Raw.initMemory(dest_buffer, dest_position+source_len, dest_len, (byte) 32);
	}
	public static void store(int integer, int integer_size, IMemory dest_buffer, int dest_position, int dest_len) {
		// The temporary holds the full formatted width, so truncation or padding happens only in
		// the shared copy step.
		final ManagedMemory buffer = new ManagedMemory(integer_size);
		UA.store(integer, buffer, 0, integer_size);
		store(buffer, 0, integer_size, dest_buffer, dest_position, dest_len);
	}
	
	public static void store(long integer, int integer_size, IMemory dest_buffer, int dest_position, int dest_len) {
		final ManagedMemory buffer = new ManagedMemory(integer_size);
		UA.store(integer, buffer, 0, integer_size);
		store(buffer, 0, integer_size, dest_buffer, dest_position, dest_len);
	}
	
	public static void store(CobolBigDecimal bigDec, int digits, int exponent, IMemory dest_buffer, int dest_position, int dest_len) {
		// Sized by digits, the number of bytes UA.store writes for the value.
		final ManagedMemory buffer = new ManagedMemory(digits);
		UA.store(bigDec, buffer, 0, digits, exponent);
		store(buffer, 0, digits, dest_buffer, dest_position, dest_len);
	}
	
}
