/*
 * Keeps a number as packed decimal digits, two per byte, in Memory from curOffset up to end, with
 * a copy cached in theValue. updateMemory encodes a number into the bytes and updateCache decodes
 * the bytes back. Both use a long for up to 18 digits and BigCobolDec beyond that. The high nibble
 * of the first byte is the sign: F for a positive value, while a negative value has every byte
 * complemented, which turns that nibble to 0.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public class Pic9Comp_9 extends NumericVar {

	private static final long serialVersionUID = 123L;
	/**
	 * The size in bytes is (iDigits+decDigits)/2+1, so 5 digits take 3 bytes, or six nibbles, the
	 * first of which is the sign; when memory is given, the cache is loaded from it at once.
	 */
	public Pic9Comp_9(Memory mem,int curOffset,int iDigits,int decDigits,boolean signed,
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(mem,curOffset,iDigits,decDigits,signed,(iDigits+decDigits)/2+1,dimensionsSize, dimensions, name, isDecPointComma);
		if (mem != null) {
		  updateCache(mem,theValue);
		}
	}

	public Pic9Comp_9(CobolVar varParent, int relOffset, int iDigits,
			int decDigits, boolean signed, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma) {
		super(varParent, relOffset, iDigits, decDigits, signed,
				(iDigits+decDigits)/2+1, dimensionsSize, dimensions, name,
				isDecPointComma);
	}
	
	private void putBDToMem(Memory mem, BigCobolDec bc) {
	  // Bytes are filled from the last one backward, as in putLongToMem; digits are read from tmp,
	  // which is shifted by one digit after each read.
	  int nextNibble = end-1;
	  byte usd = 0;
	  BigCobolDec tmp = new BigCobolDec(bc);
	  boolean wasNeg = tmp.isNegative();
	  while (nextNibble>=curOffset) {
	    byte dig1 = tmp.getDecDigit(0);
	    tmp.shift(-1);
	    byte dig2 = tmp.getDecDigit(0);
	    tmp.shift(-1);
	    usd = (byte)((dig1) | (dig2<<4));
	    mem.put(nextNibble--,usd);
	  }
	  /* set the sign nibble of the first byte to F (positive) */
	  usd |= 240;
	  mem.put(curOffset, usd);
	  if (wasNeg) {
	  	for (int i=curOffset;i<end;++i)
  	   mem.put(i, (byte)~mem.get(i));
	  }
	}
	
	/**
	 * Each byte takes two digits, the lower one in the low nibble, filled from end-1 backward.
	 * Example with 2 bytes and -123: 123 gives 0x23 at end-1 and 0x01 at curOffset, the sign turns
	 * that into 0xF1, and complementing yields 0x0E 0xDC.
	 */
	private void putLongToMem(Memory mem,long val) {
    byte dig1;
	  byte dig2;
	  int nextNibble = end-1;
	  byte usd = 0;
    boolean wasNeg = val<0;
    if (wasNeg)
    	val = -val;
	  while (nextNibble>=curOffset) {
	  	dig1 = (byte)(val % 10);
	  	val /= 10;
	  	dig2 = (byte)(val % 10);
	  	val /= 10;
	    usd = (byte)((dig1) | (dig2<<4));
	    mem.put(nextNibble--,usd);
	  }
	  // usd still holds the byte just written at curOffset, so OR-ing in 0xF0 replaces its high
	  // digit with the positive sign.
	  usd |= 240;
	  mem.put(curOffset, usd);
	  if (wasNeg) {
  	  for (int i=curOffset;i<end;++i)
  	   mem.put(i, (byte)~mem.get(i));
	  }
	}

	void updateMemory(Memory mem, CobolNum val) {
		// Eighteen decimal digits always fit in a long, so only wider fields need BigCobolDec.
		if (intLen+decLen<=18)
			putLongToMem(mem,val.getUnscaledLong());
		else
			putBDToMem(mem,val.bigCobDecValue());
	}
	void updateMemory(Memory mem) {
		if (intLen+decLen<=18)
			putLongToMem(mem,num().getUnscaledLong());
		else
			putBDToMem(mem,num().bigCobDecValue());
	}
	
	void updateCache(Memory mem,CobolNum updtNum) {
		if (intLen+decLen<=18)
			updtNum.set(getLongFromMem(mem),decLen);
		else
			updtNum.set(getBDFromMem(mem));	
	}
	
	private long getLongFromMem(Memory mem) {
	  long res = 0;
	  long tmpBase = 1;
	  boolean myIsNegative = myIsNegative(mem);
	  byte[] bytes = new byte[mem.length];
	  if (myIsNegative) {
	    for (int i=curOffset;i<end;++i)
    	  bytes[i] = (byte)~mem.get(i);
	  } else {
	    for (int i=curOffset;i<end;++i)
    	  bytes[i] = mem.get(i);
	  }
	  int j;
	  // Low then high nibble of each byte is added at rising powers of ten; the first byte adds
	  // only its low nibble because its high nibble is the sign.
	  for (j=end-1;j>curOffset;--j) {
	    res += (bytes[j]&15)*tmpBase;
	    tmpBase *= 10;
	    res += ((bytes[j]>>4)&15)*tmpBase;
	    tmpBase *= 10;
	  }
	  res += (bytes[j]&15)*tmpBase;
	  tmpBase *= 10;
	  return myIsNegative? -res : res;
	}
	
	private BigCobolDec getBDFromMem(Memory mem) {
	  boolean myIsNegative = myIsNegative(mem);
	  // dg receives digit values 0 to 9, not characters, from its end backward, and getBD is given
	  // the index of the most significant digit.
	  char[] dg = new char[intLen+decLen+2];
	  int nextDg = dg.length;
	  byte[] bytes = new byte[mem.length];
	  if (myIsNegative) {
	    for (int i=curOffset;i<end;++i)
    	  bytes[i] = (byte)~mem.get(i);
	  } else {
	    for (int i=curOffset;i<end;++i)
    	  bytes[i] = mem.get(i);
	  }
	  int j;
	  for (j=end-1;j>curOffset;--j) {
	    --nextDg;
	    dg[nextDg] = (char)(bytes[j]&15);
	    --nextDg;
	    dg[nextDg] = (char)((bytes[j]>>4)&15);
	  }
	  --nextDg;
	  dg[nextDg] = (char)(bytes[j]&15);
	  return getBD(dg,nextDg,myIsNegative,decLen);
	}

	public boolean isNumeric() {
		Memory m = getMemory();
		int j = curOffset;
		// As a signed byte, a sign nibble of F reads as -16; any other value except 0 is not
		// numeric.
		byte ufs = (byte)((m.get(j)) & 240);
		if(ufs != 0 && ufs != -16) return false;
		// For a complemented value, XOR with 255 restores the digits before each nibble is checked
		// to be at most 9; only the low nibble of the first byte is checked, and j moves past that
		// byte.
		int x = ufs == 0 ? 255 : 0;
		if(((byte)((m.get(j++) ^ x) & 15)) > 9) return false;
		for(; j < end; ++j)
			if(((byte)((m.get(j) ^ x) & 15)) > 9 || ((byte)(((m.get(j) ^ x) >> 4) & 15)) > 9) return false;
		return true;
	}

	public boolean isNegative() {
		return isNumeric() && myIsNegative(getMemory());
	}
	// negative values are stored complemented, so their sign nibble is 0
	private boolean myIsNegative(Memory m) {
		return ((m.get(curOffset)) & 240) == 0;
	}
	
	int getAlphaBuffSize() {
		return super.getAlphaBuffSize()+1;
	}

	public void defaultInitialize() {
		// The cached value is cleared to match the zeroed bytes.
		theValue.lnUnscValue = 0;
		// Zero digits with the F sign nibble in the first byte, which decodes back to 0.
		getMemory().fill(curOffset,end,(byte)0);
		getMemory().put(curOffset,(byte)240);
	}
}
