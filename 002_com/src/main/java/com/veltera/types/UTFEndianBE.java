/*
 * Big-endian UTF-16 conversion between chars and byte arrays, high byte first; swapByteArray
 * leaves the array as it is.
 */
package com.veltera.types;

class UTFEndianBE extends UTFEndian {

	public final byte [] charToByte(char[] char_array, byte[] byte_array, int idx, int len) {
		int j=idx;
		
		len = (len <= char_array.length ? len : char_array.length);
		for (int i=0; i < len && j < byte_array.length; i++) {
			byte_array[j++] = (byte) ((char_array[i] & 0xff00)>>8);
			byte_array[j++] = (byte)(char_array[i] & 0xff);	
		}
		return byte_array;
	}

	public final char [] byteToChar(byte[] byte_array, int idx, int len) {
		// Char count is half the smaller of len and the array length, so len 5 on a 6-byte array
		// gives 2 chars.
		len = (byte_array.length < len ? byte_array.length : len) >> 1;
		char[] char_array = new char[len];
		int j=idx;
		for (int i=0; i < len; i++) {
			char_array[i] = (char)((int)(byte_array[j++])<<8);
			// Masking with 0xff stops sign extension of the low byte from overwriting the high
			// byte.
			char_array[i] |= (char)(0xff & (int)(byte_array[j++]));
		}
		return char_array;		
	}

	public final void swapByteArray(byte[] array) {
		// Big Endian
	}

}
