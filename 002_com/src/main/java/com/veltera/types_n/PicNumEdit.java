/*
 * Holds a numeric-edited field as display bytes in a Memory region from curOffset to end, with a
 * CobolNum cache beside the edited text. Writes enter through the set overloads, which apply P
 * scaling, unsigned and scale rules and high-order truncation to theValue. updateMemory then
 * renders the value, either as blanks or stars for zero or as a digit string that internalSet lays
 * into the PictureAnalyzer pattern with sign, currency and separators. Reads go the other way: num
 * calls updateCache, which parses the current bytes back into theValue. The static block picks the
 * numeric-content check mode once, when the class is loaded.
 */
package com.veltera.types_n;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.types.PictureAnalyzer;

import java.io.UnsupportedEncodingException;

public class PicNumEdit extends PicX implements IPicNumEdit, EncBytes {
	private final static long serialVersionUID = 123L;
	/**
	 * Shared zero used by initialize when no overlapping entries are given.
	 */
	private final static CobolNum zero = CobolNum.noo(0L, 0);

	/**
	 * Check mode read by checkNumericContent: 1 throws, -1 logs, 0 skips the check.
	 */
	protected static int checkNC = 0;

	static {
		// Only the first character is tested: Y, S, T or 1 gives 1, and N, F or 0 gives 0.
		// Anything else is re-read as an integer, so a setting of -1 (first character '-') selects
		// logging.
		char opt = Config.getProperty3(".check.numeric_content", "N").charAt(0);
		if (opt == 'Y' || opt == 'y' || opt == 'S' || opt == 's' || opt == 'T'
				|| opt == 't' || opt == '1') {
			checkNC = 1;
		} else if (opt == 'N' || opt == 'n' || opt == 'F' || opt == 'f'
				|| opt == '0') {
			checkNC = 0;
		} else {
			checkNC = Config.getIntProperty(".check.numeric_content", 0);
		}
	}

	/**
	 * Reused by set, num and updateMemory; num hands back this same object when the picture has no
	 * P.
	 */
	private CobolNum theValue;
	protected final PictureAnalyzer format;
	/**
	 * Scratch for value.toByteArray in updateMemory, one byte longer than the field; clone gives
	 * each copy its own.
	 */
	private byte[] buffer;

	private final String picture;
	/**
	 * Currency symbol as a one-element array; its length is the currency width in internalSet's
	 * placement arithmetic.
	 */
	private final byte[] _CC;

	protected boolean blankWhenZero;
	/**
	 * Exclusive end of the field, recomputed by updateEnd.
	 */
	private int end;

	public PicNumEdit(Memory memory, int offset, int length, int[] dimensions,
			int[] dimensionsIdx, String name, String picture,
			boolean isDecPointComma, boolean blankWhenZero,
			char currencySignChar) {
		super(memory, offset, length, dimensions, dimensionsIdx, name,
				isDecPointComma, false);
		this.picture = picture;
		// getLength may be overridden; for PicNumEditN it returns characters, so end counts
		// single-byte positions, not the two-byte area.
		end = curOffset + getLength();
		format = new PictureAnalyzer(picture, isDecPointComma, currencySignChar);
		_CC = new byte[] { format.currencyByte };
		// Blanking for zero is on if either the caller or the picture itself asks for it.
		this.blankWhenZero = blankWhenZero || format.isBlankWhenZero();
		theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
		buffer = new byte[length + 1];
	}

	public PicNumEdit(CobolVar parent, int offset, int length,
			int[] dimensions, int[] dimensionsIdx, String name, String picture,
			boolean isDecPointComma, boolean blankWhenZero,
			char currencySignChar) {
		super(parent, offset, length, dimensions, dimensionsIdx, name,
				isDecPointComma, false);
		this.picture = picture;
		end = curOffset + getLength();
		format = new PictureAnalyzer(picture, isDecPointComma, currencySignChar);
		_CC = new byte[] { format.currencyByte };
		this.blankWhenZero = blankWhenZero || format.isBlankWhenZero();
		theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
		buffer = new byte[length + 1];
	}

