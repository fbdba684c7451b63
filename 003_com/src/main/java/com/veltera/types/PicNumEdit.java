/*
 * Holds a COBOL numeric-edited field: a numeric value is kept in a cached CobolNum and laid out
 * into the field's bytes according to the parsed picture. The layout handles zero suppression,
 * floating sign and currency, CR/DB, BLANK WHEN ZERO and P scaling. Setters store into the cache
 * after P scaling, rounding, size checks and taking the magnitude for unsigned pictures, then mark
 * the shared memory out of date for this field; updateMemory formats the cache through
 * internalSet. Reading runs the other way: num parses the edited bytes back through updateCache
 * when memory was last written by something else, then applies P scaling. A configured mode
 * decides whether that parse first checks the edited content.
 */
package com.veltera.types;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Storage and alphanumeric behaviour come from PicX; the numeric view lives in theValue, which is
 * current only after num has synced it, so readers should use num.
 */
public class PicNumEdit extends PicX implements IPicNumEdit, EncBytes {

	private static final long serialVersionUID = 123L;
	private static final CobolNum zero = CobolNum.noo(0L, 0);

	// variabile utilizzata internamente per gestire il numeric content
	// 1 -> signal error
	// 0 -> do nothing
	// -1 -> display rts message
	protected static int checkNC = 0;
	static {
		// The property's first character picks the mode: Y, S, T or 1 in either case give 1, N, F
		// or 0 give 0; anything else is read again as an integer, which is how -1 is reached.
		String str = Config.getProperty3(".check.numeric_content", "N");
		char c0 = str.charAt(0);
		if (c0 == 'Y' || c0 == 'y' || c0 == 'S' || c0 == 's' || c0 == 'T'
				|| c0 == 't' || c0 == '1') {
			checkNC = 1;
		} else if (c0 == 'N' || c0 == 'n' || c0 == 'F' || c0 == 'f' || c0 == '0') {
			checkNC = 0;
		} else {
			checkNC = Config.getIntProperty(".check.numeric_content", 0);
		}
	}

	/**
	 * Cached value at the picture's decimal scale; the field's bytes are formatted from it or
	 * parsed back into it, depending on which side memory last saw.
	 */
	private CobolNum theValue;
	protected final PictureAnalyzer format;
	/**
	 * Scratch for the plain digit string that toByteArray writes in updateMemory, one byte longer
	 * than the field.
	 */
	private byte[] buffer;
	private final String picture;
	/**
	 * The currency byte as a one-element array, so the currency loops can run over a length.
	 */
	private final byte ccBytes[];
	protected boolean blankWhenZero;
	/**
	 * Exclusive end offset of the field in memory, recomputed by updateEnd.
	 */
	private int end;

	public PicNumEdit(byte[] memory, int offset, int len, int[] dimensionsSize,
			int[] dimensions, String name, String picture, boolean isDecPointComma,
			boolean blankWhenZero, char curSymb) {
		super(memory, offset, len, dimensionsSize, dimensions, name, isDecPointComma, false);
		this.picture = picture;
		// end depends on curOffset, which the superclass constructor sets, so it must follow
		// super.
		this.end = curOffset + getLength();
		format = new PictureAnalyzer(picture, isDecPointComma, curSymb);
		ccBytes = new byte[] { format.currencyByte };
		// BLANK WHEN ZERO comes either from the clause argument or from the picture itself.
		this.blankWhenZero = blankWhenZero || format.isBlankWhenZero();
		theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
		buffer = new byte[len + 1];
	}

	public PicNumEdit(CobolVar cobolVar, int offset, int len, int[] dimensionsSize,
			int[] dimensions, String name, String picture, boolean isDecPointComma,
			boolean blankWhenZero, char curSymb) {
		super(cobolVar, offset, len, dimensionsSize, dimensions, name, isDecPointComma, false);
		this.picture = picture;
		this.end = curOffset + getLength();
		format = new PictureAnalyzer(picture, isDecPointComma, curSymb);
		ccBytes = new byte[] { format.currencyByte };
		this.blankWhenZero = blankWhenZero || format.isBlankWhenZero();
		theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
		buffer = new byte[len + 1];
	}

