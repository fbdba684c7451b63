package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Factory;

/**
 * Pic9 Comp-9 variable.</br>
 * 
 */
public class Pic9Comp_9 extends NumericVar {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 123L;

	/**
	 * 0x0E has sign nibble 0, so it is negative. Complemented it becomes 0xF1, which p1_0 reads as
	 * -1 and p1_1 reads as -0.1.
	 */
	public static void main(String[] args){

		byte[] t1={(byte)0x0e};
		byte[] t2={(byte)0x0e, (byte)0xdc}; byte[] t3={(byte)0x0e, (byte)0xdc};
		byte[] t4={(byte)0x0e, (byte)0xdc,(byte)0xba}; byte[] t5={(byte)0x0e, (byte)0xdc,(byte)0xba};
		
		Pic9Comp_9[] pic={
			new Pic9Comp_9(t1, 0, 1, 0, true, null, null,"p1_0", false),
			new Pic9Comp_9(t1, 0, 0, 1, true, null, null,"p1_1", false),
			new Pic9Comp_9(t2, 0, 2, 0, true, null, null,"p2_0", false),
			new Pic9Comp_9(t2, 0, 1, 1, true, null, null,"p2_1", false),
			new Pic9Comp_9(t2, 0, 0, 2, true, null, null,"p2_2", false),
			new Pic9Comp_9(t3, 0, 3, 0, true, null, null,"p3_0", false),
			new Pic9Comp_9(t3, 0, 2, 1, true, null, null,"p3_1", false),
			new Pic9Comp_9(t3, 0, 1, 2, true, null, null,"p3_2", false),
			new Pic9Comp_9(t3, 0, 0, 3, true, null, null,"p3_3", false),
			new Pic9Comp_9(t4, 0, 4, 0, true, null, null,"p4_0", false),
			new Pic9Comp_9(t4, 0, 3, 1, true, null, null,"p4_1", false),
			new Pic9Comp_9(t4, 0, 2, 2, true, null, null,"p4_2", false),
			new Pic9Comp_9(t4, 0, 1, 3, true, null, null,"p4_3", false),
			new Pic9Comp_9(t4, 0, 0, 4, true, null, null,"p4_4", false),
			new Pic9Comp_9(t5, 0, 5, 0, true, null, null,"p5_0", false),
			new Pic9Comp_9(t5, 0, 4, 1, true, null, null,"p5_1", false),
			new Pic9Comp_9(t5, 0, 3, 2, true, null, null,"p5_2", false),
			new Pic9Comp_9(t5, 0, 2, 3, true, null, null,"p5_3", false),
			new Pic9Comp_9(t5, 0, 1, 4, true, null, null,"p5_4", false),
			new Pic9Comp_9(t5, 0, 0, 5, true, null, null,"p5_5", false)
		};
		
		for (int i=0; i<pic.length; i++){
			String s=pic[i].toString();
			System.out.println(pic[i].name+" ["+i+"]=["+pic[i].toString()+"]");
		}		
	}
	
	/**
	 * Instantiates a new pic9_ comp_9.
	 *
	 * @param mem the mem
	 * @param offset the offset
	 * @param intDigits the int digits
	 * @param decDigits the dec digits
	 * @param signed the signed
	 * @param dimensionsSize the size of one element at each OCCURS level
	 * @param dimensions the number of elements at each OCCURS level
	 * @param name the name
	 * @param isDecPointComma true when the decimal point is a comma
	 */
	public Pic9Comp_9(byte[] mem, int offset, int intDigits, int decDigits, 
			boolean signed, 
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		// The field takes one byte more than half the digit count, to hold the sign nibble: 1
		// digit takes 1 byte, 2 or 3 digits take 2. With an even count, the nibble after the sign
		// is an extra leading digit.
		super(mem, offset, intDigits, decDigits, signed, 
			(intDigits + decDigits) / 2 + 1, dimensionsSize, dimensions, name, isDecPointComma);
		if (mem != null) {
			updateCache(mem, theValue);
		}
	}

	/**
	 * Instantiates a new pic9_ comp_9.
	 *
	 * @param orig the orig
	 * @param offset the offset
	 * @param intDigits the int digits
	 * @param decDigits the dec digits
	 * @param signed the signed
	 * @param dimensionsSize the size of one element at each OCCURS level
	 * @param dimensions the number of elements at each OCCURS level
	 * @param name the name
	 * @param isDecPointComma true when the decimal point is a comma
	 */
	public Pic9Comp_9(CobolVar orig, int offset, int intDigits, int decDigits, 
			boolean signed, 
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		super(orig, offset, intDigits, decDigits, signed, 
			(intDigits + decDigits) / 2 + 1,dimensionsSize, dimensions, name, isDecPointComma);
	}

