/*
 * Maps a numeric value to and from zoned display bytes, one byte per digit. An optional sign is
 * kept either in its own byte (C_PLUS or C_MINUS) or folded into the first or last digit through
 * the encoded_sign table. Writes go through updateMemory, which uses putLongToMem for up to 18
 * digits and putBDToMem beyond that. Reads go through updateCache, which picks getLongFromMem or
 * getBDFromMem by the same limit. The sign flags and encoded_sign are fixed by init at
 * construction, and each reader and writer branches on the same four sign layouts, so these must
 * stay in step.
 */
package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Factory;
import com.veltera.rts.SignEncOpt;

public class PicDisplay
    extends NumericVar
    implements SignEncOpt, EncBytes
{
	private static final long serialVersionUID = 123L;
    private boolean signSeparated = false;
    private boolean signLeading = false;
    /**
     * Rows are indexed by digit 0 to 9; column 0 holds the positive and column 1 the negative form
     * of that digit carrying an embedded sign.
     */
    private final byte[][] encoded_sign;

    /**
     * Stores the sign flags and picks the embedded-sign table: codes 1 to 4 select their own
     * tables, and any other code falls back to dca_encoded_sign.
     */
    private byte[][] init(int sign_encoding,
    					  boolean sign_separated,
    					  boolean sign_leading) {
		signSeparated = sign_separated;
		signLeading = sign_leading;
		switch(sign_encoding) {
		case 1:
			return dci_encoded_sign;
		case 2:
			return dcm_encoded_sign;
		case 3:
			return dcb_encoded_sign;
		case 4:
			return dcr_encoded_sign;
		default:
			return dca_encoded_sign;
		}
    }

    public PicDisplay(byte[] memory,
    				  int offset,
    				  int int_len,
    				  int dec_len,
    				  boolean signed,
    				  int[] dimensionsSize,
    				  int[] dimensions,
    				  String name,
    				  int enc_opt,
    				  boolean sign_separated,
    				  boolean sign_leading,
    				  boolean isDecPointComma) {
        // The stored length counts one extra byte only for a signed field with a separate sign,
        // e.g. 5 integer and 2 decimal digits give 8 bytes.
        super(memory,
              offset,
              int_len,
              dec_len,
              signed,
              int_len + dec_len + (sign_separated && signed ? 1 : 0),
              dimensionsSize,
              dimensions,
              name,
              isDecPointComma);
        encoded_sign = init(enc_opt, sign_separated, sign_leading);  
    }

    public PicDisplay(CobolVar var,
                      int offset,
    				  int int_len,
    				  int dec_len,
    				  boolean signed,
    				  int[] dimensionsSize,
    				  int[] dimensions,
    				  String name,
    				  int enc_opt,
    				  boolean sign_separated,
    				  boolean sign_leading,
    				  boolean isDecPointComma) {
        super(var,
              offset,
              int_len,
              dec_len,
              signed,
              int_len + dec_len + (sign_separated && signed ? 1 : 0),
              dimensionsSize,
              dimensions,
              name,
              isDecPointComma);
        encoded_sign = init(enc_opt, sign_separated, sign_leading);
    }

    /**
     * Writes digits from end - 1 leftward toward curOffset, taking each from the low end of the
     * working copy, so digits that don't fit are dropped from the high end.
     */
    private void putBDToMem(byte[] mem, BigCobolDec val) {
		// work on a copy, the digits are consumed by shifting
		val = new BigCobolDec(val);
		int pos = end - 1;
		int dg = curOffset;
		// An unsigned field never stores a negative sign, even for a negative value.
		boolean negative = val.isNegative() ? signed : false;
		byte x = encoded_digits[val.getDecDigit(0)];   		
		val.shift(-1);
		if (signed) {
			if (signSeparated) { 
				if (signLeading){
					// Leading separate sign: the first byte is left free for the sign written at
					// the end.
					dg++;
				} else {
				    mem[pos--] = negative ? C_MINUS : C_PLUS;
				}
			    mem[pos--] = x;
			} else {
			    if (signLeading) {
				    // Leading embedded sign: the units digit stays plain, and the sign is put onto
				    // the first byte later.
				    mem[pos--] = x;	
			    } else {
			        mem[pos--] = encodeSign(negative, x);
			    }
			}
		} else {
			mem[pos--] = x;
		}
		while (pos >= dg) {
			x = encoded_digits[val.getDecDigit(0)];	
			val.shift(-1);
			mem[pos--] = x;
		}
		if (signed) {
		    if (signSeparated) { 
			    if(signLeading){
			        mem[curOffset] = negative ? C_MINUS : C_PLUS;
			    }
			} else {
			    if (signLeading) {
			        // x holds the digit last written at curOffset, so the sign is folded into that
			        // leftmost digit.
			        mem[curOffset] = encodeSign(negative, x);
			    }
			}
		}
    }

    /**
     * Each branch writes the units digit first, dividing by ten, then pads the rest with zero
     * digits, dropping high digits that don't fit. E.g. 3 digits, trailing embedded sign and -42
     * give a zero digit, a 4, then encoded_sign[2][1].
     */
    private void putLongToMem(byte[] mem, long val) {
    	int dg = curOffset;
			
		if (signed) {
		    if (signSeparated) { 
				if (signLeading) { // Leading separated sign
					int pos = end - 1;
				    if (val < 0) {
						val = -val;
						mem[dg++] = C_MINUS;
				    } else {
						mem[dg++] = C_PLUS;
				    }
					while (val != 0 && pos >= dg) {
						mem[pos--] = encoded_digits[(int)(val % 10)];
						val /= 10;
				    }
					while (pos >= dg) {
						mem[pos--] = encoded_digits[0];
				    }
				} else { // trailing separated sign
					int pos = end - 1;
				    if (val < 0) {
						val = -val;
						mem[pos--] = C_MINUS;
				    } else {
						mem[pos--] = C_PLUS;
				    }
					while (val != 0 && pos >= dg) {
						mem[pos--] = encoded_digits[(int)(val % 10)];
						val /= 10;
					}
					while (pos >= dg) {
						mem[pos--] = encoded_digits[0];
					}
				}
		    } else {
		    	if (signLeading) { // leading NOT separated sign
					int pos = end - 1;
					boolean is_negative = false;
				    if (val < 0) {
						val = -val;
						is_negative = true;
				    }
					// Stops one short of dg so the leftmost position is kept for the sign-carrying
					// digit.
					while (val != 0 && pos > dg) {
						mem[pos--] = encoded_digits[(int)(val % 10)];
						val /= 10;
					}
					while (pos > dg) {
						mem[pos--] = encoded_digits[0];
					}
					// val holds what was left after the lower digits, so its units digit is the
					// leftmost digit, or 0 if the value ran out.
					mem[dg] = encoded_sign[(int)(val % 10)][(is_negative ? 1 : 0)];
				} else { // trailing NOT separated sign
					int pos = end - 1;
				    if (val < 0) {
						val = -val;
						mem[pos--] = encoded_sign[(int)(val % 10)][1];
				    } else {
						mem[pos--] = encoded_sign[(int)(val % 10)][0];
				    }
				    val /= 10;
					while (val != 0 && pos >= dg) {
						mem[pos--] = encoded_digits[(int)(val % 10)];
						val /= 10;
					}
					while (pos >= dg) {
						mem[pos--] = encoded_digits[0];
					}
				}
		    }
		} else {
			int pos = end - 1;
			if (val < 0) {
				val = -val;
			}
			while (val != 0 && pos >= dg) {
				mem[pos--] = encoded_digits[(int)(val % 10)];	
				val /= 10;
			}
			while (pos >= dg) {
				mem[pos--] = encoded_digits[0];	
			}
		}
    }

	/**
	 * Fields of up to 18 digits go through a long, and larger ones through BigCobolDec.
	 */
	void updateMemory(byte[] mem ,CobolNum var) {
		if (intLen + decLen <= 18) {
			putLongToMem(mem, var.getUnscaledLong());
		} else {
		    putBDToMem(mem, var.bigCobDecValue());	
		}
    }

	void updateMemory(byte[] mem) {
		if (intLen + decLen <= 18) {
			putLongToMem(mem, num().getUnscaledLong());
		} else {
		    putBDToMem(mem, num().bigCobDecValue());	
		}
    }
	
	/**
	 * Resets the cached unscaled long and fills the bytes with C_0. It then sets the sign position
	 * to plus: a C_PLUS byte, or the positive-zero entry of encoded_sign.
	 */
	public void defaultInitialize() {
		this.theValue.lnUnscValue = 0;
		byte[] mem = getMemory();
		Factory.myFill(mem,curOffset,end,C_0);
		if (signed) {
			if (signLeading) {
				if (signSeparated) {
				    mem[curOffset] = C_PLUS;	
				} else {
				    mem[curOffset] = encoded_sign[0][0];
				}
			} else {
			    if (signSeparated) {
				    mem[end - 1] = C_PLUS;	
			    } else {
			        mem[end - 1] = encoded_sign[0][0];
			    }
			}
		}
	}
	
	/**
	 * The embedded-sign byte is first turned back into a plain digit byte (decodeSign plus C_0),
	 * so it passes the digit check. Any other byte must be C_0 to C_9, or C_PLUS or C_MINUS when
	 * the field is signed.
	 */
	public boolean isNumeric() {                     
		byte[] mem = getMemory();
		for(int i = curOffset; i < end; i++){
			byte b = mem[i];
			if(i == curOffset && signed && signLeading && !signSeparated){
				b = (byte)(decodeSign(myIsNegative(mem), b)+C_0);
			}
			if(i == end - 1 && signed && !signLeading && !signSeparated){
				b = (byte)(decodeSign(myIsNegative(mem), b)+C_0);
			}
			if(b < C_0 || b > C_9){
				if(b != C_PLUS && b!= C_MINUS){
					return false;
				}else{
					if(!signed){
						return false;
					}
				}
		    }
		}
		return true;	
	}

	/**
	 * Content that fails isNumeric counts as not negative.
	 */
	public boolean isNegative() {
	    return isNumeric() && num().isNegative();	
	}

	/**
	 * Runs checkNumericContent first when checkNC is nonzero, then loads the value, with scale
	 * decLen on the long path.
	 */
	void updateCache(byte[] mem,CobolNum var) {
		if(checkNC != 0){
			checkNumericContent();
		}			
		if (intLen + decLen <= 18) {
			var.set(getLongFromMem(mem), decLen);
		} else {
		    var.set(getBDFromMem(mem));	
		}
	}
	
    /**
     * Adds each byte's low four bits times CobolNum.fact[i], where i counts digit positions from
     * the right, skipping a separate sign byte.
     */
    private long getLongFromMem(byte[] mem) {
    	int pos;
    	int i;
		long val = 0L;
		if (signed) {
	       if (signSeparated) { 
			if (signLeading) {
				pos = end - 1;
				for (i = 0; pos > curOffset; pos--, i++) {
				   val += (mem[pos] & 0x0F) * CobolNum.fact[i];
				}
			if (mem[curOffset] == C_MINUS) {
					val = -val;
				}
			} else { // trailing separated sign
				pos = end - 2;
				for (i = 0; pos >= curOffset; pos--, i++) {
				   val += (mem[pos] & 0x0F) * CobolNum.fact[i];
				}
				if (mem[end -1] == C_MINUS) {
					val = -val;
				}
			}
	      } else {
	    	if (signLeading) { // leading NOT separated sign
			    pos = end - 1;
				i = 0;
				while (pos > curOffset) {
				   val += (mem[pos] & 0x0F) * CobolNum.fact[i];
				   pos--;
				   i++;
				}
		        int isDigit;
		        // getInternalSignDigit gives -(d+1) for a negative digit d, so the increment
		        // recovers -d and the whole sum is negated. E.g. a leading negative 3 over stored
		        // 45 with fact 1, 10, 100 gives -45 + (-3 * 100) = -345.
		        if((isDigit = getInternalSignDigit(mem[curOffset])) < 0){
		              isDigit++;
		              val = -val + (isDigit * CobolNum.fact[i]);
		        }else{
		              val += (isDigit * CobolNum.fact[i]);
		        }  
			} else { // trailing NOT separated sign
			    pos = end - 2;
				// i starts at 1 because the last byte, the units digit, is added afterwards from
				// the sign decoding.
				i = 1;
				while (pos >= curOffset) {
				   val += (mem[pos] & 0x0F) * CobolNum.fact[i];
				   pos--;
				   i++;
				}
		        int isDigit;
		        if((isDigit = getInternalSignDigit(mem[end - 1])) < 0){
		              isDigit++;
		              val = -val + isDigit ;
		        }else{
		              val += isDigit;
		        }
		    }
	      }
		} else {
			pos = end - 1;
			i = 0;
			while(pos >= curOffset){
			  val += (mem[pos] & 0x0F) * CobolNum.fact[i];
			  pos--;
			  i++;
			}
		}
	
		return val;
    }

	/**
	 * Builds the digits right to left as values 0 to 9, not characters, in a buffer two longer
	 * than the digit count. It then passes the first used index, the sign and decLen to getBD.
	 */
	private BigCobolDec getBDFromMem(byte[] mem) {
    	int pos;
    	pos = end - 1;
		// The sign is read from the sign position by myIsNegative; an unsigned field is always
		// positive.
		int sign = myIsNegative(mem) ? signed ? -1 : 1 : 1;
		char[] unscaled = new char[intLen + decLen + 2];
		
		int val_pos = unscaled.length;
		int i = 1;
		
		if (signed) {
			if (signLeading) {
				// With either kind of leading sign, the last byte is a plain units digit.
				unscaled[--val_pos] = (char)(mem[pos--] & 0x0F);
			} else if (signSeparated) {
			    pos--;
				unscaled[--val_pos] = (char)(mem[pos--] & 0x0F);
			} else {
			    unscaled[--val_pos] = (char)decodeSign(sign == -1, mem[end - 1]);
			    pos--;
			}
		} else {
			unscaled[--val_pos] = (char)(mem[pos--] & 0x0F);
		}	
		// Stops at curOffset + 1; the leftmost byte is handled below according to the layout.
		while(pos > curOffset) {
			unscaled[--val_pos] = (char)(mem[pos] & 0x0F);
			pos--;
			i++;
		}
		if (signed) {
			if (signLeading) {
				// A leading embedded sign is decoded from the first byte; a leading separate sign
				// adds nothing, since curOffset holds the sign byte.
				if (!signSeparated) {
				    unscaled[--val_pos] = (char)decodeSign(sign == -1, mem[curOffset]);
				}
			} else {
			    unscaled[--val_pos] = (char)(mem[pos] & 0x0F);
			}
		} else {
			unscaled[--val_pos] = (char)(mem[pos] & 0x0F);
		}
		
		return getBD(unscaled, val_pos, sign == -1, decLen);
	}
	
	/**
	 * Content that fails isNumeric is copied byte for byte into the edited field; otherwise it is
	 * moved as a number.
	 */
	public CobolVar moveTo92UD(PicNumEdit var) {
		if (!isNumeric()) {
		    var.setBytes(getMemory(), getOffset(), getLen());
		} else {
			var.set(this);
		}
		return this;
	}

	/**
	 * Uses the low four bits of the digit byte as the row, so x must be a digit byte whose low
	 * four bits are 0 to 9.
	 */
	private byte encodeSign(boolean negative, byte x) {
    	int sign = (negative ? 1 : 0);
    	return encoded_sign[(x & 0x0F)][sign];
	}
	
	/**
	 * Searches the column for the given sign and returns the matching digit; a byte not found in
	 * that column yields its low four bits.
	 */
	private byte decodeSign(boolean negative, byte x) {
    	int sign = (negative ? 1 : 0);
    	for (int i = 0; i < encoded_sign.length; i++) {
    		if (encoded_sign[i][sign] == x) {
    			return (byte)i;
    		}
    	}
    	return (byte)(x & 0x0F); // no sign
    }

    
	private boolean myIsNegative(byte[] mem) {
		if(signed){
			if(signSeparated){
				if(signLeading){
					return mem[curOffset] == C_MINUS;
				}else{
					return mem[end - 1] == C_MINUS;
				}
			}else{
				 if (signLeading) {
				      return myIsNegative(mem[curOffset]);
				 } else {
				      return myIsNegative(mem[end - 1]);
				 }
			}
		}else{
		    return false;
		}
	}

    private boolean myIsNegative(byte x) {
       return getInternalSignDigit(x) < 0;
    }

    /**
     * Treats encoded_sign rows 1 to 9 of each column as consecutive ascending bytes. It returns d
     * for a positive digit 1 to 9, 0 for positive zero, -1 for negative zero and -(d+1) for a
     * negative digit d. Any other byte gives its low four bits.
     */
    private int getInternalSignDigit(byte x){
       byte negDigit = encoded_sign[0][1];
       byte firstNegDigit = encoded_sign[1][1];
       byte lastNegDigit = encoded_sign[9][1];
       byte zeroDigit = encoded_sign[0][0];		
       byte firstPosDigit = encoded_sign[1][0];
       byte lastPosDigit = encoded_sign[9][0];
       if(x >= firstNegDigit && x <= lastNegDigit){
       	return -((x - firstNegDigit) + 2);
       }else if(x >= firstPosDigit && x <= lastPosDigit){
       	return (x - firstPosDigit) + 1;
       }else if(x == negDigit){
       	return -1;
       }else if(x == zeroDigit){
       	return 0;
       }else{
       	return (x & 0x0F);
       }
    }
    
    public boolean isSignLeading() {
    	return signLeading;
    }
    
    public boolean isSignSeparated() {
    	return signSeparated;
    }
}
