/*
 * Holds a signed 8-byte binary integer field, stored big-endian at curOffset, alongside a cached
 * CobolNum (theValue). Setters and arithmetic change only the cache and then call
 * memory.setUnsync(this). updateMemory writes the cache back through internalSet, and updateCache
 * reloads it through getLongFromMem. Before each arithmetic step, the cache is refreshed from the
 * bytes whenever memory.isLastUsed(this) is false. Subclasses change the byte order by overriding
 * only internalSet and getLongFromMem.
 */
package com.veltera.types;

import com.veltera.rts.Factory;

public class PicLong extends NumericVar {
	/**
	 * getLongFromMem falls back to this field's unscaled long when it is given a null byte array
	 * and this field is non-null.
	 */
	CobolNum value;
	private static final long serialVersionUID = 123L;
	
	long u_max = Long.MAX_VALUE;
	
	public PicLong(byte[] memory, int offset, int digits, int[] dimensionsSize, 
			int[] dimensions, String name, boolean isDecPointComma) {
		// Declares no decimal places, a signed value and 8 bytes of storage; the digit count first
		// passes through bDigits.
		super(memory,offset,bDigits(8,digits, 0),(short) 0,true,8,
				dimensionsSize,dimensions,name,isDecPointComma);
		if(memory!=null) {
			// Loads the cache from the initial bytes so theValue agrees with memory from the
			// start; with null memory no load takes place.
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
		return XLEN[8]+1;
	}

	@Override
	void updateMemory(byte[] m, CobolNum num) {
		internalSet(m, num.getUnscaledLong());		
	}

	@Override
	void updateMemory(byte[] m) {
		internalSet(m, num().getUnscaledLong());
	}

	/**
	 * Writes the most significant byte first, so 0x0102030405060708 becomes 01 02 ... 08 from
	 * curOffset. Each shift selects one byte and the cast keeps its low 8 bits. A null array
	 * writes nothing.
	 */
	protected void internalSet(byte[] m, long value) {
		if(m!=null) {
			int i=curOffset;
			m[i++] = (byte)(value>>>56);
			m[i++] = (byte)(value>>>48);
			m[i++] = (byte)(value>>>40);
			m[i++] = (byte)(value>>>32);	
			m[i++] = (byte)(value>>>24);
			m[i++] = (byte)(value>>>16);
			m[i++] = (byte)(value>>>8);
			m[i] = (byte)(value>>>0);
		}
	}

	@Override
	void updateCache(byte[] m, CobolNum num) {
		// The raw 8 bytes are read as an unscaled long, and this field's decLen is applied as the
		// scale.
		num.set(getLongFromMem(m), decLen);
	}

  @Override
	public void defaultInitialize() {
		  // Zeroes both the cache and the stored bytes up to end, so the two agree without a later
		  // sync.
		  theValue.lnUnscValue=0;
	  Factory.myFill(getMemory(),curOffset,end,(byte)0);
  }
  
  protected long getLongFromMem(final byte[] m) {
	long r=0;
	if(m!=null) {
		int i=curOffset;
		// Each byte is masked with 0xff before widening; otherwise a byte such as 0x80 would
		// sign-extend and set every higher bit of the result.
		r = (long)(m[i++]&0xff)<<56 | 
			(long)(m[i++]&0xff)<<48 |
			(long)(m[i++]&0xff)<<40 | 
			(long)(m[i++]&0xff)<<32 |
			(long)(m[i++]&0xff)<<24 | 
			(long)(m[i++]&0xff)<<16 |
			(long)(m[i++]&0xff)<<8 | 
			(long)(m[i  ]&0xff)<<0;			
	} else if(value!= null)
		r = value.getUnscaledLong();
	return r;
  }


  @Override
	public boolean set(final long i) {
    // Stores the unscaled value directly with no overflow check; the bytes are written only when
    // memory later syncs this variable.
    theValue.lnUnscValue = i;
   	memory.setUnsync(this);
    return false;
  }

	@Override
	public boolean set(final long i, final int scale, final boolean sync, boolean checkOverflow) {
	  // When checking is requested and CobolNum reports that i does not fit in len digits at the
	  // scale gap to decLen, returns true and leaves the value unchanged.
	  if(checkOverflow && CobolNum.isLongOverflowByte(i,len,signed,scale-decLen)) {
		return true;
	  }
	  theValue.set(i,scale);
	  memory.setUnsync(this);
	  return false;
	}
	
	@Override
	public boolean set(final CobolNum i, final boolean sync, boolean checkOverflow) {
	  if(checkOverflow && i.isOverflowByte(theValue, len, signed)) {
		return true;
	  }
	  theValue.set(i,sync,lenInBytes);
	  memory.setUnsync(this);
	  return false;
	}

	@Override
	public void addToMe(final long i) {
		// If another variable last used the shared memory, the cache may be stale, so it is
		// reloaded from the bytes before adding; the bytes are then marked out of date.
		if(!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.addToMe(i);
		memory.setUnsync(this);
	}
	@Override
	public void subFromMe(final long i) {
		// Same reload, operate, mark-unsynced order as addToMe.
		if(!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.subFromMe(i);
		memory.setUnsync(this);
	}
	@Override
	public void multiplyByMe(final long i) {
		if(!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.multiplyByMe(i);
		memory.setUnsync(this);
	}
	@Override
	public void divideIntoMe(final boolean accumulate, final long i) {
		if(!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		theValue.divideIntoMe(accumulate, i);
		memory.setUnsync(this);
	}

}
