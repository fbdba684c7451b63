/*
 * Holds an alphanumeric field whose value lives as bytes in memory inherited from CobolVar,
 * addressed by offset and length. Java values are written by turning them into text and passing
 * that to set(String, boolean), and the to… readers parse the text back, yielding zero when it
 * does not parse. Moves pick an overload by destination type: numeric destinations get digits
 * parsed from the bytes, while alphanumeric and group destinations get a byte copy. The unstring
 * methods split the value either at delimiters or by receiver lengths, over decoded text or
 * straight over the bytes, and update the optional pointer and tallying counters.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;

import java.io.UnsupportedEncodingException;

public class PicX
  extends CobolVar {

  private static final long serialVersionUID = 123L;
  /**
   * One shared instance thrown by tolongChecked on every bad digit, so a failed parse allocates
   * nothing; its stack trace is the one captured when the class was initialized.
   */
  private final static NumberFormatException myNumException = new NumberFormatException();

  /**
   * Goes through the String constructor, so the result is marked final.
   */
  public static PicX literal(String u) {
    return new PicX(u);
  }

  public PicX(byte[] m, int off, int len, 
	      int[] dimensionsSize, int[] dimensions, String name, 
	      boolean isDecPointComma, boolean isJustified) {
    super(m, off, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
  }

  public PicX(CobolVar v, int off, int len, int[] dimensionsSize, int[] dimensions, 
	      String name, boolean isDecPointComma, boolean isJustified) {
    super(v, off, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
  }

  /**
   * Construct a literal.
   */
  public PicX(String literal) {
    super(literal);
    // Literal and sized constructors mark the value final; the overlay constructor below sets it
    // false instead.
    this.isFinal = true;
  }

  public PicX(byte[] literal) {
    this(literal, true);
  }

  /**
   * The caller picks the flag; the one-argument byte[] form passes true.
   */
  public PicX(byte[] literal, boolean isFinal) {
    super(literal);
    this.isFinal = isFinal;
  }

  public PicX(int size) {
    super(size);
    this.isFinal = true;
  }
  
  /**
   * Overlays the parent's memory and is always non-final.
   */
  PicX(MemMan parent, int off, int len, String name, boolean isDecPointComma) {
    super(parent, off, len, name, isDecPointComma);
    this.isFinal = false;
  }

  /**
   * Each accessor casts the inherited lookup's result to PicX so callers keep the concrete type
   * for chaining.
   */
  public PicX at(int[] indexes) {
    return (PicX)intAt(indexes);
  }

  public PicX at(int idx1) {
    return (PicX)intAt(idx1);
  }

  public PicX atNC(int[] indexes) {
    return (PicX)intAtNC(indexes);
  }

  public PicX atNC(int idx1) {
    return (PicX)intAtNC(idx1);
  }

  public PicX setDepending(CobolVar v) {
    return (PicX)intSetDepending(v);
  }

  /**
   * Both flag setters return this so they can be chained in a call expression.
   */
  public PicX byVal() {
    this.byValue = true;
    return this;
  }

  public PicX byRef() {
    this.byValue = false;
    return this;
  }

  public PicX copy() {
    return (PicX)intCopy();
  }

  public boolean set(CobolNum num, 
		     boolean ovf, 
		     boolean dimOvf) {
    // A numeric value cannot be set directly on an alphanumeric field; this overload always
    // throws, with code 4.
    throw new VelteraRuntimeException(4,
				      " set(CobolNum, boolean, boolean)");
  }

  /**
   * Double dispatch: the source's runtime type picks the moveTo overload, and this field is passed
   * with static type PicX.
   */
  public PicX set(CobolVar v) {
    v.moveTo(this);
    return this;
  }
  
  public boolean set(Object obj) {
    return set(obj.toString(), true);
  }

  public boolean set(String s) {
    return set(s, true);
  }
  
  public boolean set(boolean num) {
    // Stored as "1" or "0", which toboolean reads back as true or false.
    return set(num ? "1" : "0", true);
  }

  public boolean set(byte num) {
    // The byte becomes a single character, not its decimal text, so 65 is stored as "A".
    return set(""+(char)num, true);
  }

  public boolean set(char num) {
    return set(""+num, true);
  }

  public boolean set(short num) {
    return set(""+num, true);
  }

  public boolean set(int num) {
    return set(""+num, true);
  }

  public boolean set(long num) {
    return set(""+num, true);
  }

  public boolean set(float num) {
    return set(""+num, true);
  }

  public boolean set(double num) {
    return set(""+num, true);
  }

  public boolean toboolean() {
    // Only "1" or a case-insensitive "true" after trimming gives true; anything else, including
    // empty, gives false.
    String strValue = toString().trim();
    return ("1".equals(strValue)) ||
      ("true".equalsIgnoreCase(strValue));
  }

  public byte tobyte() {
    // Returns the raw first byte of the field, with no parsing.
    return getMemory()[getOffset()];
  }

  public char tochar() {
    String strValue = toString();
    // An empty value yields the char 0.
    return strValue.length() > 0 ? strValue.charAt(0) : 0;
  }

  public short toshort() {
    try {
      // Surrounding spaces are trimmed first, so "  12 " gives 12, while "12a" or an out-of-range
      // value gives 0.
      return Short.parseShort(toString().trim());
    } catch (NumberFormatException nex) {
      return 0;
    }
  }
  
  public int toint() {
    try {
      return Integer.parseInt(toString().trim());
    } catch (NumberFormatException nex) {
      return 0;
    }
  }
	
  /**
   * Reads the bytes directly and keeps only the low four bits of each, so any byte whose low
   * nibble is 0–9 counts as that digit; "123" accumulates 1, 12, 123. There is no sign handling,
   * and an empty field gives 0.
   */
  public long tolongChecked() 
	throws NumberFormatException {
    int idx;
    long lval = 0l;
    byte[] s = getMemory();
    int max = getEnd();
    for (idx = getOffset(); idx < max; idx++) {
      int digit = s[idx] & 0x0F;
      if (digit > 9) {
	throw myNumException;
      }
      lval = lval * 10 + digit;
    }
    return lval;
  } 
  
  /**
   * Same digit parse, with any bad byte mapped to 0.
   */
  public long tolong() {
    try {
      return tolongChecked();
    } catch (NumberFormatException nfe) {
      return 0;
    }      
  }

  public float tofloat() {
    try {
      return Float.parseFloat(toString().trim());
    } catch (NumberFormatException nex) {
      return 0.f;
    }
  }

  public double todouble() {
    try {
      return Double.parseDouble(toString().trim());
    } catch (NumberFormatException nex) {
      return 0.D;
    }
  }

  /**
   * Spaces are allowed anywhere, so an all-space or empty value counts as alphabetic; the upper-
   * and lower-case checks below follow the same rule.
   */
  public boolean isAlphabetic() {
    char[] s = toString().toCharArray();
    for (int i = 0; i < s.length; i++) {
      if (s[i] != ' ' && !Character.isLetter(s[i])) {
	return false;
      }
    }
    return true;
  }

  public boolean isAlphabeticUpper() {
    char[] s = toString().toCharArray();
    for (int i = 0; i < s.length; i++) {
      if (s[i] != ' ' && !Character.isUpperCase(s[i])) {
	return false;
      }
    }
    return true;
  }

  public boolean isAlphabeticLower() {
    char[] s = toString().toCharArray();
    for (int i = 0; i < s.length; i++) {
      if (s[i] != ' ' && !Character.isLowerCase(s[i])) {
	return false;
      }
    }
    return true;
  }

  public boolean isNumeric() {
    // Unlike the alphabetic checks, an empty value is not numeric, and spaces or signs make it
    // fail.
    char[] s = toString().toCharArray();
    if (s.length == 0) {
      return false;
    }
    for (int i = 0; i < s.length; i++) {
      if (!Character.isDigit(s[i])) {
	return false;
      }
    }
    return true;
  }

  public boolean moveConv(NumericVar dest) {
    boolean[] ovf = new boolean[1];
    // The text is parsed with this field's decimal-comma setting, and the one-element array
    // carries the overflow flag back as the return value.
    dest.set(CobolNum.valueOf(toString(), isDecPointComma, ovf), false, false);
    return ovf[0];
  }

  public boolean moveConv(PicNumEdit dest) {
    boolean[] ovf = new boolean[1];
    dest.set(CobolNum.valueOf(toString(), isDecPointComma, ovf), false, false);
    return ovf[0];
  }

  /**
   * Move this value to a grp.
   */
  public CobolVar moveTo(CobolVar dest) {
    // The destination's memory is sized to this field's length before the bytes are copied into
    // it, then dynSet is run with this source.
    int len = getLen();
    dest.allocMemory(len);
    dest.set(getMemory(), getOffset(), len, dest.getLen(), true);
    dest.dynSet(this);
    return this;
  }

  /**
   * Move this value to X.
   */
  public CobolVar moveTo(PicX dest) {
    // Resolves to the protected set(PicX) overload, a plain byte copy, which ends the
    // set(CobolVar)/moveTo dispatch chain.
    dest.set(this);
    return this;
  }

  /**
   * Move this value to N.
   */
  public CobolVar moveTo(PicN dest) {
    // Delegates to the PicN destination's own set with this field as source.
    dest.set(this);
    return this;
  }

  /**
   * Dispatches through the source's moveTo so its type selects the conversion.
   */
  void internalSet(CobolVar src) {
    src.moveTo(this);
  }

  protected void set(NumericVar src) {    
    // len is the number's digit count (integer digits plus scale), and l2 is the larger of that
    // and this field's length; a negative digit count falls back to l2.
    int len = src.intLength();
    len += src.scale(); 
    int l1 = getLength();
    int l2 = Math.max(l1, len);      
    len = len < 0 ? l2 : len;
    byte[] num = new byte[l2];
    // The number is rendered into an l2-byte buffer. diff counts the leading positions beyond the
    // number's digits: with a field length of 5 and 3 digits, diff is 2.
    src.num().toCobolByteArray(num, l2);
    int diff = l2 - len;
    if (diff > 0) {
      // Justified fields fill the first diff bytes with the fill byte and copy all l2 bytes;
      // otherwise only the last len bytes, starting at diff, are copied.
      if (isJustified) {
	Factory.myFill(num, 0, diff, fill);
	set(num, 0, l2, true);
      } else {
	set(num, diff, len, true);
      }
    } else {
      set(num, 0, l2, true);
    }
  }

  /**
   * Copies the source's bytes into this field, as does the PicNumEdit overload below.
   */
  protected void set(PicX src) {
    set(src.getMemory(), src.getOffset(), src.getLen(), true);
  }

  protected void set(PicNumEdit src){
    set(src.getMemory(), src.getOffset(), src.getLen(), true);
  }

  public CobolVar moveTo(NumericVar dest) {
    // More than 18 characters goes through CobolNum's text path; up to 18 digits always fit in a
    // long, so the direct digit parse is used first.
    if (getLength() > 18) {
      dest.set(CobolNum.noo(toString()));
    } else {
      try {
	dest.set(tolongChecked());
      } catch (NumberFormatException nfe) {
	// If a byte is not a digit, the text parsed as a float is used instead.
	try {
	  dest.set(tofloat());
	} catch (NumberFormatException nfe1) {
	  super.moveTo((CobolVar)dest);
	}
      }
    }
    return this;
  }
  
  public CobolVar moveTo(PicNumEdit dest) {
    // Same split as the numeric move, but a non-digit byte falls back to setting the edited field
    // from this field directly.
    if (getLength() > 18) {
      dest.set(CobolNum.noo(toString()));
    } else {
      try {
	dest.set(tolongChecked());
      } catch (NumberFormatException nfe) {
	dest.set(this);
      }
    }
    return this;
  }
  
  /**
   * Raw byte copy into the edited field, with no conversion.
   */
  public CobolVar moveToX2UD(PicNumEdit dest){
	dest.setBytes(getMemory(), getOffset(), getLen());
	return this;
  }
  
  public CobolVar moveToX2UD(NumericVar dest){
	moveToX2UD(getMemory(), getOffset(), getLen(), dest);
	return this;
  }  
  
  /**
   * Encodes the text with the class's encoding; an unsupported encoding is rethrown as a runtime
   * exception.
   */
  private static void moveToX2UD(String s, NumericVar var){
	try{
	  byte[] bytes = s.getBytes(encoding);
	  moveToX2UD(bytes, 0, bytes.length, var);
    } catch (UnsupportedEncodingException e){
	  throw new VelteraRuntimeException(e);
	}
  }

  /**
   * Right-aligns the source bytes into the destination's integer positions and zero-fills the
   * decimal positions. For example, "42" into 4 integer and 2 decimal places writes C_0 C_0 '4'
   * '2' C_0 C_0. "12345" into 3 integer places skips the first two bytes and copies "345".
   */
  private static void moveToX2UD(byte[] buffer, int startOffs, int lenght,
		NumericVar var){
	byte[] dstBuffer = var.getMemory();
	int dstOffs = var.getOffset();
	int i;
	int iter;
	int dstIntLen = var.intLen;
	short dstDecLen = var.decLen;
	if(dstIntLen > lenght){
	  for(iter = dstIntLen - lenght; iter > 0; iter--){
	    dstBuffer[dstOffs++] = EncBytes.C_0;
	  }
	  iter = lenght;
	}else{
	  iter = dstIntLen;
	  startOffs += lenght - iter;
	}
	for(i = 0; i < iter; i++){
	  dstBuffer[dstOffs++] = buffer[startOffs++];
	} 
	if(dstDecLen > 0){
      for(iter = dstDecLen; iter > 0; iter--){
		dstBuffer[dstOffs++] = EncBytes.C_0;
	  }
	}
  }

  public boolean unstring(CobolVar[] delimiters, 
			  boolean[] isAll,
			  CobolVar[] intos, 
			  CobolVar[] delimiterIn, 
			  NumericVar[] countIn, 
			  NumericVar pointer, 
			  NumericVar tallying) {
    return unstring(delimiters, isAll, intos, delimiterIn,
		    countIn, pointer, tallying, false);
  }

  /**
   * The pointer is 1-based. Receivers are filled in order with the text before the next delimiter,
   * and the method returns true only when receivers run out while text remains, or when the
   * pointer is out of range.
   */
  public boolean unstring(CobolVar[] delimiters, 
			  boolean[] isAll,
			  CobolVar[] intos, 
			  CobolVar[] delimiterIn, 
			  NumericVar[] countIn, 
			  NumericVar pointer, 
			  NumericVar tallying,
			  boolean isX2UD) {
    String str = toString();
    int pos = 0;

    if (pointer != null) {
      pos = pointer.toint();
      // An out-of-range pointer returns at once, leaving receivers, tallying and pointer
      // untouched.
      if (pos < 1 || pos > str.length()) {
	return true;
      }
      str = str.substring(pos-1);
    }

    String[] del = new String[delimiters.length];
    for (int i = 0; i < delimiters.length; i++) {
      del[i] = myToString(delimiters[i]);
    }

    int resultIdx = 0;
    while (str.length() > 0) {
      // Text remains but every receiver is filled: the counters are updated and true reports the
      // overflow.
      if (resultIdx == intos.length) {
	// Out of results.
	if (tallying != null) {
	  tallying.set(resultIdx + tallying.toint());
	}
	if (pointer != null) {
	  pointer.set(pos);
	}
	return true;
      }
      int[] indexOfI = new int[1];
      // indexOfI receives which delimiter matched, so the delimiter-in and ALL handling below use
      // that one delimiter.
      int index = indexOf(str, del, indexOfI);
      if (index != -1) {// found delimiter
	if (isX2UD && intos[resultIdx] instanceof PicDisplay){
	  moveToX2UD(str.substring(0, index), (NumericVar)intos[resultIdx]);
	} else {
	  intos[resultIdx].set(str.substring(0, index));
	}
	if (delimiterIn[resultIdx] != null) {
	  if (isX2UD && delimiterIn[resultIdx] instanceof PicDisplay){
	    moveToX2UD(del[indexOfI[0]], (NumericVar)delimiterIn[resultIdx]);
	  } else {
	    delimiterIn[resultIdx].set(del[indexOfI[0]]);
	  }
	}
	if (countIn[resultIdx] != null) {
	  countIn[resultIdx].set(index, 0, false, false);
	} 
	resultIdx++;
	int delLen = del[indexOfI[0]].length();	
	// pos advances past the text and the delimiter; for "AB,CD" with pointer 1 it becomes 4, then
	// 6 after the final receiver.
	str = str.substring(index+delLen);
	pos += index + delLen;
	// ALL swallows repeated copies of the same delimiter, so "A,,,B" with ALL "," yields "A" then
	// "B".
	if (isAll[indexOfI[0]]) {
	  while (str.startsWith(del[indexOfI[0]])) {
	    str = str.substring(delLen);
	    pos += delLen;
	  }
	}
      } else { // End of string
	if (delimiterIn[resultIdx] != null) {
	  if (isX2UD && delimiterIn[resultIdx] instanceof PicDisplay){
	    // With no delimiter left, the delimiter receiver is cleared: to zero for display numerics
	    // in this mode, otherwise to spaces.
	    delimiterIn[resultIdx].setZero();
	  } else {
	    delimiterIn[resultIdx].setSpace();
	  }	  
	}

	index = str.length();

	if (isX2UD && intos[resultIdx] instanceof PicDisplay){
	  moveToX2UD(str, (NumericVar)intos[resultIdx]);
	} else {
	  intos[resultIdx].set(str);
	}

	if (countIn[resultIdx] != null) {
	  countIn[resultIdx].set(index);
	}
	// The count fields of receivers after the last filled one are zeroed; those receivers
	// themselves are left unchanged.
	for (int i = resultIdx +1; i < countIn.length; i++) {
	  if (countIn[i] != null) {
	    countIn[i].set(0);
	  }
	}
	pos += index;
	resultIdx++;
	break;
      }
    }
      
    if (tallying != null) {
      tallying.set(resultIdx + tallying.toint());
    }
    if (pointer != null) {
      pointer.set(pos);
    }
    return false;
  }

  public boolean unstringByte(CobolVar[] delimiters, 
			      boolean[] isAll,
			      CobolVar[] intos, 
			      CobolVar[] delimiterIn, 
			      NumericVar[] countIn, 
			      NumericVar pointer, 
			      NumericVar tallying) {
    return unstringByte(delimiters, isAll, intos, delimiterIn,
		    countIn, pointer, tallying, false);
  }

  public boolean unstringByte(CobolVar[] delimiters, 
			      boolean[] isAll,
			      CobolVar[] intos, 
			      CobolVar[] delimiterIn, 
			      NumericVar[] countIn, 
			      NumericVar pointer, 
			      NumericVar tallying,
			      boolean isX2UD) {
    // pos is a 1-based position offset by byteSrc.offs, so pos-1 is the array index of the next
    // byte, and pos - offs converts back to the caller's pointer.
    ByteBuffer byteSrc = new ByteBuffer(getMemory(), getOffset(), getEnd());

    int pos;
    if (pointer != null) {
      pos = pointer.toint();
      if (pos < 1 || pos > byteSrc.len) {
	return true;
      }
      pos += byteSrc.offs;
    } else {
      pos = byteSrc.offs + 1;
    }

    ByteBuffer[] byteDel = new ByteBuffer[delimiters.length];
    for (int i = 0; i < delimiters.length; i++) {
      byteDel[i] = new ByteBuffer(delimiters[i].getMemory(), 
				  delimiters[i].getOffset(),
				  delimiters[i].getEnd());
    }

    int resultIdx = 0;
    while (pos <= byteSrc.end) {
      if (resultIdx == intos.length) {
	// Out of results.
	if (tallying != null) {
	  tallying.set(resultIdx + tallying.toint());
	}
	if (pointer != null) {
	  pointer.set(pos - byteSrc.offs);
	}
	return true;
      }
      int[] indexOfI = new int[1];
      // indexOf returns the absolute array index of the delimiter, so resultLen is the byte count
      // between pos-1 and it.
      int index = indexOf(byteSrc, pos-1, byteDel, indexOfI);
      int resultLen;
      if (index != -1) {// found delimiter
	resultLen = index - pos + 1;
	if (isX2UD && intos[resultIdx] instanceof PicDisplay){
	  moveToX2UD(byteSrc.buf, pos-1, resultLen, (NumericVar)intos[resultIdx]);
	} else {
	  intos[resultIdx].setBytes(byteSrc.buf, pos-1, resultLen);
	}
	if (delimiterIn[resultIdx] != null) {
	  if (isX2UD && delimiterIn[resultIdx] instanceof PicDisplay){
	    moveToX2UD(byteSrc.buf, index, byteDel[indexOfI[0]].len,
			(NumericVar)delimiterIn[resultIdx]);
	  } else {
	    delimiterIn[resultIdx].setBytes(byteSrc.buf, 
				     index, byteDel[indexOfI[0]].len);
	  }
        }
	if (countIn[resultIdx] != null) {
	  countIn[resultIdx].set(resultLen);
	}
	resultIdx++;
	// Moves past the matched delimiter; for ALL, further back-to-back copies are skipped by their
	// length.
	pos = index + byteDel[indexOfI[0]].len + 1;
	if (isAll[indexOfI[0]]) {
	  while (startsWith(byteSrc, pos-1, byteDel[indexOfI[0]])) {
	    pos += byteDel[indexOfI[0]].len;
	  }
	}
      } else { // End of string
	if (delimiterIn[resultIdx] != null) {
	  if (isX2UD && delimiterIn[resultIdx] instanceof PicDisplay){
	    delimiterIn[resultIdx].setZero();
	  } else {
	    delimiterIn[resultIdx].setSpace();
	  }
	}
	// The rest of the field, from index pos-1 up to end, goes to the current receiver.
	resultLen = byteSrc.end - pos + 1;
	if (isX2UD && intos[resultIdx] instanceof PicDisplay){
	  moveToX2UD(byteSrc.buf, pos-1, resultLen, (NumericVar)intos[resultIdx]);
	} else {
	  intos[resultIdx].setBytes(byteSrc.buf, pos-1, resultLen);
	}
	if (countIn[resultIdx] != null) {
	  countIn[resultIdx].set(resultLen);
	}
	for (int i = resultIdx +1; i < countIn.length; i++) {
	  if (countIn[i] != null) {
	    countIn[i].set(0);
	  }
	}
	pos = byteSrc.end + 1;
	resultIdx++;
	break;
      }
    }
      
    if (tallying != null) {
      tallying.set(resultIdx + tallying.toint());
    }
    if (pointer != null) {
      pointer.set(pos - byteSrc.offs);
    }
    return false;
  }

  public boolean unstring(CobolVar[] intos, 
			  NumericVar pointer, 
			  NumericVar tallying) {
    return unstring(intos, pointer, tallying, false);
  }
  
   /**
    * Splits without delimiters: each receiver takes as many characters as its length, and the last
    * one gets whatever remains. "ABCDEFG" into two 3-character receivers gives "ABC" and "DEF",
    * pointer 7, and returns true because "G" is left.
    */
   public boolean unstring(CobolVar[] intos, 
			  NumericVar pointer, 
			  NumericVar tallying,
			  boolean isX2UD) {
    String str = toString();
    int pos = 0;
    int i; 
    int strlen = str.length();
    if (pointer != null){
      pos = pointer.toint() - 1;
      if (pos < 0 || pos >= strlen) {
	return true;
      }
    }
    // i counts the receivers used, which is added to tallying.
    for (i = 0 ; (i < intos.length) && (pos < strlen) ; i++){
      int varlen = intos[i].getLength();
      if (pos + varlen < strlen){
	if (isX2UD && intos[i] instanceof PicDisplay){
	  moveToX2UD(str.substring(pos, pos+varlen), (NumericVar)intos[i]);
	} else {
	  intos[i].set(str.substring(pos, pos+varlen));
	}
	pos += varlen;
      } else {
	if (isX2UD && intos[i] instanceof PicDisplay){
	  moveToX2UD(str.substring(pos), (NumericVar)intos[i]);
	} else {
	  intos[i].set(str.substring(pos));
	}	    
	pos = strlen;
      }
    }

    if (pointer != null) {
      pointer.set(pos + 1);
    }

    if (tallying != null) {
      tallying.set(i + tallying.toint());
    }
    return (pos < strlen);
  }

  public boolean unstringByte(CobolVar[] intos, 
			      NumericVar pointer, 
			      NumericVar tallying) {
    return unstringByte(intos, pointer, tallying, false);
  }
  
  public boolean unstringByte(CobolVar[] intos, 
			      NumericVar pointer, 
			      NumericVar tallying,
			      boolean isX2UD) {
    // Same length-based split over bytes, sizing each piece by getLen and using the same pos
    // convention as the delimited byte version.
    ByteBuffer byteSrc = new ByteBuffer(getMemory(), getOffset(), getEnd());
    int i;
    int pos;
    if (pointer != null) {
      pos = pointer.toint();
      if (pos < 1 || pos > byteSrc.len) {
	return true;
      }
      pos += byteSrc.offs;
    } else {
      pos = byteSrc.offs + 1;
    }
    for (i = 0 ; (i < intos.length) && (pos <= byteSrc.end) ; i++){
      int varlen = intos[i].getLen();
      if (pos + varlen <= byteSrc.end){
	if (isX2UD && intos[i] instanceof PicDisplay){
	  moveToX2UD(byteSrc.buf, pos-1, varlen,(NumericVar)intos[i]);
	} else {
	  intos[i].setBytes(byteSrc.buf, pos-1, varlen);
	}
	pos += varlen;
      } else {
	if (isX2UD && intos[i] instanceof PicDisplay){
	  moveToX2UD(byteSrc.buf, pos-1, byteSrc.end-pos+1,(NumericVar)intos[i]);
	} else {
	  intos[i].setBytes(byteSrc.buf, pos-1, byteSrc.end-pos+1);
	}
	pos = byteSrc.end + 1;
      }
    }
    if (pointer != null) {
      pointer.set(pos - byteSrc.offs);
    }
    if (tallying != null) {
      tallying.set(i + tallying.toint());
    }
    return (pos <= byteSrc.end);
  }

  public void defaultInitialize() {
    // A fresh alphanumeric field starts as spaces.
    setSpace();
  }

  protected int getCategory() {
    return ALPHANUMERIC;
  }

  /**
   * Compare this variable to a numeric.
   */
  public int compareTo(NumericVar v2) {
    int len ;
    byte[] buff;
    buff = new byte[48];
    len = v2.intLen +v2.decLen;
    len = len < 0 ? buff.length : len;
    v2.num().toCobolByteArray(buff, len);     
    return compareTo(buff, 0, len);
  }

  public int compareTo(NumericVar v2, int[] ret) {
    int len ;
    byte[] buff;
    buff = new byte[48];
    len = v2.intLen +v2.decLen;
    len = len < 0 ? buff.length : len;
    v2.num().toCobolByteArray(buff, len);     
    return compareTo(buff, 0, len, ret);
  }
  
  void updateMemory(byte[] newMemory) {
    /* Nothing to do here */
  }
  
  public int hashCode() {
    // Hashes the trimmed text, so values that differ only in surrounding spaces hash alike.
    return toString().trim().hashCode();
  }
  
  public boolean equals(Object o) {
    if (o instanceof PicX) {
        return compareTo((PicX)o) == 0;
    } else if (o instanceof String) {
        return toString().trim().equals(o);
    }
    return false;
  }
  
  int internalCompare(ICobolVar var) {
    // Negates the other variable's comparison so the sign is from this field's side.
    return - ((CobolVar)var).compareTo(this);
  }
  
  /**
   * Cast so offset views keep the PicX type.
   */
  public PicX offs(int offs) {
    return (PicX) intOffs(offs);
  }
  
  public PicX offsNC(int offs) {
    return (PicX) intOffsNC(offs);
  }
}
