package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An int (usually a server id) and a boolean.
 */
public class ParamElementIntBoolean extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485504L;

	int par1;

	boolean value;

	/**
	 * Externalizable needs this public no-argument constructor; readExternal fills the fields.
	 */
	public ParamElementIntBoolean() {
	}

	public ParamElementIntBoolean(short type, int par1, boolean value) {
		super(type);
		this.par1 = par1;
		this.value = value;
	}

	public int getValuePar1() {
		return par1;
	}

	public boolean getValueBoolean() {
		return value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// Wire order is the base fields, par1 as four bytes, then one boolean byte. writeExternal
		// must keep the same order.
		par1 = in.readInt();
		value = in.readBoolean();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		out.writeBoolean(value);
	}
}
