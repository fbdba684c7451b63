/*
 * Holds a zoned decimal number, one digit per byte, whose sign is either a separate C_PLUS or
 * C_MINUS byte or folded into the first or last digit byte through the encoded_sign table picked
 * by the encoding mode. updateMemory writes the cached value out and updateCache reads memory back
 * into it. Both take a long path when the field has at most 18 digits and a BigCobolDec path
 * otherwise. Every reader and writer consults the same signSeparated and signLeading flags, which
 * init sets during construction. addToMe edits the digit bytes in place for small additions to
 * unsigned integers.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.rts.SignEncOpt;
import com.veltera.types.CobolNum;

/** 
 * PicDisplay is the internal representation of a Display cobol data type. 
 * It handles format related operation as and intialize operations.
 *
 */
public class PicDisplay extends NumericVar implements SignEncOpt, EncBytes { 

  private static final long serialVersionUID  = 123L;
  
  private boolean signSeparated = false;
  private boolean signLeading = false;
  /**
   * Rows are digits 0 to 9 and columns are the sign, 0 for positive and 1 for negative, as
   * encodeSign and putLongToMem index it.
   */
  private final byte[][] encoded_sign;

  /**
   * Returns the sign table for the mode so the constructor can assign the final field; any mode
   * other than 1 to 4 falls back to the ASCII table.
   */
  private byte[][] init(int encodingMode, boolean signSeparated, boolean signLeading) {
	this.signSeparated = signSeparated;
	this.signLeading   = signLeading;
    switch(encodingMode){
      case 1: /* ebcdic signed */
          return dci_encoded_sign;  
      case 2: /* mainframe signed */
          return dcm_encoded_sign;
      case 3: /* bat signed */
          return dcb_encoded_sign;
      case 4: /* rm signed */
          return dcr_encoded_sign;
      default: /* ascii signed */
          return dca_encoded_sign; 
    }
  }

  /**
   * It creates an instance of the PicDisplay class.
   * See {@link Memory} for information about the Memory parameter. 
   * @param mem the memory object
   * @param offset the offset in the memory with this data type start
   * @param _intLen the number of integer digits
   * @param _decLen the number of fraction digits
   * @param is_signed a flag who tell if the data is signed or unsigned
   * @param dimensionsSize the size of one element at each OCCURS level
   * @param dimensions the number of elements at each OCCURS level
   * @param name the string representing the name of this object
   * @param enc_mode a value that tell what type of encoding will be used
   * @param sign_separated if it is equal to true the sign will be separated
   * @param sign_leading if it is equal to true the sign will be leading
   * @param isDecPointComma true when the decimal point is a comma
   */
  public PicDisplay(Memory mem, int offset, int _intLen, int _decLen, boolean is_signed,
                    int[] dimensionsSize, 
                    int[] dimensions, String name, int enc_mode, 
                    boolean sign_separated, boolean sign_leading,
                    boolean isDecPointComma){
	// A separate sign adds one byte only for a signed field, so intLen 3 and decLen 2 with a
	// separate sign occupy 6 bytes, and an unsigned field gets no sign byte even when
	// sign_separated is true.
	super(mem, offset, _intLen, _decLen, is_signed, 
          _intLen + _decLen + 
		  ((sign_separated && is_signed) ? 1 : 0),
		  dimensionsSize, 
		  dimensions, name, isDecPointComma);
	encoded_sign = init(enc_mode, sign_separated, sign_leading);
  }

  public PicDisplay(CobolVar parent, int offset, int _intLen, int _decLen, boolean is_signed, 
                    int[] dimensionsSize, 
                    int[] dimensions, String name, int enc_mode, 
                    boolean sign_separated, boolean sign_leading,
                    boolean isDecPointComma){
	super(parent, offset, _intLen, _decLen, is_signed, 
          _intLen + _decLen + 
		  ((sign_separated && is_signed) ? 1 : 0),
		  dimensionsSize, 
		  dimensions, name, isDecPointComma);
	encoded_sign = init(enc_mode, sign_separated, sign_leading);
  }

