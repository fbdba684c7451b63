package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Carries an object as it is (TPE_GENERIC, and every code ParamVector does not know). Within one
 * process the object passes by reference; on a stream it must be serializable.
 */
public class ParamElementGeneric extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485509L;

	/**
	 * genericType is not part of the externalized form.
	 */
	short genericType;

	Object value;

	public ParamElementGeneric() {
	}

	public ParamElementGeneric(short classType) {
		this.genericType = classType;
	}

	public ParamElementGeneric(Object value) {
		// 100 is the type code this constructor gives an object value.
		this.genericType = 100;
		this.value = value;
	}

	public Object getValueGeneric() {
		return value;
	}

	public byte getClassType() {
		// Codes above 127 come out negative after the cast to byte.
		return (byte) genericType;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// The class of the value must be loadable on the reading side.
		value = in.readObject();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(value);
	}
}
