package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.rts.Native;

/**
 * Same eight-byte field stored least significant byte first.
 */
public class PicLongLE extends PicLong implements Native {
	private static final long serialVersionUID = 123L;
	
	public PicLongLE(Memory memory, int offset, int digits, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma) {
		super(memory,offset,digits,dimensionsSize,dimensions,name,isDecPointComma);
	}

	public PicLongLE(CobolVar var, int offset, int digits, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma) {
		super(var,offset,digits,dimensionsSize,dimensions,name,isDecPointComma);
	}

	/**
	 * Writes the eight bytes low first, so 0x0102030405060708 is stored as 08 07 06 05 04 03 02
	 * 01. With no memory nothing is written.
	 */
	@Override
	protected void internalSet(Memory m, long value) {
		if(m!=null) {
			int i=curOffset;
			m.put(i++, (byte)(value>>>0));
			m.put(i++, (byte)(value>>>8));
			m.put(i++, (byte)(value>>>16));
			m.put(i++, (byte)(value>>>24));	
			m.put(i++, (byte)(value>>>32));
			m.put(i++, (byte)(value>>>40));
			m.put(i++, (byte)(value>>>48));
			m.put(i, (byte)(value>>>56));
		}
	}

	/**
	 * Rebuilds the value low byte first, so the sign comes from the last byte. With no memory the
	 * cached value is used, or 0 when there is none.
	 */
	@Override
	protected long getLongFromMem(Memory m) {
		long r=0;
		if(m!=null) {
			int i=curOffset;
			r = (long)(m.get(i++)&0xff)<<0 | 
				(long)(m.get(i++)&0xff)<<8 |
				(long)(m.get(i++)&0xff)<<16 | 
				(long)(m.get(i++)&0xff)<<24 |
				(long)(m.get(i++)&0xff)<<32 | 
				(long)(m.get(i++)&0xff)<<40 |
				(long)(m.get(i++)&0xff)<<48 | 
				(long)(m.get(i  )&0xff)<<56;
		} else if(value!= null)
			r = value.getUnscaledLong();
		return r;
	}

}
