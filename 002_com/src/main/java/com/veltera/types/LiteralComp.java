/*
 * Builds numeric literals in binary form, choosing storage by the source's type code and, for the
 * default case, by magnitude; each result is filled from the source value and marked final.
 */
package com.veltera.types;

class LiteralComp extends Literal {

	@Override
	final NumericVar num(CobolNum that, int pic_int, int pic_dec,
			boolean positive) {
		NumericVar nv;
		switch (that.getType()) {
		case 1:
			// Type code 1 gets a fixed 16-byte binary buffer.
			nv = new Pic9Comp_4(new byte[16], 0, 16, true,
					pic_int, pic_dec, null, null, NAME, positive, false);
			break;
		case 3:
			nv = new PicNativeFloat(new byte[4], 0, 0, null, null, "$float", positive);
			// the value is stored as a float
			break;
		case 2:
			nv = new PicNativeDouble(new byte[8], 0, 0, null, null,
					"$double", positive);
			break;
		// Values within the signed 32-bit range take 4 bytes, others 8: 2147483647 and -2147483648
		// take 4, 2147483648 takes 8.
		default:
			int size;
			if (that.getUnscaledLong() >= 0) {
				if (that.getUnscaledLong() <= 0x7FFFFFFF) {
					size = 4;
				} else {
					size = 8;
				}
			} else {
				if (that.getUnscaledLong() >= -0x80000000L) {
					size = 4;
				} else {
					size = 8;
				}
			}
			nv = new Pic9Comp_4(new byte[size], 0, size, true,
					pic_int, pic_dec, null, null, NAME, positive, false);
			break;
		}
		nv.set(that);
		nv.isFinal = true;
		return nv;
	}

	@Override
    NumericVar num(long that, int pic_int, int pic_dec, boolean positive) {
		int size;
		if (that >= 0) {
			if (that <= 0x7FFFFFFF) {
				size = 4;
			} else {
				size = 8;
			}
		} else {
			if (that >= -0x80000000L) {
				size = 4;
			} else {
				size = 8;
			}
		}
		NumericVar nv = new Pic9Comp_4(new byte[size], 0, size, true, pic_int,
				pic_dec, null, null, NAME, positive, false);
		nv.set(that, pic_dec, false, false);
		nv.isFinal = true;
		return nv;
	}

}
