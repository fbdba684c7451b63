package com.veltera.types;

import com.veltera.rts.Factory;

public abstract class UTFEndian {
	private static final long serialVersionUID = 123L;

	public static UTFEndian noo(){
		// Byte order is chosen once per call from the runtime flag.
		if(Factory.UTF16LE){
			return new UTFEndianLE();
		} else{
			return new UTFEndianBE();
		}
	}

	/**
	 * Writes up to len chars of char_array into byte_array starting at idx,
	 * two bytes per char.
	 */
	public abstract byte [] charToByte(char[] char_array, byte[] byte_array, int idx, int len) ;

	public abstract char [] byteToChar(byte[] byte_array, int idx, int len);
	
	public abstract void swapByteArray(byte[] array);
}