	/**
	 * @see com.veltera.types.CobolVar#getAlphaBuffSize()
	 */
	int getAlphaBuffSize() {
		return super.getAlphaBuffSize() + 1;
	}
	
	/**
	 * Copy BigCobolDec to memory.
	 */
	private void putBDToMem(byte[] mem, BigCobolDec bd) {
		int j=super.end-1;
		byte n=0;
		BigCobolDec c = new BigCobolDec(bd);
		// The sign is read before the digit loop shifts c.
		boolean negative = c.isNegative();
		while (j>=super.curOffset){
			n = c.getDecDigit(0);
			c.shift(-1);
			n = (byte)(n | ((byte)(c.getDecDigit(0)<<4)));
			c.shift(-1);
			mem[j--]=n;
		}
		// high nibble of the first byte holds the sign
		mem[super.curOffset]=(byte)(n | 0xf0);
		if (negative) {//flip bits
			for(int i = super.curOffset; i < super.end; i++) {
				// The compound XOR narrows back to byte, so it complements exactly the 8 bits of
				// each byte, sign nibble included. This turns sign 0xF into 0 and each digit d
				// into 15-d.
				mem[i] ^= 0xffffffff;
			}
		}
	}
	
	/**
	 * Copy Long to memory.
	 */
	private void putLongToMem(byte[] mem, long lval) {
		// Sign layout: 0xF in the first high nibble for non-negative values, and the whole field
		// complemented for negative ones. Example: -12 in 2 bytes is built as 0xF0 0x12 and stored
		// as 0x0F 0xED.
		int j=super.end-1; byte n=0;
		boolean negative;
		if (lval<0) {
			negative = true;
			lval=-lval;
		} else {
			negative = false;
		}

		while (j>=super.curOffset){ 
			n=(byte)(lval%10); lval=lval/10;
			n=(byte)(n | ((byte)((lval%10)<<4))); lval=lval/10;
			mem[j--]=n;
		}
		// high nibble of the first byte holds the sign
		mem[super.curOffset]=(byte)(n | 0xf0);
		if (negative) {//flip bits
			for(int i = super.curOffset; i < super.end; i++) {
				mem[i] ^= 0xffffffff;
			}
		}
	}
	/**
	 * Copy backing cobol number to memory.
	 * 
	 * @param mem The memory where to put the bytes
	 * @param cn The cobol number where to get the value to update with
	 */
	void updateMemory(byte[] mem, CobolNum cn) {
		// Any value of up to 18 digits fits in a long, so longer fields go through BigCobolDec.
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
	void updateMemory(byte[] mem) {
		if (super.intLen+super.decLen<=18)
			putLongToMem(mem,num().getUnscaledLong());
		else
			putBDToMem(mem,num().bigCobDecValue());
	}

	
	public void defaultInitialize(){
		theValue.lnUnscValue = 0;	
		Factory.myFill(getMemory(), curOffset, end, (byte) 0x0);
		getMemory()[curOffset] = (byte) 0xf0;
	}

	private void setByteArray(byte[] val, int valIdx, int valEnd, byte[] mem) {
		boolean negative;
		if (val[valIdx] == C_MINUS) {
			negative = signed;
			valIdx++; // skip sign char
		} else {
			negative = false;
		}
		int digRIdx = valIdx;
		int decRIdx = valIdx;
		while (decRIdx < valEnd && val[decRIdx] != C_POINT) {
			decRIdx++;
		}
		int digLIdx = decRIdx; // set to .
		int l = intLen - (digLIdx - digRIdx);
		if (l < 0) {
			digRIdx -= l;
			digLIdx = (((super.intLen+super.decLen)&1)==0) ? 1 : 0; 
		} else {
			digLIdx = l + (((super.intLen+super.decLen)&1)==0 ? 1 : 0); 
		}
		int digEIdx = digLIdx + decLen  + intLen;
			for(int i = super.curOffset; i < end; i++) {
				mem[i] = 0;
			}
			digLIdx++;
			while (digRIdx < decRIdx) {
				if ((digLIdx & 1) == 1) { // lower half
					mem[super.curOffset + (digLIdx >> 1)] 
					    |=(byte)((val[digRIdx] - C_0)& 0x0f);
				} else {
					mem[super.curOffset + (digLIdx >> 1)] 
					    |=(byte)((val[digRIdx] - C_0)<< 4);
				}
				digRIdx++;
				digLIdx++;
			}
			if (digRIdx < valEnd) {
				for(digRIdx++; digRIdx < valEnd && digLIdx <= digEIdx; 
						digRIdx++, digLIdx++) {
					if ((digLIdx & 1) == 1) { // lower half
						mem[super.curOffset + (digLIdx >> 1)] 
						    |=(byte)((val[digRIdx] - C_0)& 0x0f);
					} else {
						mem[super.curOffset + (digLIdx >> 1)] 
						    |=(byte)((val[digRIdx] - C_0)<< 4);
					}
				}
			}
			mem[super.curOffset] |= 0xf0;

		if (negative) {//flip bits
			for(int i = super.curOffset; i < end; i++) {
				mem[i] ^= 0xffffffff;
			}
		}
	}

	/**
	 * Update the backing cobol number with the memory bytes.
	 * 
	 * @param mem The memory where to get the bytes
	 * @param cn The cobol number to update
	 */
	void updateCache(byte[] mem, CobolNum cn) {
		if (super.intLen+super.decLen<=18)
			cn.set(getLongFromMem(mem),super.decLen);
		else
			cn.set(getBDFromMem(mem));
	}
	
	/**
	 * Copy memory bytes to long.
	 */
	private long getLongFromMem(byte[] mem) {
		long r=0;
		long f=1;
		boolean isNegative = myIsNegative(mem);
		
		byte[] bb = mem; 

		if (isNegative) {//flip bits
			// The complemented copy has the same length as mem, so the same indexes apply, and mem
			// is left unchanged.
			bb = new byte[mem.length];
			for(int i = super.curOffset; i < super.end; i++) {
				bb[i] = (byte) ~mem[i];
			}
		}

		int j=super.end;
		while (--j>super.curOffset){
			r+=(bb[j] & 0xf)*f; f*=10;
			r+=((bb[j] >>4 ) & 0xf)*f; f*=10;
		}
		// Only the low nibble of the first byte is a digit; its high nibble is the sign.
		r+=(bb[j] & 0xf)*f; f*=10;
		
		if (isNegative){
			return -r;
		} else
			return r;
	}
	
	/**
	 * Copy memory bytes to BigCobolDec.
	 */
	private BigCobolDec getBDFromMem(byte[] mem) {
		boolean isNegative = myIsNegative(mem);
		
		// The array holds digit values, not characters, filled from the end. The two extra slots
		// are not written.
		char[] ca=new char[super.intLen+super.decLen +2];
		int i=ca.length;


		byte[] mm = mem; 
		if (isNegative) {
			mm = new byte[mem.length];
			for(int j = super.curOffset; j < super.end; j++) {
				mm[j] = (byte) ~mem[j];
			}
		}
		
		int j=super.end;
		while (--j>super.curOffset){
			ca[--i] = (char)(mm[j] & 0xf);
			ca[--i] = (char)((mm[j] >>4 ) & 0xf);
		}
		
		ca[--i] = (char)(mm[j] & 0xf);
				
		return getBD(ca,i,isNegative,super.decLen);
	}

	/** 
	 * Check if memory is valid numeric
	 */
	public boolean isNumeric() {
		byte[] mem = getMemory(); 
		int i=super.curOffset;
    	{
		    // The first byte needs a sign nibble of 0 or 0xF and a low nibble of 0-9. Every later
		    // nibble must be 0-9. With a sign nibble of 0 the digit nibbles are read
		    // complemented.
		    byte b1=(byte)(mem[i] & 0xf0); //sign
		    int x = (b1==0) ? 0xff : 0;
		    if (((b1==0) || (b1==(byte)0xf0)) && (((mem[i++]^x) & 0xf)<=9) ) {
    		  for(; i < super.end; i++) { //digits
	    		if (((mem[i]^x) & 0xf) > 9 || (((mem[i]^x) >> 4) & 0xf) > 9) { 
					return false; 
				} 
	    	}
    	} else 
    		return false;
    	} 
    	return true;
	}
	
	/**
	 *  Is the number negative?
	 */
	public boolean isNegative() {
		// Storage that fails isNumeric is never reported as negative.
		return isNumeric() && 
			myIsNegative(getMemory());
	}
	
	private boolean myIsNegative(byte[] memr){
		// Only a high nibble of 0 means negative; any other value reads as non-negative.
		return ((memr[super.curOffset] & 0xf0) == 0);
	}
}
