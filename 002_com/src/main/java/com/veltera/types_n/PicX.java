/*
 * PicX is an alphanumeric field over a Memory region. Its set overloads turn Java values into text
 * or delegate to the source's moveTo, and its to* methods parse the text back and yield 0 on
 * failure. The moveTo overloads pick a conversion by target type. The unstring methods split the
 * field into targets by delimiters or by target widths, working on Strings or on raw bytes. With
 * x2ud set, PicDisplay targets are filled digit-wise through moveToX2UD.
 */
package com.veltera.types_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;

import java.io.UnsupportedEncodingException;

public class PicX extends CobolVar {
	private static final long serialVersionUID = 123L;

	/**
	 * A single shared instance that tolongChecked throws for every non-digit byte, so no exception
	 * is allocated per failure; its stack trace is the one captured at class initialization.
	 */
	private static final NumberFormatException myNumException = new NumberFormatException();

	public static PicX literal(String s) {
		return new PicX(s);
	}

	public PicX(Memory m, int offset, int len, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma,
			boolean isJustified) {
		super(m, offset, len, dimensionsSize, dimensions, name, isDecPointComma,
				isJustified);
	}

	public PicX(CobolVar parent, int offset, int len, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma,
			boolean isJustified) {
		super(parent, offset, len, dimensionsSize, dimensions, name,
				isDecPointComma, isJustified);
	}

	public PicX(String initial_value) {
		super(initial_value);
		isFinal = true;
	}

	public PicX(byte[] arr) {
		this(arr, true);
	}

	/**
	 * useconv is stored in isFinal; the one-argument byte[] constructor passes true.
	 */
	public PicX(byte[] arr, boolean useconv) {
		super(arr);
		isFinal = useconv;
	}

	public PicX(int length) {
		super(length);
		isFinal = true;
	}

	public PicX(long offset, int length) {
		super(offset, length);
	}
	
	/**
	 * The package-private constructor over MemMan is the only one here that explicitly clears
	 * isFinal.
	 */
	PicX(MemMan alloc_mem, int offset, int len, String name, boolean isDecPointComma) {
		super(alloc_mem, offset, len, name, isDecPointComma);
		isFinal = false;
	}

	/**
	 * These wrappers call the CobolVar int* helpers and cast the result back to PicX so calls can
	 * chain on the alphanumeric type.
	 */
	public PicX at(int[] index) {
		return (PicX) intAt(index);
	}

	public PicX at(int index) {
		return (PicX) intAt(index);
	}

	public PicX atNC(int[] index) {
		return (PicX) intAtNC(index);
	}

	public PicX atNC(int index) {
		return (PicX) intAtNC(index);
	}

	public PicX offs(int offset) {
		return (PicX) intOffs(offset);
	}

	public PicX offsNC(int offset) {
		return (PicX) intOffsNC(offset);
	}

	public PicX setDepending(CobolVar depend) {
		return (PicX) intSetDepending(depend);
	}

	/**
	 * Both byVal and byRef only flip byValue and return this, so they can be chained onto a
	 * constructor call.
	 */
	public PicX byVal() {
		byValue = true;
		return this;
	}

	public PicX byRef() {
		byValue = false;
		return this;
	}

	public PicX copy() {
		return (PicX) intCopy();
	}

	/**
	 * Setting from a CobolNum with rounding flags is not supported for alphanumeric fields and
	 * always raises runtime error 4.
	 */
	public boolean set(CobolNum byVal, boolean round, boolean zero) {
		throw new VelteraRuntimeException(4,
				" set(CobolNum, boolean, boolean)");
	}

	/**
	 * Dispatches on the source's moveTo, so the conversion is chosen by the source type, not by
	 * this field.
	 */
	public PicX set(CobolVar v) {
		v.moveTo(this);
		return this;
	}

	public boolean set(Object value) {
		return set(value.toString(), true);
	}

	public boolean set(String value) {
		return set(value, true);
	}

	public boolean set(boolean value) {
		return set((value ? "1" : "0"), true);
	}

	/**
	 * The byte is cast to a char, so 65 stores the one-character text "A", not the digits "65".
	 */
	public boolean set(byte value) {
		return set((char) value + "", true);
	}

	public boolean set(char value) {
		return set(value + "", true);
	}

	public boolean set(short value) {
		return set(value + "", true);
	}

