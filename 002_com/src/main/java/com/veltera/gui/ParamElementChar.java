/*
 * Carries one char as a parameter element, written after the superclass fields.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementChar extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758375485498L;

	char value;

	public ParamElementChar() {
	}

	public ParamElementChar(short type, char value) {
		super(type);
		this.value = value;
	}

	public char getValueChar() {
		return value;
	}

	/**
	 * Reads the char after the superclass fields, matching writeExternal.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		value = in.readChar();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeChar(value);
	}
}
