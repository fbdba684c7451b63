/*
 * Carries a char array as a parameter element, written after the superclass fields as a short
 * count followed by each char.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementArrayChar extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 101L;

	/**
	 * Taken from the array length and cast to short; it stays 0 for a null array, so a null array
	 * is written as count 0 with no elements.
	 */
	private short len;

	private char[] values;

	public ParamElementArrayChar() {
	}

	public ParamElementArrayChar(short type, char[] values) {
		super(type);
		this.values = values;
		if (this.values != null) {
			len = (short) this.values.length;
		}
	}

	public char[] getValueArrayChar() {
		return values;
	}

	public int getLen() {
		return len;
	}

	/**
	 * Reads the count, then exactly that many chars, which mirrors the order used by
	 * writeExternal.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		len = in.readShort();
		values = new char[len];
		for (int i = 0; i < len; i++) {
			values[i] = in.readChar();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		for (int i = 0; i < len; i++) {
			out.writeChar(values[i]);
		}
	}
}
