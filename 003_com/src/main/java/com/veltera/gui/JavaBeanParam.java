package com.veltera.gui;

import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.Serializable;

/**
 * A copy of an alphanumeric or numeric item passed to or from a JavaBean on the other side of a
 * connection: it carries the value alone, not the item's storage, and is read back there as a
 * COBOL item of its own.
 */
public class JavaBeanParam implements Serializable {
	private static final long serialVersionUID = 1L;

	/** the bytes of a PicX, null for a number */
	private final byte[] text;
	/** the value of a NumericVar, null for a PicX */
	private final String number;

	public JavaBeanParam(PicX var) {
		// Cloned so later changes to the item's storage do not alter the value that is sent.
		text = var.getBytes().clone();
		number = null;
	}

	public JavaBeanParam(NumericVar var) {
		text = null;
		number = var.num().toString();
	}

	/**
	 * A new item with the value: a PicX of the same bytes or a numeric literal.
	 */
	public CobolVar toCobolVar() {
		// A null text marks a number, since each constructor sets exactly one of the two fields.
		if (text != null)
			return new PicX(text.clone(), false);
		return NumericVar.literal(number, false);
	}

	/**
	 * Read on the other side as the item itself.
	 */
	private Object readResolve() {
		// After deserialization the receiver gets a CobolVar in place of this object, so it must
		// not cast the result to JavaBeanParam.
		return toCobolVar();
	}
}