	public PicNumEdit(Memory memory, int offset, int length, int[] dimensions,
			int[] dimensionsIdx, String name, String picture,
			boolean isDecPointComma) {
		this(memory, offset, length, dimensions, dimensionsIdx, name, picture,
				isDecPointComma, false, '$');
	}

	public PicNumEdit(CobolVar parent, int offset, int length,
			int[] dimensions, int[] dimensionsIdx, String name, String picture,
			boolean isDecPointComma) {
		this(parent, offset, length, dimensions, dimensionsIdx, name, picture,
				isDecPointComma, false, '$');
	}

	/**
	 * Gives the clone its own cached value and scratch buffer so that writes through one object do
	 * not change the other's numeric state; returns null if cloning is refused.
	 */
	protected Object clone() {
		PicNumEdit result;
		try {
			result = (PicNumEdit) super.clone();
			result.theValue = CobolNum.noo(theValue);
			result.buffer = new byte[buffer.length];
		} catch (CloneNotSupportedException e) {
			result = null;
		}
		return result;
	}

	public char getCurrencyChar() {
		return format.getCurrencyChar();
	}

	/**
	 * Checks each displayed character against the picture character at the same index. '9' needs a
	 * digit, '+' accepts '+', '-', space or a digit, '-' accepts '-', space or a digit, 'Z'
	 * accepts space or a digit, and any other picture character is not checked. With
	 * blankWhenZero, an all-space field passes at once.
	 */
	public boolean isNumericCheckContent() {
		char[] c = toString().toCharArray();
		char[] p = format.getPicture();
		char bw = ' ';

		if (blankWhenZero) {
			int i;
			for (i = 0; i < c.length && c[i] == bw; i++) {
				;
			}
			if (i == c.length) {
				return true;
			} // is blank
		}
		char pp;
		for (int i = 0; i < c.length; i++) {
			pp = p[i];
			if (pp == '9') {
				if (!Character.isDigit(c[i])) {
					return false;
				}
			} else if (pp == '+') {
				if (c[i] != '+') {
					if (c[i] != '-' && c[i] != ' ') {
						if (!Character.isDigit(c[i])) {
							return false;
						}
					}
				}
			} else if (pp == '-') {
				if (c[i] != '-') {
					if (c[i] != ' ') {
						if (!Character.isDigit(c[i])) {
							return false;
						}
					}
				}
			} else if (pp == 'Z') {
				if (c[i] != ' ') {
					if (!Character.isDigit(c[i])) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Numeric targets receive the parsed value, not the edited text, with no rounding and no
	 * overflow check.
	 */
	@Override
	public CobolVar moveTo(NumericVar v) {
		v.set(num(), false, false);
		return this;
	}

	@Override
	public CobolVar moveTo(PicNumEdit v) {
		v.set(num(), false, false);
		return this;
	}

	@Override
	public CobolVar moveTo(PicX v) {
		v.set(this);
		return this;
	}

	/**
	 * For zero with blankWhenZero, every byte becomes a space; with star-when-zero, insertion
	 * bytes from the picture stay and each digit position becomes '*'. Any other value is brought
	 * back into stored units, aligned to the picture's decimals and rendered as text into buffer,
	 * and internalSet lays that text into the pattern.
	 */
	void updateMemory(Memory memory, CobolNum value) {
		if (value.signum() == 0) {
			if (blankWhenZero) {
				for (int i = curOffset; i < end; i++) {
					memory.put(i, C_SPACE);
				}
				return;
			} else if (format.isStarWhenZero()) {
				for (int i = curOffset; i < end; i++) {
					byte a = format.getByte(i - curOffset);
					if (a == 0) {
						memory.put(i, C_STAR);
					} else {
						memory.put(i, a);
					}
				}
				return;
			}
		}

		if (format.getFoundP()) {
			// Callers pass P(theValue, false); applying P with isToSet true reverses it, because
			// one direction multiplies and the other divides, so the digits written are in stored
			// units.
			value = P(value, true);
		}

		value.setScale(format.getDecLen(), false, false);

		// len is the number of bytes written into buffer; forceNotNegative false lets internalSet
		// read a leading '-' and a '.'.
		int len = value.toByteArray(buffer);
		internalSet(buffer, 0, len, false, memory);
	}

	@Override
	void updateMemory(Memory memory) {
		updateMemory(memory, num());
	}

	public boolean set(CobolNum n) {
		return set(n, false, false);
	}

	/**
	 * Returns true when nothing is stored: when the field is final, or on overflow when
	 * checkOverflow is set. Otherwise it converts into stored units, copies with optional rounding
	 * and takes the absolute value for an unsigned picture. It then aligns the scale, cuts
	 * high-order digits to the integer length on overflow, renders the value and returns false.
	 */
	public boolean set(CobolNum n, boolean rounded, boolean checkOverflow) {
		if (isFinal) {
			return true;
		}

		CobolNum n2;
		if (format.getFoundP()) {
			n2 = P(n, true);
		} else {
			n2 = n;
		}

		final boolean isOverflow;

		if ((isOverflow = (n2.isOverflow(theValue, format.getIntLen())))
				&& checkOverflow) {
			return true;
		}

		theValue.set(n2, rounded, false);

		if (format.getSigned() == false && theValue.signum() < 0) {
			theValue.negateMe();
		}

		if (format.getDecLen() != n2.scale()) {
			theValue.setScale(format.getDecLen(), rounded, false);
		}

		if (isOverflow) {
			theValue.setSizeDigit(format.getIntLen(), format.getDecLen());
		}

		if (format.getFoundP()) {
			// theValue stays in stored units; the external value is passed on and updateMemory
			// converts it back.
			updateMemory(memory.getMemory(), P(theValue, false));
		} else {
			updateMemory(memory.getMemory(), theValue);
		}

		return false;
	}

	/**
	 * Same steps as the CobolNum overload, but on an unscaled long with exponent exp. Rounding
	 * happens only when the input has more decimals than the field: for exp 3 and decLen 2, diff
	 * is 1 and one digit is passed to roundUpIfNeeded.
	 */
	public boolean set(long n, int exp, boolean rounded, boolean checkOverflow) {
		if (isFinal) {
			return true;
		}

		long n2;
		if (format.getFoundP()) {
			// Integer multiply or divide by the P factor; a division drops any remainder.
			n2 = P(n, true);
		} else {
			n2 = n;
		}

		final int myDecLen = format.getDecLen();
		final int myIntLen = format.getIntLen();
		final boolean mySigned = format.getSigned();

		// do round if needed and it is possible
		final int diff = exp - myDecLen;
		if (rounded && diff > 0) {
			n2 = CobolNum.roundUpIfNeeded(n2, diff);
		}

		final boolean isOverflow;
		if ((isOverflow = CobolNum.isLongOverflow(n2, exp, myIntLen))
				&& checkOverflow) {
			return true;
		}

		if (mySigned == false && n2 < 0) {
			n2 = -n2;
		}

		theValue.set(n2, exp);

		if (myDecLen != exp) {
			theValue.setScale(myDecLen, false, false);
		}

		if (isOverflow) {
			theValue.setSizeDigit(myIntLen, myDecLen);
		}

		if (format.getFoundP()) {
			updateMemory(memory.getMemory(), P(theValue, false));
		} else {
			updateMemory(memory.getMemory(), theValue);
		}

		return false;
	}

	/**
	 * Leading '0' bytes are skipped, and forceNotNegative makes internalSet treat the rest as
	 * plain integer digits with no sign or point. An all-zero source leaves an empty range, which
	 * internalSet writes as a single 0.
	 */
	void setBytes(Memory tmpMemory, int tmpOffset, int tmpDim) {
		byte[] tmp = tmpMemory.toByteArray(tmpOffset, tmpDim);
		int i = 0;
		while (i < tmp.length) {
			if (tmp[i] == C_0) {
				i++;
			} else {
				break;
			}
		}
		internalSet(tmp, i, tmp.length, true, getMemory());
	}

	public boolean set(String tmp) {
		// Uses the platform default charset; otherwise the same as setBytes, and it returns false
		// every time.
		byte[] tmpBuffer = tmp.getBytes();
		int i = 0;
		while (i < tmpBuffer.length) {
			if (tmpBuffer[i] == C_0) {
				i++;
			} else {
				break;
			}
		}
		internalSet(tmpBuffer, i, tmpBuffer.length, true, getMemory());
		return false;
	}

	/**
	 * Each primitive overload wraps the value as a scale-0 CobolNum (float goes through double,
	 * char uses its code) and stores it without rounding or an overflow check.
	 */
	public boolean set(boolean value) {
		return set(CobolNum.noo(value ? 1L : 0L, 0), false, false);
	}

	public boolean set(byte value) {
		return set(CobolNum.noo(value, 0), false, false);
	}

	public boolean set(char value) {
		return set(CobolNum.noo(value, 0), false, false);
	}

	public boolean set(short value) {
		return set(CobolNum.noo(value, 0), false, false);
	}

	public boolean set(int value) {
		return set(CobolNum.noo(value, 0), false, false);
	}

	public boolean set(long value) {
		return set(CobolNum.noo(value, 0), false, false);
	}

	public boolean set(float value) {
		return set(CobolNum.noo((double) value), false, false);
	}

	public boolean set(double value) {
		return set(CobolNum.noo(value), false, false);
	}

	protected void set(NumericVar v) {
		set(v.num(), false, false);
	}

	/**
	 * Turns blankWhenZero off during the move so that a zero source writes digits rather than
	 * spaces, then restores the flag.
	 */
	void internalSet(CobolVar var) {
		boolean myBlankWhenZero = blankWhenZero;
		blankWhenZero = false;
		var.moveTo(this);
		blankWhenZero = myBlankWhenZero;
	}

	protected void set(PicX v) {
		set(v.toString());
	}

	protected void set(PicNumEdit p) {
		set(p.num(), false, false);
	}

	public boolean toboolean() {
		return num().signum() != 0;
	}

	public byte tobyte() {
		return (byte) num().intValue();
	}

	public char tochar() {
		return (char) num().intValue();
	}

	public short toshort() {
		return (short) num().intValue();
	}

	public int toint() {
		return num().intValue();
	}

	public long tolong() {
		return num().longValue();
	}

	public float tofloat() {
		return num().floatValue();
	}

	public double todouble() {
		return num().doubleValue();
	}

	/**
	 * Clears the cached unscaled value, then writes zero at the field's scale through
	 * updateMemory, so blank-when-zero and star-when-zero still apply.
	 */
	public void defaultInitialize() {
		theValue.lnUnscValue = 0;
		theValue.set(0L, format.getDecLen());
		updateMemory(memory.getMemory(), theValue);
	}

	public void setZero() {
		defaultInitialize();
	}

	public void setAllZero() {
		defaultInitialize();
	}

	public int scale() {
		return format.getDecLen();
	}

	public CobolNum num() {
		// The bytes are re-read on every call, so direct writes to the memory are seen; with P, a
		// scaled result is returned instead of theValue.
		updateCache(memory.getMemory(), theValue);
		if (format.getFoundP()) {
			return P(theValue, false);
		}
		return theValue;
	}

	/**
	 * src[n1..n2) is digit text, which may start with '-' and contain '.' unless forceNotNegative
	 * is set. offSet is intLen minus the integer digits in the source: with intLen 5 and "123.45",
	 * pos is 3 and offSet is 2, so two integer positions stay unfilled. A negative offSet means
	 * too many integer digits, and the high-order ones are skipped below.
	 */
	protected void internalSet(byte[] src, int n1, int n2,
			boolean forceNotNegative, Memory memory) {
		if (n2 - n1 <= 0) {
			byte[] appBuf = new byte[] { C_0 };
			internalSet(appBuf, 0, 1, false, memory);
			return;
		}

		boolean isNegative = false;
		int tmpByteZero = n1;
		if (!forceNotNegative && src[n1] == C_MINUS) {
			tmpByteZero++;
			if (format.getSigned()) {
				isNegative = true;
			}
		}

		int pos = n2;
		if (forceNotNegative) {
			pos = n2;
		} else {
			for (int i = n1; i < n2; i++) {
				if (src[i] == C_POINT) {
					pos = i;
					break;
				}
			}
		}
		int offSet = format.getIntLen() - pos + tmpByteZero;

		int offend;
		if (offSet < 0) {
			offend = curOffset;
		} else {
			offend = curOffset + offSet;
		}
		int tmpCCStart = format.getCCStart();
		int tmpCCEnd = tmpCCStart + _CC.length - 1;

		int tmpSignPos = format.getSignPosition();
		// offend grows inside its own loop bound, stepping past every insertion byte, sign slot
		// and currency slot up to the first digit position.
		for (int i = curOffset; i <= offend; i++) {
			if (format.getByte(i - curOffset) != 0
					|| ((curOffset + tmpSignPos) == i)
					|| (i - curOffset >= tmpCCStart && i - curOffset <= tmpCCEnd)) {
				offend++;
			}
		}

		// One leading source '0' is dropped and its position is left to the fill pass.
		if (src[tmpByteZero] == C_0 && !forceNotNegative) {
			tmpByteZero++;
			offend++;
		}

		if (offSet < 0) {
			tmpByteZero = tmpByteZero - offSet;
		}

		int tmpSign = tmpSignPos;
		int posPnt = format.getDecimalPointPosition();

		// prima copio il carattere segno dopo i separatori
		if (format.getFoundSign()) {
			// A leading floating sign that would sit at or after the first digit is pulled to just
			// before it, then pushed right over insertion bytes, stopping at the decimal point or
			// before the last byte.
			if (format.getSignOnHead()) {
				int off = offend - curOffset;
				int tmp = end - 1;
				if (tmpSignPos >= off) {
					tmpSign = off;
					offend++;
					// spingo avanti tmpSign sui separatori
					// al massimo fino a end-1 oppure fino al punto decimale
					int k = offend;
					while (curOffset + tmpSign < tmp) {
						if (format.getByte(k - curOffset) != 0) {
							if (k++ - curOffset == posPnt) {
								break;
							}
							tmpSign++;
						} else {
							break;
						}
					}
				}
			}
		}

		// copio il carattere valuta con le stesse regole del
		// segno.
		// sposto solo il curret symbol che saltera' i separatori prima e dopo
		int tmpCurr = tmpCCStart;
		int tmpCurrEnd = tmpCurr + _CC.length - 1;

		// The currency symbol follows the same rule: it is placed just before the first digit,
		// then slides right over insertion bytes without passing the decimal point or the field
		// end.
		if (format.getFoundCurrencyChar()) {
			int off = offend - curOffset;
			if (tmpCCEnd >= off) {
				tmpCurrEnd = off;
				tmpCurr = tmpCurrEnd - _CC.length + 1;

				int ty = tmpCurrEnd + 1;
				int l = format.length();
				if (ty < l) {
					offend++;
					// spingo avanti il simbolo valuta sui separatori
					// al massimo fino a end-1 oppure fino al punto decimale
					while (ty < l) {
						if (curOffset + tmpCurrEnd < end) {
							if (format.getByte(ty) != 0) {
								if (ty != posPnt) {
									ty++;
									tmpCurr++;
									tmpCurrEnd++;
								} else {
									break;
								}
							} else {
								break;
							}
						} else {
							break;
						}
					}
				} else {
					tmpCurr++;
					tmpCurrEnd++;
				}
			}
		}

		int tmpPos = format.getReplacementPosition();
		byte tmpChar = format.getReplacementByte();
		byte tmpByte;
		// Fill pass: position 0 keeps any insertion byte, positions before the replacement
		// position get the replacement byte, and the rest get the insertion byte or '0'.
		for (int i = curOffset; i < end; i++) {
			int pp = i - curOffset;
			tmpByte = format.getByte(pp);
			if (pp == 0 && tmpByte != 0) {
				memory.put(i, tmpByte);
			} else if (pp < tmpPos) {
				memory.put(i, tmpChar);
			} else {
				if (tmpByte != 0) {
					memory.put(i, tmpByte);
				} else {
					memory.put(i, C_0);
				}
			}
		}

		// Copies source digits; the source '.' is skipped, and insertion bytes come from the
		// picture. Sign and currency slots advance offend without using a source byte.
		while (tmpByteZero < n2 && offend < end) {
			if (tmpByteZero == pos && !forceNotNegative) {
				tmpByteZero++;
				continue;
			}
			int pp = offend - curOffset;
			if (format.getByte(pp) == 0) {
				if ((curOffset + tmpSign) != offend) {
					if (pp < tmpCurr || pp > tmpCurrEnd) {
						memory.put(offend, src[tmpByteZero++]);
					}
				}
			} else {
				memory.put(offend, format.getByte(pp));
			}
			offend++;
		}

		// tmpCurr of -1 places the symbol at the end; writing stops at the memory bound.
		if (format.getFoundCurrencyChar()) {
			int index;
			if (tmpCurr != -1) {
				index = curOffset + tmpCurr;
			} else {
				index = end - _CC.length;
			}

			for (int z = 0; z < _CC.length; z++) {
				if (index >= memory.length) {
					break;
				}
				memory.put(index++, _CC[z]);
			}
		}

		if (format.getSigned()) {
			int index;
			if (tmpSign != -1) {
				index = curOffset + tmpSign;
			} else {
				index = end - 1;
			}
			// Sign codes: 0 writes '+' or '-', 1 writes '-' or space, and 2 and 3 write CR or DB
			// (or two spaces) in the last two positions.
			switch (format.getSign()) {
			case 0:
				if (isNegative) {
					memory.put(index, C_MINUS);
				} else {
					memory.put(index, C_PLUS);
				}
				break;
			case 1:
				if (isNegative) {
					memory.put(index, C_MINUS);
				} else {
					memory.put(index, C_SPACE);
				}
				break;
			case 2:
				if (isNegative) {
					memory.put(end - 2, C_C);
					memory.put(end - 1, C_R);
				} else {
					memory.put(end - 2, C_SPACE);
					memory.put(end - 1, C_SPACE);
				}
				break;
			case 3:
				if (isNegative) {
					memory.put(end - 2, C_D);
					memory.put(end - 1, C_B);
				} else {
					memory.put(end - 2, C_SPACE);
					memory.put(end - 1, C_SPACE);
				}
				break;
			}
		}

		byte val = memory.get(curOffset);
		// When a '.' or ',' comes before every digit, the bytes ahead of it shift one place right
		// over it and the first byte becomes a space unless it holds '*', so no separator shows
		// before the first digit.
		if (!(val >= C_0 && val <= C_9)) { // for p.p999
			int len = 0;
			if (posPnt >= 0) {
				len = curOffset + posPnt;
			} else {
				len = end;
			}

			for (int p = curOffset + 1; p < len; p++) {
				byte tmpb = memory.get(p);
				if (tmpb >= C_0 && tmpb <= C_9) {
					break;
				} else if (tmpb == C_POINT || tmpb == C_COMMA) {
					for (int i = p; i > curOffset; i--) {
						memory.put(i, memory.get(i - 1));
					}
					byte tmpb2 = memory.get(curOffset);
					if (tmpb2 != C_STAR) {
						memory.put(curOffset, C_SPACE);
					}
				}
			}
		}
	}

	/**
	 * Decodes the field with its encoding and parses at the picture's decimals; an unsupported
	 * encoding parses an empty string.
	 */
	void updateCache(Memory memory, CobolNum value) {
		if (checkNC != 0) {
			checkNumericContent();
		}
		String tmp;
		try {
			tmp = new String(memory.toByteArray(getOffset(), getLen()),
					encoding);
		} catch (UnsupportedEncodingException e) {
			tmp = "";
		}
		value.set(CobolNum.get(tmp, format.getDecLen()), false, false);
	}

	protected void updateEnd() {
		end = curOffset + getLength();
	}

	public PicNumEdit atEdit(int[] occurIndex) {
		return (PicNumEdit) intAt(occurIndex);
	}

	public PicNumEdit atEdit(int occurIndex1) {
		return (PicNumEdit) intAt(occurIndex1);
	}

	/**
	 * ALL_TO_VALUE with a dynamic value copies its bytes; with an overlapping array, the entry at
	 * the first index equal to 5 is moved in; with none, the field is set to zero.
	 */
	protected void initialize(int[] curIndex, CobolVar[] overlapping) {
		if (curIndex == ALL_TO_VALUE && dynValue != null) {
			set(dynValue.getMemory(), dynValue.getOffset(), dynValue.getLen(),
					true);
		} else {
			if (overlapping != null) {
				for (int i = 0; i < curIndex.length; i++) {
					if (curIndex[i] == 5) {
						overlapping[i].moveTo(this);
						return;
					}
				}
			} else {
				set(zero, false, false);
			}
		}
	}

	/**
	 * Divides when isToSet differs from pOnLeft and multiplies otherwise, so the two directions
	 * undo each other.
	 */
	private long P(long lnUnscValue, boolean isToSet) {
		if (isToSet ^ format.getPOnLeft()) {
			return lnUnscValue / format.getPNum().lnUnscValue;
		} else {
			return lnUnscValue * format.getPNum().lnUnscValue;
		}
	}

	private CobolNum P(CobolNum value, boolean isToSet) {
		if (isToSet ^ format.getPOnLeft()) {
			return value.divide(false, format.getPNum());
		} else {
			return value.multiply(format.getPNum());
		}
	}

	/**
	 * Codes 0 and 1 look for any '-' byte; codes 2 and 3 test only the last byte for R or B; an
	 * unsigned picture reports false.
	 */
	private boolean myIsNegative() {
		Memory memory = getMemory();
		if (format.getSigned()) {
			switch (format.getSign()) {
			case 0:
			case 1:
				for (int i = curOffset; i < end; i++) {
					if (memory.get(i) == C_MINUS) {
						return true;
					}
				}
				break;
			case 2:
				return memory.get(end - 1) == C_R;
			case 3:
				return memory.get(end - 1) == C_B;
			}
		}
		return false;
	}

	/**
	 * With P the text lacks the scaling, so the numeric values are compared instead.
	 */
	public int compareTo(NumericVar value) {
		if (format.getFoundP()) {
			return num().compareTo(value.num());
		} else {
			return super.compareTo(value);
		}
	}

	public int compareTo(NumericVar value, int[] value_occurs) {
		if (format.getFoundP()) {
			return num().compareTo(value.num());
		} else {
			return super.compareTo(value, value_occurs);
		}
	}

	int internalCompare(ICobolVar value) {
		// Compares in reverse order and negates the result to keep this object's side.
		return -((CobolVar) value).compareTo(this);
	}

	public String getPicture() {
		return picture;
	}

	public boolean isBlankWhenZero() {
		return blankWhenZero;
	}

	/**
	 * Walks every dimension with 1-based indexes and fills each leaf element; numeric or ALL
	 * values go through the superclass move, other values through their raw bytes.
	 */
	public void valueToTable(CobolVar value, int[] occurs, int[] dimensions,
			int current) {
		if (dimensions == null) {
			if (value.isAll() || value instanceof NumericVar) {
				super.internalSet(value);
			} else {
				set(value.getMemory(), value.getOffset(), value.getLen(), true);
			}
		} else {
			for (int i = 1; i <= dimensions[current]; i++) {
				occurs[current] = i;
				if (current == (dimensions.length - 1)) {
					((PicNumEdit) atNoClone(occurs)).valueToTable(value,
							occurs, null, 0);
				} else {
					valueToTable(value, occurs, dimensions, (current + 1));
				}
			}
		}
	}

	/**
	 * Error 31 carries the field name, or an empty string when there is none; other modes do
	 * nothing.
	 */
	protected final void checkNumericContent() {
		if (!isNumericCheckContent()) {
			if (checkNC == 1) {
				throw new VelteraRuntimeException(31,
						(name == null) ? "" : name);
			} else if (checkNC == -1) {
				Factory.log("CHECK NUMERIC CONTENT: detected not numeric "
						+ ((name == null) ? "" : name));
			}
		}
	}

}
