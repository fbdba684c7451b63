package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A single int, sent as a byte, short or int as its value allows (classtype 55, 56 or 3).
 */
public class ParamElementInt extends ParamVElement implements Externalizable {

	/**
	 * The width is not sent with the value; it rides in the classtype, so reader and writer must
	 * agree on it.
	 */
	private static final long serialVersionUID = 758475485501L;

	int value;

	/**
	 * Reading side: the code read from the stream gives the width.
	 */
	public ParamElementInt(byte classtype) {
		this.classtype = classtype;
	}

	public ParamElementInt(short type, int value) {
		super(type);
		setValueInt(value);
	}

	public int getValueInt() {
		return value;
	}

	public void setValueInt(int value) {
		this.value = value;
		// The narrowest width that holds the value wins: 127 gives 55 (one byte), 128 gives 56
		// (two bytes), 40000 gives 3 (four bytes).
		if (value <= Byte.MAX_VALUE && value >= Byte.MIN_VALUE)
			classtype = 55;
		else if (value <= Short.MAX_VALUE && value >= Short.MIN_VALUE)
			classtype = 56;
		else
			classtype = 3;
	}

	public void setType(short type) {
		this.type = type;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// The classtype must be set before this call, since it alone picks how many bytes are
		// read.
		if (classtype == 55)
			value = in.readByte();
		else if (classtype == 56)
			value = in.readShort();
		else
			value = in.readInt();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (classtype == 55)
			out.writeByte(value);
		else if (classtype == 56)
			out.writeShort(value);
		else
			out.writeInt(value);
	}
}