	/**
	 * The short forms default to no BLANK WHEN ZERO and to $ as the currency sign.
	 */
	public PicNumEdit(byte[] memory, int offset, int len, int[] dimensionsSize,
			int[] dimensions, String name, String picture, boolean isDecPointComma) {
		this(memory, offset, len, dimensionsSize, dimensions, name, picture, isDecPointComma, false,
				'$');
	}

	public PicNumEdit(CobolVar cobolVar, int offset, int len, int[] dimensionsSize,
			int[] dimensions, String name, String picture, boolean isDecPointComma) {
		this(cobolVar, offset, len, dimensionsSize, dimensions, name, picture, isDecPointComma,
				false, '$');
	}

	/**
	 * The cache and the scratch buffer change per instance, so the copy gets its own; the picture
	 * analyzer and the currency bytes stay shared.
	 */
	protected Object clone() {
		PicNumEdit x;
		try {
			x = (PicNumEdit) super.clone();
			x.theValue = CobolNum.noo(theValue);
			x.buffer = new byte[buffer.length];
		} catch (CloneNotSupportedException _ex) {
			x = null;
		}
		return x;
	}

	public char getCurrencyChar() {
		return format.getCurrencyChar();
	}

	/**
	 * Checks the edited text one position at a time against the picture: 9 needs a digit, + allows
	 * a sign, space or digit, - the same without +, and Z a digit or space; other picture
	 * characters are not checked. An all-space value passes at once under BLANK WHEN ZERO.
	 */
	public boolean isNumericCheckContent() {
		char[] values = this.toString().toCharArray();
		char[] pic = format.getPicture();
		// 1 -> se blank when zero e tutti i caratteri sono spazi non si testa
		// 2 -> se pic mette cifre devono essere cifre nella stringa
		// 3 -> se ci sono i + piu, meno, spazi o cifre
		// 4 -> se ci sono -, spazi o cifre
		// 5 -> se ci sono cifre o spazi
		if (blankWhenZero) {
			int i;
			for (i = 0; i < values.length && values[i] == ' '; i++) {
			}
			if (i == values.length) {
				return true;
			}
		}
		for (int i = 0; i < values.length; i++) {
			if (pic[i] == '9') {
				if (!Character.isDigit(values[i])) {
					return false;
				}
			} else if (pic[i] == '+') {
				if (values[i] != '+' && values[i] != '-' && values[i] != ' '
						&& !Character.isDigit(values[i])) {
					return false;
				}
			} else if (pic[i] == '-') {
				if (values[i] != '-' && values[i] != ' '
						&& !Character.isDigit(values[i])) {
					return false;
				}
			} else if (pic[i] == 'Z') {
				if (values[i] != ' ' && !Character.isDigit(values[i])) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Numeric targets receive the decoded value, so editing characters never reach them, while a
	 * PicX target below takes the edited text.
	 */
	public CobolVar moveTo(NumericVar var) {
		var.set(num(), false, false);
		return this;
	}

	public CobolVar moveTo(PicNumEdit x) {
		x.set(num(), false, false);
		return this;
	}

	public CobolVar moveTo(PicX x) {
		x.set(this);
		return this;
	}

	/**
	 * A zero hits the special cases first: BLANK WHEN ZERO fills the field with spaces, and
	 * star-when-zero keeps each insertion byte and puts * in every digit slot. Any other value is
	 * unscaled for P, fixed at the picture's decimals, written as a plain digit string into buffer
	 * and laid out by internalSet.
	 */
	void updateMemory(byte[] memory, CobolNum theNum) {
		if (theNum.signum() == 0) {
			if (blankWhenZero) {
				for (int i = curOffset; i < end; i++)
					memory[i] = EncBytes.C_SPACE;
				return;
			}
			if (format.isStarWhenZero()) {
				for (int i = curOffset; i < end; i++) {
					byte b = format.getByte(i - curOffset);
					if (b == 0) {
						memory[i] = EncBytes.C_STAR;
					} else {
						memory[i] = b;
					}
				}
				return;
			}
		}
		if (format.getFoundP()) {
			theNum = P(theNum, true);
		}
		theNum.setScale(format.getDecLen(), false, false);
		int len = theNum.toByteArray(buffer);
		internalSet(buffer, 0, len, false, memory);
	}

	void updateMemory(byte[] memory) {
		updateMemory(memory, num());
	}

	public boolean set(CobolNum rv) {
		return set(rv, false, false);
	}

	/**
	 * Returns true when nothing is stored, either for a final field or on size error when setOv
	 * asks for that, and false once the cache holds the value. When insertHighPositions is set,
	 * decimals beyond the picture are rounded off first.
	 */
	public boolean set(CobolNum rv, boolean insertHighPositions, boolean setOv) {
		if (isFinal) {
			return true;
		}
		if (format.getFoundP()) {
			rv = P(rv, true);
		}
		if (insertHighPositions && format.getDecLen() < rv.scale()) {
			rv = CobolNum.noo(rv);
			rv.setScale(format.getDecLen(), true, false);
		}
		// Overflow is judged against the picture's integer digits; without setOv the value is
		// still stored and then fitted to the picture's digit counts by setSizeDigit.
		boolean onSizeError = rv.isOverflow(theValue, format.getIntLen());
		if (onSizeError && setOv) {
			return true;
		}
		theValue.set(rv, insertHighPositions, false);
		// An unsigned picture keeps only the magnitude, so -5 is stored as 5.
		if (!format.getSigned() && theValue.signum() < 0) {
			theValue.negateMe();
		}
		if (format.getDecLen() != rv.scale()) {
			theValue.setScale(format.getDecLen(), insertHighPositions, false);
		}
		if(onSizeError) {
			theValue.setSizeDigit(format.getIntLen(), format.getDecLen());
		}
		// Only the cache changes here; the bytes are marked out of date instead of being formatted
		// now.
		memory.setUnsync(this);
		return false;
	}

	/**
	 * Long form of set, taking an unscaled value with decimalsVal decimals, so CobolNum arithmetic
	 * is only needed under P with rounding.
	 */
	public boolean set(long theVal, int decimalsVal, boolean insertHighPositions,
			boolean setOv) {
		if (isFinal) {
			return true;
		}
		if (format.getFoundP()) {
			// ROUNDED takes the number path, which keeps the fraction the P scaling divides out.
			if (insertHighPositions)
				return set(CobolNum.noo(theVal, decimalsVal), true, setOv);
			// Without rounding, P scaling works on the unscaled long with integer arithmetic, so a
			// dropped fraction is truncated.
			theVal = P(theVal, true);
		}
		int lDecimal = format.getDecLen();
		int lIntegers = format.getIntLen();
		boolean lSigned = format.getSigned();
		// tis counts the decimals the picture cannot hold: 12.345 passed as 12345 with 3 decimals
		// into a 2-decimal picture gives tis 1, and rounding works at that digit.
		int tis = decimalsVal - lDecimal;
		if (insertHighPositions && tis > 0) {
			theVal = CobolNum.roundUpIfNeeded(theVal, tis);
		}
		boolean onSizeError = CobolNum.isLongOverflow(theVal, decimalsVal,
				lIntegers);
		if (onSizeError && setOv) {
			return true;
		}
		if (!lSigned && theVal < 0) {
			theVal = -theVal;
		}
		theValue.set(theVal, decimalsVal);
		if (lDecimal != decimalsVal) {
			theValue.setScale(lDecimal, false, false);
		}
		if(onSizeError) {
			theValue.setSizeDigit(lIntegers, lDecimal);
		}
		memory.setUnsync(this);
		return false;
	}

	/**
	 * Leading 0 bytes are skipped before the alphanumeric layout, so 00123 is laid out as 123.
	 */
	void setBytes(byte[] bytes, int offset, int length) {
		int end = offset + length;
		while (offset < end && bytes[offset] == EncBytes.C_0) {
			offset++;
		}
		internalSet(bytes, offset, end, true, getMemory());
	}

	public boolean set(String theVal) {
		// String.getBytes uses the platform default charset, while updateCache decodes with the
		// field's encoding.
		byte[] tb = theVal.getBytes();
		int offset = 0;
		while (offset < tb.length && tb[offset] == EncBytes.C_0) {
			offset++;
		}
		internalSet(tb, offset, tb.length, true, getMemory());
		return false;
	}

	public boolean set(boolean theVal) {
		return set(CobolNum.noo(theVal ? 1L : 0L, 0), false, false);
	}

	public boolean set(byte theVal) {
		return set(CobolNum.noo(theVal, 0), false, false);
	}

	public boolean set(char theVal) {
		return set(CobolNum.noo(theVal, 0), false, false);
	}

	public boolean set(short theVal) {
		return set(CobolNum.noo(theVal, 0), false, false);
	}

	public boolean set(int theVal) {
		return set(CobolNum.noo(theVal, 0), false, false);
	}

	public boolean set(long theVal) {
		return set(CobolNum.noo(theVal, 0), false, false);
	}

	public boolean set(float theVal) {
		return set(CobolNum.noo((double) theVal), false, false);
	}

	public boolean set(double theVal) {
		return set(CobolNum.noo(theVal), false, false);
	}

	protected void set(NumericVar rv) {
		set(rv.num(), false, false);
	}

	/**
	 * BLANK WHEN ZERO is turned off during the move, so a zero source is written as edited digits
	 * instead of spaces. The flag is restored only after getMemory, so anything that call formats
	 * also sees it off.
	 */
	void internalSet(CobolVar from) {
		boolean t = blankWhenZero;
		blankWhenZero = false;
		from.moveTo(this);
		getMemory();
		blankWhenZero = t;
	}

	protected void setInitialValue() {
		set(initialValue.getMemory(), initialValue.getOffset(),
				initialValue.getLen(), true);
	}

	/**
	 * An alphanumeric source is laid out from its text and is not converted to a number.
	 */
	protected void set(PicX rv) {
		set(rv.toString());
	}

	protected void set(PicNumEdit x) {
		set(x.num(), false, false);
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

	public void defaultInitialize() {
		// The unscaled part is cleared directly before set fixes the scale at the picture's
		// decimals.
		theValue.lnUnscValue = 0L;
		theValue.set(0L, format.getDecLen());
		memory.setUnsync(this);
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

	/**
	 * When memory was last written by something other than this field's cache, the edited bytes
	 * are parsed back into theValue first. Under P the cache holds the unscaled value, so the
	 * caller gets the result of P instead.
	 */
	public CobolNum num() {
		if (!memory.isLastUsed(this)) {
			updateCache(memory.getMemory(this), theValue);
		}
		if (format.getFoundP()) {
			return P(theValue, false);
		}
		return theValue;
	}

	/**
	 * Lays out the digit string vmem[vcur, vend) at this field in mem. Unless fromAlphanumeric is
	 * set, the input is a plain number such as toByteArray writes: an optional minus, digits and
	 * an optional point. Integer digits are right-aligned to the picture's integer length,
	 * stepping over insertion, sign and currency slots, and excess high digits are dropped.
	 */
	protected void internalSet(byte[] vmem, int vcur, int vend,
			boolean fromAlphanumeric, byte[] mem) {
		boolean sign = false;
		byte[] values = vmem;
		// An empty input is laid out as a single 0.
		if ((vend - vcur) <= 0) {
			internalSet(new byte[] { C_0 }, 0, 1, false, mem);
			return;
		}
		int offset = vcur;
		// A leading minus is consumed even for an unsigned picture, where it is then ignored.
		if (!fromAlphanumeric && vmem[offset] == C_MINUS) {
			++offset;
			if (format.getSigned()) {
				sign = true;
			}
		}
		int valuesEnd;
		if (fromAlphanumeric) {
			valuesEnd = vend;
		} else {
			// cerca il punto decimale
			for (valuesEnd = offset; valuesEnd < vend; valuesEnd++) {
				if (values[valuesEnd] == C_POINT) {
					break;
				}
			}
		}
		// diff counts the integer slots left empty. With 5 integer digits and input 123.45,
		// valuesEnd - offset is 3 and diff is 2, so the first digit goes two slots in. A negative
		// diff means there are too many digits: they start at the field start and the excess is
		// skipped below.
		int diff = format.getIntLen() - valuesEnd + offset;
		int pos = curOffset + diff;
		if (diff < 0) {
			pos = curOffset;
		}
		int ccStart = format.getCCStart();
		int ccEnd = (ccStart + ccBytes.length) - 1;
		int signPos = format.getSignPosition();
		// Each insertion byte, sign slot or currency slot before the first digit position pushes
		// that position one to the right; the bound grows with pos, so the slots it moves past are
		// checked too.
		for (int i = curOffset; i <= pos; i++) {
			if ((format.getByte(i - curOffset) != 0)
					|| (curOffset + signPos) == i
					|| ((i - curOffset) >= ccStart && (i - curOffset) <= ccEnd)) {
				pos++;
			}
		}

		// A leading 0 from the number form is skipped, and its slot keeps the prefill.
		if (vmem[offset] == C_0 && !fromAlphanumeric) {
			pos++;
			offset++;
		}

		if (diff < 0) {
			offset -= diff;
		}

		int realSignPos = signPos;
		int decimallength = format.getDecimalPointPosition();
		// A leading floating sign that would fall at or after the first digit takes that digit's
		// slot, and the digits start one later. The sign then moves right over the insertion bytes
		// that follow, stopping at the decimal point.
		if (format.getFoundSign() && format.getSignOnHead()) {
			int _pos = pos - curOffset;
			int pEnd = end - 1;
			if (realSignPos >= _pos) {
				realSignPos = _pos;
				pos++;
				int fix = pos;
				while ((curOffset + realSignPos) < pEnd
						&& format.getByte(fix - curOffset) != 0
						&& (fix++ - curOffset) != decimallength) {
					realSignPos++;
				}
			}
		}

		int realCStart = ccStart;
		int realCend = ccEnd;

		// The floating currency symbol is placed the same way so that it ends next to the digits;
		// when no picture position follows, it moves one slot right.
		if (format.getFoundCurrencyChar()) {
			int _pos = pos - curOffset;
			int fix = _pos + 1;
			if (ccEnd >= _pos) {
				realCend = _pos;
				realCStart = realCend - ccBytes.length + 1;
				if (fix < format.length()) {
					pos++;
					while (fix < format.length()
							&& (curOffset + realCend) < end
							&& format.getByte(fix) != 0
							&& fix != decimallength) {
						realCStart++;
						fix++;
						realCend++;
					}
				} else {
					realCStart++;
					realCend++;
				}
			}
		}

		int rindex = format.getReplacementPosition();
		byte rchar = format.getReplacementByte();
		// Prefill: an insertion byte at the first position is kept, slots before the replacement
		// position get the replacement byte, and the rest get their insertion byte or 0.
		for (int i = curOffset; i < end; i++) {
			final byte chpic = format.getByte(i - curOffset);
			if ((i - curOffset) == 0 && chpic != 0) {
				mem[i] = chpic;
			} else if ((i - curOffset) < rindex) {
				mem[i] = rchar;
			} else {
				if (chpic != 0) {
					mem[i] = chpic;
				} else {
					mem[i] = C_0;
				}
			}
		}
		// Digits are copied into digit slots only: the input point is skipped, sign and currency
		// slots are passed over, and insertion bytes met on the way are written again.
		while (offset < vend && pos < end) {
			if (offset == valuesEnd && !fromAlphanumeric) {
				offset++;
			} else {
				if (format.getByte(pos - curOffset) == 0) {
					if (curOffset + realSignPos == pos // salta il carattere del
													// segno
							|| (pos - curOffset) >= realCStart // salta il
																// carattere di
																// currency
							&& (pos - curOffset) <= realCend) {
						// ignoro non vado ad incrementare lenValues
					} else {
						mem[pos] = values[offset++];
					}
				} else {
					mem[pos] = format.getByte(pos - curOffset);
				}
				pos++;
			}
		}

		if (format.getFoundCurrencyChar()) {
			// A currency start of -1 puts the symbol at the end of the field.
			int i = (realCStart != -1) ? curOffset + realCStart : end
					- ccBytes.length;
			for (int j = 0; j < ccBytes.length && i < mem.length; j++, i++) {
				mem[i] = ccBytes[j];
			}
		}

		if (format.getSigned()) {
			// Sign kinds: 0 writes + or -, 1 writes - or a space, and 2 and 3 fill the last two
			// bytes with CR or DB for negatives and with spaces otherwise. With no sign position
			// the last byte is used.
			int pis = (realSignPos != -1 ? curOffset + realSignPos : end - 1);
			switch (format.getSign()) {
			case 0:
			case 1:
				if (sign)
					mem[pis] = C_MINUS;
				else {
					if (format.getSign() == 0)
						mem[pis] = C_PLUS;
					else
						mem[pis] = C_SPACE;
				}
				break;
			case 2:
				if (sign) {
					mem[end - 2] = C_C;
					mem[end - 1] = C_R;
				} else {
					mem[end - 2] = C_SPACE;
					mem[end - 1] = C_SPACE;
				}
				break;
			case 3:
				if (sign) {
					mem[end - 2] = C_D;
					mem[end - 1] = C_B;
				} else {
					mem[end - 2] = C_SPACE;
					mem[end - 1] = C_SPACE;
				}
				break;
			}
		}

		// A leading digit means nothing was suppressed, so no separator can come before it.
		int tempI = mem[curOffset];
		if (tempI >= C_0 && tempI <= C_9) {
			return;
		}

		// Up to the decimal point, a comma or point found before the first digit is removed by
		// shifting the bytes before it one place right; the freed first byte becomes a space
		// unless it holds *.
		int endI = decimallength >= 0 ? curOffset + decimallength : end;
		for (int i = curOffset + 1; i < endI; i++) {
			tempI = mem[i];
			if (tempI >= C_0 && tempI <= C_9) {
				break;
			}
			if (tempI == C_POINT || tempI == C_COMMA) {
				for (int temp = i; temp > curOffset; temp--) {
					mem[temp] = mem[temp - 1];
				}
				if (mem[curOffset] == C_STAR) {
				} else {
					mem[curOffset] = C_SPACE;
				}
			}
		}
	}

	/**
	 * Parses the edited bytes back into c at the picture's decimals, running the numeric-content
	 * check first unless the mode is 0.
	 */
	void updateCache(byte[] mem, CobolNum c) {
		if (checkNC != 0) {
			checkNumericContent();
		}
		String s;
		try {
			// If the field's encoding name is unsupported, decoding falls back to the platform
			// charset.
			s = new String(mem, getOffset(), getLen(), encoding);
		} catch (UnsupportedEncodingException e) {
			s = new String(mem, getOffset(), getLen());
		}
		// a 0 the picture inserts is no digit of the value
		char[] d = s.toCharArray();
		for (int i = 0; i < d.length && i < format.length(); i++)
			if (format.getByte(i) == C_0)
				d[i] = ' ';
		c.set(CobolNum.get(new String(d), format.getDecLen()), false, false);
	}

	protected void updateEnd() {
		end = curOffset + getLength();
	}

	public PicNumEdit atEdit(int[] index) {
		return (PicNumEdit) intAt(index);
	}

	public PicNumEdit atEdit(int sub) {
		return (PicNumEdit) intAt(sub);
	}

	protected int getCategory() {
		return 5;
	}

	/**
	 * P scaling on a raw long: storing (inverse) with P on the right divides by the P factor and
	 * reading multiplies, while P on the left swaps the two. Integer division drops the remainder.
	 */
	private long P(long theVal, boolean inverse) {
		if(format.getPOnLeft() ^ inverse) {
			return theVal / format.getPNum().lnUnscValue;
		} else {
			return theVal * format.getPNum().lnUnscValue;
		}
	}

	/**
	 * CobolNum form of the same scaling, used where a fraction has to survive.
	 */
	private CobolNum P(CobolNum num, boolean inverse) {
		if(format.getPOnLeft() ^ inverse) {
			return num.divide(false, format.getPNum());
		} else {
			return num.multiply(format.getPNum());
		}
	}

	/**
	 * Tells the sign from the edited bytes alone: any minus for kinds 0 and 1, or a trailing R or
	 * B for CR and DB.
	 */
	private boolean myIsNegative() {
		byte[] cc = getMemory();
		if (format.getSigned()) {
			switch (format.getSign()) {
			case 0:
			case 1:
				for (int i = curOffset; i < end; i++) {
					if (cc[i] == EncBytes.C_MINUS)
						return true;
				}
				break;
			case 2:
				return cc[end - 1] == EncBytes.C_R;
			case 3:
				return cc[end - 1] == EncBytes.C_B;
			}
		}
		return false;
	}

	public int compareTo(NumericVar x) {
		if (format.getFoundP()) {
			// Comparisons use the scaled value as read from memory.
			return num().compareTo(x.num());
		}
		return super.compareTo(x);
	}

	public int compareTo(NumericVar x, int[] doIndex) {
		if (format.getFoundP()) {
			return num().compareTo(x.num());
		}
		return super.compareTo(x, doIndex);
	}

	/**
	 * Lets x's own compareTo do the work and negates it, so the result still reads as this field
	 * against x.
	 */
	int internalCompare(ICobolVar x) {
		return -(((CobolVar) x).compareTo(this));
	}

	/**
	 * Restituisce la stringa picture che descrive la variabile.
	 * 
	 * @return stringa picture
	 */
	public String getPicture() {
		return picture;
	}

	/**
	 * Se e' stata specificata la clausola BLANK WHEN ZERO allora viene
	 * restituito true altrimenti false.
	 * 
	 * @return true o false
	 */
	public boolean isBlankWhenZero() {
		return blankWhenZero;
	}

	/**
	 * Fills a VALUE into every element of a table. Each dimension from occursIndex on loops its
	 * subscript from 1 to its occurs count, and at the last dimension the addressed element is set
	 * with occurs null. For a single field, numeric or ALL sources go through the inherited move
	 * and any other source goes in as raw bytes.
	 */
	public void valueToTable(CobolVar v, int[] subscr, int[] occurs,
			int occursIndex) {
		if (occurs == null) {
			if (v.isAll() || v instanceof NumericVar) {
				super.internalSet(v);
			} else {
				set(v.getMemory(), v.getOffset(), v.getLen(), true);
			}
		} else {
			for (int i = 1; i <= occurs[occursIndex]; i++) {
				subscr[occursIndex] = i;
				if (occursIndex == occurs.length - 1) {
					((PicNumEdit) atNoClone(subscr)).valueToTable(v, subscr,
							null, 0);
				} else {
					valueToTable(v, subscr, occurs, occursIndex + 1);
				}
			}
		}
	}

	/**
	 * Mode 1 throws runtime error 31 with the field name and -1 logs the field; any other nonzero
	 * mode runs the check without acting on the result.
	 */
	protected final void checkNumericContent() {
		if (!isNumericCheckContent()) {
			if (checkNC == 1) {
				throw new VelteraRuntimeException(31, name == null ? "" : name);
			}
			if (checkNC == -1) {
				Factory
						.log("CHECK NUMERIC CONTENT: detected not numeric "
								+ (name == null ? "" : name));
			}
		}
	}

}
