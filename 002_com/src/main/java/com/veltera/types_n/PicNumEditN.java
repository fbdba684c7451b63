/*
 * Stores a numeric-edited field as two bytes per character, in the byte order given by
 * Factory.UTF16LE. Writing lets the superclass lay out single-byte edited text at the start of the
 * area, then widens it in place, and any currency byte becomes the full 16-bit currency character.
 * Reading decodes through PicN.byteToChar. getLength returns characters, so the superclass's end
 * and layout work on single-byte positions.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public final class PicNumEditN extends PicNumEdit implements IPicNumEdit,
		EncBytes {

	public PicNumEditN(Memory memory, int offset, int length, int[] dimensionsSize,
			int[] dimensions, String name, String picture,
			boolean isDecPointComma, boolean blankWhenZero,
			char currencySignChar) {
		super(memory, offset, length, dimensionsSize, dimensions, name, picture,
				isDecPointComma, blankWhenZero, currencySignChar);
	}

	public PicNumEditN(CobolVar parent, int offset, int length,
			int[] dimensionsSize, int[] dimensions, String name, String picture,
			boolean isDecPointComma, boolean blankWhenZero,
			char currencySignChar) {
		super(parent, offset, length, dimensionsSize, dimensions, name, picture,
				isDecPointComma, blankWhenZero, currencySignChar);
	}

	public PicNumEditN(Memory memory, int offset, int length, int[] dimensionsSize,
			int[] dimensions, String name, String picture,
			boolean isDecPointComma) {
		super(memory, offset, length, dimensionsSize, dimensions, name, picture,
				isDecPointComma);
	}

	public PicNumEditN(CobolVar parent, int offset, int length,
			int[] dimensionsSize, int[] dimensions, String name, String picture,
			boolean isDecPointComma) {
		super(parent, offset, length, dimensionsSize, dimensions, name, picture,
				isDecPointComma);
	}

	/**
	 * Zero with blanking or stars is written here directly as two-byte characters; other values go
	 * to the superclass, whose internalSet call reaches this class's override.
	 */
	void updateMemory(Memory memory, CobolNum value) {
		if (value.signum() == 0) {
			if (blankWhenZero) {
				int ml2 = curOffset + length();
				for (int i = curOffset; i < ml2; i++) {
					// Each character is two bytes: a zero byte and the ASCII byte in the byte
					// order in use, so i advances twice per loop.
					memory.put(i++, Factory.UTF16LE ? C_SPACE : (byte) 0);
					memory.put(i, Factory.UTF16LE ? (byte) 0 : C_SPACE);
				}
				return;
			} else if (format.isStarWhenZero()) {
				int ml2 = curOffset + length();
				int j = 0;
				for (int i = curOffset; i < ml2; i++) {
					// j steps one picture position per character while i steps two bytes.
					byte a = format.getByte(j++);
					byte c = a == 0 ? C_STAR : a;
					memory.put(i++, Factory.UTF16LE ? c : (byte) 0);
					memory.put(i, Factory.UTF16LE ? (byte) 0 : c);
				}
				return;
			}
		}
		super.updateMemory(memory, value);
	}

	/**
	 * Widening runs backward from the last single byte and the last two-byte slot so that no
	 * unread byte is overwritten: with 3 characters and 6 bytes, byte 2 goes to 4-5, byte 1 to 2-3
	 * and byte 0 to 0-1. The currency byte is replaced by currencyChar split into its high and low
	 * bytes.
	 */
	protected void internalSet(byte[] src, int n1, int n2,
			boolean forceNotNegative, Memory memory) {
		super.internalSet(src, n1, n2, forceNotNegative, memory);

		if (Factory.UTF16LE) {
			int tmpI = curOffset + getLength() - 1;
			int tmpJ = curOffset + getLen() - 1;
			for (; tmpI >= curOffset && tmpJ >= curOffset; tmpI--, tmpJ--) {
				if (memory.get(tmpI) == format.currencyByte) {
					// switch low - hi
					memory.put(tmpJ--, (byte) ((format.currencyChar & 0xFF00) >> 8));
					memory.put(tmpJ, (byte) (format.currencyChar & 0xFF));
				} else {
					memory.put(tmpJ--, (byte) 0);
					memory.put(tmpJ, memory.get(tmpI));
				}
			}
		} else {
			int tmpI = curOffset + getLength() - 1;
			int tmpJ = curOffset + getLen() - 1;
			for (; tmpI >= curOffset && tmpJ >= curOffset; tmpI--, tmpJ--) {
				if (memory.get(tmpI) == format.currencyByte) {
					// switch hi - low
					memory.put(tmpJ--, (byte) (format.currencyChar & 0xFF));
					memory.put(tmpJ, (byte) ((format.currencyChar & 0xFF00) >> 8));
				} else {
					// inserisco gli zeri
					memory.put(tmpJ--, memory.get(tmpI));
					memory.put(tmpJ, (byte) 0);
				}
			}
		}

	}

	public String toString() {
		return new String(PicN.byteToChar(getMemory(), getOffset(), getLen()));
	}

	/**
	 * Decodes two-byte characters before parsing, since the superclass decoder works on single
	 * bytes.
	 */
	void updateCache(Memory memory, CobolNum value) {
		if (checkNC != 0) {
			checkNumericContent();
		}
		value.set(CobolNum.get(new String(PicN.byteToChar(memory, getOffset(),
				getLen())), format.getDecLen()), false, false);
	}

	/**
	 * Passes the decoded text, not the raw two-byte content.
	 */
	public CobolVar moveTo(PicX v) {
		v.set(toString());
		return this;
	}

	public int getLength() {
		return getLen() / 2; // two bytes per character
	}

	/**
	 * Wraps the whole area as a PicN view and lets the value move itself into that table.
	 */
	public void valueToTable(CobolVar value, int[] occurs, int[] dim,
			int current) {
		value.moveToTable(new PicN(getMemory(), getOffset(), getMaxLength(),
				dimensionsSize, dimensions, null, isDecPointComma, isJustified),
				occurs, dim, current);
	}
}
