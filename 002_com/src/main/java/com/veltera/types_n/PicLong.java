package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Eight-byte binary integer field stored big-endian in the shared memory buffer; the cached
 * CobolNum (theValue) is written back at every change.
 */
public class PicLong extends NumericVar {
	/**
	 * Fallback for getLongFromMem, used only when there is no Memory.
	 */
	CobolNum value;
	private static final long serialVersionUID = 123L;
	
	long u_max = Long.MAX_VALUE;
	
	public PicLong(Memory memory, int offset, int digits, int[] dimensionsSize, 
			int[] dimensions, String name, boolean isDecPointComma) {
		// Always signed, 8 bytes, no decimals; the digit count comes from bDigits.
		super(memory,offset,bDigits(8,digits, 0),(short) 0,true,8,
				dimensionsSize,dimensions,name,isDecPointComma);
		// Only load the cache when backing bytes exist; the CobolVar-based constructor leaves the
		// cache unfilled.
		if(memory!=null) {
			updateCache(memory, theValue);
		}
	}

	public PicLong(CobolVar var, int offset, int digits, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma) {
		super(var,offset,bDigits(8,digits, 0),(short) 0,true,8,
				dimensionsSize,dimensions,name,isDecPointComma);
		
	}

	@Override
	int getAlphaBuffSize() {
		// One byte more than the maximum digit count for an 8-byte field, leaving room for a sign.
		return XLEN[8]+1;
	}

	@Override
	void updateMemory(Memory m, CobolNum num) {
		internalSet(m, num.getUnscaledLong());		
	}

	@Override
	void updateMemory(Memory m) {
		internalSet(m, num().getUnscaledLong());
	}

	/**
	 * Writes the unscaled value most significant byte first, e.g. 258 becomes 00 00 00 00 00 00 01
	 * 02; a null buffer is ignored.
	 */
	protected void internalSet(Memory m, long value) {
		if(m!=null) {
			int i=curOffset;
			m.put(i++, (byte)(value>>>56));
			m.put(i++, (byte)(value>>>48));
			m.put(i++, (byte)(value>>>40));
			m.put(i++, (byte)(value>>>32));	
			m.put(i++, (byte)(value>>>24));
			m.put(i++, (byte)(value>>>16));
			m.put(i++, (byte)(value>>>8));
			m.put(i, (byte)(value>>>0));
		}
	}

	@Override
	void updateCache(Memory m, CobolNum num) {
		num.set(getLongFromMem(m), decLen);
	}

  @Override
	public void defaultInitialize() {
		  theValue.lnUnscValue=0;
	  getMemory().fill(curOffset, end, (byte)0);
  }
  
  /**
   * Reads the eight bytes at curOffset back as a signed long; without memory it falls back to
   * value, and returns 0 when that is also null.
   */
  protected long getLongFromMem(final Memory m) {
	long r=0;
	if(m!=null) {
		int i=curOffset;
		// The top byte shifted by 56 sets the sign bit directly. Example: FF FF FF FF FF FF FF FE
		// reads as -2.
		r = (long)(m.get(i++)&0xff)<<56 | 
			(long)(m.get(i++)&0xff)<<48 |
			(long)(m.get(i++)&0xff)<<40 | 
			(long)(m.get(i++)&0xff)<<32 |
			(long)(m.get(i++)&0xff)<<24 | 
			(long)(m.get(i++)&0xff)<<16 |
			(long)(m.get(i++)&0xff)<<8 | 
			(long)(m.get(i  )&0xff)<<0;			
	} else if(value!= null)
		r = value.getUnscaledLong();
	return r;
  }


  @Override
	public boolean set(final long i) {
    // The cache is written to memory at once.
    theValue.lnUnscValue = i;
   	// No overflow check: the full long always fits the 8 bytes.
   	updateMemory(memory.getMemory(), theValue);
    return false;
  }

	@Override
	public boolean set(final long i, final int scale, final boolean sync, boolean checkOverflow) {
	  // Returns true without storing anything when the value, rescaled to this field's decimals,
	  // does not fit the byte length.
	  if(checkOverflow && CobolNum.isLongOverflowByte(i,len,signed,scale-decLen)) {
		return true;
	  }
	  theValue.set(i,scale);
	  updateMemory(memory.getMemory(), theValue);
	  return false;
	}
	
	@Override
	public boolean set(final CobolNum i, final boolean sync, boolean checkOverflow) {
	  if(checkOverflow && i.isOverflowByte(theValue, len, signed)) {
		return true;
	  }
	  // Unlike set(long, ...), sync and lenInBytes are passed on to the cache.
	  theValue.set(i,sync,lenInBytes);
	  updateMemory(memory.getMemory(), theValue);
	  return false;
	}

	/**
	 * Each arithmetic helper first reloads the cache from memory when another variable last
	 * touched the shared buffer, otherwise it would work on a stale value.
	 */
	@Override
	public void addToMe(final long i) {
		updateCache(memory.getMemory(), theValue);
		// i is used as a full long, unlike PicInt, which cuts it to int.
		theValue.addToMe(i);
		updateMemory(memory.getMemory(), theValue);
	}
	@Override
	public void subFromMe(final long i) {
		updateCache(memory.getMemory(), theValue);
		theValue.subFromMe(i);
		updateMemory(memory.getMemory(), theValue);
	}
	@Override
	public void multiplyByMe(final long i) {
		updateCache(memory.getMemory(), theValue);
		theValue.multiplyByMe(i);
		updateMemory(memory.getMemory(), theValue);
	}
	@Override
	public void divideIntoMe(final boolean accumulate, final long i) {
		updateCache(memory.getMemory(), theValue);
		theValue.divideIntoMe(accumulate, i);
		updateMemory(memory.getMemory(), theValue);
	}

}
