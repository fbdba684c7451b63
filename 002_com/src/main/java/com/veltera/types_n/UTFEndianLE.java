/*
 * Little-endian char/byte conversion: each char takes two bytes, the low byte first.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

class UTFEndianLE extends UTFEndian
{
	/**
	 * Writes from dest index pos, at most len chars; e.g. 'A' (0x0041) becomes 0x41, 0x00.
	 */
	public final byte[] charToByte(char[] src, byte[] dest, int pos, int len) 
	{
		int length = len <= src.length ? len : src.length;
		int d = pos;
		int s = 0;
		while (s < length && d < dest.length) 
		{
			dest[d++] = (byte) (src[s] & 0xff);
			dest[d++] = (byte) ((src[s++] & 0xff00) >> 8);
		}
		return dest;
	}

	public final Memory charToMemory(char[] src, Memory dest, int pos, int len) 
	{
		int length = len <= src.length ? len : src.length;
		int d = pos;
		int s = 0;
		while (s < length && d < dest.length) 
		{
			dest.put(d++, (byte) (src[s] & 0xff));
			dest.put(d++, (byte) ((src[s++] & 0xff00) >> 8));
		}
		return dest;
	}

	/**
	 * Reads len/2 chars from pos; the second byte of each pair goes into bits 8-15.
	 */
	public final char[] byteToChar(Memory memory,int pos, int len) 
	{
		len = memory.length < len ? memory.length : len;
		int l = len >> 1;
		int i = pos;
		char chars[] = new char[l];
		for (int j = 0; j < chars.length; j++) 
		{
			chars[j] = (char) (memory.get(i++) & 0xff);
			chars[j] |= (char) (memory.get(i++) << 8);
		}
		
		return chars;
	}

	public final void swapByteArray(byte[] array) 
	{
		byte c;
		// Swaps each adjacent pair in place, because the increment in the assignment plus the
		// loop's step advance i by two per pass: {1,2,3,4} becomes {2,1,4,3}, and an odd last byte
		// stays put.
		for(int i = 0; i < array.length - 1; i++) 
		{
			c = array[i];
			array[i++] = array[i];
			array[i] = c;
		}
	}
}
