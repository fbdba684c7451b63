/*
 * Converts between Java chars and two-byte storage; noo() returns the little-endian subclass when
 * Factory.UTF16LE is set and the big-endian one otherwise.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.Memory;

public abstract class UTFEndian
{
	private static final long serialVersionUID	= 123L;
	
	public static UTFEndian noo() 
	{
		if (Factory.UTF16LE) 
		{
			return new UTFEndianLE();
		} else 
		{
			return new UTFEndianBE();
		}
	}

	public abstract byte[] charToByte(char[] chars, byte[] bytes, int pos, int len);
	
	public abstract Memory charToMemory(char[] chars, Memory memory, int pos, int len);
	
	public abstract char[] byteToChar(Memory memory,int pos, int len );
	
	public abstract void swapByteArray(byte[] array);
}
