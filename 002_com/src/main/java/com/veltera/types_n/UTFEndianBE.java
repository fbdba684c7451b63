/*
 * Big-endian char/byte conversion: each char takes two bytes, the high byte first.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

class UTFEndianBE extends UTFEndian
{
	/**
	 * Writes from dest index pos, at most len chars; e.g. 'A' (0x0041) becomes 0x00, 0x41, and
	 * writing stops once dest is full.
	 */
	public final byte[] charToByte(char[] src, byte[] dest, int pos, int len) 
	{
		int length = len <= src.length ? len : src.length;
		int d = pos;
		int s = 0;
		while (s < length && d < dest.length) {
			dest[d++] = (byte) ((src[s] & 0xff00) >> 8);
			dest[d++] = (byte) (src[s++] & 0xff);
		}
		return dest;
		
	}

	public final Memory charToMemory(char[] src, Memory dest, int pos, int len) 
	{
		int length = len <= src.length ? len : src.length;
		int d = pos;
		int s = 0;
		while (s < length && d < dest.length) {
			dest.put(d++, (byte) ((src[s] & 0xff00) >> 8));
			dest.put(d++, (byte) (src[s++] & 0xff));
		}
		return dest;
	}

	/**
	 * Reads len/2 chars from pos, so an odd trailing byte is dropped; the first byte of each pair
	 * goes into bits 8-15.
	 */
	public final char[] byteToChar(Memory memory,int pos,int len) {
		len = memory.length < len ? memory.length : len;
		int l = len >> 1;
		int i = pos;
		char chars[] = new char[l];
		for (int j = 0; j < chars.length; j++) {
			chars[j] = (char) (memory.get(i++) << 8);
			chars[j] |= (char) (memory.get(i++) & 0xff);
		}
		return chars;
	}

	public final void swapByteArray(byte[] array) 
	{
		// Nothing needed. BigEndian already
	}
	
}
