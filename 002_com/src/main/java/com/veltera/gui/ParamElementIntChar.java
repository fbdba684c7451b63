package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An int and a char (wire code TPE_INT_CHAR).
 */
public class ParamElementIntChar extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485505L;

	int par1;

	char value;

	/**
	 * Externalizable needs this public no-argument constructor; only readExternal sets the fields.
	 */
	public ParamElementIntChar() {
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		par1 = in.readInt();
		// The char takes two bytes on the wire, after the four of par1.
		value = in.readChar();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		out.writeChar(value);
	}
}
