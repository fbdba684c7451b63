/*
 * Carries one boolean as a parameter element, written after the superclass fields.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementBoolean extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485499L;

	boolean value;

	public ParamElementBoolean() {
	}

	public ParamElementBoolean(short type, boolean value) {
		super(type);
		this.value = value;
	}

	public void setValueBoolean(boolean value) {
		this.value = value;
	}

	public boolean getValueBoolean() {
		return value;
	}

	/**
	 * Reads the boolean after the superclass fields, in the same order writeExternal writes them.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		value = in.readBoolean();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeBoolean(value);
	}
}
