package com.veltera.types_n;

import java.math.BigInteger;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Pic9 Comp-5 variable: binary of len bytes in the machine's byte order. The value is held to the
 * digits of the picture, or to the size in bytes when sizeInBytes is set or the bytes cannot hold
 * the digits (SIGNED-INT's 10 digits in 4 bytes).
 */
public final class Pic9Comp_5 extends PicNativeBinary {

	private static final long serialVersionUID = 123L;

	public Pic9Comp_5(Memory mem, int offset, int size, boolean signed, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma,
			boolean sizeInBytes) {
		super(mem, offset, size, signed, intDigits, decDigits,
				dimensionsSize, dimensions, name, isDecPointComma);
		// Byte mode is forced when 10^digits exceeds 2^(bits less the sign bit). Example: 10
		// signed digits in 4 bytes: 10^10 > 2^31, so byte mode applies. With 9 digits, 10^9 <
		// 2^31, so it does not.
		lenInBytes = sizeInBytes || BigInteger.TEN.pow(intLen + decLen).compareTo(BigInteger.ONE.shiftLeft(len * 8 - (signed ? 1 : 0))) > 0;
	}

	public Pic9Comp_5(CobolVar orig, int offset, int size, boolean signed, int intDigits,
			int decDigits, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma,
			boolean sizeInBytes) {
		super(orig, offset, size, signed, intDigits, decDigits,
				dimensionsSize, dimensions, name, isDecPointComma);
		lenInBytes = sizeInBytes || BigInteger.TEN.pow(intLen + decLen).compareTo(BigInteger.ONE.shiftLeft(len * 8 - (signed ? 1 : 0))) > 0;
	}

	private Pic9Comp_5(long value) {
		// Signed, 8 bytes, no decimals.
		super(value, 8, true, bDigits(8, 0, 0), 0, true);
		lenInBytes = true;
	}

	/**
	 * A COMP-5 literal of 8 bytes holding value (FUNCTION LENGTH in COMP-5).
	 */
	public static NumericVar literal(long value) {
		return new Pic9Comp_5(value);
	}

	/**
	 * An unsigned value of 8 bytes, or any value wider than 8 bytes, can exceed a long, so it is
	 * decoded through BigCobolDec (most significant byte first).
	 */
	void updateCache(Memory mem, CobolNum cn) {
		// A signed 8-byte value fits in a long and takes the getLongFromMem path.
		if (len >= 8 && !(len == 8 && signed)) {
			byte[] val = new byte[len];
			if (isBigEndian()) {
				for (int j = 0, i = curOffset; j < len; j++, i++)
					val[j] = mem.get(i);
			} else {
				// Little-endian bytes are reversed into most-significant-first order for
				// BigCobolDec.
				for (int j = len - 1, i = curOffset; j >= 0; j--, i++)
					val[j] = mem.get(i);
			}
			cn.set(new BigCobolDec(val, 0, len, signed, decLen));
		} else {
			cn.set(getLongFromMem(mem), decLen);
		}
	}
}
