package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

class LiteralDisplay extends Literal {

	/**
	 * Builds a final DISPLAY literal; the field width is pic_int + pic_dec digits plus a sign
	 * byte.
	 */
	@Override
	final NumericVar num(CobolNum that, int pic_int, int pic_dec,
			boolean positive) {
		// One extra byte is always reserved for the sign, whatever the value.
		Memory b = Memory.getMemory(pic_int + pic_dec + 1);
		NumericVar nv = new PicDisplay(b, 0, pic_int, pic_dec, true, null,
				null, NAME, 0, true, false, positive);
		nv.set(that);
		// Marked final only after set(that), so the value is stored before the item refuses
		// writes.
		nv.isFinal = true;
		return nv;
	}

	@Override
	NumericVar num(long that, int pic_int, int pic_dec, boolean positive) {
		// The sign byte is reserved only for negative values, which are also the only ones marked
		// signed.
		Memory b = Memory.getMemory(pic_int + pic_dec + (that < 0 ? 1 : 0));
		NumericVar nv = new PicDisplay(b, 0, pic_int, pic_dec, that < 0, null,
				null, NAME, 0, true, false, positive);
		nv.set(that, pic_dec, false, false);
		nv.isFinal = true;
		return nv;
	}

}
