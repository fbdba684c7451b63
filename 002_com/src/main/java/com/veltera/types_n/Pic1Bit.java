package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * PIC 1 USAGE BIT variable: bitLength bits packed into the bytes of the item, the first one at
 * bit bitOffset of the first byte (bit 0 is the most significant). Pic1 keeps one '0'/'1' byte
 * per bit; here the same bit strings are read from and written to the single bits.
 */
public class Pic1Bit extends Pic1 {

	private final int bitOffset;
	private final int bitLength;

	/**
	 * length is the byte length given to Pic1; bitOffset and bitLength pick the bits inside those
	 * bytes.
	 */
	public Pic1Bit(Memory memory, int offset, int length, int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma, int bitOffset, int bitLength) {
		super(memory, offset, length, dimensionsSize, dimensions, name, isDecPointComma);
		this.bitOffset = bitOffset;
		this.bitLength = bitLength;
	}

	public Pic1Bit(CobolVar parent, int offset, int length, int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma, int bitOffset, int bitLength) {
		super(parent, offset, length, dimensionsSize, dimensions, name, isDecPointComma);
		this.bitOffset = bitOffset;
		this.bitLength = bitLength;
	}

	public int getBitOffset() {
		return bitOffset;
	}

	public int getBitLength() {
		return bitLength;
	}

	/**
	 * bytes holds one '0' or '1' per bit; bits past srcLen are cleared.
	 */
	public boolean set(byte[] bytes, int offset, int srcLen, boolean fillAtEnd) {
		// A final item is left unchanged. The result is false either way, so no overflow is ever
		// reported.
		if (isFinal) {
			return false;
		}
		Memory mem = getMemory();
		int off = getOffset();
		for (int i = 0; i < bitLength; i++) {
			int bit = bitOffset + i;
			// Example: bitOffset 6 and i 3 give bit 9, which is bit 1 of byte off + 1.
			int at = off + bit / 8;
			// Read, modify, write: the other bits of the byte keep their values.
			int b = mem.get(at);
			// Any byte other than '1', and every position past srcLen, clears the bit.
			if (i < srcLen && bytes[offset + i] == '1') {
				b |= SET_BIT[bit % 8];
			} else {
				b &= UNSET_BIT[bit % 8];
			}
			mem.put(at, (byte) b);
		}
		return false;
	}

	public String basicToString() {
		Memory mem = getMemory();
		int off = getOffset();
		StringBuilder sb = new StringBuilder(bitLength);
		for (int i = 0; i < bitLength; i++) {
			int bit = bitOffset + i;
			sb.append((mem.get(off + bit / 8) & SET_BIT[bit % 8]) != 0 ? '1' : '0');
		}
		return sb.toString();
	}
}