	public boolean set(int value) {
		return set(value + "", true);
	}

	public boolean set(long value) {
		return set(value + "", true);
	}

	public boolean set(float value) {
		return set(value + "", true);
	}

	public boolean set(double value) {
		return set(value + "", true);
	}

	/**
	 * Only trimmed "1" or "true" in any case gives true, so values written by set(boolean) ("1" or
	 * "0") read back correctly.
	 */
	public boolean toboolean() {
		String s = this.toString().trim();
		return ("1".equals(s) || "true".equalsIgnoreCase(s));
	}

	/**
	 * Returns the raw first byte of the field, with no parsing.
	 */
	public byte tobyte() {
		return getMemory().get(getOffset());
	}

	/**
	 * An empty field yields char 0.
	 */
	public char tochar() {
		String s = this.toString();
		return s.length() > 0 ? s.charAt(0) : 0;
	}

	/**
	 * Operands are reversed and the sign negated, so the result still reads as this compared to
	 * snd.
	 */
	int internalCompare(ICobolVar snd) {
		return -((CobolVar) snd).compareTo(this);
	}

	/**
	 * Trimming drops space padding; text that does not parse or is out of short range gives 0.
	 */
	public short toshort() {
		try {
			return Short.parseShort(this.toString().trim());
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	public int toint() {
		try {
			return Integer.parseInt(this.toString().trim());
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	/**
	 * Reads each byte's low nibble as one digit, most significant first: bytes 0x31 0x32 0x33 give
	 * 123. A space (0x20) has nibble 0, so "1 " gives 10. There is no sign handling, and 19 or
	 * more digits can overflow the long; the numeric moveTo overloads send fields longer than 18
	 * through CobolNum.noo instead.
	 */
	public long tolongChecked() throws NumberFormatException {
		long l = 0;
		Memory dm = getMemory();
		int lim = getEnd();
		for (int index = getOffset(); index < lim; ++index) {
			int val;
			if ((val = dm.get(index) & 0xf) > 9)
				throw myNumException;
			l = l * 10 + val;
		}
		return l;
	}

	public long tolong() {
		try {
			return tolongChecked();
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	public float tofloat() {
		try {
			return Float.parseFloat(this.toString().trim());
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	public double todouble() {
		try {
			return Double.parseDouble(this.toString().trim());
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	/**
	 * An empty field returns true because the loop never runs; isNumeric returns false in that
	 * case.
	 */
	public boolean isAlphabetic() {
		char[] c = this.toString().toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Only the space character counts as a space, not any java
			// whitespace.
			if ((c[i] != ' ') && !Character.isLetter(c[i])) {
				return false;
			}
		}
		return true;
	}

	public boolean isAlphabeticUpper() {
		char[] c = this.toString().toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Only the space character counts as a space, not any java
			// whitespace.
			if ((c[i] != ' ') && !Character.isUpperCase(c[i])) {
				return false;
			}
		}
		return true;
	}

	public boolean isAlphabeticLower() {
		char[] c = this.toString().toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Only the space character counts as a space, not any java
			// whitespace.
			if ((c[i] != ' ') && !Character.isLowerCase(c[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Character.isDigit also accepts non-ASCII Unicode digits; signs, spaces and decimal points
	 * make this false.
	 */
	public boolean isNumeric() {
		char[] c = this.toString().toCharArray();
		if (c.length == 0) {
			return false;
		}
		for (int i = 0; i < c.length; i++) {
			if (!Character.isDigit(c[i]))
				return false;
		}
		return true;
	}

	/**
	 * CobolNum.valueOf parses the text using this field's decimal-comma setting and reports
	 * truncation through the one-element array, whose value is returned.
	 */
	public boolean moveConv(NumericVar v) {
		boolean[] trunc = new boolean[1];
		v.set(CobolNum.valueOf(this.toString(), isDecPointComma, trunc), false,
				false);
		return trunc[0];
	}

	public boolean moveConv(PicNumEdit v) {
		boolean[] trunc = new boolean[1];
		v.set(CobolNum.valueOf(this.toString(), isDecPointComma, trunc), false,
				false);
		return trunc[0];
	}

	/**
	 * For a generic target, the target first grows its memory to at least this length, then
	 * receives the bytes fitted to its own length, and dynSet runs last.
	 */
	public CobolVar moveTo(CobolVar a) {
		int len = getLen();
		a.allocMemory(len);
		a.set(getMemory(), getOffset(), len, a.getLen(), true);

		a.dynSet(this);
		return this;
	}

	public CobolVar moveTo(PicX a) {
		a.set(this);
		return this;
	}

	public CobolVar moveTo(PicN a) {
		a.set(this);
		return this;
	}

	void internalSet(CobolVar value) {
		value.moveTo(this);
	}

	/**
	 * The buffer is as wide as the larger of this field's length and the value's digit count. When
	 * it is wider than the digits, a justified field fills the leading dx bytes with fill and
	 * copies all of them. Otherwise only the trailing digits are copied. For example, length 5
	 * with 3 digits gives dx 2, so bytes 2 to 4 are copied. A negative digit count makes dx 0.
	 */
	protected void set(NumericVar value) {
		int numOfDigit = value.intLength() + value.scale(), myLen = Math.max(
				getLength(), numOfDigit), numOfDecimal = numOfDigit;
		if (numOfDecimal < 0)
			numOfDecimal = myLen;
		byte[] ret = new byte[myLen];
		value.num().toCobolByteArray(ret, myLen);
		int dx = myLen - numOfDecimal;
		if (dx > 0) {
			if (isJustified) {
				Factory.myFill(ret, 0, dx, fill);
				set(ret, 0, ret.length, true);
			} else
				set(ret, dx, numOfDecimal, true);
		} else
			set(ret, 0, ret.length, true);
	}

	protected void set(PicX pic) {
		set(pic.getMemory(), pic.getOffset(), pic.getLen(), true);
	}

	protected void set(PicNumEdit pic) {
		set(pic.getMemory(), pic.getOffset(), pic.getLen(), true);
	}

	/**
	 * Short fields try the digit decode first. On a non-digit they fall back to tofloat, which
	 * itself catches parse errors and yields 0.
	 */
	public CobolVar moveTo(NumericVar v) {
		if (getLength() > 18)
			v.set(CobolNum.noo(this.toString()));
		else
			try {
				v.set(tolongChecked());
			} catch (NumberFormatException e0) {
				try {
					v.set(tofloat());
				} catch (NumberFormatException e1) {
					super.moveTo((CobolVar) v);
				}
			}
		return this;
	}

	/**
	 * When the bytes are not all digits, the edited target is set from this PicX itself.
	 */
	public CobolVar moveTo(PicNumEdit v) {
		if (getLength() > 18)
			v.set(CobolNum.noo(this.toString()));
		else
			try {
				v.set(tolongChecked());
			} catch (NumberFormatException e0) {
                 v.set(this);
			}
		return this;
	}

	/**
	 * Copies the raw bytes with no digit or width conversion.
	 */
	public CobolVar moveToX2UD(PicNumEdit v) {
		v.setBytes(getMemory(), getOffset(), getLen());
		return this;
	}

    public CobolVar moveToX2UD(NumericVar v) {
        moveToX2UD(getMemory(), getOffset(), getLen(), v);
        return this;
    }

	/**
	 * Right-aligns the source into the integer digits and zero-fills the decimal digits. With
	 * intLen 5 and source "123", the result is two C_0 bytes and then 123. With intLen 2 and
	 * source "12345", offset skips 3 bytes and "45" is copied.
	 */
	private void moveToX2UD(Memory m, int offset, int len, NumericVar var) {
        Memory varm = var.getMemory();
        int varoffs = var.getOffset();
        short intLen = var.intLen;
        short decLen = var.decLen;
        int i;
        if ( intLen > len ){
            for ( i=intLen-len; i>0; i-- ){
                varm.put(varoffs++, EncBytes.C_0);
            }
            i=len;
        } else {
            i=intLen;
            offset+=(len-intLen);
        }
        for ( ; i>0; i-- ){
            varm.put(varoffs++, m.get(offset++));
        }
        for ( i=decLen; i>0; i-- ){
            varm.put(varoffs++, EncBytes.C_0);
        }
    }
    
    /**
     * The text is encoded with the class encoding and then padded by the byte[] variant, which
     * pads with ASCII '0' rather than EncBytes.C_0.
     */
    private static void moveToX2UD(String thatst, NumericVar var) {
        try {
            byte[] b = thatst.getBytes(encoding);
            moveToX2UD(b, 0, b.length, var);
        } catch ( UnsupportedEncodingException e ){
            throw new VelteraRuntimeException(e);
        }
    }

   private static void moveToX2UD(byte[] m, int offset, int len, NumericVar var) {
       Memory varm = var.getMemory();
       int varoffs = var.getOffset();
       short intLen = var.intLen;
       short decLen = var.decLen;
       int i;
       if ( intLen > len ){
           for ( i=intLen-len; i>0; i-- ){
               varm.put(varoffs++, (byte) '0');
           }
           i=len;
       } else {
           i=intLen;
           offset+=(len-intLen);
       }
       for ( ; i>0; i-- ){
           varm.put(varoffs++, m[offset++]);
       }
       for ( i=decLen; i>0; i-- ){
           varm.put(varoffs++, (byte) '0');
       }
   }
	
	public boolean unstring(CobolVar[] delim, boolean[] all, CobolVar[] to,
			CobolVar[] delemiter, NumericVar[] count, NumericVar pointer,
			NumericVar tallying) {
		return unstring(delim, all, to, delemiter, count, pointer, tallying, false);
	}
	
	/**
	 * pointer is 1-based; a value outside 1 to the text length returns true at once. Each pass
	 * cuts at the earliest delimiter that indexOf reports, whose index comes back in tmp. With
	 * "AB,CD", pointer 1 and delimiter ",", the targets get "AB" and "CD" and pointer ends at 6.
	 * The result is true only when text remains after every target is filled.
	 */
	public boolean unstring(CobolVar[] delim, boolean[] all, CobolVar[] to,
			CobolVar[] delemiter, NumericVar[] count, NumericVar pointer,
			NumericVar tallying, boolean x2ud) {
		String mystr = toString(), str_d[], found;
		int idx = 0, pos, res = 0;
		if (pointer != null) {
			idx = pointer.toint();
			if (idx < 1 || idx > mystr.length())
				return true;
			else
				mystr = mystr.substring(idx - 1);
		}
		str_d = new String[delim.length];
		for (int i = 0; i < delim.length; i++)
			str_d[i] = myToString(delim[i]);
		for (res = 0; mystr.length() > 0; res++) {
			// Text still remains but every target is used, so tallying and pointer are stored and
			// overflow (true) is returned.
			if (res == to.length) {
				if (tallying != null)
					tallying.set(res + tallying.toint());
				if (pointer != null)
					pointer.set(idx);
				return true;
			}
			int[] tmp = new int[1];
			if ((pos = indexOf(mystr, str_d, tmp)) != -1) {
				if (x2ud && to[res] instanceof PicDisplay) {
					moveToX2UD(mystr.substring(0, pos), (NumericVar) to[res]);
				} else {
					to[res].set(mystr.substring(0, pos));
				}
				if (delemiter[res] != null) {
					if (x2ud && delemiter[res] instanceof PicDisplay) {
						moveToX2UD(str_d[tmp[0]], (NumericVar) delemiter[res]);
					} else {
						delemiter[res].set(str_d[tmp[0]]);
					}
				}
				if (count[res] != null)
					count[res].set(pos, 0, false, false);
				found = str_d[tmp[0]];
				mystr = mystr.substring(pos + found.length());
				idx += pos + found.length();
				// With ALL on the matched delimiter, repeated adjacent copies are skipped as one.
				if (all[tmp[0]])
					while (mystr.startsWith(found)) {
						mystr = mystr.substring(found.length());
						idx += found.length();
					}
			} else {
				// No delimiter remains, so the rest of the text goes to this target. Its delimiter
				// receiver gets zeros for x2ud PicDisplay and spaces otherwise.
				if (delemiter[res] != null) {
					if (x2ud && delemiter[res] instanceof PicDisplay) {
						delemiter[res].setZero();
					} else {
						delemiter[res].setSpace();
					}
				}
				if (x2ud && to[res] instanceof PicDisplay) {
					moveToX2UD(mystr, (NumericVar) to[res]);
				} else {
					to[res].set(mystr);
				}
				if (count[res] != null)
					count[res].set(mystr.length());
				// Counts of the targets not reached are set to zero.
				for (int i = res + 1; i < count.length; i++)
					if (count[i] != null)
						count[i].set(0);
				idx += mystr.length();
				mystr = "";
				// The break skips the loop's increment, so res is bumped here to count this target
				// in tallying.
				res++;
				break;
			}
		}
		if (tallying != null)
			tallying.set(res + tallying.toint());
		if (pointer != null)
			pointer.set(idx);
		return false;
	}
	
	public boolean unstringByte(CobolVar[] delim, boolean[] all, CobolVar[] to,
			CobolVar[] delemiter, NumericVar[] count, NumericVar pointer,
			NumericVar tallying) {
		return unstringByte(delim, all, to, delemiter, count, pointer, tallying, false);
	}
	
	/**
	 * idx is a 1-based position in buf.buf, so idx - 1 is the byte index; pointer values are
	 * converted by adding and subtracting buf.offs. The rest mirrors the String unstring but
	 * copies bytes with setBytes, so no character decoding takes place.
	 */
	public boolean unstringByte(CobolVar[] delim, boolean[] all, CobolVar[] to,
			CobolVar[] delemiter, NumericVar[] count, NumericVar pointer,
			NumericVar tallying, boolean x2ud) {
		ByteBuffer buf = new ByteBuffer(getMemory(), getOffset(), getEnd()), ds[];
		int idx = 0, end, res = 0;
		if (pointer != null) {
			idx = pointer.toint();
			if (idx < 1 || idx > buf.len)
				return true;
			idx += buf.offs;
		} else
			idx = buf.offs + 1;
		ds = new ByteBuffer[delim.length];
		for (int i = 0; i < delim.length; i++)
			ds[i] = new ByteBuffer(delim[i].getMemory(), delim[i].getOffset(), delim[i].getEnd());
		for (res = 0; idx <= buf.end; res++) {
			if (res == to.length) {
				if (tallying != null)
					tallying.set(res + tallying.toint());
				if (pointer != null)
					pointer.set(idx - buf.offs);
				return true;
			}
			int[] tmp = new int[1];
			if ((end = indexOf(buf, idx - 1, ds, tmp)) != -1) {
				// The piece length runs from byte index idx - 1 up to the delimiter start at end.
				int i = end - idx + 1;
				if (x2ud && to[res] instanceof PicDisplay) {
					moveToX2UD(buf.buf, idx - 1, i, (NumericVar) to[res]);
				} else {
					to[res].setBytes(buf.buf, idx - 1, i);
				}
				if (delemiter[res] != null) { 
					if (x2ud && delemiter[res] instanceof PicDisplay) {
						moveToX2UD(buf.buf, end, ds[tmp[0]].len, (NumericVar) delemiter[res]);
					} else {
						delemiter[res].setBytes(buf.buf, end, ds[tmp[0]].len);
					}
				}
				if (count[res] != null)
					count[res].set(i);
				idx = end + ds[tmp[0]].len + 1;
				if (all[tmp[0]])
					while (startsWith(buf, idx - 1, ds[tmp[0]]))
						idx += ds[tmp[0]].len;
			} else {
				if (delemiter[res] != null) {
					if (x2ud && delemiter[res] instanceof PicDisplay) {
						delemiter[res].setZero();
					} else {
						delemiter[res].setSpace();
					}
				}
				int i = buf.end - idx + 1;
				if (x2ud && to[res] instanceof PicDisplay) {
					moveToX2UD(buf.buf, idx - 1, i, (NumericVar) to[res]);
				} else {
					to[res].setBytes(buf.buf, idx - 1, i);
				}
				if (count[res] != null)
					count[res].set(i);
				for (i = res + 1; i < count.length; i++)
					if (count[i] != null)
						count[i].set(0);
				idx = buf.end + 1;
				res++;
				break;
			}
		}
		if (tallying != null)
			tallying.set(res + tallying.toint());
		if (pointer != null)
			pointer.set(idx - buf.offs);
		return false;
	}

	public boolean unstring(CobolVar[] arr, NumericVar pointer,
			NumericVar tallying) {
		return unstring(arr, pointer, tallying, false);
	}
	
	/**
	 * Each target takes as many characters as its own getLength, in order; the last one reached
	 * takes whatever remains. With "ABCDEF" and widths 2 and 3, the targets get "AB" and "CDE",
	 * pointer becomes 6 and true is returned because "F" is left.
	 */
	public boolean unstring(CobolVar[] arr, NumericVar pointer,
			NumericVar tallying, boolean x2ud) {
		String mystr = toString();
		int idx = 0, i = 0, mystrLen = mystr.length();
		if (pointer != null) {
			idx = pointer.toint() - 1;
			if (idx < 0 || idx >= mystrLen)
				return true;
		}
		for (int length = arr.length; i < length && idx < mystrLen; i++) {
			int pos1 = arr[i].getLength();
			if ((idx + pos1) < mystrLen) {
				if (x2ud && arr[i] instanceof PicDisplay) {
					moveToX2UD(mystr.substring(idx, idx + pos1), (NumericVar) arr[i]);
				} else {
					arr[i].set(mystr.substring(idx, idx + pos1));
				}
				idx += pos1;
			} else {
				if (x2ud && arr[i] instanceof PicDisplay) {
					moveToX2UD(mystr.substring(idx), (NumericVar) arr[i]);
				} else {
					arr[i].set(mystr.substring(idx));
				}
				idx = mystrLen;
			}
		}
		if (pointer != null)
			pointer.set(idx + 1);
		if (tallying != null)
			tallying.set(i + tallying.toint());
		return idx < mystrLen;
	}

	public boolean unstringByte(CobolVar[] arr, NumericVar pointer,
			NumericVar tallying) {
		return unstringByte(arr, pointer, tallying, false);
	}

	/**
	 * Byte form of the width split. It uses getLen and the same 1-based buf.offs positions as
	 * unstringByte with delimiters.
	 */
	public boolean unstringByte(CobolVar[] arr, NumericVar pointer,
			NumericVar tallying, boolean x2ud) {
		ByteBuffer buf = new ByteBuffer(getMemory(), getOffset(), getEnd());
		int idx = 0, i = 0;
		if (pointer != null) {
			idx = pointer.toint();
			if (idx < 1 || idx > buf.len)
				return true;
			idx += buf.offs;
		} else
			idx = buf.offs + 1;
		for (int length = arr.length; i < length && idx <= buf.end; i++) {
			int pos1 = arr[i].getLen();
			if ((idx + pos1) <= buf.end) {
				if (x2ud && arr[i] instanceof PicDisplay) {
					moveToX2UD(buf.buf, idx - 1, pos1, (NumericVar) arr[i]);
				} else {
					arr[i].setBytes(buf.buf, idx - 1, pos1);
				}
				idx += pos1;
			} else {
				if (x2ud && arr[i] instanceof PicDisplay) {
					moveToX2UD(buf.buf, idx - 1, buf.end - idx + 1, (NumericVar) arr[i]);
				} else {
					arr[i].setBytes(buf.buf, idx - 1, buf.end - idx + 1);
				}
				idx = buf.end + 1;
			}
		}
		if (pointer != null)
			pointer.set(idx - buf.offs);
		if (tallying != null)
			tallying.set(i + tallying.toint());
		return idx <= buf.end;
	}

	/**
	 * The default initial value for an alphanumeric field is all spaces.
	 */
	public void defaultInitialize() {
		setSpace();
	}

	protected int getCategory() {
		return ALPHANUMERIC;
	}

	/**
	 * The number is rendered as intLen+decLen display digits into a 48-byte scratch buffer, or
	 * into all 48 bytes if that sum is negative, and compared byte-wise with this field.
	 */
	public int compareTo(NumericVar v) {
		int idx = v.intLen + v.decLen;
		byte[] buf = new byte[48];
		if (idx < 0)
			idx = buf.length;
		v.num().toCobolByteArray(buf, idx);
		return compareTo(new MemoryFast(buf), 0, idx);
	}

	public int compareTo(NumericVar v, int[] boss) {
		int idx = v.intLen + v.decLen;
		byte[] buf = new byte[48];
		if (idx < 0)
			idx = buf.length;
		v.num().toCobolByteArray(buf, idx);
		return compareTo(new MemoryFast(buf), 0, idx, boss);
	}

	void updateMemory(Memory m) {
	}

	/**
	 * Hashes the trimmed text, so values that differ only in leading or trailing spaces hash
	 * alike.
	 */
	public int hashCode() {
		return toString().trim().hashCode();
	}

	/**
	 * Only the field's text is trimmed, not the String argument: a field holding "AB  " equals
	 * "AB", but a field holding "AB" does not equal "AB ".
	 */
	public boolean equals(Object b) {
		if (b instanceof PicX)
			return compareTo((PicX) b) == 0;
		else if (b instanceof String)
			return toString().trim().equals(b);
		else
			return false;
	}
	
}
