/*
 * Converts primitive values to byte arrays of their own width and back from IMemory, using one
 * byte order taken once from Endianness. Each reader copies the needed bytes into a fresh array
 * and decodes that array with a ByteBuffer, so the memory itself is never wrapped.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.IMemory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Maps a number of bytes between 1 and 8 on a number of primitive types and back
 */
public class Bytes {
	
	/**
	 * Set once when the class loads; every multi-byte get and to method uses this order, so values
	 * round-trip only between callers that share it.
	 */
	static public final ByteOrder byteOrder = Endianness.getByteOrder();
	
	static private ByteBuffer newBuffer(int size) {
		return ByteBuffer.wrap(new byte[size]).order(byteOrder);
	}
	static private ByteBuffer newBuffer(IMemory buffer, int offset, int size) {
		final byte tmp[] = new byte[size];
		buffer.copy(tmp, offset, 0, size);
		return ByteBuffer.wrap(tmp).order(byteOrder);
	}
	
	static public byte[] get(float  value) { return newBuffer(4).putFloat (0, value).array(); }
	static public byte[] get(double value) { return newBuffer(8).putDouble(0, value).array(); }
	/**
	 * A single byte has no ordering, so no ByteBuffer is needed.
	 */
	static public byte[] get(byte   value) { return new byte[] { value }; }
	static public byte[] get(char   value) { return newBuffer(2).putChar  (0, value).array(); }
	static public byte[] get(short  value) { return newBuffer(2).putShort (0, value).array(); }
	static public byte[] get(int    value) { return newBuffer(4).putInt   (0, value).array(); }
	static public byte[] get(long   value) { return newBuffer(8).putLong  (0, value).array(); }
	
	static public float  toFloat (final IMemory buffer, final int offset) { return newBuffer(buffer, offset, 4).getFloat (0); }
	static public double toDouble(final IMemory buffer, final int offset) { return newBuffer(buffer, offset, 8).getDouble(0); }
	/**
	 * Read straight from memory, again because one byte needs no order.
	 */
	static public byte   toByte  (final IMemory buffer, final int offset) { return buffer.get(offset); }
	static public char   toChar  (final IMemory buffer, final int offset) { return newBuffer(buffer, offset, 2).getChar  (0); }
	static public short  toShort (final IMemory buffer, final int offset) { return newBuffer(buffer, offset, 2).getShort (0); }
	static public int    toInt   (final IMemory buffer, final int offset) { return newBuffer(buffer, offset, 4).getInt   (0); }
	static public long   toLong  (final IMemory buffer, final int offset) { return newBuffer(buffer, offset, 8).getLong  (0); }
	
}
