package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.math.BigCobolDec;

/**
 * Pic9 Comp-6 variable.</br>
 * 
 */
public final class Pic9Comp_6 extends NumericVar {
   
	private static final long serialVersionUID = 123L;

	public Pic9Comp_6(Memory mem, int offset, int intDigits, int decDigits, 
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		// The byte length rounds the digit count up to whole bytes: 3 or 4 digits take 2 bytes,
		// and 5 digits take 3.
		super(mem, offset, intDigits, decDigits, false, 
				(intDigits + decDigits + 1) / 2, dimensionsSize, dimensions, name, isDecPointComma);
		// Only this constructor loads the cache; the parent-based one leaves it unfilled.
		if (mem != null) {
			updateCache(mem, theValue);
		}
	}

	public Pic9Comp_6(CobolVar orig, int offset, int intDigits, int decDigits, 
			int[] dimensionsSize, int[] dimensions,String name, boolean isDecPointComma) {
		super(orig, offset, intDigits, decDigits, false, 
				(intDigits + decDigits + 1) / 2,dimensionsSize, dimensions, name, isDecPointComma);
	}

	/**
	 * @see com.veltera.types.CobolVar#getAlphaBuffSize()
	 */
	int getAlphaBuffSize() {
		return super.getAlphaBuffSize() + 1;
	}

	/**
	 * Copy BigCobolDec to memory.
	 * Packed BCD cannot be negative 
	 */
	private void putBDToMem(Memory mem, BigCobolDec bd) {
		// Bytes are filled from the rightmost one back to curOffset, two digits per byte. Digits
		// beyond the field length are dropped.
		int j=super.end-1;
		// Only the digits of c are written; no sign is stored.
		BigCobolDec c = new BigCobolDec(bd);

		byte n=0;
		while (j>=super.curOffset){
			n = c.getDecDigit(0);
			c.shift(-1);
			// The high half of the first byte receives the next digit, which is zero whenever the
			// value fits the picture.
			n = (byte)(n | ((byte)(c.getDecDigit(0)<<4)));
			c.shift(-1);
			mem.put(j--, n);
		}
	}
	
	/**
	 * Copy Long to memory.
	 * Packed BCD cannot be negative 
	 */
	private void putLongToMem(Memory mem, long lval) {
		int j=super.end-1; 
		// The format has no sign, so only the magnitude is stored: -123 is written as 123.
		if (lval<0) lval=-lval;

		byte n=0;
		while (j>=super.curOffset){ 
			// Example: 123 in 2 bytes is written as 0x23 at end-1, then 0x01 at curOffset.
			n=(byte)(lval%10); lval=lval/10;
			n=(byte)(n | ((byte)((lval%10)<<4))); lval=lval/10;
			mem.put(j--, n);
		}
	}


	/**
	 * Copy backing cobol number to memory.
	 * 
	 * @param mem The memory where to put the bytes
	 * @param cn The cobol number where to get the value to update with
	 */
	void updateMemory(Memory mem, CobolNum cn) {
		// Any value of up to 18 digits fits in a long, since 999999999999999999 is below
		// Long.MAX_VALUE. Longer fields go through BigCobolDec.
		if (super.intLen+super.decLen<=18)
			putLongToMem(mem,cn.getUnscaledLong());
		else
			putBDToMem(mem,cn.bigCobDecValue());
	}

	/**
	 * Copy backing cobol number to memory.
	 * 
	 * @param mem The memory where to put the bytes
	 */
	void updateMemory(Memory mem) {
		// Same as updateMemory(mem, num()).
		if (super.intLen+super.decLen<=18)
			putLongToMem(mem,num().getUnscaledLong());
		else
			putBDToMem(mem,num().bigCobDecValue());
	}
	
	public void defaultInitialize(){
		// All-zero bytes are a valid packed zero, so the cache is set to match.
		theValue.lnUnscValue = 0;	
		// There is no sign nibble to set, unlike Comp-2 and Comp-3.
		getMemory().fill(curOffset, end, (byte) 0x0);
	}

	/**
	 * Update the backing cobol number with the memory bytes.
	 * 
	 * @param mem The memory where to get the bytes
	 * @param cn The cobol number to update
	 */
	void updateCache(Memory mem, CobolNum cn) {
		if (super.intLen+super.decLen<=18)
			cn.set(getLongFromMem(mem),super.decLen);
		else
			cn.set(getBDFromMem(mem));
	}
	
	/**
	 * Copy memory bytes to long.
	 */
	long getLongFromMem(Memory mem) {
		long r=0;
		int j=super.end;
		long f=1;
		// The loop stops with j == curOffset. The first byte is read after it, because its high
		// nibble is padding when the digit count is odd. Example: 0x01 0x23 with 3 digits gives 3
		// + 20 + 100 = 123.
		while (--j>super.curOffset){
			r+=(mem.get(j) & 0xf)*f; f*=10;
			r+=((mem.get(j) >>4 ) & 0xf)*f; f*=10;
		}
		r+=(mem.get(j) & 0xf)*f; f*=10;
		if (((super.intLen+super.decLen)&1)==0)  //even number of digits
			r+=((mem.get(j) >>4 ) & 0xf)*f; f*=10;
		return r;
	}

	/**
	 * Copy memory bytes to BigCobolDec.
	 */
	private BigCobolDec getBDFromMem(Memory mem) {
		int j=super.end,
		    i=super.intLen+super.decLen +2; //sign not in memory
		char[] ca=new char[i];
		
		while (--j>super.curOffset){
			ca[--i] = (char)(mem.get(j) & 0xf);
			ca[--i] = (char)((mem.get(j) >>4 ) & 0xf);
		}
		
		ca[--i] = (char)(mem.get(j) & 0xf);
		// With an odd digit count the high half of the first byte is padding and is skipped.
		if (((super.intLen+super.decLen)&1)==0)
			ca[--i] = (char)((mem.get(j) >>4 ) & 0xf);
		// This format is never negative.
		return getBD(ca,i,false,super.decLen);
	}

	/** 
	 * Check if memory is valid numeric
	 */
	public boolean isNumeric() {
		Memory mem = getMemory();
    	for(int i = curOffset; i < end; i ++) {
    		// The padding nibble is checked too, so a nibble above 9 anywhere fails.
    		if((mem.get(i) & 0xf) > 9 || ((mem.get(i) >> 4) & 0xf) > 9){ 
	    		return false; 
	    	} 
    	} 
    	return true;
	}
	
	/**
	 *  Is the number negative?
	 */
	public boolean isNegative() {
		// With no sign nibble there is no negative value.
		return false; 
	}
}
