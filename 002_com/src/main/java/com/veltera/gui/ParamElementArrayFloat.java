/*
 * Carries a float array as a parameter element, written after the superclass fields as a short
 * count followed by each float.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementArrayFloat extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 66764567454L;

	/**
	 * Kept equal to the array length by the constructor and setValueArrayFloat; it is 0 for a null
	 * array.
	 */
	short len;

	float[] values;

	public ParamElementArrayFloat() {
	}

	public ParamElementArrayFloat(short type, float[] values) {
		super(type);
		this.values = values;
		if (this.values != null) {
			len = (short) this.values.length;
		}
	}

	public float[] getValueArrayFloat() {
		return values;
	}

	/**
	 * Recomputes len from the new array, so a null array is later written as count 0.
	 */
	public void setValueArrayFloat(float[] values) {
		this.values = values;
		len = (short) (values != null ? values.length : 0);
	}

	public int getLen() {
		return len;
	}

	/**
	 * Reads the count, then that many floats, in the same order writeExternal writes them.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		len = in.readShort();
		values = new float[len];
		for (int i = 0; i < len; i++) {
			values[i] = in.readFloat();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		for (int i = 0; i < len; i++) {
			out.writeFloat(values[i]);
		}
	}
}
