package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A single long (wire code TPE_LONG).
 */
public class ParamElementLong extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485507L;

	long value;

	/**
	 * Reading side: the classtype comes from the stream, but readExternal always reads eight
	 * bytes.
	 */
	public ParamElementLong(byte classtype) {
		this.classtype = classtype;
	}

	public ParamElementLong(short type, long value) {
		super(type);
		this.value = value;
		// 77 is the only classtype this class sets.
		classtype = 77;
	}

	public long getValueLong() {
		return value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		value = in.readLong();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeLong(value);
	}
}
