package com.veltera.types_n;

import com.veltera.rts.Config;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * this class implements predefined size variables to store numeric literals
 * in their natural form, with respect of their type and size.
 */
public abstract class Literal {
	public final static String NAME = "$literal";
	/**
	 * Set by the static block below to the configured form; all callers share this one instance.
	 */
	public static Literal get;

	static {
		// The literal storage form is chosen once per JVM from configuration; changing the
		// property later has no effect on get.
		boolean isComp = Config.getBooleanProperty(
				".literal.numeric.comp", false);
		if (isComp) {
			get = new LiteralComp();
		} else {
			get = new LiteralDisplay();
		}
	}

	/**
	 * Builds an 8-byte native double literal; isFinal marks it read-only after the single set.
	 */
	final NumericVar num(double d, boolean positive) {
		NumericVar nv = new PicNativeDouble(Memory.getMemory(8), 0,
				8, null, null, "$double", positive);
		nv.set(d);
		// Marked only after set, so the single write happens before the item turns read-only.
		nv.isFinal = true;
		return nv;
	}

	final NumericVar num(float f, boolean positive) {
		// Same as the double form, with a 4-byte native float.
		NumericVar nv = new PicNativeFloat(Memory.getMemory(4), 0,
				4, null, null, "$float", positive);
		nv.set(f);
		nv.isFinal = true;
		return nv;
	}

	// num(): create a $literal of the appropriate type and size
	abstract NumericVar num(CobolNum num, int intLen, int decLen, boolean positive);

	/**
	 * Length comes from intLen+decLen; the subclass decides the storage form and sign byte.
	 */
	abstract NumericVar num(long i, int intLen, int decLen, boolean positive);
}
