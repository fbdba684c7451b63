/*
 * Represents a numeric literal used with ALL, whose digit string is repeated to fill whatever item
 * it is moved to or compared with. The digits come from the binary value held by the superclass;
 * resetAll stores them unexpanded in pseudoBuffer. Before each move or numeric comparison, a
 * setAll overload widens pseudoBuffer and len/end to the destination's length. Afterwards resetAll
 * restores the unexpanded state. All of these steps run inside synchronized methods, so the
 * temporary expansion is never seen by another thread.
 */
package com.veltera.types;

import com.veltera.rts.IPicAnyLength;

import java.io.UnsupportedEncodingException;

public class NumericLiteralAll extends PicBinary {
	/**
	 * Digit bytes currently presented as this item's memory: unexpanded between operations,
	 * destination-sized during one.
	 */
	private byte[] pseudoBuffer;
	private int origLen = super.getLen();
	/**
	 * True only while the buffer holds two-byte national characters, between setAll(PicN) and
	 * resetAll.
	 */
	private boolean national;
	private static final long serialVersionUID = 123L;

	public NumericLiteralAll(long value, int totalDigits, int decimalDigits, boolean negative) {
		super(value, 8, true, totalDigits, decimalDigits, negative);
		resetAll();
	}

	public static NumericLiteralAll numericLiteralAll(long value, int totalDigits, int decimalDigits, boolean negative) {
		return new NumericLiteralAll(value, totalDigits, decimalDigits, negative);
	}

	public byte[] getMemory() {
		return pseudoBuffer;
	}

	/**
	 * Long.toString puts a leading '-' on negative values. The national path narrows each char to
	 * one byte. The other path uses the superclass encoding and falls back to the platform default
	 * charset if that encoding is unsupported.
	 */
	private byte[] longToBytes(long alongvalue) {
		String asString = Long.toString(alongvalue);
		byte[] abyte = null;
		if (national) {
			final char[] achar = asString.toCharArray();
			abyte = new byte[achar.length];
			for (int i = 0; i < abyte.length; i++) {
				abyte[i] = (byte) achar[i];
			}
		} else {
			try {
				abyte = asString.getBytes(encoding);
			} catch (final UnsupportedEncodingException uee) {
				abyte = asString.getBytes();
			}
		}
		return abyte;
	}

	/**
	 * Writes a zero high byte, then the digit byte, for each character; digits repeat cyclically.
	 * For example, value 12 into a 6-byte PicN gives 0,'1',0,'2',0,'1'.
	 */
	private void setAll(PicN destination) {
		national = true;
		final byte[] abytenumeric = longToBytes(getLong());
		len = destination.getLen();
		end = len;
		pseudoBuffer = new byte[len];
		int i;
		if (pseudoBuffer.length < abytenumeric.length) {
			i = 0;
			int j = 0;
			while (i < pseudoBuffer.length) {
				pseudoBuffer[i++] = 0;
				pseudoBuffer[i++] = abytenumeric[j++];
			}
		} else {
			i = 0;
			int j = 0;
			while (i < pseudoBuffer.length) {
				pseudoBuffer[i++] = 0;
				pseudoBuffer[i++] = abytenumeric[j % abytenumeric.length];
				j++;
			}
		}
	}

	/**
	 * Repeats the digits cyclically to the destination length, or truncates them if the
	 * destination is shorter. For example, value 12 into 5 bytes gives "12121", and value 123 into
	 * 2 bytes gives "12".
	 */
	private void setAll(CobolVar destination) {
		final byte[] abytenumeric = longToBytes(getLong());
		len = destination.getLen();
		end = len;
		pseudoBuffer = new byte[len];
		if (pseudoBuffer.length < abytenumeric.length) {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer[i] = abytenumeric[i];
			}
		} else {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer[i] = abytenumeric[i % abytenumeric.length];
			}
		}
	}

	int getLen() {
		return len;
	}

	int getEnd() {
		return end;
	}

	/**
	 * Restores the unexpanded buffer and the single-byte form; len and end end up as the digit
	 * count.
	 */
	private synchronized void resetAll() {
		len = origLen;
		national = false;
		pseudoBuffer = longToBytes(num().longValue());
		len = pseudoBuffer.length;
		end = len;
	}

	/**
	 * Expands, copies, then resets, so later uses see the original literal rather than the
	 * destination-sized copy.
	 */
	public synchronized CobolVar moveTo(PicN destination) {
		setAll(destination);
		destination.set(pseudoBuffer, 0, pseudoBuffer.length, true);
		resetAll();
		return this;
	}

	public synchronized CobolVar moveTo(PicX destination) {
		setAll(destination);
		destination.set(pseudoBuffer, 0, pseudoBuffer.length, true);
		resetAll();
		return this;
	}

	/**
	 * Numeric destinations take the value through the superclass, without repetition.
	 */
	public synchronized CobolVar moveTo(NumericVar destination) {
		return super.moveTo(destination);
	}

	public synchronized CobolVar moveTo(CobolVar destination) {
		setAll(destination);
	    destination.set(pseudoBuffer, 0, pseudoBuffer.length, true);
	    resetAll();
	    return this;
	}

	/**
	 * Expansion comes first so the superclass move works with the destination-sized len.
	 */
	public synchronized CobolVar moveToDepOnGroupItem(CobolVar destination) {
		setAll(destination);
		super.moveToDepOnGroupItem(destination);
		resetAll();
		return this;
	}

	public synchronized int compareTo(PicN other) {
		// An any-length operand of zero length always compares lower than the literal.
		if (other instanceof IPicAnyLength && ((CobolVar)other).getLength() == 0) {
			return 1;
		}
		setAll(other);
		final int i = super.compareTo(other);
		resetAll();
		return i;
	}

	public synchronized int compareTo(PicX other) {
		if (other instanceof IPicAnyLength && ((CobolVar)other).getLength() == 0) {
			return 1;
		}
		return LiteralAll.compareTo(this, other);
	}

	public synchronized int compareTo(CobolVar other) {
		if (other instanceof IPicAnyLength && other.getLength() == 0) {
			return 1;
		}
		return LiteralAll.compareTo(this, other);
	}

	public synchronized int compareTo(PicN other, int[] compMode) {
		if (other instanceof IPicAnyLength && ((CobolVar)other).getLength() == 0) {
			return 1;
		}
		setAll(other);
		final int i = super.compareTo(other, compMode);
		resetAll();
		return i;
	}

	public synchronized int compareTo(PicX other, int[] compMode) {
		if (other instanceof IPicAnyLength && ((CobolVar)other).getLength() == 0) {
			return 1;
		}
		return LiteralAll.compareTo(this, other, compMode);
	}

	public synchronized int compareTo(CobolVar other, int[] compMode) {
		if (other instanceof IPicAnyLength && other.getLength() == 0) {
			return 1;
		}
		return LiteralAll.compareTo(this, other, compMode);
	}

	public String toString() {
		return toString(isDecPointComma);
	}

	/**
	 * The national branch applies only during an expansion; otherwise the superclass formats the
	 * value.
	 */
	public String toString(boolean flag) {
		final byte[] abyte0 = getMemory();
		String asString;
		if (national) {
			asString = new String(PicN.byteToChar(abyte0, 0, abyte0.length));
			if (flag) {
				asString = asString.replace('.', ',');
			}
		} else {
			asString = super.toString(flag);
		}
		return asString;
	}

	/**
	 * Returns the field itself, the same array as getMemory.
	 */
	public byte[] getBytes() {
		return pseudoBuffer;
	}

	public CobolNum num() {
		return theValue;
	}

	public boolean isAll() {
		return true;
	}
}
