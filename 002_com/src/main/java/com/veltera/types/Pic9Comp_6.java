/*
 * Holds an unsigned packed-decimal field with two decimal digits per byte and no sign nibble,
 * stored in (intDigits + decDigits + 1) / 2 bytes. A cached number, theValue, mirrors the bytes.
 * updateCache rebuilds it from memory, and updateMemory writes it back. Fields of up to 18 digits
 * go through a long, while wider ones go through BigCobolDec. isNumeric checks the raw bytes
 * nibble by nibble, and main runs string round trips and then writes nibbles above 9 into t6 to
 * exercise isNumeric.
 */
package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Factory;

/**
 * Pic9 Comp-6 variable.</br>
 * 
 */
public final class Pic9Comp_6 extends NumericVar {
   
	private static final long serialVersionUID = 123L;

	public static void main(String[] args){

		byte[] t1={(byte)0x91};
		byte[] t2={(byte)0x12};
		byte[] t3={(byte)0x91,(byte)0x23}; 
		byte[] t4={(byte)0x12,(byte)0x34};
		byte[] t5={(byte)0x91,(byte)0x23,(byte)0x45};
		byte[] t6={(byte)0x12,(byte)0x34,(byte)0x56};
		
		Pic9Comp_6[] pic={
			new Pic9Comp_6(t1, 0, 1, 0, null, null,"p1_0", false),
			new Pic9Comp_6(t1, 0, 0, 1, null, null,"p1_1", false),
			new Pic9Comp_6(t2, 0, 2, 0, null, null,"p2_0", false),
			new Pic9Comp_6(t2, 0, 1, 1, null, null,"p2_1", false),
			new Pic9Comp_6(t2, 0, 0, 2, null, null,"p2_2", false),
			new Pic9Comp_6(t3, 0, 3, 0, null, null,"p3_0", false),
			new Pic9Comp_6(t3, 0, 2, 1, null, null,"p3_1", false),
			new Pic9Comp_6(t3, 0, 1, 2, null, null,"p3_2", false),
			new Pic9Comp_6(t3, 0, 0, 3, null, null,"p3_3", false),
			new Pic9Comp_6(t4, 0, 4, 0, null, null,"p4_0", false),
			new Pic9Comp_6(t4, 0, 3, 1, null, null,"p4_1", false),
			new Pic9Comp_6(t4, 0, 2, 2, null, null,"p4_2", false),
			new Pic9Comp_6(t4, 0, 1, 3, null, null,"p4_3", false),
			new Pic9Comp_6(t4, 0, 0, 4, null, null,"p4_4", false),
			new Pic9Comp_6(t5, 0, 5, 0, null, null,"p5_0", false),
			new Pic9Comp_6(t5, 0, 4, 1, null, null,"p5_1", false),
			new Pic9Comp_6(t5, 0, 3, 2, null, null,"p5_2", false),
			new Pic9Comp_6(t5, 0, 2, 3, null, null,"p5_3", false),
			new Pic9Comp_6(t5, 0, 1, 4, null, null,"p5_4", false),
			new Pic9Comp_6(t5, 0, 0, 5, null, null,"p5_5", false)
		};
		
		pic[1].set("0.1".getBytes(),0,3,false);
		System.out.println(pic[1].name+" ["+1+"]=["+pic[1].toString()+"]");

		for (int i=0; i<pic.length; i++){
			String s=pic[i].toString();
			pic[i].set(s.getBytes(),0,s.length(),false);
			System.out.println(pic[i].name+" ["+i+"]=["+s+"]");
			System.out.println(pic[i].name+" ["+i+"]=["+pic[i].toString()+"]");
		}

		Pic9Comp_6 pp=new Pic9Comp_6(t6, 0, 6, 0, null, null,"p6_0", false);
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());
		t6[0]=(byte)0x1a;
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());
		t6[0]=(byte)0xa2;
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());

		t6[0]=(byte)0x12;
		t6[1]=(byte)0x1a;
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());
		t6[1]=(byte)0xa2;
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());
		
		t6[1]=(byte)0x12;
		t6[2]=(byte)0x1a;
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());
		t6[2]=(byte)0xa2;
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());
		
		t6[2]=(byte)0x12;
		System.out.println(pp.toString()+"; isNumeric="+pp.isNumeric());
	}

	public Pic9Comp_6(byte[] mem, int offset, int intDigits, int decDigits, 
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		// Byte length rounds up, so 3 digits and 4 digits both take 2 bytes; with an odd digit
		// count the high nibble of the first byte is a spare leading position.
		super(mem, offset, intDigits, decDigits, false, 
				(intDigits + decDigits + 1) / 2, dimensionsSize, dimensions, name, isDecPointComma);
		if (mem != null) {
			// Loads the cache at once so that the cached number matches the bytes already in mem.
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
	private void putBDToMem(byte[] mem, BigCobolDec bd) {
		// Fills bytes from the last one backwards, low nibble first and then high nibble, taking
		// the lowest decimal digit of c and shifting it one digit right each time.
		int j=super.end-1;
		BigCobolDec c = new BigCobolDec(bd);

		byte n=0;
		while (j>=super.curOffset){
			n = c.getDecDigit(0);
			c.shift(-1);
			n = (byte)(n | ((byte)(c.getDecDigit(0)<<4)));
			c.shift(-1);
			mem[j--]=n;
		}
	}
	
	/**
	 * Copy Long to memory.
	 * Packed BCD cannot be negative 
	 */
	private void putLongToMem(byte[] mem, long lval) {
		int j=super.end-1; 
		// With no sign nibble the sign is dropped, so -25 is stored as 25.
		if (lval<0) lval=-lval;

		byte n=0;
		while (j>=super.curOffset){ 
			// For example, 123 in 2 bytes gives a last byte of 0x23 and a first byte of 0x01;
			// digits beyond the field width are discarded.
			n=(byte)(lval%10); lval=lval/10;
			n=(byte)(n | ((byte)((lval%10)<<4))); lval=lval/10;
			mem[j--]=n;
		}
	}


	/**
	 * Copy backing cobol number to memory.
	 * 
	 * @param mem The memory where to put the bytes
	 * @param cn The cobol number where to get the value to update with
	 */
	void updateMemory(byte[] mem, CobolNum cn) {
		// 18 decimal digits always fit in a long, so narrower fields avoid BigCobolDec.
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
		// All-zero bytes encode the value 0 in this format, so they agree with the zeroed cache.
		Factory.myFill(getMemory(), curOffset, end, (byte) 0x0);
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
	long getLongFromMem(byte[] mem) {
		long r=0;
		int j=super.end;
		long f=1;
		// The loop reads every byte except the first as two digits; the first byte is handled
		// below because its high nibble is a real digit only when the digit count is even.
		while (--j>super.curOffset){
			r+=(mem[j] & 0xf)*f; f*=10;
			r+=((mem[j] >>4 ) & 0xf)*f; f*=10;
		}
		r+=(mem[j] & 0xf)*f; f*=10;
		// For example, 3 digits stored as 0x01 0x23: the loop gives 23, the first byte adds 1*100
		// to reach 123, and the spare high nibble is skipped.
		if (((super.intLen+super.decLen)&1)==0)  //even number of digits
			r+=((mem[j] >>4 ) & 0xf)*f; f*=10;
		return r;
	}

	/**
	 * Copy memory bytes to BigCobolDec.
	 */
	private BigCobolDec getBDFromMem(byte[] mem) {
		int j=super.end,
		    i=super.intLen+super.decLen +2; //sign not in memory
		char[] ca=new char[i];
		
		while (--j>super.curOffset){
			ca[--i] = (char)(mem[j] & 0xf);
			ca[--i] = (char)((mem[j] >>4 ) & 0xf);
		}
		
		ca[--i] = (char)(mem[j] & 0xf);
		if (((super.intLen+super.decLen)&1)==0)
			ca[--i] = (char)((mem[j] >>4 ) & 0xf);
		return getBD(ca,i,false,super.decLen);
	}

	/** 
	 * Check if memory is valid numeric
	 */
	public boolean isNumeric() {
		byte[] mem = getMemory();
    	for(int i = curOffset; i < end; i ++) {
    		// Both nibbles of every byte must be 0 to 9, including the spare high nibble of an
    		// odd-length field.
    		if((mem[i] & 0xf) > 9 || ((mem[i] >> 4) & 0xf) > 9){ 
	    		return false; 
	    	} 
    	} 
    	return true;
	}
	
	/**
	 *  Is the number negative?
	 */
	public boolean isNegative() {
		// The format has no sign, so no value read from it is negative.
		return false; 
	}
}
