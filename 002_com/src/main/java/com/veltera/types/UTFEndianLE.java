/*
 * Little-endian UTF-16 conversion between chars and byte arrays, low byte first.
 */
package com.veltera.types;

class UTFEndianLE extends UTFEndian {

	public final byte [] charToByte(char[] char_array, byte[] byte_array, int idx, int len) {
		int j=idx;
		
		len = (len <= char_array.length ? len : char_array.length);
		for (int i=0; i < len && j < byte_array.length; i++) {
				byte_array[j++] = (byte)(char_array[i] & 0xff);
				byte_array[j++] = (byte) ((char_array[i] & 0xff00)>>8);	
		}
		return byte_array;
	}

	public final char [] byteToChar(byte[] byte_array, int idx, int len) {
		len = (byte_array.length < len ? byte_array.length : len) >> 1;
		char[] char_array = new char[len];
		int j=idx;
		for (int i=0; i < len; i++ ) {
			char_array[i] = (char)(0xff & (int)(byte_array[j++]));
			char_array[i] |= (char)((int)(byte_array[j++]) <<8);
		}
		return char_array;		
	}

	public final void swapByteArray(byte[] array) {
		byte _tmp=0;
		// Swaps each adjacent byte pair in place, turning big-endian units into little-endian
		// ones; {a,b,c,d} becomes {b,a,d,c}, and a trailing odd byte stays put.
		for (int i=0, j=array.length-1; i<j;i++) {
			_tmp=array[i];
			array[i++]=array[i];
			array[i]=_tmp;
		}
	}

}