  /**
   * Writes digits from the rightmost byte leftwards, taking the lowest remaining decimal digit
   * each time and shifting the number down one place.
   */
  private void putBDToMem(Memory mem, BigCobolDec theBD){
	boolean neg_sign    = false;
	BigCobolDec tmpvalB = new BigCobolDec(theBD);
	byte                byteVal;
	int                 workOffH,
	worPtr;

	worPtr = end - 1;
	workOffH = curOffset;
	if(tmpvalB.isNegative()){
	  if(signed)
		neg_sign = true;
	  else
		neg_sign = false;
	}else{
	  neg_sign = false;
	}
	byte val = tmpvalB.getDecDigit(0);
    byteVal = encoded_digits[val];
	tmpvalB.shift(-1);
	if(signed){
	  // A trailing separate sign takes the last byte ahead of the first digit; a leading one is
	  // skipped by raising workOffH and written after the loop.
	  if(signSeparated){
		if(signLeading)
		  workOffH++;
		else
		  mem.put(worPtr--, neg_sign?C_MINUS:C_PLUS);
		mem.put(worPtr--, byteVal);
	  }else{
		// An embedded leading sign is applied after the loop to the leftmost byte, using the digit
		// last written there as byteVal.
		if(signLeading)
		  mem.put(worPtr--, byteVal);
		else
		  mem.put(worPtr--, encodeSign(neg_sign, byteVal));
	  }
	}else{
	  mem.put(worPtr--, byteVal);
	}
	while(worPtr >= workOffH){
	  val = tmpvalB.getDecDigit(0);
      byteVal = encoded_digits[val];
	  tmpvalB.shift(-1);
	  mem.put(worPtr--, byteVal);
	}
	if(signed){
	  if(signSeparated){
		if(signLeading)
		  mem.put(curOffset, neg_sign?C_MINUS:C_PLUS);
	  }else{
		if(signLeading)
		  mem.put(curOffset, encodeSign(neg_sign, byteVal));
	  }
	}
  }
 
  /**
   * Each sign layout extracts digits by remainder and division from the right, stops when the
   * field is full so high-order digits are dropped, then pads the rest with zero digits. Example:
   * -123 in a 4-byte field with a trailing separate sign becomes 123 followed by the minus byte.
   */
  private void putLongToMem(Memory mem, long theLon){
	  long tmpvalL = 0;
	  int sign_offs = 0;
	  int  workOffH;
	  int              worPtr;

	  workOffH = curOffset;
	  tmpvalL = theLon;
	  if(signed){
		if(signSeparated){
		  if(signLeading){
			worPtr = end - 1;
			if(tmpvalL < 0){
			  tmpvalL = -tmpvalL;
			  mem.put(workOffH++, C_MINUS);
			}else
			  mem.put(workOffH++, C_PLUS);
			while((tmpvalL != 0) && (worPtr >= workOffH)){
			  byte b	= (byte)(tmpvalL % 10);
			  b = encoded_digits[b];
			  mem.put(worPtr--, b);
			  tmpvalL /= 10;
			}
			while(worPtr >= workOffH){
			  byte b	= encoded_digits[0];
			  mem.put(worPtr--, b);
			}
		  }else{
			worPtr = end - 1;
			if(tmpvalL < 0){
			  tmpvalL = -tmpvalL;
			  mem.put(worPtr--, C_MINUS);
			}else
			  mem.put(worPtr--, C_PLUS);
			while((tmpvalL != 0) && (worPtr >= workOffH)){
			  byte b	= (byte)(tmpvalL % 10);
			  b = encoded_digits[b];
			  mem.put(worPtr--, b);
			  tmpvalL /= 10;
			}
			while(worPtr >= workOffH){
			  byte b	= encoded_digits[0];
			  mem.put(worPtr--, b);
			}
		  }
		}else{
		  if(signLeading){
			worPtr = end - 1;
			if(tmpvalL < 0){
			  tmpvalL = -tmpvalL;
			  sign_offs = 1;
			}
			// The loop stops one byte short so the first byte stays free; whatever digit remains
			// in tmpvalL is then folded with the sign into that byte. Example: -45 in 3 bytes
			// writes 4 and 5, and the first byte gets the negative code for 0.
			while((tmpvalL != 0) && (worPtr > workOffH)){
			  byte b	= (byte)(tmpvalL % 10);
			  b = encoded_digits[b];
			  mem.put(worPtr--, b);
			  tmpvalL /= 10;
			}
			while(worPtr > workOffH){
			  byte b	= encoded_digits[0];
			  mem.put(worPtr--, b);
			}
			mem.put(workOffH, encoded_sign[(int)(tmpvalL % 10)][sign_offs]);
		  }else{
			worPtr = end - 1;
			// The lowest digit carries the sign in the last byte, so it is written first and
			// divided away before the remaining digits.
			if(tmpvalL < 0){
			  tmpvalL = -tmpvalL;
			  byte b	= encoded_sign[(int)(tmpvalL % 10)][1];
			  mem.put(worPtr--, b);
			}else{
			  byte b	= encoded_sign[(int)(tmpvalL % 10)][0];
			  mem.put(worPtr--, b);
			}
			tmpvalL /= 10;
			while((tmpvalL != 0) && (worPtr >= workOffH)){
			  byte b	= (byte)(tmpvalL % 10);
			  b = encoded_digits[b];
			  mem.put(worPtr--, b);
			  tmpvalL /= 10;
			}
			while(worPtr >= workOffH){
			  byte b	= encoded_digits[0];
			  mem.put(worPtr--, b);
			}
		  }
		}
	  }else{
		worPtr = end - 1;
		if(tmpvalL < 0)
		  tmpvalL = -tmpvalL;
		while((tmpvalL != 0) && (worPtr >= workOffH)){
		  byte b	= (byte)(tmpvalL % 10);
		  b = encoded_digits[b];
		  mem.put(worPtr--, b);
		  tmpvalL /= 10;
		}
		while(worPtr >= workOffH){
		  byte b	= encoded_digits[0];
		  mem.put(worPtr--, b);
		}
	  }
  }
  /**
   * Any unscaled value of up to 18 decimal digits fits in a long, so only wider fields need the
   * BigCobolDec path.
   */
  void updateMemory(Memory mem, CobolNum origValue){
	if(intLen + decLen <= 18)
	  putLongToMem(mem, origValue.getUnscaledLong());
    else
	  putBDToMem(mem, origValue.bigCobDecValue());
  }

