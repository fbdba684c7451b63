/*
 * Models a field whose storage holds two-byte characters, built on PicX: each character takes a
 * byte pair, so lengths in characters are byte lengths halved and fills write a two-byte pattern.
 * Comparisons against figurative constants or shorter operands pad the shorter side with the
 * Dbcs.fillBA pair and treat a trailing lone byte as an odd-length case. Moves check figurative
 * types first. When the acu_compatibility property is on, they then rebuild single-byte text char
 * by char through Dbcs.dbcs_str before encoding. Substring methods turn 1-based character
 * positions into byte offsets and build a new PicG on the same byte array at the computed offset.
 */
package com.veltera.types;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicG;
import com.veltera.rts.VelteraRuntimeException;

import java.io.UnsupportedEncodingException;

public class PicG extends PicX implements IPicG {

	/**
	 * Read once at class load from configuration, default false; when true, set(PicX) converts
	 * single-byte characters before storing them.
	 */
	final private static boolean acuCompat = Config
			.getBooleanProperty("veltera.national.acu_compatibility", false);

	public PicG(byte[] iMemory, int iCurOffset, int len, int[] dimensionsSize, int[] dimensions,
			String name, boolean isDecPointComma, boolean isJustified) {
		super(iMemory, iCurOffset, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
	}

	public PicG(CobolVar var, int iCurOffset, int len, int[] dimensionsSize, int[] dimensions,
			String name, boolean isDecPointComma, boolean isJustified) {
		super(var, iCurOffset, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
	}
	
	PicG(MemMan var, int iCurOffset, int len, boolean decCom) {
		super(var, iCurOffset, len, null, decCom);

	}

	@Override
	public int compareTo(LiteralAll var) {
		// Delegates to the literal's own comparison and negates it, so the sign still means this
		// field relative to the operand.
		return -var.compareTo(this);
	}

	@Override
	public int compareTo(NumericLiteralAll var) {
		return -var.compareTo(this);
	}

	/**
	 * Compares the field against an endless repetition of the two-byte pattern in val, pair by
	 * pair, and returns the difference of the first mismatching bytes, or 0 if every pair matches.
	 * Bytes are cast to char, so a negative byte such as 0x81 becomes 0xFF81 and compares above
	 * any non-negative byte.
	 */
	private int compareToAll(byte[] val) {
		byte[] mem = getMemory();
		int offsetOther = getOffset();
		int max = offsetOther + getLen();
		
		for (int i = offsetOther; i < max; i++) {
			// With an odd byte count the last byte has no partner, and the result is minus the
			// first pattern byte whatever is stored; e.g. for 5 bytes, pairs 0-1 and 2-3 are
			// compared and byte 4 ends the loop.
			if (i == (max - 1))
				return -(char) val[0];	// odd length
			if (mem[i] != val[0])
				return (char) mem[i] - (char) val[0];
			// The pre-increment moves i onto the second byte of the pair; the loop's own i++ then
			// steps to the next pair.
			if (mem[++i] != val[1])
				return (char) mem[i] - (char) val[1];
		}
		return 0;
	}

	@Override
	public int compareTo(CobolVar var) {
		// Figurative SPACE, ZERO and QUOTE are compared as repeated two-byte patterns over this
		// field's whole length, without reading the operand's memory.
		switch (var.getFigurativeType()) {
		case CobolVar.FIG_SPACE:
			return compareToAll(Dbcs.fillBA);
		case CobolVar.FIG_ZERO:
			return compareToAll(Dbcs.zeroBA);
		case CobolVar.FIG_QUOTE:
			return compareToAll(Dbcs.quoteBA);
		default:
		}

		byte theArrayRef[] = var.getMemory();
		int refLen = var.getLen();
		int varPosIm = var.getOffset();
		
		int varLen = getLen();
		int min = varLen < refLen ? varLen : refLen;
		int src = getOffset();
		byte theArray[] = getMemory();
		int i = 0;
		// Byte-by-byte comparison over the common prefix; e.g. lengths 6 and 10 compare 6 bytes,
		// then the remaining 4 bytes of the longer side are checked against the fill pair.
		for (; i < min; i++, src++, varPosIm++) {
			if (theArray[src] != theArrayRef[varPosIm]) {
				return (char) theArray[src] - (char) theArrayRef[varPosIm];
			}
		}

		// Operand is longer, so this field counts as padded with fill pairs; a mismatch returns
		// fill minus operand, keeping the sign as this side minus the other.
		if (varLen < refLen) {
			for (; i < refLen; i++, varPosIm++) {
				// A last unpaired operand byte returns minus that byte.
				if (i == (refLen - 1))
					return -(char) theArrayRef[varPosIm];	// odd length
				if (Dbcs.fillBA[0] != theArrayRef[varPosIm])
					return (char) Dbcs.fillBA[0] - (char) theArrayRef[varPosIm];
				i++;
				if (Dbcs.fillBA[1] != theArrayRef[++varPosIm])
					return (char) Dbcs.fillBA[1] - (char) theArrayRef[varPosIm];
			}
		} else {
			// This field is longer or both are equal; with equal lengths the loop does not run and
			// 0 is returned.
			for (; i < varLen; i++, src++) {
				// A last unpaired byte of this field returns minus the first fill byte, without
				// reading the stored byte.
				if (i == (varLen - 1))
					return -(char) Dbcs.fillBA[0];	// odd length
				if (theArray[src] != Dbcs.fillBA[0])
					return (char) theArray[src] - (char) Dbcs.fillBA[0];
				i++;
				if (theArray[++src] != Dbcs.fillBA[1])
					return (char) theArray[src] - (char) Dbcs.fillBA[1];
			}
		}
		return 0;
	}

	@Override
	public int compareTo(NumericVar var) {
		// A numeric operand is turned into its text form, wrapped in a PicN and compared through
		// the inherited comparison.
		PicN n = new PicN(var.basicToString());
		return super.compareTo(n);
	}

	@Override
	public int compareTo(NumericLiteralAll var, int[] digitsAlign) {
		return -var.compareTo(this, digitsAlign);
	}

	@Override
	public int compareTo(CobolVar var, int[] digitsAlign) {
		// Digit alignment has no effect here; the plain comparison is used.
		return compareTo(var);
	}

	@Override
	public int compareTo(NumericVar var, int[] digitsAlign) {
		PicN n = new PicN(var.basicToString());
		return super.compareTo(n, digitsAlign);
	}

	@Override
	void internalSet(CobolVar value) {
		// Figurative constants fill the field with the matching two-byte pattern; any other value
		// is handed to the source's moveTo with this field as target.
		switch (value.getFigurativeType()) {
		case CobolVar.FIG_SPACE:
			setSpace();
			break;
		case CobolVar.FIG_ZERO:
			setAllZero();
			break;
		case CobolVar.FIG_QUOTE:
			setAll(Dbcs.quoteBA);
			break;
		default:
			value.moveTo(this);
		}
	}

	@Override
	protected void set(PicX var) {
		// QUOTE fills with the quote pair. Otherwise compatibility mode rebuilds the text before
		// encoding, and the default path uses the PicX move.
		if (var.getFigurativeType() == CobolVar.FIG_QUOTE)
			setAll(Dbcs.quoteBA);
		else if (acuCompat) {
			// potential conversion of var alphanumeric content into DBCS
			StringBuffer sb = new StringBuffer();
			for (char c : var.basicToString().toCharArray()) {
				if (c < 256) {
					sb.append(Dbcs.dbcs_str[c]);	// convert to DBCS
				} else {
					sb.append(c);	// pass through non-ISO-8859-1 chars
				}
			}
			String s = sb.toString(); 
			byte[] b;
			try {
				// Encodes with the field's encoding; if the JVM does not support it, the platform
				// default charset is used, and the final set pads any rest of the field.
				b = s.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
				b = s.getBytes();
			}
			set(b, 0, b.length, true);
		} else
			super.set(var);
	}

	@Override
	public boolean set(byte value[], int off, int sl, boolean fill) {
		int varEnd = getEnd();
		int varLen = getLen();
		// diff is the byte surplus of the field over the source; e.g. field 10 and source 6 give 4
		// bytes to pad, field 4 and source 6 give -2, meaning 2 bytes are dropped.
		int diff = varLen - sl;
		if (isFinal)
			return false;
		
		if (diff <= 0) {
			// Source fills or overflows the field: justified fields keep the rightmost varLen
			// bytes by starting at off - diff (off + 2 in the example), others keep the leftmost.
			if (isJustified)
				Factory.myArraycopy(value, off - diff, getMemory(), 
						getOffset(), varLen);
			else
				Factory.myArraycopy(value, off, getMemory(), 
						getOffset(), varLen);
		} else if (isJustified) {
			Factory.myArraycopy(value, off, getMemory(), getOffset() + diff,
					sl);
			if (fill) {
				int start = getOffset();
				// end is where the copied data starts. An odd gap gets a single-byte space just
				// before the data and fill pairs before that; e.g. field 9 at offset 0 with sl 4
				// puts SPACE in byte 4 and two pairs in bytes 0-3.
				int end = varEnd - sl;
				byte[] b = getMemory();

				// odd length
				if (((end - start) & 1) != 0)
					b[--end] = Factory.SPACE;
				Factory.myFill(b, start, end, Dbcs.fillBA);
			}
		} else {
			Factory.myArraycopy(value, off, getMemory(), getOffset(), sl);
			if (fill) {
				// Left aligned: padding follows the data, and an odd gap puts the single-byte
				// space in the field's last byte; e.g. field 9 with sl 4 fills bytes 4-7 with
				// pairs and byte 8 with SPACE.
				int start = getOffset() + sl;
				int end = varEnd;
				byte[] b = getMemory();
				
				// odd length
				if (((end - start) & 1) != 0)
					b[--end] = Factory.SPACE;
				Factory.myFill(b, start, end, Dbcs.fillBA);
			}
		}
		return false;
	}

	@Override
	public void setSpace() {
		setAll(Dbcs.fillBA);
	}
	
	protected void setAll(byte value[]) {
		// Fills the field's byte range from offset to end with the given pattern through
		// Factory.myFill.
		Factory.myFill(getMemory(), getOffset(), getEnd(), value);
	}

	@Override
	public void setAllZero() {
		setAll(Dbcs.zeroBA);
	}

	@Override
	public int getLength() {
		// Length in characters, e.g. 10 bytes give 5; a field with no memory reports 0.
		return getMemory() == null ? 0 : getLen() / 2;
	}

	/**
	 * Return a substring that corresponds to the substring of the original.
	 * <p>
	 * The starting position (pos) is given in pointer<br/>
	 * The length of the substring (len) is given in length.
	 * </p>
	 * <p>
	 * <li>If len is 0 and substr0lenAll is set, len is set to
	 * (length of orig) - (pos) + 1
	 * <li>If pos is 0, pos is set to 1. Could happen in expression like
	 * <code>PIC[X(10):0]</code>
	 * </p>
	 * 
	 * @param pos
	 *            (from 1 to length)
	 * @param len
	 *            Length of substring
	 * @return The substring
	 */
	@Override
	public PicX sub(int pos, int len) {
		// Delegates to subG, so the result is a PicG and keeps two-byte semantics.
		return subG(pos, len);
	}
	
	@Override
	public ICobolVar intISub(int pos) {
		return subG(pos);
	}

	@Override
	public ICobolVar intISub(int pos, int len) {
		return subG(pos, len);
	}
	
	protected PicG subG(int pos) {
		int length = getLen()/2;
		// Takes the rest of the field from pos; e.g. 10 bytes and pos 2 give 4 characters.
		return subG(pos, length - pos + 1);
	}
	
	protected PicG subG(int pos, int len) {
		PicG ret;
		int length = getLength();

		if (checkSubLen(pos, len, length) <= 0) {
			// substringCheck sets the out-of-range policy: -1 logs, +1 throws, 0 ignores; in the
			// first and last cases processing goes on with pos and len adjusted below.
			switch (substringCheck) {
			case -1:
				Factory.log(
						"CHECK SUBSTRING: detected index out of bound "
						+ name + "(" + pos + ":" + len
						+ ") [" + length + "]");
				break;
			case +1:
				throw new VelteraRuntimeException(
						1,
						name + "(" + pos + ":" + len + ") [" + length + "]");
				
			case 0:
				break;
			}
		}
		if (pos < 1) {
			pos = 1;
		}
		// Without substr0lenAll, a non-positive len yields an empty PicG over a fresh zero-length
		// array.
		if (substr0lenAll || len > 0) {
			if (len <= 0) {
				len = length - pos + 1;
			} else if (!(this instanceof PicGAnyLength)) {
				len = Math.max(0, Math.min(len,
						(Factory.substrUnbound ? (getMemory().length - getOffset()) / 2 : length) - pos + 1));
			}
			int off = getOffset();
			// Character position pos maps to byte offset off + 2*(pos-1) and len characters to
			// 2*len bytes; e.g. pos 3 and len 2 start 4 bytes in and span 4 bytes.
			ret = new PicG(getMemory(), off + pos * 2 - 2, len * 2, null, null,
					name, isDecPointComma, isJustified);
			// With dynamic memory the substring gets its own MemMan wrapper built from the current
			// array.
			if (memory.isDynamic()) {
				ret.memory = new MemMan(getMemory());
			}
		} else {
			ret = new PicG(new byte[0], 0, 0, null, null, name, isDecPointComma, isJustified);
		}

		return ret;
	}
	
	@Override
	String myToString(CobolVar src) {
		if (src == null) {
			return null;
		}
		// Figurative constants become one full-width character: ideographic space U+3000,
		// fullwidth digit zero U+FF10, or right double quotation mark U+201D.
		switch (src.getFigurativeType()) {
		case CobolVar.FIG_SPACE:
			return String.valueOf('\u3000');
		case CobolVar.FIG_ZERO:
			return String.valueOf('\uFF10');
		case CobolVar.FIG_QUOTE:
			return String.valueOf('\u201D');
		default:
			return super.myToString(src);
		}
	}
}
