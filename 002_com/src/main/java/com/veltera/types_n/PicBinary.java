package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/** 
 * PicBinary is the internal representation of a Binary cobol data type. 
 * It handles format related operation as and intialize operations.
 *
 */
 
public abstract class PicBinary extends NumericVar{

  private static final long serialVersionUID  = 123L;

  /**
   * Largest value the storage can hold; it stays Long.MAX_VALUE for 8 or more bytes.
   */
  long u_max      = Long.MAX_VALUE;   

  CobolNum value;

  /**
   * It creates an instance of the PicBinary class.
   * See {@link Memory} for information about the Memory parameter. 
   * If Memory is not null the value cache is computed. 
   * @param mem the memory object
   * @param offset the offset in the memory with this data type start
   * @param _len the internal length of the memory area
   * @param is_signed a flag who tell if the data is signed or unsigned
   * @param _intLen the number of integer digits
   * @param _decLen the number of fraction digits
   * @param dimensionsSize the size of one element at each OCCURS level
   * @param dimensions the number of elements at each OCCURS level
   * @param name the string representing the name of this object
   * @param isDecPointComma true when the decimal point is a comma
   */

  public PicBinary(Memory mem, int offset, int _len, boolean is_signed, 
                   int _intLen, int _decLen, int[] dimensionsSize, 
                   int[] dimensions, String name, boolean isDecPointComma){
	super(mem, offset, _intLen, _decLen, is_signed, _len, dimensionsSize, 
		  dimensions, name, isDecPointComma);
	// Computes 2^(len*8), for example len 2 gives 65536.
	if(len < 8){
	  u_max = 2L;
	  for(int i = 1; i < len * 8; i ++)
		u_max *= 2;
	}
	if(mem != null)
	  updateCache(mem, theValue);
  }

  public PicBinary(CobolVar parent, int offset, int _len, boolean is_signed, 
                   int _intLen, int _decLen, int[] dimensionsSize, 
                   int[] dimensions, String name, boolean isDecPointComma){
	super(parent, offset, _intLen, _decLen, is_signed, _len, dimensionsSize, 
		  dimensions, name, isDecPointComma);
	if(len < 8){
	  u_max = 2L;
	  for(int i = 1; i < len * 8; i ++)
		u_max *= 2;
	}
  }
 
  public PicBinary(long val, int _len, boolean is_signed, 
                   int intDigits, int _dwDecPoint, boolean isFinal){

	  super(new MemoryFast(_len), 0, intDigits, _dwDecPoint, is_signed, 
			    _len,
                null, null, "$literal", isFinal);
      set(CobolNum.noo(val, _dwDecPoint), false, false);
    };

  /**
   * Two extra characters beyond the digit width, presumably for sign and point.
   */
  int getAlphaBuffSize(){
	return XLEN[getMaxLength()] + 2;
  }
  void updateMemory(Memory mem, CobolNum origValue){
	if(mem != null){
	  origValue.toBinaryByteArray(mem, curOffset, len);
	}
  }

  void updateMemory(Memory mem){
	if(mem != null){
	  num().toBinaryByteArray(mem, curOffset, len);
	}
  }

  void updateCache(Memory mem, CobolNum origValue){
	// Up to 18 digits always fit in a long; wider items are decoded through BigCobolDec.
	if(intLen + decLen <= 18)
	  origValue.set(getLongFromMem(mem), decLen);
	else
	  origValue.set(new BigCobolDec(mem.toByteArray(curOffset, len), 0,
									len, signed, decLen));
  }
  public void defaultInitialize(){
	theValue.lnUnscValue = 0L;
	getMemory().fill(curOffset, end, (byte)0);
  }

  /**
   * Reads len bytes as a big-endian integer, for example bytes 0x01 0x02 give 258.
   */
  protected long getLongFromMem(Memory mem){
	long res = 0L;
	if(mem != null){
	  int worPC = curOffset;
	  int cob_k = 7;
	  // A set top bit on a signed item fills the unused high bytes with 0xFF, so bytes 0xFF 0xFE
	  // give -2.
	  if(signed && mem.get(worPC) < 0){
		// negative value: sign-extend the bytes above the memory length
		for(; cob_k >= len; cob_k--){
		  res |= ((255L << (cob_k << 3)));
		}
	  }else{
		cob_k = len - 1;
	  }
	  
	  // Every byte except the last is shifted into its position; the last byte is ORed in
	  // unshifted.
	  while(cob_k > 0){
		res |= (((long)(mem.get(worPC++) & 0x0ff)) << (cob_k << 3));
		cob_k--;
	  }
	  res |= ((long)(mem.get(worPC) & 0x0ff));
	}else if(value != null){
	  res = value.getUnscaledLong();
	}
	if(!signed && res < 0)
	  res = -res;
	return res;
  }
}