  void updateMemory(Memory mem){
	if(intLen + decLen <= 18)
	  putLongToMem(mem, num().getUnscaledLong());
    else
	  putBDToMem(mem, num().bigCobDecValue());
  }
  /**
   * Resets the cache to zero and writes zero digits, then marks the sign position positive with
   * either C_PLUS or the positive code for digit 0.
   */
  public void defaultInitialize(){
	theValue.lnUnscValue = 0L;
	Memory mem = getMemory();
	mem.fill(curOffset, end, C_0);
	if(signed){
	  if(signLeading){
		if(signSeparated)
		  mem.put(curOffset, C_PLUS);
		else
		  mem.put(curOffset, encoded_sign[0][0]);
	  }else{
		if(signSeparated)
		  mem.put(end - 1, C_PLUS);
		else
		  mem.put(end - 1, encoded_sign[0][0]);
	  }
	}
  }

  /**
   * An embedded sign byte is decoded back to a plain digit before the range check, and C_PLUS or
   * C_MINUS bytes pass only in a signed field.
   */
  public boolean isNumeric(){
	byte	byteVal;
	Memory mem = getMemory();
	int workOffH = curOffset;
	while(workOffH < end){
	  byteVal = mem.get(workOffH);
	  if(workOffH == curOffset && // signed cannot have int part lenght = 0
		 signed && signLeading && !signSeparated)
		byteVal = (byte)(C_0 + decodeSign(myIsNegative(mem), byteVal));
	  if(workOffH == end - 1 && signed && !signLeading && !signSeparated)
		byteVal = (byte)(C_0 + decodeSign(myIsNegative(mem), byteVal));
	  if(byteVal < C_0 || byteVal > C_9){
        if(byteVal == C_PLUS || byteVal == C_MINUS){
          if(!signed)
            return false;
        }else
          return false;
      }
	  workOffH++;
	}
	return true;
  }

  public boolean isNegative(){
	return isNumeric() && num().isNegative();
  }

