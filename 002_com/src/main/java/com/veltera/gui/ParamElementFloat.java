/*
 * Carries one float as a parameter element, written after the superclass fields.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementFloat extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 657465674657467548L;

	float value;

	public ParamElementFloat() {
	}

	public ParamElementFloat(short type, float value) {
		super(type);
		this.value = value;
	}

	public void setValueFloat(float value) {
		this.value = value;
	}

	public float getValueFloat() {
		return value;
	}

	/**
	 * Reads the float after the superclass fields, matching writeExternal.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		value = in.readFloat();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeFloat(value);
	}
}