  public void subFromMe(long r_val){
	addToMe(-r_val);
  }
  public void addToMe(long r_val){
    // Fast path for a single-digit operand on an unsigned integer field. It adds to the low nibble
    // of each byte from the right with carry or borrow, rewrites each touched byte as C_0 plus the
    // digit, and stops at the first byte needing no carry. Example: 129 plus 5 makes the last
    // digit 14, stored as 4 with carry 1; then 2 becomes 3 and the loop stops, giving 134.
    if(!signed && r_val <= 9 && r_val >= -9 && decLen <= 0 && intLen <= 18 && intLength() == intLen){
      if(isFinal)
		return;
      Memory mem = memory.getMemory();
      int   workOff  = end - 1;
      int   opNumInt;
      int   k        = 0;
      long  newValue = 0;
      byte byteVal = 0;
      long resL = 0;
      opNumInt = (int)r_val;
      while (workOff >= curOffset){
    	byteVal = mem.get(workOff);
    	opNumInt += byteVal  & 0x0f;
    	byteVal = C_0;
    	if (opNumInt > 9){
    	  mem.put(workOff, (byte)((byte)(opNumInt - 10) | byteVal));
    	  newValue += (opNumInt - 10) * CobolNum.fact[k];
    	  opNumInt = 1;
    	}else if(opNumInt < 0){
    	  mem.put(workOff, (byte)((byte)(opNumInt + 10) | byteVal));
    	  newValue += (opNumInt + 10) * CobolNum.fact[k];
    	  opNumInt = -1;
    	}else{
    	  mem.put(workOff, (byte)((byte)opNumInt | byteVal));
    	  newValue += opNumInt * CobolNum.fact[k];
    	  opNumInt = 0;
    	  workOff--;
    	  break; /* no further carry */
    	}
    	workOff--;
    	k++;
      }
      if (opNumInt < 0){
    	// result went below zero: store its absolute value
    	int workOffPtr = mem.get(end - 1);
    	// The field held less than the operand, which is at most 9, so the magnitude is one digit:
    	// 10 minus the borrowed last digit. Higher bytes keep only their zone nibble and read as
    	// 0. Example: 003 minus 5 rolls to 998 with a borrow left, and 10 minus 8 gives 002.
    	newValue = 10 - (workOffPtr & 0x0f);
    	workOffPtr &= 0xf0;
    	mem.put(end - 1, (byte)(newValue | workOffPtr));
    	workOff = end - 2;
    	while(workOff >= curOffset)
    	  mem.put(workOff--, (byte)workOffPtr);
      }else{
    	// The break skipped the k increment, so it is done here before the untouched higher digits
    	// are added into newValue.
    	k++;
		while(workOff >= curOffset){
		  resL = mem.get(workOff) & 0x0f;
		  newValue += resL * CobolNum.fact[k];
		  mem.put(workOff--, (byte)((byte)resL | byteVal));
		  k++;
		}
      }
      // The cache is set from the digits just written, so memory and cache agree without
      // reparsing.
      theValue.set(newValue, 0, false);
      return;
    }
    super.addToMe(r_val);
  }

  void updateCache(Memory mem, CobolNum origValue){
	if(checkNC != 0)
	  checkNumericContent();
	if(intLen + decLen <= 18){
	  origValue.set(getLongFromMem(mem), decLen);
	}else
	  origValue.set(getBDFromMem(mem));
  }

  private long getLongFromMem(Memory mem){
	long res = 0L;
	byte    numDigit;
	int       k        = 0;
	int              workN;
	int              worPtr;

	if(signed){
	  if(signSeparated){
		if(signLeading){
		  worPtr = end - 1;
		  while(worPtr > curOffset){
			numDigit = mem.get(worPtr);
			res += (numDigit & 0x0f) * CobolNum.fact[k++];
			worPtr--;
		  }
		  numDigit = mem.get(curOffset);
		  if(numDigit == C_MINUS)
			res = -res;
		}else{
		  worPtr = end - 2;
		  while(worPtr >= curOffset){
			numDigit = mem.get(worPtr);
			res += (numDigit & 0x0f) * CobolNum.fact[k++];
			worPtr--;
		  }
		  numDigit = mem.get(end - 1);
		  if(numDigit == C_MINUS)
			res = -res;
		}
	  }else{
		if(signLeading){
		  worPtr = end - 1;
		  while(worPtr > curOffset){
			numDigit = mem.get(worPtr);
			res += (numDigit & 0x0f) * CobolNum.fact[k++];
			worPtr--;
		  }
		  // getInternalSignDigit returns -(d+1) for a negative digit d so that negative zero is
		  // -1. The increment restores -d, which is added at the leading place after the other
		  // digits are negated. Example: a negative 7 decodes to -8 and becomes -7.
		  if((workN = getInternalSignDigit(mem.get(curOffset))) < 0){
			workN++;
			res = -res;
			res += workN * CobolNum.fact[k];
		  }else
			res += workN * CobolNum.fact[k];
		}else{
		  worPtr = end - 2;
		  // The sign byte holds place 0, so the other digits start at place 1.
		  k++;
		  while(worPtr >= curOffset){
			numDigit = mem.get(worPtr);
			res += (numDigit & 0x0f) * CobolNum.fact[k++];
			worPtr--;
		  }
		  if((workN = getInternalSignDigit(mem.get(end - 1))) < 0){
			workN++;
			res = -res;
			res += workN;
		  }else
			res += workN;
		}
	  }
	}else{
	  worPtr = end - 1;
	  while(worPtr >= curOffset){
		numDigit = mem.get(worPtr);
		res += (numDigit & 0x0f) * CobolNum.fact[k++];
		worPtr--;
	  }
	}
	return res;
  }
  /**
   * Collects digit values, not characters, into tmpArr from the right and hands the start index k
   * to getBD. The trailing byte is skipped when it is a separate sign and decoded when it carries
   * an embedded one; the first byte is handled the same way for a leading sign.
   */
  private BigCobolDec getBDFromMem(Memory mem){
	int  worPtr = end - 1;
	boolean neg = false;
	char tmpArr[] = new char[intLen + decLen + 2];
	int k = tmpArr.length;

	neg = myIsNegative(mem);
	if(signed){
	  if(signLeading){
		tmpArr[--k] = (char)(mem.get(worPtr--) & 0x0f);
	  }else if(signSeparated){
		worPtr--;
		tmpArr[--k] = (char)(mem.get(worPtr--) & 0x0f);
	  }else{
		tmpArr[--k] = (char)decodeSign(neg, mem.get(end - 1));
		worPtr--;
	  }
	}else{
	  tmpArr[--k] = (char)(mem.get(worPtr--) & 0x0f);
	}

	while(worPtr > curOffset){
	  tmpArr[--k] = (char)(mem.get(worPtr) & 0x0f);
	  worPtr--;
	}

	if(signed){
	  if(signLeading){
		if(!signSeparated)
		  tmpArr[--k] = (char)decodeSign(neg, mem.get(curOffset));
	  }else
		tmpArr[--k] = (char)(mem.get(worPtr) & 0x0f);
	}else{
	  tmpArr[--k] = (char)(mem.get(worPtr) & 0x0f);
	}

	return getBD(tmpArr, k, neg, decLen);
  }
  
  private byte encodeSign(boolean negative, byte number){
	int off = negative?1:0;
	return this.encoded_sign[number & 0x0F][off];
  }
  /**
   * Searches the sign column for the byte and returns its row as the digit; a byte not in the
   * table falls back to its low nibble.
   */
  private byte decodeSign(boolean negative, byte number){
	int off = negative?1:0;
	for(int i = 0; i < encoded_sign.length; i++)
	  if(encoded_sign[i][off] == number)
		return (byte)(i);
	return (byte)(number & 0x0F);
  }
  
  /**
   * Treats the codes for digits 1 to 9 in each sign column as one ascending run. Negative codes
   * map to -2 through -9 for digits 1 to 9 and to -1 for digit 0; positive codes map to 1 through
   * 9 and 0. Other bytes yield their low nibble.
   */
  private int getInternalSignDigit(byte numDigit){	
	byte LOW_NEG_SIGN_NEG = encoded_sign[0][1]; 
	byte LOW_POS_SIGN_NEG = encoded_sign[1][1];
	byte HIGH_POS_SIGN_NEG = encoded_sign[9][1];
	byte LOW_NEG_SIGN_POS = encoded_sign[0][0];
	byte LOW_POS_SIGN_POS = encoded_sign[1][0];
	byte HIGH_POS_SIGN_POS = encoded_sign[9][0];
	if(numDigit >= LOW_POS_SIGN_NEG && numDigit <= HIGH_POS_SIGN_NEG)
	  return -(numDigit - LOW_POS_SIGN_NEG + 2); /* from -2 to -9 */
	if(numDigit >= LOW_POS_SIGN_POS && numDigit <= HIGH_POS_SIGN_POS)
	  return numDigit - LOW_POS_SIGN_POS + 1; /* from 1 to 9 */
	if(numDigit == LOW_NEG_SIGN_NEG)
	  return -1;
	if(numDigit == LOW_NEG_SIGN_POS)
	  return 0;
	return numDigit & 0x0F;
  }
  /**
   * A separate sign is negative only when it equals C_MINUS, an embedded one when its decoded
   * value is below zero; an unsigned field is never negative.
   */
  private boolean myIsNegative(Memory mem){
	if(signed){
	  if(signSeparated){
		if(signLeading){
		  return mem.get(curOffset) == C_MINUS;
		}else
		  return mem.get(end - 1) == C_MINUS;
	  }else{ 
		if(signLeading){
		  return myIsNegative(mem.get(curOffset));
		}else
		  return myIsNegative(mem.get(end - 1));
	  }
	}
	return false;
  }
  private boolean myIsNegative(byte byteVal){
	  return getInternalSignDigit(byteVal) < 0;
  }
  
  /**
   * It tells if the sign is leading.
   * @return true if the sign is leading.
   */
  public boolean isSignLeading() {
	return signLeading;
  }
  
  /**
   * It tells if the sign is separated.
   * @return true if the sign is separated.
   */
  public boolean isSignSeparated() {
	return signSeparated;
  }
  
  public CobolVar moveTo92UD(PicNumEdit dest){
	// Non-numeric content is copied to the destination as raw bytes rather than converted.
	if(!isNumeric()){
		dest.setBytes(getMemory(), getOffset(), getLen());
	}else
		dest.set(this);
	return this;
  }
}
